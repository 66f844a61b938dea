/*
 * Nests the order inside DataBean, and DanmuAliPayInfoBean and DanmuWxPayInfoBean reuse that same
 * DataBean as their payload, so all three answers are read through getData().getOrder().
 */
package com.vallator.hotkidclub.bean;

/**
 * The order place answer, and the order that the pay answers hand back with its payment.
 */
public class DanmuOrderBean extends ResponseBean<DanmuOrderBean.DataBean> {

    public static class DataBean {

        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public static class OrderBean {

            /**
             * Unlike payment, it has a setter, so a caller can change it.
             */
            private String code;
            /**
             * The payment the pay SDK is handed; the pay answer gives it.
             */
            private String payment;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getPayment() {
                return payment;
            }
        }
    }
}
