// Stands in for com.parkingwang.keyboard.engine.KeyboardEngine (which keys the plate keyboard offers).
package com.parkingwang.keyboard.engine;

import java.util.ArrayList;
import java.util.List;

public class KeyboardEngine {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String[] PROVINCE_NAMES = {"北京", "天津", "上海", "重庆", "河北", "河南", "云南",
            "辽宁", "黑龙江", "湖南", "安徽", "山东", "新疆", "江苏", "浙江", "江西", "湖北", "广西", "甘肃", "山西",
            "内蒙古", "陕西", "吉林", "福建", "贵州", "广东", "青海", "西藏", "四川", "宁夏", "海南"};
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "1234567890";
    private static final String LAST_SPECIALS = "学警港澳挂领";

    private String mLocalProvince = "";

    /** The province (full name, e.g. "福建省") whose short name the first cell offers first. */
    public void setLocalProvinceName(String name) {
        mLocalProvince = "";
        for (int i = 0; name != null && i < PROVINCE_NAMES.length; i++) {
            if (name.startsWith(PROVINCE_NAMES[i])) {
                mLocalProvince = String.valueOf(PROVINCES.charAt(i));
            }
        }
    }

    /** The keys for the cell at index of a plate with the given number of cells. */
    public List<String> keysFor(int index, int cells) {
        String chars;
        if (index == 0) {
            chars = mLocalProvince + PROVINCES.replace(mLocalProvince.isEmpty() ? "\0" : mLocalProvince, "");
        } else if (index == 1) {
            chars = LETTERS;
        } else if (index == 6 && cells == 7) {
            chars = DIGITS + LETTERS + LAST_SPECIALS;
        } else {
            chars = DIGITS + LETTERS;
        }
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < chars.length(); i++) {
            keys.add(String.valueOf(chars.charAt(i)));
        }
        return keys;
    }
}
