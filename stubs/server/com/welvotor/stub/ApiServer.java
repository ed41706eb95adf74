// Stand-in for the app's HTTP API server (not available here): GET /api/?service=NAME&key=value… over the albums
// of stubs/server/movies.json; collect states and play counts live in memory. Started once per JVM on HtmlConfig.HOST.
package com.welvotor.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpServer;
import com.welvotor.common.HtmlConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final Set<String> COLLECTED = new HashSet<>();
    private static JSONObject sData;

    public static synchronized void start() throws IOException {
        if (sData != null) {
            return;
        }
        sData = JSON.parseObject(new FileInputStream("stubs/server/movies.json"), JSONObject.class, Feature.OrderedField);
        URI host = URI.create(HtmlConfig.HOST);
        HttpServer server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        server.createContext("/api/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            byte[] body;
            try {
                body = JSON.toJSONBytes(answer(query.get("service"), query.getOrDefault("id", query.get("album_id"))));
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    private static synchronized JSONObject answer(String service, String id) throws Exception {
        if (service.equals("User.getBalance")) {
            return result(0, "", new JSONObject().fluentPut("coin", sData.getString("coin")));
        }
        JSONObject albums = sData.getJSONObject("albums");
        JSONObject album = albums.getJSONObject(id);
        if (album == null) {
            return result(1, "影片不存在");
        }
        switch (service) {
            case "Album.getOne":
                JSONArray recData = new JSONArray();
                albums.forEach((otherId, other) -> {
                    if (!otherId.equals(id)) {
                        recData.add(new JSONObject().fluentPut("id", otherId).fluentPut("name", ((JSONObject) other).getString("name")));
                    }
                });
                return result(0, "", new JSONObject().fluentPut("album", new JSONObject().fluentPut("data", album)
                        .fluentPut("isCollect", COLLECTED.contains(id) ? 1 : 0).fluentPut("recData", recData)));
            case "Album.collect":
                if (!COLLECTED.remove(id)) {
                    COLLECTED.add(id);
                }
                return result(0, "", new JSONObject().fluentPut("iscollect", COLLECTED.contains(id) ? 1 : 0));
            case "Album.watched":
                album.put("play_num", album.getIntValue("play_num") + 1);
                return result(0, "");
            case "Album.buyVideo":
                if (album.getJSONArray("detail").getJSONObject(0).get("price") == null) {
                    return result(1, "免费影片无需购买");
                }
                //微信支付订单：参数按名字排序，连同商户密钥签名
                Map<String, String> order = new TreeMap<>();
                order.put("appid", sData.getString("appid"));
                order.put("partnerid", sData.getString("partnerid"));
                // Unlike WeChat Pay, where the prepay id comes from its unified-order API, this
                // stub makes one up from a random UUID, so the signed order names no real
                // transaction.
                order.put("prepayid", "wx" + UUID.randomUUID());
                order.put("package", "Sign=WXPay");
                order.put("noncestr", UUID.randomUUID().toString());
                order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                String text = order.toString().replaceAll("[{}]", "").replace(", ", "&") + "&key=" + sData.getString("key");
                order.put("sign", String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)))));
                return result(0, "", order);
        }
        return result(1, "没有这个接口：" + service);
    }

    private static JSONObject result(int code, String msg, Object... info) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("info", Arrays.asList(info));
    }
}
