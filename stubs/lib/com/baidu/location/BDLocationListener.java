// Stand-in for the Baidu location SDK (com.baidu.location), not the real library. There is no
// location source in this build: the client never reports a fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
