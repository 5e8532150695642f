/*
 * Names the ErrorLogAttachments table and its three columns as static strings with 1-based
 * positions in declaration order.
 */
package com.adventnet.asset;

public final class ERRORLOGATTACHMENTS {

    private ERRORLOGATTACHMENTS() {
    }

    public static final String TABLE = "ErrorLogAttachments";
    public static final String ATTACHMENTID = "ATTACHMENTID";
    public static final int ATTACHMENTID_IDX = 1;
    public static final String ERRORLOGID = "ERRORLOGID";
    public static final int ERRORLOGID_IDX = 2;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 3;

}
