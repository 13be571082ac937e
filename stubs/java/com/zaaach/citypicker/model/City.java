// Replaces the city picker library's City model: written from this app's callers (a parameter of OnPickListener.onPick).
package com.zaaach.citypicker.model;

public class City {
    private String name;
    private String province;
    private String code;

    public City() {
    }

    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCode() {
        return code;
    }
}
