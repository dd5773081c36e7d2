/*
 * Decides when to ask the user to rate the app and builds the rating dialog from the rateme
 * library. RateUs asks the library timer with thresholds of 3 and 6. It shows the dialog only if
 * the app has not been rated yet, while showRateMe skips those checks. On some dismiss or share
 * outcomes, the listener sets SaveActivity.rate_type to -1 and clears the opt-out flag, so the
 * prompt may appear again.
 */
package com.example.iphone14promax.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.example.iphone14promax.R;
import com.example.iphone14promax.activity.SaveActivity;
import com.github.martarodriguezm.rateme.OnRatingListener;
import com.github.martarodriguezm.rateme.RateMeDialog;
import com.github.martarodriguezm.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

public class CalledClass {
    public static void RateUs(Context context) {
        int minimumTimesOpenCount = 3;
        int minimumTimeBetweenAsk = 6;
        // Both the timer threshold and the not-yet-rated check must pass before the dialog is
        // built.
        if (RateMeDialogTimer.shouldShowRateDialog(context, minimumTimesOpenCount, minimumTimeBetweenAsk)) {
            if (!RateMeDialogTimer.wasRated(context))
                showRateMe(context);
        }
    }

    public static void showRateMe(Context context){
        showCustomRateMeDialog(context);
    }
    private static void showCustomRateMeDialog(final Context context) {
        // The context must be an Activity, since the dialog is shown through its FragmentManager
        // under the tag "custom-dialog".
        new RateMeDialog.Builder(context.getPackageName(), context.getString(R.string.app_name))
                .setHeaderBackgroundColor(context.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(context.getResources().getColor(R.color.white))
                .setBodyTextColor(context.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)

                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new OnRatingListener() {
                    @Override
                    public void onRating(RatingAction action, float rating) {
                        Log.d("Rate", action.name());
                        // Actions are matched by their enum name string. Any other action, such as
                        // a submitted rating, leaves rate_type and opt-out unchanged.
                        List<String> actions = Arrays.asList(
                                "LOW_RATING_REFUSED_TO_GIVE_FEEDBACK",
                                "SHARED_APP",
                                "DISMISSED_WITH_BACK_OR_CLICK",
                                "DISMISSED_WITH_CROSS",
                                "SHARED_APP");
                        if(actions.contains(action.name())){
                           SaveActivity.rate_type=-1;
                            // The application context is used here, so the setting does not hold
                            // onto the Activity.
                            RateMeDialogTimer.setOptOut(context.getApplicationContext(), false);

                        }
                    }

                    // The listener also has to satisfy Parcelable, so these methods are
                    // implemented with no state written.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }
                }) // OnRatingListener implementation
                .setRateButtonPressedBackgroundColor(context.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)
                .build().show(((Activity) context).getFragmentManager(), "custom-dialog");
    }

}
