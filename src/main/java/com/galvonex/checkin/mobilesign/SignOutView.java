/*
 * Lets a presenter tell the screen whether to show the visit choices.
 */
package com.galvonex.checkin.mobilesign;

public interface SignOutView {

    void setRemarkVisible(boolean vip);
}
