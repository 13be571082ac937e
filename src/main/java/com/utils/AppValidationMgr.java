package com.utils;

public class AppValidationMgr {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isMobileNO(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }
}
