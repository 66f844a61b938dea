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
    private int type;
    private String name;
    private String address;
    private String province;
    private String city;
    private String district;
    private String street;
    private String remarkAddress;
    private double lat;
    private double lon;
    private double distance;
    private String phoneNumber;
    private int status;
    private String paymentPromotion;
    private List<SvmPromotionBean> svmPromotion;
    private int likeNum;
    private double danmuPrice;
    private int isDanmu;
    private int isTask;
    private int isOver10;
    private String taskDistance;
    private List<Tasks> tasks;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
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

    public void setRemarkAddress(String remarkAddress) {
        this.remarkAddress = remarkAddress;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public void setPaymentPromotion(String paymentPromotion) {
        this.paymentPromotion = paymentPromotion;
    }

    public List<SvmPromotionBean> getSvmPromotion() {
        return svmPromotion;
    }

    public void setSvmPromotion(List<SvmPromotionBean> svmPromotion) {
        this.svmPromotion = svmPromotion;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public double getDanmuPrice() {
        return danmuPrice;
    }

    public void setDanmuPrice(double danmuPrice) {
        this.danmuPrice = danmuPrice;
    }

    public int getIsDanmu() {
        return isDanmu;
    }

    public void setIsDanmu(int isDanmu) {
        this.isDanmu = isDanmu;
    }

    public int getIsTask() {
        return isTask;
    }

    public void setIsTask(int isTask) {
        this.isTask = isTask;
    }

    public int getIsOver10() {
        return isOver10;
    }

    public void setIsOver10(int isOver10) {
        this.isOver10 = isOver10;
    }

    public String getTaskDistance() {
        return taskDistance;
    }

    public void setTaskDistance(String taskDistance) {
        this.taskDistance = taskDistance;
    }

    public List<Tasks> getTasks() {
        return tasks;
    }

    public void setTasks(List<Tasks> tasks) {
        this.tasks = tasks;
    }

    public static class SvmPromotionBean implements Serializable {

        private String promotion_description;

        public String getPromotion_description() {
            return promotion_description;
        }

        public void setPromotion_description(String promotion_description) {
            this.promotion_description = promotion_description;
        }
    }

    /**
     * A red-packet task of the point; status 1 can be unlocked, 3 is unlocked and not yet done.
     */
    public static class Tasks implements Serializable {

        private int taskKey;
        private int type;
        private int status;
        private String name;
        private String image;
        private List<ProductBean> product;

        public int getTaskKey() {
            return taskKey;
        }

        public void setTaskKey(int taskKey) {
            this.taskKey = taskKey;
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

        public void setImage(String image) {
            this.image = image;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        public static class ProductBean implements Serializable {

            private String productName;

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }
        }
    }
}
