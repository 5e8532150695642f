package com.adventnet.asset;

/**
 * Currency has seven columns numbered 1 to 7 and no HELPDESKID column.
 */
public final class CURRENCY 
{

    private CURRENCY(){}

    public static final String TABLE = "Currency";

    /*
    *This is the column index of the CURRENCYID field.
    */
    public static final String CURRENCYID = "CURRENCYID";
    public static final int CURRENCYID_IDX = 1;

    /*
    *This is the column index of the CURRENCYNAME field.
    */
    public static final String CURRENCYNAME = "CURRENCYNAME";
    public static final int CURRENCYNAME_IDX = 2;

    /*
    *This is the column index of the CURRENCYCODE field.
    */
    public static final String CURRENCYCODE = "CURRENCYCODE";
    public static final int CURRENCYCODE_IDX = 3;

    /*
    *This is the column index of the CURRENCYSYMBOL field.
    */
    public static final String CURRENCYSYMBOL = "CURRENCYSYMBOL";
    public static final int CURRENCYSYMBOL_IDX = 4;

    /*
    *This is the column index of the EXCHANGERATE field.
    */
    public static final String EXCHANGERATE = "EXCHANGERATE";
    /**
     * EXCHANGERATE is at 5, between CURRENCYSYMBOL and FREQUENTCURRENCY.
     */
    public static final int EXCHANGERATE_IDX = 5;

    /*
    *This is the column index of the FREQUENTCURRENCY field.
    */
    public static final String FREQUENTCURRENCY = "FREQUENTCURRENCY";
    public static final int FREQUENTCURRENCY_IDX = 6;

    /*
    *This is the column index of the BASECURRENCY field.
    */
    public static final String BASECURRENCY = "BASECURRENCY";
    /**
     * BASECURRENCY is the last column, at 7, and is distinct from FREQUENTCURRENCY at 6.
     */
    public static final int BASECURRENCY_IDX = 7;

}
