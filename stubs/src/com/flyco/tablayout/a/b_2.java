package com.flyco.tablayout.a;

/**
 * Stand-in for FlycoTabLayout's tab select listener (not served by a registry), under the
 * shortened names the code implements: b = a tab was selected, c = the selected tab was tapped again.
 */
public interface b_2 {

    void b(int position);

    void c(int position);
}
