/*
 * Item click callback carrying the item position, the clicked view's id and a checked state.
 */
package com.ixtano.minshengjingwu.interfaces;

public interface OnAdapterClickInterface {
    void onClick(int position, int viewId, boolean isChecked);
}
