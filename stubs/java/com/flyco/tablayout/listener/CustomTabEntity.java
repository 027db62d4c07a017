/*
 * Stand-in for the flyco TabLayout library (not served here): one tab of a CommonTabLayout, its
 * title and its icons.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
