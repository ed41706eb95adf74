/*
 * Builds a Dialog whose whole content is an indeterminate ProgressBar; callers show and dismiss it
 * themselves.
 */
package com.welvotor.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DialogUitl {
    public static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }
}
