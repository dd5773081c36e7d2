// Replacement for the rate-me dialog library: decides when to ask, state kept in SharedPreferences.
// Each shouldShowRateDialog call counts as one open of the app.
package com.github.martarodriguezm.rateme;

import android.content.Context;
import android.content.SharedPreferences;

public class RateMeDialogTimer {
    private static final String PREFS = "rateme_timer";
    private static final String OPENS = "opens", SINCE = "since", RATED = "rated", OPT_OUT = "opt_out";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean shouldShowRateDialog(Context context, int minimumTimesOpenCount, int minimumDaysBetweenAsk) {
        SharedPreferences p = prefs(context);
        long now = System.currentTimeMillis();
        int opens = p.getInt(OPENS, 0) + 1;
        long since = p.getLong(SINCE, now);
        boolean show = !p.getBoolean(OPT_OUT, false) && !p.getBoolean(RATED, false)
                && opens >= minimumTimesOpenCount && (now - since) / DAY >= minimumDaysBetweenAsk;
        p.edit().putInt(OPENS, opens).putLong(SINCE, show ? now : since).apply();
        return show;
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(RATED, false);
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(OPT_OUT, optOut).apply();
    }

    static void setRated(Context context) {
        prefs(context).edit().putBoolean(RATED, true).apply();
    }
}
