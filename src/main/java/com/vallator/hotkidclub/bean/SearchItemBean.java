/*
 * Describes one point as flat fields: identity and type, address parts, lat/lon and distance,
 * contact, status, promotions, danmu and task figures, and nested tasks with their products.
 * Setters exist only for type, name, the address parts and status, so only those can be changed on
 * an item a caller holds; the rest have getters only. The class and every nested type implement
 * Serializable, so an item and its lists can be put into an Intent or Bundle. Any list set into it
 * must itself be serializable.
 */
package com.vallator.hotkidclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One point of the store API's lists: type 1 is a vending machine, any other type a theme store.
 * A vending machine's assetId reads "prefix: id". status picks the action: 1 导航 2探索 3开锁 4任务
 * 5挂失锁.
 */
public class SearchItemBean implements Serializable {

    private String assetId;
    /**
     * Compared with 1 to tell a machine from a store, so any other value, including the 0 of an
     * unfilled item, counts as a store.
     */
    private int type;
    private String name;
    private String address;
    private String province;
    private String city;
    private String district;
    private String street;
    private String remarkAddress;
    /**
     * Latitude and longitude stay 0.0 on an item whose coordinates were never filled.
     */
    private double lat;
    private double lon;
    private double distance;
    private String phoneNumber;
    /**
     * A new item's 0 matches none of the actions 1 to 5, so no action applies until it is filled
     * or set.
     */
    private int status;
    private String paymentPromotion;
    /**
     * Each entry holds one promotion_description string; null until filled.
     */
    private List<SvmPromotionBean> svmPromotion;
    private int likeNum;
    private double danmuPrice;
    private int isDanmu;
    private int isTask;
    private int isOver10;
    private String taskDistance;
    /**
     * Null until filled; a caller should test for null before walking the tasks.
     */
    private List<Tasks> tasks;

    public String getAssetId() {
        return assetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getRemarkAddress() {
        return remarkAddress;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public double getDistance() {
        return distance;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPaymentPromotion() {
        return paymentPromotion;
    }

    public List<SvmPromotionBean> getSvmPromotion() {
        return svmPromotion;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public double getDanmuPrice() {
        return danmuPrice;
    }

    public int getIsDanmu() {
        return isDanmu;
    }

    public int getIsTask() {
        return isTask;
    }

    public int getIsOver10() {
        return isOver10;
    }

    public String getTaskDistance() {
        return taskDistance;
    }

    public List<Tasks> getTasks() {
        return tasks;
    }

    public static class SvmPromotionBean implements Serializable {

        private String promotion_description;

        public String getPromotion_description() {
            return promotion_description;
        }
    }

    /**
     * A red-packet task of the point; status 1 can be unlocked, 3 is unlocked and not yet done.
     */
    public static class Tasks implements Serializable {

        /**
         * Only a getter exists, so the key comes with the task and is not changed here.
         */
        private int taskKey;
        private int type;
        /**
         * The unset 0 is neither of the two statuses named above.
         */
        private int status;
        private String name;
        private String image;
        private List<ProductBean> product;

        public int getTaskKey() {
            return taskKey;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public static class ProductBean implements Serializable {

            /**
             * Each product carries only its name.
             */
            private String productName;

            public String getProductName() {
                return productName;
            }
        }
    }
}
