// Stand-in for the Baidu location SDK's options (not served by any registry here): it keeps what the app sets.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    boolean openGps;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Ignored; in the Baidu SDK this sets the result's coordinate system.
     */
    public void setCoorType(String coorType) {
    }

    public void setProdName(String prodName) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void disableCache(boolean disable) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }
}
