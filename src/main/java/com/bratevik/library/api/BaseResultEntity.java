/*
 * Generic wrapper that holds a single response payload of type T.
 */
package com.bratevik.library.api;

public class BaseResultEntity<T> {

    private T Response;

    public T getResponse() {
        return Response;
    }

    public void setResponse(T Response) {
        this.Response = Response;
    }

}
