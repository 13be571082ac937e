// Replaces the city picker library's HotCity model: written from this app's callers (HomeActivity stores a list of
// them as JSON with Gson and reads getName(); the picker returns the chosen cities as HotCity).
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity() {
    }

    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
