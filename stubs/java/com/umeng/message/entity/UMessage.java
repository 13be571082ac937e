// Stand-in for Umeng push's UMessage: a delivered push message (MyApplication reads extra
// customType / customOrderId / customUrl; after_open picks the click action).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<>();
    public String after_open, url, activity;
}
