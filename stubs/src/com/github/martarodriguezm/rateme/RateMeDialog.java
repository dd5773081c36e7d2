// Replacement for the rate-me dialog library: a rating dialog built in code. Each outcome opts out
// of further asks (the caller clears that for the outcomes it wants asked again) and reaches the
// OnRatingListener once.
package com.github.martarodriguezm.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.martarodriguezm.rateme.OnRatingListener.RatingAction;

public class RateMeDialog extends DialogFragment {
    private static final String PACKAGE = "package", APP_NAME = "app_name", HEADER = "header", BODY = "body",
            TEXT = "text", EMAIL = "email", ICON = "icon", SHARE = "share", SHOW_OK = "show_ok",
            LISTENER = "listener", PRESSED = "pressed";
    private static final String WEB_LINK = "https://play.google.com/store/apps/details?id=";

    private Context app;
    private boolean reported;
    private float rating;

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString(PACKAGE, packageName);
            args.putString(APP_NAME, appName);
        }

        public Builder setHeaderBackgroundColor(int color) { args.putInt(HEADER, color); return this; }

        public Builder setBodyBackgroundColor(int color) { args.putInt(BODY, color); return this; }

        public Builder setBodyTextColor(int color) { args.putInt(TEXT, color); return this; }

        public Builder enableFeedbackByEmail(String email) { args.putString(EMAIL, email); return this; }

        public Builder showAppIcon(int icon) { args.putInt(ICON, icon); return this; }

        public Builder setShowShareButton(boolean show) { args.putBoolean(SHARE, show); return this; }

        public Builder setShowOKButtonByDefault(boolean show) { args.putBoolean(SHOW_OK, show); return this; }

        public Builder setOnRatingListener(OnRatingListener listener) { args.putParcelable(LISTENER, listener); return this; }

        public Builder setRateButtonPressedBackgroundColor(int color) { args.putInt(PRESSED, color); return this; }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle a = getArguments();
        final Context c = getActivity();
        app = c.getApplicationContext();
        final String pkg = a.getString(PACKAGE);
        final int textColor = a.getInt(TEXT, Color.BLACK);

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(c);
        header.setBackgroundColor(a.getInt(HEADER, Color.DKGRAY));
        if (a.getInt(ICON) != 0) {
            ImageView icon = new ImageView(c);
            icon.setImageResource(a.getInt(ICON));
            header.addView(icon);
        }
        TextView name = new TextView(c);
        name.setText(a.getString(APP_NAME));
        name.setTextColor(Color.WHITE);
        header.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button close = new Button(c);
        close.setText("X");
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { finish(RatingAction.DISMISSED_WITH_CROSS); }
        });
        header.addView(close);
        root.addView(header);

        LinearLayout body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(a.getInt(BODY, Color.WHITE));
        final TextView question = new TextView(c);
        question.setText("How would you rate " + a.getString(APP_NAME) + "?");
        question.setTextColor(textColor);
        body.addView(question);
        final RatingBar bar = new RatingBar(c);
        bar.setNumStars(5);
        bar.setStepSize(1);
        body.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final LinearLayout buttons = new LinearLayout(c);
        body.addView(buttons);
        root.addView(body);

        if (a.getBoolean(SHARE)) {
            Button share = new Button(c);
            share.setText("Share");
            share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, WEB_LINK + pkg);
                    c.startActivity(Intent.createChooser(send, "Share"));
                    finish(RatingAction.SHARED_APP);
                }
            });
            buttons.addView(share);
        }
        final Button rate = new Button(c);
        rate.setText("OK");
        if (a.containsKey(PRESSED)) {
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(a.getInt(PRESSED)));
            bg.addState(new int[0], new ColorDrawable(Color.LTGRAY));
            rate.setBackground(bg);
        }
        rate.setVisibility(a.getBoolean(SHOW_OK) ? View.VISIBLE : View.GONE);
        buttons.addView(rate);
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                rating = value;
                rate.setVisibility(View.VISIBLE);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rating >= 4) {
                    Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
                    if (store.resolveActivity(c.getPackageManager()) == null)
                        store.setData(Uri.parse(WEB_LINK + pkg));
                    c.startActivity(store);
                    RateMeDialogTimer.setRated(app);
                    finish(RatingAction.HIGH_RATING_WENT_TO_STORE);
                } else if (a.getString(EMAIL) == null) {
                    finish(RatingAction.LOW_RATING);
                } else {
                    askFeedback(c, a.getString(EMAIL), question, bar, buttons);
                }
            }
        });

        Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void askFeedback(final Context c, final String email, TextView question, RatingBar bar, LinearLayout buttons) {
        question.setText("Would you like to tell us how to improve?");
        bar.setVisibility(View.GONE);
        buttons.removeAllViews();
        Button yes = new Button(c);
        yes.setText("Yes");
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                c.startActivity(Intent.createChooser(mail, "Send feedback"));
                finish(RatingAction.LOW_RATING_GAVE_FEEDBACK);
            }
        });
        Button no = new Button(c);
        no.setText("No");
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { finish(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK); }
        });
        buttons.addView(yes);
        buttons.addView(no);
    }

    private void report(RatingAction action) {
        if (reported) return;
        reported = true;
        RateMeDialogTimer.setOptOut(app, true);
        OnRatingListener listener = getArguments().getParcelable(LISTENER);
        if (listener != null) listener.onRating(action, rating);
    }

    private void finish(RatingAction action) {
        report(action);
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        report(RatingAction.DISMISSED_WITH_BACK_OR_CLICK);
        super.onCancel(dialog);
    }
}
