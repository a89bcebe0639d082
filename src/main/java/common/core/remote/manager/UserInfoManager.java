/*
 * Eager singleton that asks the server for user info in the background. A non-null result hands
 * its user_id to UserStore, even when that id is null. A null data field is ignored and any
 * failure is only logged with its message, so callers get no feedback.
 */
package common.core.remote.manager;

import android.content.Context;

import app.core.data.user.UserStore;
import app.core.util.Logger;
import common.core.remote.ApiClient;

import rx.functions.Action1;

public class UserInfoManager {

    private static final UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    /**
     * 向服务端获取用户信息，成功后保存用户 id
     */
    public void getUserInfo(Context context) {
        ApiClient.request("user/info", ApiClient.params(), UserInfoBean.class).subscribe(new Action1<UserInfoBean>() {
            @Override
            public void call(UserInfoBean bean) {
                if (bean != null) UserStore.getInstance().setUserId(bean.user_id);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Logger.error("UserInfoManager", "getUserInfo:" + e.getMessage());
            }
        });
    }

    public static class UserInfoBean {
        public String user_id;
    }
}
