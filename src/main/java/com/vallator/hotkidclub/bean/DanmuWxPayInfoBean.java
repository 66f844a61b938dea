package com.vallator.hotkidclub.bean;

/**
 * The pay answer for WeChat: the order with its payment.
 */
public class DanmuWxPayInfoBean extends ResponseBean<DanmuOrderBean.DataBean> {
}
