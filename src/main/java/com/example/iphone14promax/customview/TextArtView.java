/*
 * Builds a text sticker from a full-size TextView and two small Del and Edit buttons pinned to its
 * top corners, and places itself in a parent RelativeLayout by left and top margins.
 * setTextArtEntity must run before any touch, edit or style setter, since each of them writes into
 * textArtEntity. Dragging rewrites the margins and stores the same LayoutParams object in the
 * entity. The style setters update both the TextView and the entity, so setTextArtEntity can later
 * rebuild an identical view from it. The drag code casts getParent() to RelativeLayout, so the
 * parent must be one.
 */
package com.example.iphone14promax.customview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.iphone14promax.R;
import com.example.iphone14promax.utils.JSONResponse;
import com.example.iphone14promax.utils.Utils;

/**
 * A movable text sticker, the text sibling of ClipArt: a text box placed in its parent
 * RelativeLayout by margins, with a delete and an edit control. All changes are kept in its
 * TextArtEntity.
 */
@SuppressLint("ViewConstructor")
public class TextArtView extends RelativeLayout {
    Context context;
    Utils utils;
    RelativeLayout layGroup, layBg;
    TextView textView;
    Button btndel, btnedit;
    /**
     * Finger's raw screen position minus the margins at touch down.
     */
    int basex, basey;
    /**
     * Null until setTextArtEntity is called.
     */
    JSONResponse.TextArtEntity textArtEntity;

