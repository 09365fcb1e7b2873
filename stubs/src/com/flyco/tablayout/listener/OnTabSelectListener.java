package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab select listener (not served by a registry): onTabSelect = a tab
 * was selected, onTabReselect = the selected tab was tapped again.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
