// Stand-in for the Baidu location SDK's BDLocation (read by map/LocationHelper; filled by LocationClient).
package com.baidu.location;

public class BDLocation {
    double latitude, longitude;
    String addrStr = "", streetNumber = "", street = "", district = "", city = "", province = "", adCode = "";
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getAddrStr() { return addrStr; }
    public String getStreetNumber() { return streetNumber; }
    public String getStreet() { return street; }
    public String getDistrict() { return district; }
    public String getCity() { return city; }
    public String getProvince() { return province; }
    public String getAdCode() { return adCode; }
}
