package com.ixtano.minshengjingwu.interfaces;

/**
 * Click callback raised from adapter rows back to the owning screen.
 */
public interface OnAdapterClickInterface {
    void onClick(int paramValue, int viewId, boolean isChecked);
}
