/*
 * Requests the user's balance through the User.getBalance service.
 */
package com.welvotor.common.http;

public class CommonHttpUtil {
    public static void getBalance(HttpCallback callback) {
        HttpClient.get("User.getBalance", callback);
    }
}
