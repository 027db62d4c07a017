/*
 * Stand-in for the flyco TabLayout library (not served here): told when a tab is tapped, once
 * when it becomes current and again on each later tap.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
