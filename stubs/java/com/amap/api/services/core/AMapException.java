/*
 * Stand-in for AMap search SDK's AMapException (its server cannot be reached here): the checked
 * exception GeocodeSearch's constructor declares.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
