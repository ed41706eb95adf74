/*
 * Keeps payment settings given through its setters and starts a WeChat payment from an order the
 * server returned. wxPay reads the order from the first info entry and copies its fields into a
 * PayReq under the app id from setWxAppID. It then registers that id and sends the request.
 * setWxAppID and setPayCallback must be called before wxPay.
 */
package com.welvotor.common.pay;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayPresenter {
    private final Activity mActivity;
    private String mServiceNameAli;
    private String mServiceNameWx;
    private String mAliCallbackUrl;
    private String mWxAppID;
    private long mBalanceValue;
    private PayCallback mPayCallback;

    public PayPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setServiceNameAli(String serviceNameAli) {
        mServiceNameAli = serviceNameAli;
    }

    public void setServiceNameWx(String serviceNameWx) {
        mServiceNameWx = serviceNameWx;
    }

    public void setAliCallbackUrl(String aliCallbackUrl) {
        mAliCallbackUrl = aliCallbackUrl;
    }

    public void setWxAppID(String wxAppID) {
        mWxAppID = wxAppID;
    }

    public void setBalanceValue(long balanceValue) {
        mBalanceValue = balanceValue;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    //微信不接收请求即支付失败
    public void wxPay(int code, String[] info) {
        // info[0] must hold the order as JSON text; an empty info array throws
        // ArrayIndexOutOfBoundsException here.
        JSONObject obj = JSON.parseObject(info[0]);
        PayReq req = new PayReq();
        req.appId = mWxAppID;
        // The keys are the lowercase names the server sends (partnerid, prepayid, package,
        // noncestr, timestamp, sign); a missing key leaves that field null.
        req.partnerId = obj.getString("partnerid");
        req.prepayId = obj.getString("prepayid");
        req.packageValue = obj.getString("package");
        req.nonceStr = obj.getString("noncestr");
        req.timeStamp = obj.getString("timestamp");
        req.sign = obj.getString("sign");
        // The API object is created and registered again on every call, with the same app id.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, mWxAppID);
        api.registerApp(mWxAppID);
        // A false result means WeChat did not take the request, and it calls mPayCallback, which
        // must not be null by then.
        if (!api.sendReq(req)) {
            mPayCallback.onFailed();
        }
    }
}
