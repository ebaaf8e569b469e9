/* Stand-in for Baidu Location SDK's BDLocationListener (not served by any registry): receives location results from LocationClient. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String hotSpotMessage, int connectType);
}
