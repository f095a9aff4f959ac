/*
 * Callback with two outcome hooks: one for success, one for failure.
 */
package com.ixtano.minshengjingwu.interfaces;

public interface DailogInterface {
    void OnSuccess();
    void OnFailed();
}
