// Replaces the modified CityPicker library: written from this app's callers (HomeActivity: multi-select,
// IdentifyALIActivity/IdentifyCompanyActivity: isSignal(true) single select). show() opens a full-screen dialog
// with "取消"/"确定", a search box filtering by name, the located city (or a "重新定位" row calling onLocate)
// and one CheckBox per city (the passed hot cities start checked; the list is the CITIES constant below).
// "确定" reports onSucess(chosen cities, in choosing order); single select needs one city; "取消"/back report onCancel.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import com.zaaach.citypicker.view.SearchView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPicker {
    /** name,province,code (administrative division code); entries separated by ';'. */
    static final String CITIES = "北京,北京,110100;上海,上海,310100;天津,天津,120100;重庆,重庆,500100;"
            + "广州,广东,440100;深圳,广东,440300;东莞,广东,441900;佛山,广东,440600;杭州,浙江,330100;宁波,浙江,330200;"
            + "南京,江苏,320100;苏州,江苏,320500;无锡,江苏,320200;武汉,湖北,420100;长沙,湖南,430100;成都,四川,510100;"
            + "西安,陕西,610100;郑州,河南,410100;济南,山东,370100;青岛,山东,370200;沈阳,辽宁,210100;大连,辽宁,210200;"
            + "哈尔滨,黑龙江,230100;长春,吉林,220100;石家庄,河北,130100;太原,山西,140100;合肥,安徽,340100;"
            + "福州,福建,350100;厦门,福建,350200;南昌,江西,360100;南宁,广西,450100;昆明,云南,530100;贵阳,贵州,520100;"
            + "海口,海南,460100;兰州,甘肃,620100;呼和浩特,内蒙古,150100;乌鲁木齐,新疆,650100";

    private final FragmentActivity activity;
    private boolean animation, single;
    private LocatedCity located;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;
    private final Map<String, HotCity> chosen = new LinkedHashMap<>();
    private final List<CheckBox> boxes = new ArrayList<>();

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        animation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        located = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities = cities == null ? new ArrayList<>() : cities;
        return this;
    }

    public CityPicker isSignal(boolean singleSelect) {
        single = singleSelect;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener l) {
        listener = l;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        if (animation && dialog.getWindow() != null) dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        chosen.clear();
        boxes.clear();
        LinearLayout root = vertical();
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(text("取消", v -> dialog.cancel()));
        TextView title = text(single ? "选择城市" : "选择城市（可多选）", null);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(text("确定", v -> {
            if (single && chosen.isEmpty()) {
                Toast.makeText(activity, "请选择城市", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            if (listener != null) listener.onSucess(new ArrayList<>(chosen.values()));
        }));
        root.addView(bar);
        SearchView search = new SearchView(activity);
        search.setHint("输入城市名查询");
        root.addView(search);
        final LinearLayout list = vertical();
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        List<String> initial = new ArrayList<>();
        for (HotCity h : hotCities) initial.add(h.getName());
        list.addView(text("当前定位", null));
        if (located != null && located.getName() != null && !located.getName().isEmpty()) {
            addBox(list, located, initial);
        } else {
            list.addView(text("未获取到定位，点击重新定位", v -> {
                if (listener != null) listener.onLocate();
            }));
        }
        list.addView(text("城市列表", null));
        for (HotCity h : hotCities) addBox(list, h, initial);
        // Only the 37 cities of CITIES are listed, plus the located and hot cities, and the search
        // below matches the shown name only; the library reads a full city database and also
        // matches pinyin.
        for (String row : CITIES.split(";")) {
            String[] f = row.split(",");
            addBox(list, new City(f[0], f[1], f[2]), initial);
        }
        search.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onRefreshAutoComplete(String text) {
                for (CheckBox box : boxes) box.setVisibility(box.getText().toString().contains(text.trim()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSearch(String text) {
                onRefreshAutoComplete(text);
            }
        });
        dialog.setOnCancelListener(d -> {
            if (listener != null) listener.onCancel();
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private void addBox(LinearLayout list, final City city, List<String> initial) {
        String name = city.getName();
        if (name == null) return;
        for (CheckBox b : boxes) if (b.getText().toString().equals(name)) return;
        final CheckBox box = new CheckBox(activity);
        box.setText(name);
        if (initial.contains(name) && !(single && !chosen.isEmpty())) {
            box.setChecked(true);
            chosen.put(name, new HotCity(name, city.getProvince(), city.getCode()));
        }
        final int position = boxes.size();
        box.setOnCheckedChangeListener((b, checked) -> {
            if (!checked) {
                chosen.remove(name);
                return;
            }
            if (single) for (CheckBox other : boxes) if (other != b) other.setChecked(false);
            chosen.put(name, new HotCity(name, city.getProvince(), city.getCode()));
            if (listener != null) listener.onPick(position, city);
        });
        boxes.add(box);
        list.addView(box);
    }

    private LinearLayout vertical() {
        LinearLayout l = new LinearLayout(activity);
        l.setOrientation(LinearLayout.VERTICAL);
        return l;
    }

    private TextView text(String s, View.OnClickListener click) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextSize(15);
        tv.setPadding(30, 24, 30, 24);
        if (click != null) {
            tv.setTextColor(0xFF3F7CFF);
            tv.setOnClickListener(click);
        }
        return tv;
    }
}
