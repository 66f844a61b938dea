/*
 * LinkedHashSet keeps the order of selection and ignores a machine added twice, as judged by
 * SearchItemBean's equals.
 */
package com.vallator.hotkidclub;

import com.vallator.hotkidclub.bean.SearchItemBean;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 全局数据：地图上选中的售货机，发弹幕和下单界面按选中的顺序读取
 */
public class GlobalData {
    public static Set<SearchItemBean> svmList = new LinkedHashSet<>();
}
