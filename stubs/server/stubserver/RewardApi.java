// Stand-in for the app's server (not available): the app-trial task's reward claim.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * reward/receive (type, reward_code): type "1" (app trial) pays rewards.amount_app and "2" (no app)
 * rewards.amount_no_app into account.balance, once per code in rewards.codes (code -> claimed).
 */
class RewardApi {

    static void register(AppServer s) {
        s.on("reward/receive", (server, p) -> {
            JsonObject rewards = server.state.getAsJsonObject("rewards");
            JsonObject codes = rewards.getAsJsonObject("codes");
            String code = AppServer.param(p, "reward_code");
            String type = AppServer.param(p, "type");
            if (!codes.has(code)) throw new AppServer.Refused(4001, "奖励码无效");
            if (codes.get(code).getAsBoolean()) throw new AppServer.Refused(4002, "奖励已领取");
            String amountKey = "1".equals(type) ? "amount_app" : "2".equals(type) ? "amount_no_app" : null;
            if (amountKey == null) throw new AppServer.Refused(4003, "奖励类型错误");
            BigDecimal money = new BigDecimal(rewards.get(amountKey).getAsString());
            JsonObject account = server.state.getAsJsonObject("account");
            BigDecimal balance = new BigDecimal(account.get("balance").getAsString()).add(money).setScale(2);
            account.addProperty("balance", balance.toPlainString());
            codes.addProperty(code, true);
            JsonObject data = new JsonObject();
            data.addProperty("money", money.toPlainString());
            data.addProperty("balance", balance.toPlainString());
            return data;
        });
    }
}
