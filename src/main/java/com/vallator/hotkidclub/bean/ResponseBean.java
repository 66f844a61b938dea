/*
 * Lets each answer bean fix T to its own payload type, so getData() needs no cast; a new bean's
 * code is 0, which is not the success code.
 */
package com.vallator.hotkidclub.bean;

/**
 * The store API's answer under "Response": code 10001 is success, sub_msg says why not, data is
 * the payload of the bean that extends it.
 */
public class ResponseBean<T> {

    private int code;
    private String sub_msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSub_msg() {
        return sub_msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
