/*
 * Lets RewardPresenter report a claim as an error, with or without a server code and message, as
 * an empty completion, or as a success with its text.
 */
package core.app.activity.view;

import com.brarara.activity.bean.NewbiesRedReceiveBean;

// 领取奖励的页面回调
public interface RewardView {

    void showErrorView();

    void showErrorView(int code, String msg);

    void complete();

    void receiveSuccess(NewbiesRedReceiveBean receiveBean, String txt);
}
