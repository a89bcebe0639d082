/*
 * Sends a reward/receive request for a type and reward code and routes the outcome to the attached
 * RewardView. A null body means complete, a body means success with a balance message, and
 * failures become error views. attachView must come before requestReward for results to show.
 * detachView drops the view and cancels the most recent request.
 */
package core.app.activity.presenter;

import com.brarara.activity.bean.NewbiesRedReceiveBean;

import common.core.remote.ApiClient;
import core.app.activity.view.RewardView;
import rx.Subscription;
import rx.functions.Action1;

public class RewardPresenter {

    private RewardView view;

    /**
     * Holds only the most recent request, which detachView cancels.
     */
    private Subscription subscription;

    public void attachView(RewardView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 领取奖励，type "1" 为应用试玩奖励，"2" 为非应用奖励
     */
    public void requestReward(String type, String rewardCode) {
        subscription = ApiClient.request("reward/receive", ApiClient.params("type", type, "reward_code", rewardCode),
                NewbiesRedReceiveBean.class).subscribe(new Action1<NewbiesRedReceiveBean>() {
            @Override
            public void call(NewbiesRedReceiveBean bean) {
                // Results that arrive after detachView are dropped rather than sent to a screen
                // that is gone.
                if (view == null) return;
                if (bean == null) {
                    view.complete();
                } else {
                    // With a balance of 0.10 the text reads 已存入余额，当前余额0.10元.
                    view.receiveSuccess(bean, "已存入余额，当前余额" + bean.getBalance() + "元");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (view == null) return;
                // Server refusals carry a code and a message; any other failure gets the plain
                // error view.
                if (e instanceof ApiClient.ApiException) {
                    view.showErrorView(ApiClient.ApiException.codeOf(e), e.getMessage());
                } else {
                    view.showErrorView();
                }
            }
        });
    }
}
