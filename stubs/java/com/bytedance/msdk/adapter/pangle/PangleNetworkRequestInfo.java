// Stand-in for the ad mediation SDK: extra network request info for a splash load (ignored).
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String codeId) {
    }
}
