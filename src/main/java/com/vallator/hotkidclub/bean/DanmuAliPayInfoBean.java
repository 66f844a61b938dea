package com.vallator.hotkidclub.bean;

/**
 * The pay answer for Alipay: the order with its payment.
 */
public class DanmuAliPayInfoBean extends ResponseBean<DanmuOrderBean.DataBean> {
}
