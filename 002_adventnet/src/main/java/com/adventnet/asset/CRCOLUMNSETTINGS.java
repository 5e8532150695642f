package com.adventnet.asset;

/**
 * Two columns: COLUMN_ID at 1 and WIDTH at 2.
 */
public final class CRCOLUMNSETTINGS 
{

    private CRCOLUMNSETTINGS(){}

    public static final String TABLE = "CRColumnSettings";

    /*
    *This is the column index of the COLUMN_ID field.
    */
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final int COLUMN_ID_IDX = 1;

    /*
    *This is the column index of the WIDTH field.
    */
    public static final String WIDTH = "WIDTH";
    public static final int WIDTH_IDX = 2;

}
