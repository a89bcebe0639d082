/*
 * Presenter for the part-job page that sends requests through ApiClient and reports to the
 * attached PartJobView on the main thread. attachView must come before any request, since every
 * callback uses the view without a null check. Each subscription joins one CompositeSubscription,
 * so release unsubscribes all pending requests and no callback reaches the view afterwards.
 */
package common.core.partjob.presenter;

import com.brarara.activity.bean.PartJobIndexBean;
import com.brarara.activity.bean.PartRewardBean;

import common.core.partjob.contract.PartJobView;
import common.core.remote.ApiClient;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PartJobPresenter {

    private PartJobView view;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(PartJobView view) {
        this.view = view;
    }

    public void loadIndex() {
        view.showLoadingView();
        add(ApiClient.request("part_job/index", ApiClient.params(), PartJobIndexBean.class).subscribe(new Action1<PartJobIndexBean>() {
            @Override
            public void call(PartJobIndexBean bean) {
                // Null data means the response had no data field; this path reports an error and
                // never calls complete.
                if (bean == null) {
                    view.showErrorView();
                    return;
                }
                view.showIndexData(bean);
                view.complete();
            }
        }, new ErrorAction()));
    }

    /**
     * 换一批解锁任务
     */
    public void refreshTask() {
        add(ApiClient.request("part_job/refresh_task", ApiClient.params(), PartJobIndexBean.InterceptionAdBean.class).subscribe(new Action1<PartJobIndexBean.InterceptionAdBean>() {
            @Override
            public void call(PartJobIndexBean.InterceptionAdBean bean) {
                // Unlike loadIndex, no loading view is shown, a null result is skipped silently,
                // and complete is still called.
                if (bean != null) view.showUnlockTask(bean);
                view.complete();
            }
        }, new ErrorAction()));
    }

    /**
     * 领取卡片奖励，看过视频时带上广告来源和 ecpm
     */
    public void claim(String rewardCode, String adSource, String ecpm) {
        add(ApiClient.request("part_job/claim", ApiClient.params("reward_code", rewardCode, "ad_source", adSource, "ecpm", ecpm),
                PartRewardBean.class).subscribe(new Action1<PartRewardBean>() {
            @Override
            public void call(PartRewardBean bean) {
                // complete runs before the result, and a null result is replaced by an empty
                // PartRewardBean so receiveResult never gets null.
                view.complete();
                view.receiveResult(bean == null ? new PartRewardBean() : bean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Failures that are not an ApiException arrive with code -1.
                view.receiveFaild(ApiClient.ApiException.codeOf(e), e.getMessage());
            }
        }));
    }

    public void release() {
        subscriptions.clear();
    }

    private void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    private class ErrorAction implements Action1<Throwable> {
        @Override
        public void call(Throwable e) {
            // Both error forms are called in this order: first the one with code and message, then
            // the plain one.
            view.showErrorView(ApiClient.ApiException.codeOf(e), e.getMessage());
            view.showErrorView();
        }
    }
}
