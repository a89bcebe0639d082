/*
 * Small JSON-over-HTTP client. request wraps the blocking post in an Observable that runs on the
 * io scheduler and delivers on the main thread. post sends the params map as a JSON body and reads
 * the reply from the input or error stream. It then unwraps the envelope: transport or parse
 * failures become ApiException -1, a non-zero code becomes ApiException with that code and msg,
 * and otherwise data is mapped into the requested type.
 */
package common.core.remote;

import android.os.Handler;
import android.os.Looper;

import com.brarara.MyApplication;
import com.corrode.inveigh.leading.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 服务端接口：POST JSON 参数到 server_url + path，返回 {"code":0,"msg":"","data":{}}，code 非 0 为失败
 */
public class ApiClient {

    private static final Gson gson = new Gson();

    /**
     * Posts each task to the main looper, so observeOn in request runs subscriber callbacks where
     * views may be touched.
     */
    private static final Scheduler mainThread = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    private static String baseUrl;

    /**
     * 服务端地址，默认取字符串资源 server_url
     */
    public static String getBaseUrl() {
        // Read lazily on first use; passing null to setBaseUrl makes the next call reload the
        // resource.
        if (baseUrl == null) {
            baseUrl = MyApplication.getContext().getString(R.string.server_url);
        }
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        // Reads keys and values in pairs and drops a trailing odd key, e.g. params("a", "1", "b")
        // gives {a=1}. A repeated key keeps its first position with the last value, and insertion
        // order becomes the JSON field order.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * 后台线程请求，主线程回调；data 为空时发射 null，失败时以 ApiException 结束
     */
    public static <T> Observable<T> request(final String path, final Map<String, String> params, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return post(path, params, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(mainThread);
    }

    public static <T> T post(String path, Map<String, String> params, Class<T> type) throws ApiException {
        JsonObject response;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
            // Connecting and reading each time out after 10 seconds, which surfaces as a -1
            // network error.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(gson.toJson(params).getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            // Statuses of 400 and up read the error stream, so a JSON error body is still parsed
            // for its code and msg; a null stream leaves the body empty.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            conn.disconnect();
            response = gson.fromJson(body.toString("UTF-8"), JsonObject.class);
        } catch (Exception e) {
            throw new ApiException(-1, "网络异常：" + e.getMessage());
        }
        // Gson yields null for an empty body, which ends here.
        if (response == null) {
            throw new ApiException(-1, "无返回");
        }
        // A missing code counts as failure with -1.
        int code = response.has("code") ? response.get("code").getAsInt() : -1;
        if (code != 0) {
            JsonElement msg = response.get("msg");
            throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
        }
        // A missing or JSON null data field becomes null, which is emitted as the result.
        return gson.fromJson(response.get("data"), type);
    }

    public static class ApiException extends Exception {

        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }

        /**
         * 取出错误码，非接口错误时为 -1
         */
        public static int codeOf(Throwable e) {
            // e.g. a timeout wrapped by post gives -1, and a server reply with code 1001 gives
            // 1001.
            return e instanceof ApiException ? ((ApiException) e).code : -1;
        }
    }
}
