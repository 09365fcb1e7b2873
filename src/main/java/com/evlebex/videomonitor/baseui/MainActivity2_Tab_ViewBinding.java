/*
 * Binds MainActivity2_Tab's pager, three bottom images and three labels from a source view, and
 * routes clicks on the three am_bottom_r containers to onImgBtnClicked through debounced
 * listeners. The one-argument constructor uses the window's decor view as the source, so the
 * content view must already be set when it runs. unbind clears the fields and the listeners, and a
 * second call throws.
 */
package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class MainActivity2_Tab_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, where null marks the binding as released.
     */
    private MainActivity2_Tab target;

    /**
     * The click containers are kept only so that unbind can detach their listeners.
     */
    private View viewBottomR1;
    private View viewBottomR2;
    private View viewBottomR3;

    @UiThread
    public MainActivity2_Tab_ViewBinding(MainActivity2_Tab target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity2_Tab_ViewBinding(final MainActivity2_Tab target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the source or has the wrong type, and the
        // quoted text names the member in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.am_viewpager, "field 'mViewPager'", ViewPager.class);
        target.imageButton1 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img1, "field 'imageButton1'", ImageView.class);
        target.imageButton2 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img2, "field 'imageButton2'", ImageView.class);
        target.imageButton3 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img3, "field 'imageButton3'", ImageView.class);
        target.am_bottom_tv1 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv1, "field 'am_bottom_tv1'", TextView.class);
        target.am_bottom_tv2 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv2, "field 'am_bottom_tv2'", TextView.class);
        target.am_bottom_tv3 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv3, "field 'am_bottom_tv3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.am_bottom_r1, "method 'onImgBtnClicked'");
        viewBottomR1 = view;
        // The debounced listener ignores a click that arrives before the re-enable posted by the
        // previous click has run, so a double tap calls onImgBtnClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImgBtnClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.am_bottom_r2, "method 'onImgBtnClicked'");
        viewBottomR2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImgBtnClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.am_bottom_r3, "method 'onImgBtnClicked'");
        viewBottomR3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImgBtnClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity2_Tab target = this.target;
        // Fails fast on a repeated unbind instead of clearing references a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the remaining references are
        // cleared.
        this.target = null;

        target.mViewPager = null;
        target.imageButton1 = null;
        target.imageButton2 = null;
        target.imageButton3 = null;
        target.am_bottom_tv1 = null;
        target.am_bottom_tv2 = null;
        target.am_bottom_tv3 = null;

        // Removing the listeners drops the anonymous classes that captured target, so views that
        // outlive the binding no longer hold the activity.
        viewBottomR1.setOnClickListener(null);
        viewBottomR1 = null;
        viewBottomR2.setOnClickListener(null);
        viewBottomR2 = null;
        viewBottomR3.setOnClickListener(null);
        viewBottomR3 = null;
    }
}
