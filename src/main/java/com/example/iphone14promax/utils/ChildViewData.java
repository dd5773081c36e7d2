package com.example.iphone14promax.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Data of the child image views of a layout.
 */
public class ChildViewData {

    /**
     * Size and position (pixels) of one image slot, and the image loaded into it.
     */
    public static class IMAGEBean {
        private int WIDTH;
        private int HEIGHT;
        private int X;
        private int Y;
        private Bitmap bitmap;

        /**
         * All values 0 and no bitmap.
         */
        public IMAGEBean() {
        }

        /**
         * The arguments come as x, y, width, height.
         */
        public IMAGEBean(int x, int y, int width, int height) {
            this.X = x;
            this.Y = y;
            this.WIDTH = width;
            this.HEIGHT = height;
        }

        public int getWIDTH() {
            return WIDTH;
        }

        public void setWIDTH(int WIDTH) {
            this.WIDTH = WIDTH;
        }

        public int getHEIGHT() {
            return HEIGHT;
        }

        public void setHEIGHT(int HEIGHT) {
            this.HEIGHT = HEIGHT;
        }

        public int getX() {
            return X;
        }

        public void setX(int x) {
            X = x;
        }

        public int getY() {
            return Y;
        }

        public void setY(int y) {
            Y = y;
        }

        /**
         * The image kept in memory, or null when none was set.
         */
        public Bitmap getBitmap(Context context) {
            return bitmap;
        }

        public void setBitmap(Context context, Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
