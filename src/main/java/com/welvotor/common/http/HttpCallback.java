/*
 * Request result hooks; onError and onFinish do nothing unless overridden.
 */
package com.welvotor.common.http;

public abstract class HttpCallback {
    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError() {
    }

    public void onFinish() {
    }
}
