package com.ixberia.iom_learning_lib.http.rest.dto;

/**
 * The server's answer to a call: a ReturnConstants code and, for some calls, data.
 */
public class RestResult<T> {
    private int resultCode;
    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }

    public boolean isOK() {
        return resultCode == ReturnConstants.OK;
    }
}