    public TextArtView(Context context, Utils utils) {
        super(context);
        this.context = context;
        this.utils = utils;
        // The sticker itself: dragging and deleting act on the whole group, buttons included.
        layGroup = TextArtView.this;

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // Added first, so the buttons added after it draw above the text.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        btndel = makeControl("Del");
        LayoutParams delParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        delParams.addRule(ALIGN_PARENT_TOP);
        delParams.addRule(ALIGN_PARENT_LEFT);
        addView(btndel, delParams);

        btnedit = makeControl("Edit");
        LayoutParams editParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        editParams.addRule(ALIGN_PARENT_TOP);
        editParams.addRule(ALIGN_PARENT_RIGHT);
        addView(btnedit, editParams);

        textView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Edited in place and set again below, so the parent lays the sticker out anew.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Touching the text selects it: listeners get a click, then the controls
                        // show (the listener may have hidden every sticker's controls).
                        layGroup.performClick();
                        enableAll();
                        // The finger's offset from the margins, so the view moves by the finger's
                        // travel.
                        basex = (int) (event.getRawX() - params.leftMargin);
                        // Example: rawX 500 at down with leftMargin 200 gives basex 300, and a
                        // move to rawX 560 sets leftMargin 260.
                        basey = (int) (event.getRawY() - params.topMargin);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        layBg = (RelativeLayout) TextArtView.this.getParent();
                        // As in ClipArt, a margin is accepted only while at least half the view
                        // stays inside the parent.
                        if ((x - basex) > (-(layGroup.getWidth() / 2))
                                && (x - basex) < (layBg.getWidth() - layGroup.getWidth() / 2)) {
                            params.leftMargin = (x - basex);
                        }
                        if ((y - basey) > (-(layGroup.getHeight() / 2))
                                && (y - basey) < (layBg.getHeight() - layGroup.getHeight() / 2)) {
                            params.topMargin = (y - basey);
                        }
                        // Same negative margins as in setTextArtEntity, so the size holds near the
                        // edges.
                        params.rightMargin = -1000;
                        params.bottomMargin = -1000;
                        layGroup.setLayoutParams(params);
                        // The entity keeps the dragged position for rebuilding the view.
                        textArtEntity.setParams(params);
                        break;
                }
                layGroup.invalidate();
                // Consuming ACTION_DOWN is what lets the TextView receive the rest of the
                // gesture's move events.
                return true;
            }
        });

        btndel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    // Removes the whole sticker; does nothing when it is already detached.
                    parent.removeView(layGroup);
                }
            }
        });

        btnedit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText editText = new EditText(context);
                // Prefilled with the current text; ok writes through setText to both the view and
                // the entity, and cancel changes nothing.
                editText.setText(textView.getText());
                new AlertDialog.Builder(context)
                        .setTitle("Edit text")
                        .setView(editText)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setText(editText.getText().toString());
                            }
                        })
                        .setNegativeButton("cancel", null)
                        .show();
            }
        });
    }

    private Button makeControl(String label) {
        Button button = new Button(context);
        button.setText(label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Button sets defaults through both the TextView and the View minimums, so both pairs are
        // cleared to let it shrink to the label plus padding (pixels, not dp).
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setPadding(8, 4, 8, 4);
        return button;
    }

    /**
     * Shows the entity's text and style, placed by its saved params or else by its percentage
     * position and size in the layout.
     */
    public void setTextArtEntity(JSONResponse.TextArtEntity textArtEntity) {
        this.textArtEntity = textArtEntity;
        // Saved params bring a rebuilt sticker back to where it was dragged.
        if (textArtEntity.getParams() != null) {
            layGroup.setLayoutParams(textArtEntity.getParams());
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.width = (int) utils.getPercentageRelativeToLayoutWidth(textArtEntity.getWidth());
            params.height = (int) utils.getPercentageRelativeToLayoutHeight(textArtEntity.getHeight());
            params.leftMargin = (int) utils.getPercentageRelativeToLayoutWidth(textArtEntity.getX_position());
            params.topMargin = (int) utils.getPercentageRelativeToLayoutHeight(textArtEntity.getY_position());
            // Negative right and bottom margins stop RelativeLayout from shrinking the view near
            // the parent's right or bottom edge.
            params.rightMargin = -1000;
            params.bottomMargin = -1000;
            layGroup.setLayoutParams(params);
            // Stored so later calls reuse these params instead of recomputing them.
            textArtEntity.setParams(params);
        }
        textView.setText(textArtEntity.getText());
        // With a null font the TextView keeps its current typeface.
        if (textArtEntity.getFont() != null) {
            setFontFromAssets(textArtEntity.getFont());
        }
        setTextColor(textArtEntity.getTextColor());
        setTextBackground(textArtEntity.getBackgroundColor());
        setTextGrevity(textArtEntity.getGravity());
        // Example: a stored alpha of 128 gives 0.502, and setTextAlpha stores round(255 * 0.502) =
        // 128 back unchanged.
        setTextAlpha(textArtEntity.getAlpha() / 255f);
        layGroup.invalidate();
    }

    private void setText(String text) {
        textView.setText(text);
        textArtEntity.setText(text);
    }

    /**
     * Loads the typeface from the assets folder named by R.string.fontfilepath.
     */
    public void setFontFromAssets(String name) {
        // Typeface.createFromAsset throws when the asset cannot be read, so name must be an
        // existing file in that folder.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontfilepath) + "/" + name);
        textView.setTypeface(typeface);
        // Only the file name is kept; the folder is added again on each load.
        textArtEntity.setFont(name);
    }

    public void setTextGrevity(int gravity) {
        textView.setGravity(gravity);
        textArtEntity.setGravity(gravity);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
        textArtEntity.setTextColor(color);
    }

    public void setTextBackground(int color) {
        textView.setBackgroundColor(color);
        textArtEntity.setBackgroundColor(color);
    }

    /**
     * Opacity 0.0-1.0 of the text; the entity keeps it as 0-255.
     */
    public void setTextAlpha(float alpha) {
        textView.setAlpha(alpha);
        // Rounds to the nearest step of 0-255, so values read back may differ slightly from the
        // float passed in.
        textArtEntity.setAlpha(Math.round(255.0f * alpha));
    }

    public void disableAll() {
        // INVISIBLE rather than GONE keeps the controls' space, so the text does not shift when
        // they hide.
        btndel.setVisibility(INVISIBLE);
        btnedit.setVisibility(INVISIBLE);
    }

    /**
     * Called only on touch down, so a sticker shows its controls once the user selects it.
     */
    private void enableAll() {
        btndel.setVisibility(VISIBLE);
        btnedit.setVisibility(VISIBLE);
    }
}
