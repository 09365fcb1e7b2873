/*
 * Click listener for the outdated-time row: DebouncingOnClickListener drops rapid repeat taps,
 * then doClick passes the view to Fragment2.onItemClicked, which dispatches by view id.
 */
package com.evlebex.videomonitor.baseui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Fragment2OutdatedTimeClick
        extends DebouncingOnClickListener
{
    final Fragment2_ViewBinding binding;
    final Fragment2 target;

    Fragment2OutdatedTimeClick(Fragment2_ViewBinding binding, Fragment2 fragment)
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
