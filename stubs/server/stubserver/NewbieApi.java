// Stand-in for the app's server (not available): the newbie red packet's reward claim, state under "newbie" and "account" in data.json.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

/** Newbie red packet: its amount goes into the user's balance once. */
class NewbieApi {

    static void register(AppServer s) {
        s.on("reward/newbie", (server, p) -> {
            JsonObject newbie = server.state.getAsJsonObject("newbie");
            if (newbie.get("claimed").getAsBoolean()) throw new AppServer.Refused(1001, "新手红包已领取");
            JsonObject account = server.state.getAsJsonObject("account");
            BigDecimal amount = new BigDecimal(newbie.get("amount").getAsString());
            String balance = new BigDecimal(account.get("balance").getAsString()).add(amount).setScale(2).toPlainString();
            account.addProperty("balance", balance);
            newbie.addProperty("claimed", true);
            newbie.addProperty("ecpm", AppServer.param(p, "ecpm"));
            JsonObject data = new JsonObject();
            data.addProperty("amount", amount.toPlainString());
            data.addProperty("balance", balance);
            return data;
        });
    }
}
