/*
 * Resolves a video page link to a direct play address and caches it by key. A cache hit answers at
 * once on the caller's thread. Otherwise a daemon thread extracts the BV id, fetches the cid,
 * fetches the play address, caches it and reports it on that background thread. Callers must not
 * touch views from the callbacks without switching threads.
 */
package com.ralvotia.violin.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * B站视频：把视频页地址解析成播放地址，在子线程里请求，结果按 key 缓存
 */
public class BiliUtil {
    private static final String API = "http://api.bilibili.com";
    /**
     * "BV" plus ten letters or digits; the first match in the link is used.
     */
    private static final Pattern BVID = Pattern.compile("BV[0-9A-Za-z]{10}");
    /**
     * Shared across calls and threads and never cleared while the process lives.
     */
    private static final Map<String, String> urlMap = new ConcurrentHashMap<>();
    private static final OkHttpClient client = new OkHttpClient();

    public interface BiliListener {
        void success(String url);

        void error(String msg);
    }

    public static void getUrl(String key, String sourceLink, BiliListener listener) {
        // Two calls for the same uncached key both fetch, and the later put wins.
        String url = urlMap.get(key);
        if (url != null) {
            listener.success(url);
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                Matcher matcher = BVID.matcher(sourceLink);
                if (!matcher.find()) {
                    listener.error("视频地址无效");
                    return;
                }
                String bvid = matcher.group();
                // 先取视频的 cid，再按 cid 取播放地址
                JsonObject view = get(API + "/x/web-interface/view?bvid=" + bvid);
                // The play address request needs this cid together with the bvid.
                long cid = view.getAsJsonObject("data").get("cid").getAsLong();
                // The qn and platform values are sent as these literals.
                JsonObject play = get(API + "/x/player/playurl?bvid=" + bvid + "&cid=" + cid + "&qn=16&platform=html5");
                // Only the first durl entry is used.
                String playUrl = play.getAsJsonObject("data").getAsJsonArray("durl").get(0).getAsJsonObject().get("url").getAsString();
                urlMap.put(key, playUrl);
                listener.success(playUrl);
            } catch (Exception e) {
                // Any failure, including a missing JSON field or a non-zero API code, reports the
                // exception message, which can be null.
                listener.error(e.getMessage());
            }
        });
        // A daemon thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    private static JsonObject get(String url) throws IOException {
        // Every request carries this Referer header.
        Request request = new Request.Builder().url(url).header("Referer", "http://www.bilibili.com").build();
        try (Response response = client.newCall(request).execute()) {
            // A body that is not a JSON object throws, and the caller's catch handles it.
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // A non-zero code becomes an IOException carrying the API's message.
            if (json.get("code").getAsInt() != 0) {
                throw new IOException(json.get("message").getAsString());
            }
            return json;
        }
    }
}
