// Replaces the city picker library's LocatedCity model: written from this app's callers (new LocatedCity(city, "", "")).
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
