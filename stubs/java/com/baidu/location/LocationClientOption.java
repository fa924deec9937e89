// Stand-in for Baidu location SDK's LocationClientOption (not served by any registry): which providers to use and whether to name the place.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    boolean isNeedAddress;

    /** Off: only the network provider is asked. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Off: city and address stay null. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
