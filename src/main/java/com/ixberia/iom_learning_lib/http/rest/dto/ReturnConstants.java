/*
 * Integer result codes shared by the REST layer. 0 means success, the 300 and 4xx values name
 * errors reported for a request, and the 9xx values mark failures raised on the device itself.
 */
package com.ixberia.iom_learning_lib.http.rest.dto;

public final class ReturnConstants {
    /**
     * The only code that means success; every other constant here is an error.
     */
    public static final int OK = 0;

    public static final int ERROR_INTERNAL = 300;
    public static final int ERROR_INVALID_PARAMETER = 400;
    public static final int ERROR_INVALID_PASSWORD = 401;
    public static final int ERROR_INVALID_EMAIL = 402;
    public static final int ERROR_EMAIL_ALREADY_USED = 403;
    public static final int ERROR_NOT_FOUND = 404;
    public static final int ERROR_UNSUPPORTED_PLATFORM = 405;
    public static final int ERROR_ALREADY_EXISTS = 431;
    public static final int ERROR_LIMIT_EXCEEDED = 430;
    public static final int ERROR_ACTION_NOT_AVAILABLE = 432;
    public static final int ERROR_INVALID_STATE = 433;
    public static final int ERROR_ALREADY_SET = 434;
    public static final int ERROR_ACCOUNT_REQUEST_FOR_EMAIL_ALREADY_EXISTS = 435;
    public static final int ERROR_REQUEST_REJECTED = 436;
    public static final int ERROR_UNAUTHORIZED = 440;
    public static final int ERROR_INVALID_ROLE = 419;

    /* Local errors */
    public static final int ERROR_LOCAL_IO = 901;
    public static final int ERROR_LOCAL_NO_CONNECTION = 903;
    public static final int ERROR_LOCAL_PERSISTENCE = 902;
    /**
     * Catch-all code for a failure that fits none of the named codes.
     */
    public static final int ERROR_UNKNOWN = 999;

    /**
     * The private constructor and final class keep this a holder of constants that is never
     * instantiated.
     */
    private ReturnConstants() {}
}
