package com.adventnet.adsf;

/**
 * Holds the name of the ADSRUMProcessAudit table and its eight columns. The class is final and its
 * constructor is private, so it is used only through its static fields. Each *_IDX is a 1-based
 * position, set explicitly rather than taken from field order; here they run 1 to 8 in declaration
 * order.
 */
public final class ADSRUMPROCESSAUDIT
{
    /**
     * Creates an instance of <code>ADSRUMPROCESSAUDIT</code> 
     */
    private ADSRUMPROCESSAUDIT()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSRUMProcessAudit";

    /**
     * AUDIT_ID is position 1. The string value, not the Java field name, is what names the column.
     */
    public static final java.lang.String AUDIT_ID = "AUDIT_ID";

    /**
     * This field is used to get index of <code>AUDIT_ID</code> element in TableRow
     */
    public static final int AUDIT_ID_IDX = 1;

    public static final java.lang.String VERSION = "VERSION";

    /**
     * This field is used to get index of <code>VERSION</code> element in TableRow
     */
    public static final int VERSION_IDX = 2;

    public static final java.lang.String BUILD_NO = "BUILD_NO";

    /**
     * This field is used to get index of <code>BUILD_NO</code> element in TableRow
     */
    public static final int BUILD_NO_IDX = 3;

    public static final java.lang.String UPDATED_TIME = "UPDATED_TIME";

    /**
     * This field is used to get index of <code>UPDATED_TIME</code> element in TableRow
     */
    public static final int UPDATED_TIME_IDX = 4;

    public static final java.lang.String PROCESS_NAME = "PROCESS_NAME";

    /**
     * This field is used to get index of <code>PROCESS_NAME</code> element in TableRow
     */
    public static final int PROCESS_NAME_IDX = 5;

    public static final java.lang.String STATUS = "STATUS";

    /**
     * This field is used to get index of <code>STATUS</code> element in TableRow
     */
    public static final int STATUS_IDX = 6;

    public static final java.lang.String STATUS_MESSAGE = "STATUS_MESSAGE";

    /**
     * This field is used to get index of <code>STATUS_MESSAGE</code> element in TableRow
     */
    public static final int STATUS_MESSAGE_IDX = 7;

    /**
     * PRODUCT_ID is the last column at 8, so a new column would take 9.
     */
    public static final java.lang.String PRODUCT_ID = "PRODUCT_ID";

    /**
     * This field is used to get index of <code>PRODUCT_ID</code> element in TableRow
     */
    public static final int PRODUCT_ID_IDX = 8;

}
