package com.ixtanix.bixin.ui.fragment.personalsetting.activity.basic;

import java.util.ArrayList;

public class PickerDataProvider {
    /**
     * "3" gives the two gender labels and "2" the fixed height list. Any other value gives the
     * numbers 40 through 99, which is 60 entries. A null kind throws NullPointerException.
     */
    public static ArrayList<String> getOptions(String kind) {
        ArrayList<String> options = new ArrayList<>();
        if (kind.equals("3")) {
            options.add("男");
            options.add("女");
        } else if (kind.equals("2")) {
            options.add("150");
            options.add("155");
            options.add("160");
            options.add("165");
            options.add("170");
            options.add("175");
            options.add("180");
            options.add("185");
            options.add("190");
            options.add("195");
            options.add("200");
            options.add("205");
            options.add("210");
            options.add("220");
        } else {
            for (int i = 40; i < 100; i++) {
                options.add("" + i);
            }
        }
        return options;
    }
}
