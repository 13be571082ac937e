// Replaces the (modified) city picker library's listener: written from this app's callers (HomeActivity,
// IdentifyALIActivity, IdentifyCompanyActivity). onSucess (spelled so) gets the cities chosen on confirm.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;

import java.util.List;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onSucess(List<HotCity> data);

    void onCancel();
}
