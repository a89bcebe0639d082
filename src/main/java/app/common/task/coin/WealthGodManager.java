/*
 * Remembers which ad network last showed the ad and when. Each of the three entry points stores
 * its constant and the current time, overwriting the previous record. Before any call,
 * getShownNetwork returns null and getShownTime returns 0.
 */
package app.common.task.coin;

import core.app.common.report.BackTimeTracker;

// 记录“财神爷”广告由哪个广告源展示及展示时间
public class WealthGodManager {

    public static final String NETWORK_GDT = "gdt";
    public static final String NETWORK_KS = "ks";
    public static final String NETWORK_OTHER = "other";

    private static final WealthGodManager instance = new WealthGodManager();

    private String shownNetwork;

    private long shownTime;

    public static WealthGodManager getInstance() {
        return instance;
    }

    public void onGdtAdShown() {
        record(NETWORK_GDT);
    }

    public void onKsAdShown() {
        record(NETWORK_KS);
    }

    public void onOtherAdShown() {
        record(NETWORK_OTHER);
    }

    private void record(String network) {
        shownNetwork = network;
        // Wall-clock milliseconds at the moment of display.
        shownTime = System.currentTimeMillis();
        // 只计这次广告展示之后离开应用的时长
        BackTimeTracker.getInstance().clear();
    }

    public String getShownNetwork() {
        return shownNetwork;
    }

    public long getShownTime() {
        return shownTime;
    }
}
