package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the okhttputils library (com.zhy.http.okhttp): the calls the app makes, handed on
 * to OkHttp. Callbacks arrive on the main thread, as the screens touch their views there.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static Builder get() {
        return new Builder(null);
    }

    public static Builder postString() {
        return new Builder("POST");
    }

    public static class Builder {
        private final String method;
        private String url;
        private String content = "";

        Builder(String method) {
            this.method = method;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            Request.Builder request = new Request.Builder().url(url);
            if (method != null) {
                // The content always goes out as JSON; okhttputils' postString defaults to plain
                // text unless a media type is set, and this builder has no mediaType call.
                request.method(method, RequestBody.create(content, MediaType.parse("application/json; charset=utf-8")));
            }
            return new RequestCall(request.build());
        }
    }

    public void execute(Request request, final Callback callback) {
        // Every callback here gets id 0, whereas okhttputils passes on the id set on the request
        // builder.
        final int id = 0;
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    Object result = callback.parseNetworkResponse(r, id);
                    handler.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    handler.post(() -> callback.onError(call, e, id));
                }
            }
        });
    }

    /** Lets a callback report progress on the main thread while it reads the body. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
