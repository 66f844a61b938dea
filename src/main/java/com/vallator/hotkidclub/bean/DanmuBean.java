/*
 * Holds a danmu draft in three parts: the sender's accountId, a BarrageBean with the message
 * settings and svmIds, and a list of ItemsBean quantities. The outer class and both nested classes
 * implement Serializable, so the whole draft can be put into an Intent or Bundle. A nested type
 * that did not implement it would make serialization fail at run time.
 */
package com.vallator.hotkidclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The danmu draft: who sends it, its text, colour, position and machines, and how many it is bought for.
 * It is also the order request body, so the field names are the server's.
 */
public class DanmuBean implements Serializable {

    private String accountId;
    private BarrageBean barrage;
    private List<ItemsBean> items;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public BarrageBean getBarrage() {
        return barrage;
    }

    public void setBarrage(BarrageBean barrage) {
        this.barrage = barrage;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Every setting is a String, including isAll, which has a setter but no getter here.
     */
    public static class BarrageBean implements Serializable {

        private String content;
        private String color;
        private String position;
        private String isAll;
        /**
         * Each entry is an id string; the list is null until setSvmIds is called.
         */
        private List<String> svmIds;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setIsAll(String isAll) {
            this.isAll = isAll;
        }

        public List<String> getSvmIds() {
            return svmIds;
        }

        public void setSvmIds(List<String> svmIds) {
            this.svmIds = svmIds;
        }
    }

    public static class ItemsBean implements Serializable {

        /**
         * Zero on a new item until setQuantity is called.
         */
        private int quantity;

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
