/*
 * Binds Fragment1 to its layout: the constructor finds eight views by id and stores them in the
 * fragment's fields, then attaches Fragment1ConfirmClickListener to the confirm button and keeps
 * that button here. unbind clears those fields and the button's listener; it works once and throws
 * IllegalStateException on a second call.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlebex.huawei.R;

public class Fragment1_ViewBinding
        implements Unbinder
{
    /**
     * Set in the constructor and nulled first in unbind, which is how a repeated unbind is
     * detected.
     */
    private Fragment1 target;
    /**
     * Only the confirm button is kept, since it is the one view whose listener unbind must remove.
     */
    private View view;

    @UiThread
    public Fragment1_ViewBinding(Fragment1 target, View source)
    {
        this.target = target;
        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted text only names the field in that error.
        target.frg_file_browser_pager = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_pager, "field 'frg_file_browser_pager'", ViewPager.class);
        target.frg_file_browser_tab = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_tab, "field 'frg_file_browser_tab'", SlidingTabLayout.class);
        target.frg_file_rlayout_qrcode = Utils.findRequiredViewAsType(source, R.id.frg_file_rlayout_qrcode, "field 'frg_file_rlayout_qrcode'", LinearLayout.class);
        target.frg_file_rlayout_file = Utils.findRequiredViewAsType(source, R.id.frg_file_rlayout_file, "field 'frg_file_rlayout_file'", RelativeLayout.class);
        target.frg_file_browser_alert = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_alert, "field 'frg_file_browser_alert'", TextView.class);
        target.frg_file_browser_edit = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_edit, "field 'frg_file_browser_edit'", EditText.class);
        target.frg_file_qr_img = Utils.findRequiredViewAsType(source, R.id.frg_file_qr_img, "field 'frg_file_qr_img'", ImageView.class);
        target.frg_file_qr_name = Utils.findRequiredViewAsType(source, R.id.frg_file_qr_name, "field 'frg_file_qr_name'", TextView.class);
        // source is reused for the confirm button; the field lookups are done, so the layout root
        // is not needed again.
        source = Utils.findRequiredView(source, R.id.frg_file_browser_confirm, "method 'onConfirm'");
        this.view = source;
        source.setOnClickListener(new Fragment1ConfirmClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Fragment1 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.frg_file_browser_pager = null;
        target.frg_file_browser_tab = null;
        target.frg_file_rlayout_qrcode = null;
        target.frg_file_rlayout_file = null;
        target.frg_file_browser_alert = null;
        target.frg_file_browser_edit = null;
        target.frg_file_qr_img = null;
        target.frg_file_qr_name = null;
        // Removing the listener drops its hold on this binding and the fragment.
        this.view.setOnClickListener(null);
        this.view = null;
    }
}
