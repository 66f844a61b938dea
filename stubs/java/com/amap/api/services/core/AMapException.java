/*
 * Stand-in for AMap search SDK's AMapException (its server cannot be reached here): the checked
 * exception GeocodeSearch's constructor declares, and the result code of success.
 */
package com.amap.api.services.core;

/**
 * Only the success code is defined here, unlike AMap's class with its many error codes.
 */
public class AMapException extends Exception {

    /** The result code of a request that succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
