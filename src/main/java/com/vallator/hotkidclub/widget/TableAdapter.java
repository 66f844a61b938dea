/*
 * Supplies a table by column: how many columns there are and each column's grid items.
 */
package com.vallator.hotkidclub.widget;

import com.vallator.hotkidclub.bean.AroundGridBean;

public interface TableAdapter {
    /**
     * @return 指定列的内容
     */
    AroundGridBean.DataBean.AroundGridsBean[] getColumnContent(int column);

    /**
     * @return 表格列数
     */
    int getColumnCount();
}
