/*
 * Callbacks for the part-job page: loading, two error forms, completion, index data, a replacement
 * unlock task, and a claim's result or failure with its code and message.
 */
package common.core.partjob.contract;

import com.brarara.activity.bean.PartJobIndexBean;
import com.brarara.activity.bean.PartRewardBean;

public interface PartJobView {

    void showLoadingView();

    /**
     * 请求失败，停止加载状态
     */
    void showErrorView();

    void showErrorView(int code, String message);

    void complete();

    void showIndexData(PartJobIndexBean response);

    void showUnlockTask(PartJobIndexBean.InterceptionAdBean response);

    void receiveResult(PartRewardBean response);

    void receiveFaild(int code, String msg);
}
