/*
 * Binds the pager field of ActivityFileBrowser from the layout and clears it on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.evlebex.videomonitor.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlebex.huawei.R;

public class ActivityFileBrowser_ViewBinding implements Unbinder
{
    private ActivityFileBrowser target;

    @UiThread
    public ActivityFileBrowser_ViewBinding(ActivityFileBrowser target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityFileBrowser_ViewBinding(ActivityFileBrowser target, View source)
    {
        this.target = target;
        // Throws if the pager id is missing or the view found is not a ViewPager.
        target.frg_file_browser_pager = Utils.findRequiredViewAsType(source, R.id.frg_file_browser_pager, "field \'frg_file_browser_pager\'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ActivityFileBrowser target = this.target;
        // The first unbind sets target to null, so a second call throws.
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.frg_file_browser_pager = null;
        }
    }
}
