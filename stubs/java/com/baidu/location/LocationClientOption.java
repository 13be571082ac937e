// Stand-in for the Baidu location SDK's LocationClientOption (the setters map/LocationHelper calls).
// LocationClient uses openGps (include the GPS provider) and isNeedAddress (look up place names).
package com.baidu.location;

public class LocationClientOption {
    String addrType, coorType;
    boolean isNeedAddress, openGps, locationNotify;
    int scanSpan;
    public void setAddrType(String addrType) { this.addrType = addrType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setIsNeedAddress(boolean need) { this.isNeedAddress = need; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setLocationNotify(boolean notify) { this.locationNotify = notify; }
}
