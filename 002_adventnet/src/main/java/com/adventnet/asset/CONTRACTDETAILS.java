package com.adventnet.asset;

/**
 * Three columns: CDID at 1, CONTRACTID at 2 and RESOURCEID at 3.
 */
public final class CONTRACTDETAILS 
{

    private CONTRACTDETAILS(){}

    public static final String TABLE = "ContractDetails";

    /*
    *This is the column index of the CDID field.
    */
    public static final String CDID = "CDID";
    public static final int CDID_IDX = 1;

    /*
    *This is the column index of the CONTRACTID field.
    */
    public static final String CONTRACTID = "CONTRACTID";
    public static final int CONTRACTID_IDX = 2;

    /*
    *This is the column index of the RESOURCEID field.
    */
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 3;

}
