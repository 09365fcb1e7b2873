/*
 * Binds MainActivity2's pager, four bottom images and four labels from a source view, and sends
 * clicks on the four containers am_bottom_r1, am_bottom_r1_1, am_bottom_r2 and am_bottom_r3 to the
 * single onImgBtnClicked method through debounced listeners. The one-argument constructor binds
 * against the window's decor view, so the layout must be set first. unbind nulls every bound
 * field, detaches the four listeners and throws if it is called again.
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

public class MainActivity2_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null, and that null is the signal that the
     * binding has already been released.
     */
    private MainActivity2 target;

    /**
     * The four click containers are stored only so that unbind can remove their listeners.
     */
    private View viewBottomR1;
    private View viewBottomR1_1;
    private View viewBottomR2;
    private View viewBottomR3;

    @UiThread
    public MainActivity2_ViewBinding(MainActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity2_ViewBinding(final MainActivity2 target, View source) {
        this.target = target;

        View view;
        // Every lookup throws if its id is absent or of the wrong type, naming the field from the
        // quoted text, so the layout must contain all nine views.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.am_viewpager, "field 'mViewPager'", ViewPager.class);
        target.imageButton1 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img1, "field 'imageButton1'", ImageView.class);
        target.imageButton1_1 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img1_1, "field 'imageButton1_1'", ImageView.class);
        target.imageButton2 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img2, "field 'imageButton2'", ImageView.class);
        target.imageButton3 = Utils.findRequiredViewAsType(source, R.id.am_bottom_img3, "field 'imageButton3'", ImageView.class);
        target.am_bottom_tv1 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv1, "field 'am_bottom_tv1'", TextView.class);
        target.am_bottom_tv1_1 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv1_1, "field 'am_bottom_tv1_1'", TextView.class);
        target.am_bottom_tv2 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv2, "field 'am_bottom_tv2'", TextView.class);
        target.am_bottom_tv3 = Utils.findRequiredViewAsType(source, R.id.am_bottom_tv3, "field 'am_bottom_tv3'", TextView.class);

        view = Utils.findRequiredView(source, R.id.am_bottom_r1, "method 'onImgBtnClicked'");
        viewBottomR1 = view;
        // All four listeners call the same method with the clicked view, so onImgBtnClicked must
        // tell the containers apart by id. Debouncing drops a second click that arrives before the
        // first one's re-enable has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImgBtnClicked(clickedView);
            }
        });
        // The extra r1_1 container is bound exactly like the others, and leaving it out of unbind
        // would keep its listener holding the activity.
        view = Utils.findRequiredView(source, R.id.am_bottom_r1_1, "method 'onImgBtnClicked'");
        viewBottomR1_1 = view;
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
        MainActivity2 target = this.target;
        // A repeated unbind throws here instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;

        target.imageButton1 = null;
        target.imageButton1_1 = null;
        target.imageButton2 = null;
        target.imageButton3 = null;

        target.am_bottom_tv1 = null;
        target.am_bottom_tv1_1 = null;
        target.am_bottom_tv2 = null;
        target.am_bottom_tv3 = null;

        // Detaching each listener releases the captured target, so views that outlive the binding
        // do not keep the activity alive.
        viewBottomR1.setOnClickListener(null);
        viewBottomR1 = null;
        viewBottomR1_1.setOnClickListener(null);
        viewBottomR1_1 = null;
        viewBottomR2.setOnClickListener(null);
        viewBottomR2 = null;
        viewBottomR3.setOnClickListener(null);
        viewBottomR3 = null;
    }
}
