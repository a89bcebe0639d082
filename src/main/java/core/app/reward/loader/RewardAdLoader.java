/*
 * Calls onStart synchronously, then posts the ad's ecpm to reward/newbie. It reports onSuccess
 * whatever the body is, or onError with the code taken from the failure. callback must not be
 * null, since onStart is called on it straight away.
 */
package core.app.reward.loader;

import common.core.remote.ApiClient;

import rx.functions.Action1;

// 看完激励视频后，按该次广告的 ecpm 向服务端领取新手红包
public class RewardAdLoader {

    public interface Callback {
        void onStart();

        void onSuccess();

        void onError(int code, String msg);
    }

    public static void load(String ecpm, final Callback callback) {
        callback.onStart();
        ApiClient.request("reward/newbie", ApiClient.params("ecpm", ecpm), Object.class)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callback.onSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Unlike RewardPresenter, every failure goes through codeOf, so failures
                        // that are not server refusals also reach onError with a code.
                        callback.onError(ApiClient.ApiException.codeOf(e), e.getMessage());
                    }
                });
    }
}
