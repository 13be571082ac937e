// Stand-in for the Baidu location SDK's BDLocationListener (implemented in map/LocationHelper).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
