/*
 * Defines the Document table name and seven columns, each paired with its 1-based position in
 * declared order, CIID first and STATUS at 7.
 */
package com.adventnet.cmdb;

public final class DOCUMENT
{
    private DOCUMENT(){}
    public static final String TABLE = "Document";
    
    //Columns

    public static final String CIID = "CIID";
    public static final String DATE = "DATE";
    public static final String KEYWORDS = "KEYWORDS";
    public static final String VERSIONNUMBER = "VERSIONNUMBER";
    public static final String REVIEWPROCESS = "REVIEWPROCESS";
    public static final String TYPE = "TYPE";
    public static final String STATUS = "STATUS";
    
    // indexes

    public static final int CIID_IDX = 1;
    /**
     * DATE is only the column's label string; its index 2 follows CIID, and the remaining columns
     * run to STATUS at 7.
     */
    public static final int DATE_IDX = 2;
    public static final int KEYWORDS_IDX = 3;
    public static final int VERSIONNUMBER_IDX = 4;
    public static final int REVIEWPROCESS_IDX = 5;
    public static final int TYPE_IDX = 6;
    public static final int STATUS_IDX = 7;
}
