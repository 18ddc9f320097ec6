package com.ixberia.iom_learning_lib.http.rest.dto;

/**
 * The server's answer to a call: a ReturnConstants code.
 */
public class RestResult<T> {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public boolean isOK() {
        return resultCode == ReturnConstants.OK;
    }
}
