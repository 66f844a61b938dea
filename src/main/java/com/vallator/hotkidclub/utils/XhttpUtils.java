/*
 * Sends blocking OkHttp calls through one shared client and returns each answer body as text.
 * Every public call builds a Request and hands it to execute, which reads the body and closes the
 * response. mHttpPost turns IO failures into an empty string, while get, event and uploadImage let
 * IOException reach the caller. Because the calls block, they must run off the main thread, where
 * Android refuses network access. md5 and clipboard copying sit beside the network calls and share
 * no state with them.
 */
package com.vallator.hotkidclub.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bratevik.library.http.HttpManager;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单的同步http请求工具, for the screens' calls made off the main thread. BASE_URL is the store
 * server HttpManager.BASE_URL names; getInstance takes it up again, so call it before reading
 * BASE_URL. The store calls carry the session cookie as HttpManager's requests do.
 */
public class XhttpUtils {

    /**
     * Set once when the class loads; later changes to HttpManager.BASE_URL show here only after
     * the next getInstance call.
     */
    public static String BASE_URL = HttpManager.BASE_URL;

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    /**
     * One client for every call, so connections and threads are pooled. A connect or a wait
     * between reads longer than 10 seconds fails with an IOException.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * volatile makes a thread that sees a non-null instance also see it fully built, which the
     * double check below relies on.
     */
    private static volatile XhttpUtils instance;

    private XhttpUtils() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner one stops two threads
     * that both passed the outer check from each creating one.
     */
    public static XhttpUtils getInstance() {
        if (instance == null) {
            synchronized (XhttpUtils.class) {
                if (instance == null) {
                    instance = new XhttpUtils();
                }
            }
        }
        // Runs on every call, not only the first, so BASE_URL follows HttpManager.BASE_URL each
        // time getInstance is asked.
        BASE_URL = HttpManager.BASE_URL;
        return instance;
    }

    /**
     * Posts json to url and returns the answer text, or "" when the request fails.
     */
    public static String mHttpPost(String url, JSONObject json) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Cookie", HttpManager.COOKIE)
                .post(RequestBody.create(JSON, json.toString()))
                .build();
        try {
            // Any IOException, whether from connecting, timing out or reading the body, becomes
            // "", so the caller sees it the same as an empty answer.
            return execute(request);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Answers the body of a GET to url sent with the session cookie; network failures reach the
     * caller as IOException.
     */
    public static String get(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Cookie", HttpManager.COOKIE)
                .get()
                .build();
        return execute(request);
    }

    /**
     * 埋点上报: posts the event json to url.
     */
    public static String event(String url, String json) throws IOException {
        // Unlike the store calls, this request carries no Cookie header.
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        return execute(request);
    }

    /**
     * Uploads the image file at filePath as the form part "file" to BASE_URL + path and returns
     * the answer text.
     */
    public static String uploadImage(String path, String filePath) throws IOException, JSONException {
        // OkHttp reads the file only when the request is sent, so a missing file shows up then as
        // an IOException from execute.
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder()
                .url(BASE_URL + path)
                .addHeader("Cookie", HttpManager.COOKIE)
                .post(body)
                .build();
        return execute(request);
    }

    /**
     * 32 lower-case hex digits of the md5 of text's UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, …) reads the 16 bytes as a positive number. %032x pads with leading
            // zeros, so a digest whose first byte is zero still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps a checked exception that is
            // not expected to occur.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 复制内容到剪切板
     */
    public static void copyContentToClipboard(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held; "Label" is the clip's description, not part of the
        // copied text.
        cm.setPrimaryClip(ClipData.newPlainText("Label", content));
    }

    private static String execute(Request request) throws IOException {
        // OkHttp throws only for transport failures, so a 404 or 500 answer still returns its body
        // text. Closing the response frees the connection for reuse, and string() reads the whole
        // body into memory.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
