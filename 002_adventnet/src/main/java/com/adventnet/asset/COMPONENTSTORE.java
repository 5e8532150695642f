package com.adventnet.asset;

/**
 * ComponentStore has five columns numbered 1 to 5, with COMPONENTID first.
 */
public final class COMPONENTSTORE 
{

    private COMPONENTSTORE(){}

    public static final String TABLE = "ComponentStore";

    /*
    *This is the column index of the COMPONENTID field.
    */
    public static final String COMPONENTID = "COMPONENTID";
    public static final int COMPONENTID_IDX = 1;

    /*
    *This is the column index of the STOCKCOUNT field.
    */
    public static final String STOCKCOUNT = "STOCKCOUNT";
    public static final int STOCKCOUNT_IDX = 2;

    /*
    *This is the column index of the REPLENISHMENTPERIOD field.
    */
    public static final String REPLENISHMENTPERIOD = "REPLENISHMENTPERIOD";
    public static final int REPLENISHMENTPERIOD_IDX = 3;

    /*
    *This is the column index of the THRESHOLDCOUNT field.
    */
    public static final String THRESHOLDCOUNT = "THRESHOLDCOUNT";
    /**
     * THRESHOLDCOUNT is at 4, separated from STOCKCOUNT at 2 by REPLENISHMENTPERIOD at 3.
     */
    public static final int THRESHOLDCOUNT_IDX = 4;

    /*
    *This is the column index of the ESCALATETOID field.
    */
    public static final String ESCALATETOID = "ESCALATETOID";
    public static final int ESCALATETOID_IDX = 5;

}
