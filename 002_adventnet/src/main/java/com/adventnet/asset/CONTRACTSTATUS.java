package com.adventnet.asset;

/**
 * ContractStatus has four columns numbered 1 to 4.
 */
public final class CONTRACTSTATUS 
{

    private CONTRACTSTATUS(){}

    public static final String TABLE = "ContractStatus";

    /*
    *This is the column index of the STATUSID field.
    */
    public static final String STATUSID = "STATUSID";
    public static final int STATUSID_IDX = 1;

    /*
    *This is the column index of the STATUSNAME field.
    */
    public static final String STATUSNAME = "STATUSNAME";
    public static final int STATUSNAME_IDX = 2;

    /*
    *This is the column index of the ISPENDING field.
    */
    public static final String ISPENDING = "ISPENDING";
    /**
     * ISPENDING at 3 sits between STATUSNAME and STATUSDESCRIPTION.
     */
    public static final int ISPENDING_IDX = 3;

    /*
    *This is the column index of the STATUSDESCRIPTION field.
    */
    public static final String STATUSDESCRIPTION = "STATUSDESCRIPTION";
    public static final int STATUSDESCRIPTION_IDX = 4;

}
