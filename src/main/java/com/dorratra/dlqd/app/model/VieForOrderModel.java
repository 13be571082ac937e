package com.dorratra.dlqd.app.model;

public class VieForOrderModel {
    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
