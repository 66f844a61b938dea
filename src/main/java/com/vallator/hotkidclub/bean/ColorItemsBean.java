/*
 * Wraps a list of ColourItemsBean entries, each pairing a gridKey string with a color string.
 */
package com.vallator.hotkidclub.bean;

import java.util.ArrayList;
import java.util.List;

public class ColorItemsBean {

    /**
     * Starts as an empty ArrayList, so getColourItems returns a non-null list unless
     * setColourItems is given null.
     */
    private List<ColourItemsBean> colourItems = new ArrayList<ColorItemsBean.ColourItemsBean>();

    public List<ColourItemsBean> getColourItems() {
        return colourItems;
    }

    public void setColourItems(List<ColourItemsBean> colourItems) {
        this.colourItems = colourItems;
    }

    public static class ColourItemsBean {

        private String gridKey;
        private String color;

        public String getGridKey() {
            return gridKey;
        }

        public void setGridKey(String gridKey) {
            this.gridKey = gridKey;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
