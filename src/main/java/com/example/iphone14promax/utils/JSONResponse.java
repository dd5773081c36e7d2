package com.example.iphone14promax.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

/**
 * State of the stickers placed on the editor's image. Positions and sizes are percentages of the
 * image layout (see Utils); once a sticker has been placed its layout params are kept as well.
 */
public class JSONResponse {

    /**
     * A sticker from the given image uri, centred, 40% of the layout wide and high.
     */
    public static ClipArtEntity getDefaultClipArt(String url) {
        ClipArtEntity entity = new ClipArtEntity();
        entity.setUrl(url);
        // The position is the top-left corner: 30 + 40 / 2 = 50, the centre.
        entity.setX_position(30);
        entity.setY_position(30);
        entity.setWidth(40);
        entity.setHeight(40);
        return entity;
    }

    /**
     * The text "Text" in the given font (a file in the fontfilepath assets folder), white on a
     * transparent background, centred, half the layout wide and a fifth high.
     */
    public static TextArtEntity getDefaultTextArt(String font) {
        TextArtEntity entity = new TextArtEntity();
        entity.setText("Text");
        entity.setFont(font);
        // 25 + 50 / 2 = 50 and 40 + 20 / 2 = 50, so the text box is centred.
        entity.setX_position(25);
        entity.setY_position(40);
        entity.setWidth(50);
        entity.setHeight(20);
        return entity;
    }

    /**
     * Where a sticker sits: position and size in percent of the image layout, and its layout
     * params once placed.
     */
    public static class Placement {
        /**
         * Percentages of the image layout, 0 until set.
         */
        private float x_position;
        private float y_position;
        private float width;
        private float height;
        /**
         * Null until the sticker is first placed. After that TextArtView places it by these params
         * and no longer reads the percentages.
         */
        private RelativeLayout.LayoutParams params;

        public float getX_position() {
            return x_position;
        }

        public void setX_position(float x_position) {
            this.x_position = x_position;
        }

        public float getY_position() {
            return y_position;
        }

        public void setY_position(float y_position) {
            this.y_position = y_position;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public RelativeLayout.LayoutParams getParams() {
            return params;
        }

        /**
         * Kept by reference; TextArtView changes this object in place while dragging.
         */
        public void setParams(RelativeLayout.LayoutParams params) {
            this.params = params;
        }
    }

    public static class ClipArtEntity extends Placement {
        private String url;
        private float rotation;
        private boolean flip;
        /**
         * Null until a colour is set.
         */
        private String color;
        /**
         * 255 is fully opaque.
         */
        private int alpha = 255;
        private int effectId = -1;
        private boolean editable;
        private Bitmap bitmap;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public boolean getFlip() {
            return flip;
        }

        /**
         * Toggles the mirrored flag.
         */
        public void flip() {
            // Calling it twice restores the original state.
            flip = !flip;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public int getEffectId() {
            return effectId;
        }

        public void setEffectId(int effectId) {
            this.effectId = effectId;
        }

        public boolean isEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        /**
         * The sticker's image kept in memory, or null before it was loaded.
         */
        public Bitmap getBitmap(Context context) {
            return bitmap;
        }

        public void setBitmap(Context context, Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public static class TextArtEntity extends Placement {
        /**
         * Null until set.
         */
        private String text;
        /**
         * A file name in the fontfilepath assets folder; null keeps the default typeface.
         */
        private String font;
        /**
         * The defaults give white text on a transparent background, centred.
         */
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.TRANSPARENT;
        private int gravity = Gravity.CENTER;
        /**
         * 0-255; TextArtView divides it by 255 for the view's opacity.
         */
        private int alpha = 255;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFont() {
            return font;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }
    }
}
