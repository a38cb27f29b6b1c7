/*
 * Builds OkHttp requests against HTTP.Base and hands the results back on the main thread. Both
 * requestAsyn overloads parse the URL and build a query or body, then pass it to send, which adds
 * the stored token and enqueues the call. success and failed deliver the callback through a
 * main-looper Handler. A bad URL, a network error, a non-2xx status or a body read error all end
 * in onReqFailed with Chinese text.
 */
package cn.obretro.yaoji.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.obretro.yaoji.MyApplication;
import cn.obretro.yaoji.entity.Content;
import cn.obretro.yaoji.util.SPUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP calls to HTTP.Base. Type 0 sends the params as a GET query, any other type as
 * a POST form. The saved login token goes out as header "token", and both callbacks run on the
 * main thread with the raw response body or a short error text.
 */
public class RequestManager {

    /**
     * One static client serves every instance, so the connection pool and threads are shared.
     * Limits are 15 s to connect and 20 s to read or write.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RequestManager(Context context) {
        // The application context outlives any activity passed in, so a pending call does not keep
        // that activity alive. A null context falls back to MyApplication's.
        this.context = context != null ? context.getApplicationContext() : MyApplication.getContext();
    }

    public void requestAsyn(String actionUrl, int requestType, Map<String, Object> params, ReqCallBack<String> callBack) {
        // actionUrl is joined with a slash. HttpUrl.parse returns null for text that is not an
        // http or https URL, and that case ends in failed instead of a crash.
        HttpUrl url = HttpUrl.parse(HTTP.Base + "/" + actionUrl);
        if (url == null) {
            // Posted like any other failure, so the callback still arrives later on the main
            // thread.
            failed("请求地址错误", callBack);
            return;
        }
        Request.Builder builder;
        if (requestType == 0) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // String.valueOf turns a null value into the text "null". For example, {page:
                    // 2} becomes ?page=2.
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            builder = new Request.Builder().url(urlBuilder.build()).get();
        } else {
            FormBody.Builder body = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Values become strings the same way as in the query branch, and the form is
                    // sent url-encoded.
                    body.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            builder = new Request.Builder().url(url).post(body.build());
        }
        send(builder, callBack);
    }

    public void requestAsyn(String actionUrl, File file, String fileKey, ReqCallBack<String> callBack) {
        HttpUrl url = HttpUrl.parse(HTTP.Base + "/" + actionUrl);
        if (url == null) {
            failed("请求地址错误", callBack);
            return;
        }
        // Guesses the MIME type from the file name's extension, for example image/jpeg for
        // photo.jpg. Unknown names fall back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody fileBody = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
        // Sends one multipart part named fileKey, carrying the file's own name.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(fileKey, file.getName(), fileBody)
                .build();
        send(new Request.Builder().url(url).post(body), callBack);
    }

    private void send(Request.Builder builder, final ReqCallBack<String> callBack) {
        if (context != null) {
            // The token is read on each request, so one saved or cleared after login applies to
            // the next call.
            String token = new SPUtils(context, Content.SPNAME).getString("token");
            if (!TextUtils.isEmpty(token)) {
                // header replaces any earlier token header rather than adding a second one.
                builder.header("token", token);
            }
        }
        // enqueue runs the call on OkHttp's threads, so the methods below run off the main thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed("网络连接失败，请检查网络", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful covers codes 200 to 299. A 500, for example, becomes
                    // 服务器异常(500).
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory. A server error code such as
                        // 801 inside a 200 reply still arrives here as success.
                        success(response.body().string(), callBack);
                    } else {
                        failed("服务器异常(" + response.code() + ")", callBack);
                    }
                } catch (IOException e) {
                    failed("网络连接失败，请检查网络", callBack);
                } finally {
                    // Closing in finally releases the connection on every branch, including the
                    // failed ones.
                    response.close();
                }
            }
        });
    }

    private void success(final String result, final ReqCallBack<String> callBack) {
        // Posting to the main looper lets callers touch views directly from onReqSuccess.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onReqSuccess(result);
            }
        });
    }

    private void failed(final String errorMsg, final ReqCallBack<String> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onReqFailed(errorMsg);
            }
        });
    }
}
