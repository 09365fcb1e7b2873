/*
 * Keeps a single static Dialog: show builds a spinner-and-text layout in code, replacing any
 * dialog already open, and closeDialog, reached directly or through dismiss, closes it and forgets
 * it.
 */
package com.evlebex.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One modal "working" dialog at a time: a spinner with a message that the user cannot cancel.
 * dismiss() may be called from any thread; it closes the dialog on the main thread.
 */
public class LoadingDialog {

    /**
     * The one open dialog or null, shared by every caller in the process.
     */
    private static Dialog dialog;

    public static void show(Context context, CharSequence message) {
        // Closing first keeps at most one dialog open even when show is called twice.
        closeDialog();
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp: at density 2, 32px around the content and between spinner and text.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            closeDialog();
        } else {
            // Dialog work belongs on the main thread, so calls from other threads are posted to
            // the main looper.
            new Handler(Looper.getMainLooper()).post(LoadingDialog::closeDialog);
        }
    }

    private static void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when it was not showing, so a later dismiss finds nothing to close.
        dialog = null;
    }
}
