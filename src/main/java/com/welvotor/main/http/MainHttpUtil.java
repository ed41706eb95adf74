/*
 * Album service calls, each a HttpClient.get with one id parameter. getOne, buyVideo and
 * movieWatched send it as id, and collectAlbum sends it as album_id. ApiServer reads id first and
 * falls back to album_id.
 */
package com.welvotor.main.http;

import com.welvotor.common.http.HttpCallback;
import com.welvotor.common.http.HttpClient;

public class MainHttpUtil {
    public static void getOne(String id, HttpCallback callback) {
        HttpClient.get("Album.getOne", callback, "id", id);
    }

    public static void collectAlbum(String albumId, HttpCallback callback) {
        HttpClient.get("Album.collect", callback, "album_id", albumId);
    }

    public static void buyVideo(String id, HttpCallback callback) {
        HttpClient.get("Album.buyVideo", callback, "id", id);
    }

    public static void movieWatched(String id, HttpCallback callback) {
        HttpClient.get("Album.watched", callback, "id", id);
    }
}
