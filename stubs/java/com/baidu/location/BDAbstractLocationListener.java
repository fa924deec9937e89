// Stand-in for Baidu location SDK's BDAbstractLocationListener (not served by any registry); called on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
