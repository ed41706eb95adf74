/*
 * The API host that request URLs are built from, plus the Alipay notify URL.
 */
package com.welvotor.common;

public class HtmlConfig {
    //接口地址：本机
    public static final String HOST = "http://127.0.0.1:8089";
    public static final String ALI_PAY_COIN_URL = HOST + "/api/?service=Charge.notifyAli";
}
