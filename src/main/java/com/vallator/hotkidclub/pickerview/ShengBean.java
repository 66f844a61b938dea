/*
 * Three-level picker data: each entry has a name that the picker displays and a list of Shi, and
 * each Shi has a list of area names.
 */
package com.vallator.hotkidclub.pickerview;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * describe：省市区三级联动实体类
 */

public class ShengBean implements IPickerViewData {
    public String name;
    public List<Shi> city;
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class Shi{
        public String name;
        public List<String> area;
    }
}
