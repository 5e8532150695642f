package com.adventnet.asset;

/**
 * Two columns: COMPONENTID at 1 and DEPRECIATIONID at 2. Each index is the column's 1-based
 * position.
 */
public final class COMPONENTDEPRECIATION 
{

    private COMPONENTDEPRECIATION(){}

    public static final String TABLE = "ComponentDepreciation";

    /*
    *This is the column index of the COMPONENTID field.
    */
    public static final String COMPONENTID = "COMPONENTID";
    public static final int COMPONENTID_IDX = 1;

    /*
    *This is the column index of the DEPRECIATIONID field.
    */
    public static final String DEPRECIATIONID = "DEPRECIATIONID";
    public static final int DEPRECIATIONID_IDX = 2;

}
