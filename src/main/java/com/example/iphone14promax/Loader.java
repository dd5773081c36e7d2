/*
 * Shows a loading dialog (layout avi_loder, transparent window background) over the given context
 * and closes it on request. show builds a new dialog on each call and keeps only the latest, so
 * dismiss closes only that one. dismiss does nothing if show never ran or the dialog is already
 * closed.
 */
package com.example.iphone14promax;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

public class Loader extends Application {
    AlertDialog dialog;
    Context context;

    /**
     * The context must be able to host a dialog window, since show builds the AlertDialog on it.
     */
    public Loader(Context context) {
        this.context = context;
    }

    public void show() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View inflatedLayout = inflater.inflate(R.layout.avi_loder, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflatedLayout);
        dialog = builder.create();
        // The transparent background leaves only the inflated layout visible, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
