// Stand-in for the Baidu location SDK (com.baidu.location), not the real library.
// The request settings; LocationClient applies the GPS switch, the scan span, the coordinate type and the address.
package com.baidu.location;

/**
 * Each setter only stores its value; unlike the real SDK, the eight private settings change
 * nothing but the toString text, since only the package-private fields can be read elsewhere in
 * the package.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean openGps;
    int scanSpan;
    private LocationMode locationMode;
    String coorType;
    boolean needAddress;
    private boolean needDeviceDirect;
    private boolean locationNotify;
    private boolean needLocationDescribe;
    private boolean needLocationPoiList;
    private boolean ignoreKillProcess;
    private boolean ignoreCacheException;
    private boolean enableSimulateGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    @Override
    public String toString() {
        return "LocationClientOption{gps=" + openGps + ", scanSpan=" + scanSpan + ", mode=" + locationMode
                + ", coorType=" + coorType + ", address=" + needAddress + ", direct=" + needDeviceDirect
                + ", notify=" + locationNotify + ", describe=" + needLocationDescribe + ", poiList=" + needLocationPoiList
                + ", ignoreKill=" + ignoreKillProcess + ", ignoreCache=" + ignoreCacheException
                + ", simulateGps=" + enableSimulateGps + "}";
    }
}
