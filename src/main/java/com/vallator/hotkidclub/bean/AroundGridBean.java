/*
 * Has only empty nested types, so parsing an answer into it keeps no data.
 */
package com.vallator.hotkidclub.bean;

/**
 * The game's grid cells around a point. Nothing reads its fields yet; the table widget names the
 * cell type.
 */
public class AroundGridBean {

    public static class DataBean {

        public static class AroundGridsBean {
        }
    }
}
