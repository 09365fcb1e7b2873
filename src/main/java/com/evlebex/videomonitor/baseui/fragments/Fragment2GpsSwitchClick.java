/*
 * Click listener for the GPS-switch row: DebouncingOnClickListener drops rapid repeat taps, then
 * doClick passes the view to Fragment2.onItemClicked, which dispatches by view id.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Fragment2GpsSwitchClick
        extends DebouncingOnClickListener
{
    final Fragment2_ViewBinding binding;
    final Fragment2 target;

    Fragment2GpsSwitchClick(Fragment2_ViewBinding binding, Fragment2 fragment)
    {
        this.binding = binding;
        target = fragment;
    }

    @Override
    public void doClick(View view)
    {
        target.onItemClicked(view);
    }
}
