// Stand-in for the ad mediation SDK: price info of a shown ad, taken from settable defaults.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private static volatile String sNetworkName = "pangle";
    private static volatile String sEcpm = "100";

    /** Test hook: network name and eCPM reported by ads shown from now on. */
    public static void setShowDefaults(String networkName, String ecpm) {
        sNetworkName = networkName;
        sEcpm = ecpm;
    }

    private final String networkName = sNetworkName;
    private final String ecpm = sEcpm;

    public String getAdNetworkPlatformName() { return networkName; }
    /**
     * These getters return fixed values here, while the SDK's info reports them from the ad that
     * was shown.
     */
    public String getCustomAdNetworkPlatformName() { return ""; }
    public String getPreEcpm() { return ecpm; }
    public String getAdNetworkPlatformId() { return ""; }
    public String getAdNetworkRitId() { return ""; }
    public String getReqBiddingType() { return "0"; }
    public String getLevelTag() { return ""; }
    public String getErrorMsg() { return ""; }
    public String getRequestId() { return ""; }
}
