/*
 * Binds Fragment1_1's share button to a listener that calls onShareButtonClicked, and detaches it
 * in unbind.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

/**
 * Routes the share page's button to onShareButtonClicked.
 */
public class Fragment1_1_ViewBinding
        implements Unbinder
{
    private Fragment1_1 target;
    private View shareView;

    @UiThread
    public Fragment1_1_ViewBinding(Fragment1_1 target, View source)
    {
        this.target = target;
        // Throws at bind time if the layout lacks main_fragment1_1_share.
        View view = Utils.findRequiredView(source, R.id.main_fragment1_1_share, "method 'onShareButtonClicked'");
        shareView = view;
        view.setOnClickListener(new Fragment1_1ShareClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // target doubles as the bound flag, so a second unbind throws.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the listener ends the view's hold on the listener and, through it, on the
        // fragment.
        this.shareView.setOnClickListener(null);
        this.shareView = null;
    }
}
