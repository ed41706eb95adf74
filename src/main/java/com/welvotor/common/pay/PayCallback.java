/*
 * Two no-argument callbacks that report whether a payment succeeded or failed.
 */
package com.welvotor.common.pay;

public interface PayCallback {
    void onSuccess();

    void onFailed();
}
