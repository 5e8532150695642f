package com.adventnet.asset;

/**
 * The table name contains an underscore, unlike most tables here. Names must match the schema
 * exactly.
 */
public final class CONNECTIVITY_STATUS 
{

    private CONNECTIVITY_STATUS(){}

    public static final String TABLE = "Connectivity_Status";

    /*
    *This is the column index of the RECORD_ID field.
    */
    public static final String RECORD_ID = "RECORD_ID";
    public static final int RECORD_ID_IDX = 1;

    /*
    *This is the column index of the SUCCESS_TIME field.
    */
    public static final String SUCCESS_TIME = "SUCCESS_TIME";
    public static final int SUCCESS_TIME_IDX = 2;

    /*
    *This is the column index of the ERROR_TIME field.
    */
    public static final String ERROR_TIME = "ERROR_TIME";
    /**
     * SUCCESS_TIME and ERROR_TIME are separate columns, at 2 and 3.
     */
    public static final int ERROR_TIME_IDX = 3;

    /*
    *This is the column index of the STATUS field.
    */
    public static final String STATUS = "STATUS";
    public static final int STATUS_IDX = 4;

}
