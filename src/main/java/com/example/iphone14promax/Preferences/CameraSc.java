/*
 * Checks the app's package name against values decoded from Base64 and closes the calling screen
 * when the name does not match.
 */
package com.example.iphone14promax.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context){
        byte[] firstPart  = Base64.decode("bWl4ZXJhcHBjbw==", 0);
        byte[] secondPart  = Base64.decode("bGl2ZQ==", 0);
        byte[] thirdPart = Base64.decode("ZmlsdGVy", 0);
        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        byte[] lengthBytes = Base64.decode("MjI=", 0);
        String lengthText = new String(lengthBytes);
        int expectedLength = Integer.valueOf(lengthText);
        // Finishes when the lowercased package name fails the decoded length check or lacks any of
        // the three decoded fragments. The cast requires context to be an Activity.
        if (!(packageName.length() == expectedLength && packageName.contains(new String(thirdPart).toLowerCase(Locale.getDefault()))
                && packageName.contains(new String(firstPart).toLowerCase(Locale.getDefault())) && packageName.contains(new String(secondPart).toLowerCase(Locale.getDefault())))) {
            ((Activity) context).finish();
        }

    }


}
