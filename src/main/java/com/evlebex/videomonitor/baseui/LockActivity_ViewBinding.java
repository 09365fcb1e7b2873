package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  private View confirmView;

  @UiThread
  public LockActivity_ViewBinding(LockActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockActivity_ViewBinding(final LockActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.frg_file_browser_alert = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_alert, "field 'frg_file_browser_alert'", TextView.class);
    target.frg_file_browser_edit = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_edit, "field 'frg_file_browser_edit'", EditText.class);
    target.frg_file_qr_img = Utils.findRequiredViewAsType(source, R.id.frg_file_qr_img, "field 'frg_file_qr_img'", ImageView.class);
    target.frg_file_qr_name = Utils.findRequiredViewAsType(source, R.id.frg_file_qr_name, "field 'frg_file_qr_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frg_file_browser_confirm, "method 'onConfirm'");
    // Kept so unbind can detach the confirm listener.
    confirmView = view;
    view.setOnClickListener(new LockConfirmClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LockActivity target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frg_file_browser_alert = null;
    target.frg_file_browser_edit = null;
    target.frg_file_qr_img = null;
    target.frg_file_qr_name = null;

    // Detaching the listener stops later clicks from reaching the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
