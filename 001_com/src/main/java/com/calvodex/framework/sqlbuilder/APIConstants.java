/*
 * Numeric status codes and the success message for API responses: 200 for success, 61xx for
 * specific failures and 6666 for an unknown error.
 */
package com.calvodex.framework.sqlbuilder;

public class APIConstants {
    /**
     * Integer caches only -128 to 127, so compare these boxed codes with equals, not ==.
     */
    public static final Integer SUCCESS = 200;
    public static final Integer GENERAL_FAILURE = 6101;
    public static final Integer DATABASE_FAILURE = 6102;
    public static final Integer AUTHORIZATION_FAILURE = 6103;
    public static final Integer NO_DATA_FOUND = 6104;
    public static final Integer UNKNOWN_ERROR = 6666;
    public static final String SUCCESS_MESSAGE = "success";
    public static final Integer OPERATION_NOT_SUPPORTED = 6105;
    public static final Integer INPUT_JSON_NOTFOUND = 6106;
}
