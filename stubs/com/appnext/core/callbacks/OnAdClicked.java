package com.appnext.core.callbacks;

/**
 * Stand-in for the appnext ad SDK's callback of that name.
 */
public interface OnAdClicked {
    void adClicked();
}
