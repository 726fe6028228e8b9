/*
 * Callback contract with two no-argument notifications: a press and a long press.
 */
package com.altedor.lockscreeniphone.ilockscreen.callbacks;

public interface OnHomePressedListener {
    void onHomePressed();
    void onHomeLongPressed();
}
