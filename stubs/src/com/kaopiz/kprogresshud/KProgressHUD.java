package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the KProgressHUD progress dialog (com.kaopiz:kprogresshud): a dialog with a spinning
 * progress bar on a dark rounded square. The code calls some members by shortened names:
 * a(Context) = create, a(Style) = setStyle, b(boolean) = setCancellable, b(float) = setDimAmount,
 * a(a_2) = cancel listener, c() = show, a() = dismiss.
 */
public class KProgressHUD implements DialogInterface.OnCancelListener {

    public enum Style {
        SPIN_INDETERMINATE
    }

    /** Told when the user cancels the HUD (back key, when cancellable). */
    public interface a_2 {
        void onCancel();
    }

    private final Dialog dialog;
    private a_2 cancelListener;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xCC000000);
        box.setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
        FrameLayout content = new FrameLayout(context);
        content.setBackground(box);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        content.addView(spinner);
        dialog.setContentView(content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setOnCancelListener(this);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public static KProgressHUD a(Context context) {
        return create(context);
    }

    /** The only style is the spinner the HUD already shows. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD a(Style style) {
        return setStyle(style);
    }

    public KProgressHUD b(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD b(float dimAmount) {
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD a(a_2 listener) {
        cancelListener = listener;
        return this;
    }

    public KProgressHUD c() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void a() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
