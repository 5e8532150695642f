package com.adventnet.asset;

/**
 * Both columns name contract ids: CONTRACTID at 1 and REFCONTRACTID at 2. Mixing them up silently
 * swaps the two values.
 */
public final class CONTRACTREF 
{

    private CONTRACTREF(){}

    public static final String TABLE = "ContractRef";

    /*
    *This is the column index of the CONTRACTID field.
    */
    public static final String CONTRACTID = "CONTRACTID";
    public static final int CONTRACTID_IDX = 1;

    /*
    *This is the column index of the REFCONTRACTID field.
    */
    public static final String REFCONTRACTID = "REFCONTRACTID";
    public static final int REFCONTRACTID_IDX = 2;

}
