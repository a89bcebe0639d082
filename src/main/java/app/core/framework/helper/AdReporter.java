/*
 * Sends ad and event logs to the server in the background. Every request is tagged with the
 * current user_id from UserStore. Successful responses are discarded, and failures are only logged
 * with the request path.
 */
package app.core.framework.helper;

import app.core.data.user.UserStore;
import app.core.util.Logger;
import common.core.remote.ApiClient;

import java.util.Map;

import rx.functions.Action1;

// 广告、事件上报到服务端
public class AdReporter {

    private static final AdReporter instance = new AdReporter();

    public static AdReporter getInstance() {
        return instance;
    }

    public void reportEvent(String event) {
        send("report/event", ApiClient.params("user_id", UserStore.getInstance().getUserId(), "event", event));
    }

    /**
     * action：1 加载，2 加载成功，3 展示
     */
    public void report(String adSource, String adType, String adCode, String adPosition, String action) {
        // All six values are sent as strings. ad_log_type takes the action code: 1 for load, 2 for
        // load success, 3 for show.
        send("report/ad", ApiClient.params("user_id", UserStore.getInstance().getUserId(), "ad_source", adSource,
                "ad_type", adType, "ad_code", adCode, "ad_position", adPosition, "ad_log_type", action));
    }

    public void reportShow(String adSource, String adType, String adCode, String adPosition) {
        // Shorthand for action "3". For example, reportShow(s, t, c, p) sends the same request as
        // report(s, t, c, p, "3").
        report(adSource, adType, adCode, adPosition, "3");
    }

    private void send(final String path, Map<String, String> params) {
        // The request is fire-and-forget. Nothing waits for it, and a failure never reaches the
        // caller.
        ApiClient.request(path, params, Object.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Logger.error("AdReporter", path + " 上报失败:" + e.getMessage());
            }
        });
    }
}
