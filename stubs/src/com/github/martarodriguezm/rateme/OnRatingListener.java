// Replacement for the rate-me dialog library: receives the outcome of the rating dialog.
package com.github.martarodriguezm.rateme;

import android.os.Parcelable;

public interface OnRatingListener extends Parcelable {
    enum RatingAction {
        HIGH_RATING_WENT_TO_STORE,
        LOW_RATING,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_CROSS,
        DISMISSED_WITH_BACK_OR_CLICK
    }

    void onRating(RatingAction action, float rating);
}
