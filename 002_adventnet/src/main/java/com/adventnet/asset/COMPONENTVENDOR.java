package com.adventnet.asset;

/**
 * ComponentVendor has ten columns numbered 1 to 10 and, unlike most tables here, no HELPDESKID
 * column.
 */
public final class COMPONENTVENDOR 
{

    private COMPONENTVENDOR(){}

    public static final String TABLE = "ComponentVendor";

    /*
    *This is the column index of the COMPONENTVENDORID field.
    */
    public static final String COMPONENTVENDORID = "COMPONENTVENDORID";
    public static final int COMPONENTVENDORID_IDX = 1;

    /*
    *This is the column index of the COMPONENTID field.
    */
    public static final String COMPONENTID = "COMPONENTID";
    public static final int COMPONENTID_IDX = 2;

    /*
    *This is the column index of the VENDORID field.
    */
    public static final String VENDORID = "VENDORID";
    public static final int VENDORID_IDX = 3;

    /*
    *This is the column index of the COMPONENTPRICE field.
    */
    public static final String COMPONENTPRICE = "COMPONENTPRICE";
    public static final int COMPONENTPRICE_IDX = 4;

    /*
    *This is the column index of the WARRANTYPERIODYRS field.
    */
    public static final String WARRANTYPERIODYRS = "WARRANTYPERIODYRS";
    /**
     * The warranty period is spread over two columns, WARRANTYPERIODYRS at 5 and
     * WARRANTYPERIODMTHS at 6, so it is read through two separate indexes.
     */
    public static final int WARRANTYPERIODYRS_IDX = 5;

    /*
    *This is the column index of the WARRANTYPERIODMTHS field.
    */
    public static final String WARRANTYPERIODMTHS = "WARRANTYPERIODMTHS";
    public static final int WARRANTYPERIODMTHS_IDX = 6;

    /*
    *This is the column index of the MAINTVENDORID field.
    */
    public static final String MAINTVENDORID = "MAINTVENDORID";
    /**
     * MAINTVENDORID at 7 is a different column from VENDORID at 3.
     */
    public static final int MAINTVENDORID_IDX = 7;

    /*
    *This is the column index of the SUPPORT field.
    */
    public static final String SUPPORT = "SUPPORT";
    public static final int SUPPORT_IDX = 8;

    /*
    *This is the column index of the COMMENTS field.
    */
    public static final String COMMENTS = "COMMENTS";
    public static final int COMMENTS_IDX = 9;

    /*
    *This is the column index of the TAXRATE field.
    */
    public static final String TAXRATE = "TAXRATE";
    /**
     * TAXRATE is the last column, at 10.
     */
    public static final int TAXRATE_IDX = 10;

}
