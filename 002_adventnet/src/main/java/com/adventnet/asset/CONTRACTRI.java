package com.adventnet.asset;

/**
 * Two columns: ITEMID at 1 and CONTRACTID at 2.
 */
public final class CONTRACTRI 
{

    private CONTRACTRI(){}

    public static final String TABLE = "ContractRI";

    /*
    *This is the column index of the ITEMID field.
    */
    public static final String ITEMID = "ITEMID";
    public static final int ITEMID_IDX = 1;

    /*
    *This is the column index of the CONTRACTID field.
    */
    public static final String CONTRACTID = "CONTRACTID";
    public static final int CONTRACTID_IDX = 2;

}
