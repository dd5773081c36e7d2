/*
 * Clears any animation already running on a view and starts one loaded from an animation resource
 * id, logging an error instead when the view is null.
 */
package com.example.iphone14promax.libs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AISAnimation {
    Context context;

    public AISAnimation(Context context) {
        this.context = context;
    }

    public void appyAnimation(View view, int AnimationStyle) {
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(AnimationUtils.loadAnimation(context, AnimationStyle));
        } else {
            Log.e("Error:", "View can not be null.");
        }
    }
}
