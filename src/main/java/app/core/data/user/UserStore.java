/*
 * Holds the current user id in one shared instance. AdReporter reads it for every request it
 * sends.
 */
package app.core.data.user;

// 当前用户信息，由 UserInfoManager 从服务端获取后写入
public class UserStore {

    private static final UserStore instance = new UserStore();

    /**
     * Starts empty and is never null, so reports always carry a user_id value.
     */
    private String userId = "";

    public static UserStore getInstance() {
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // A null id is stored as an empty string, which keeps getUserId null-free.
        this.userId = userId == null ? "" : userId;
    }
}
