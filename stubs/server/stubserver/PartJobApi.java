// Stand-in for the app's server: the part-job endpoints, state under "part_job" in data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

class PartJobApi {

    static void register(AppServer s) {
        s.on("part_job/index", (server, p) -> index(job(server)));
        s.on("part_job/refresh_task", (server, p) -> {
            JsonObject job = job(server);
            job.addProperty("task_page", job.get("task_page").getAsInt() + 1);
            return tasks(job);
        });
        s.on("part_job/claim", (server, p) -> claim(job(server), AppServer.param(p, "reward_code")));
        s.on("part_job/coupon", (server, p) -> coupon(job(server), p, ""));
        s.on("part_job/exchange", (server, p) -> {
            JsonObject job = job(server);
            coupon(job, p, "");
            double balance = job.get("balance").getAsDouble();
            if (balance < 100) throw new AppServer.Refused(1001, "满100元才能兑换");
            job.addProperty("balance", balance - 100);
            job.addProperty("exchanged", true);
            return coupon(job, p, "兑换成功，100元将在24小时内到账");
        });
    }

    private static JsonObject job(AppServer server) {
        return server.state.getAsJsonObject("part_job");
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static JsonObject index(JsonObject job) {
        double balance = job.get("balance").getAsDouble();
        JsonArray cards = job.getAsJsonArray("cards");
        JsonObject index = new JsonObject();
        for (String key : new String[]{"exchange_coupon_type", "popup_show", "popup", "look_video_ad", "tips_show_csj",
                "tips_show_gdt", "tips_show_ks", "grade_url", "open_new_part_job", "user_withdraw", "upgrade",
                "count_down_status", "count_down_txt", "recommend_ad"}) {
            index.add(key, job.get(key));
        }
        // The countdown runs from the first index answer on; once past, the timer is hidden.
        if (!job.has("count_down_deadline")) {
            job.addProperty("count_down_deadline", System.currentTimeMillis() + job.get("count_down_second").getAsLong() * 1000);
        }
        long left = (job.get("count_down_deadline").getAsLong() - System.currentTimeMillis()) / 1000;
        index.addProperty("count_down_second", Math.max(0, left));
        if (left <= 0) index.addProperty("count_down_status", "0");
        index.addProperty("exchange_coupon", money(balance));
        index.addProperty("exchange_coupon_withdraw", money(Math.max(0, 100 - balance)));
        index.add("my_card", cards);
        index.addProperty("total_num", String.valueOf(job.get("claims").getAsInt()));
        String status = job.get("exchanged").getAsBoolean() ? "3" : balance >= 100 ? "4" : cards.size() == 0 ? "2" : "1";
        index.addProperty("interception_status", status);
        JsonObject back = new JsonObject();
        back.add("status", job.get("back_intercept_status"));
        back.addProperty("money", money(balance));
        index.add("back_intercept", back);
        JsonObject popup = new JsonObject();
        popup.add("txt", job.get("interception_ad_popup"));
        index.add("interception_ad_popup", popup);
        index.add("interception_ad", tasks(job));
        return index;
    }

    /** Three tasks of the pool, from the current page on. */
    private static JsonObject tasks(JsonObject job) {
        JsonArray pool = job.getAsJsonArray("task_pool");
        JsonArray list = new JsonArray();
        for (int i = 0; i < 3 && i < pool.size(); i++) {
            list.add(pool.get((job.get("task_page").getAsInt() * 3 + i) % pool.size()));
        }
        JsonObject tasks = new JsonObject();
        tasks.add("title", job.get("task_title"));
        tasks.add("list", list);
        return tasks;
    }

    private static JsonElement claim(JsonObject job, String code) throws AppServer.Refused {
        if (code.isEmpty()) throw new AppServer.Refused(400, "缺少 reward_code");
        JsonArray cards = job.getAsJsonArray("cards");
        for (int i = 0; i < cards.size(); i++) {
            JsonObject card = cards.get(i).getAsJsonObject();
            if (!code.equals(card.get("reward_code").getAsString())) continue;
            double balance = job.get("balance").getAsDouble() + card.get("money").getAsDouble();
            job.addProperty("balance", balance);
            job.addProperty("claims", job.get("claims").getAsInt() + 1);
            cards.remove(i);
            JsonObject settlement = new JsonObject();
            settlement.addProperty("title", "恭喜获得");
            settlement.add("money", card.get("money"));
            settlement.addProperty("my_coin", money(balance));
            settlement.addProperty("complete_task_100", balance >= 100 ? "1" : "0");
            settlement.add("settlement_prompt_window", job.get("settlement_prompt_window"));
            settlement.add("txt", job.get("settlement_txt"));
            JsonObject result = new JsonObject();
            result.add("settlement_template", settlement);
            return result;
        }
        throw new AppServer.Refused(404, "任务不存在或已领取");
    }

    private static JsonObject coupon(JsonObject job, JsonObject p, String txt) throws AppServer.Refused {
        if (!job.get("exchange_coupon_type").getAsString().equals(AppServer.param(p, "data_type"))) {
            throw new AppServer.Refused(400, "未知的兑换类型");
        }
        JsonObject coupon = new JsonObject();
        coupon.addProperty("exchange_coupon", money(job.get("balance").getAsDouble()));
        coupon.addProperty("txt", txt);
        return coupon;
    }
}
