/*
 * Wraps a Baidu location client: the constructor builds the client with fixed options and attaches
 * an inner listener, start begins periodic fixes, and each received fix is unpacked into address,
 * coordinate and region fields and passed to the callback set through setCallBack. stop detaches
 * the listener and discards the client, so start must not be called after stop on the same
 * instance; a new helper is needed instead. Fixes that arrive before a callback is set are
 * dropped.
 */
package com.dorratra.dlqd.map;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    private LocationClient locationClient;
    private BDLocationListener locationListener = new MyBDLocationListener();
    private LocationCallBack callBack;
    private Context mContext;
    private static LocationHelper helper;

    public LocationHelper(Context context) {
        this.mContext = context;
        locationClient = new LocationClient(context, getLocOption());
        locationClient.registerLocationListener(locationListener);
    }

    public void start() {
        locationClient.start();
    }

    public void stop() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            // Nulling the client makes any later stop call do nothing.
            locationClient = null;
        }
    }

    private LocationClientOption getLocOption() {
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");
//设置返回经纬度坐标类型
//bd09ll：百度经纬度坐标；
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
//设置使用gps
        option.setOpenGps(true);
//设置发起定位请求的间隔，单位ms
        option.setScanSpan(2000);
//设置当gps有效时按照1S1次频率输出GPS结果
        option.setLocationNotify(true);
        return option;
    }

    public LocationCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(LocationCallBack callBack) {
        this.callBack = callBack;
    }

    public interface LocationCallBack {
        /**
         * Arguments arrive in the order listed here; latitude and longitude are in the bd09ll
         * coordinate type set in the options, and code carries the location's ad code.
         */
        void callBack(String addrStr, String streetNumber, double latitude, double longitude, String district, String street, String city, String province, String code);
    }

    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.e("main", "callBack===" + bdLocation.getCity());
            if (null != callBack && bdLocation != null) {
                callBack.callBack(bdLocation.getAddrStr(), bdLocation.getStreetNumber(),
                        bdLocation.getLatitude(),
                        bdLocation.getLongitude(), bdLocation.getDistrict(), bdLocation.getStreet(),
                        bdLocation.getCity(), bdLocation.getProvince(), bdLocation.getAdCode());
            }
        }
    }


}
