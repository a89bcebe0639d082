// Stand-in for the ad mediation SDK: full-screen video slot; keeps the reward name and amount.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

public class GMAdSlotFullVideo {
    private final String rewardName;
    private final int rewardAmount;

    private GMAdSlotFullVideo(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() { return rewardName; }
    public int getRewardAmount() { return rewardAmount; }

    public static class Builder {
        private String rewardName = "";
        private int rewardAmount;

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setRewardName(String name) { rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { rewardAmount = amount; return this; }
        public Builder setCustomData(Map<String, String> data) { return this; }
        public Builder setBidNotify(boolean notify) { return this; }
        public GMAdSlotFullVideo build() { return new GMAdSlotFullVideo(rewardName, rewardAmount); }
    }
}
