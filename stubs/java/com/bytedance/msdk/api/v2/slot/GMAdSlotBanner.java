// Stand-in for the ad mediation SDK: banner slot (kept nowhere).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    public static class Builder {
        public Builder setBannerSize(int size) { return this; }
        public Builder setImageAdSize(int width, int height) { return this; }
        public Builder setAllowShowCloseBtn(boolean allow) { return this; }
        public Builder setBidNotify(boolean notify) { return this; }
        public GMAdSlotBanner build() { return new GMAdSlotBanner(); }
    }
}
