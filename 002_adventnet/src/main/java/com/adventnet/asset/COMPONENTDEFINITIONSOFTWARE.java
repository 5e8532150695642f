package com.adventnet.asset;

/**
 * Two columns: COMPONENTID at 1 and SOFTWAREID at 2. The index order matters to callers, not the
 * name order.
 */
public final class COMPONENTDEFINITIONSOFTWARE 
{

    private COMPONENTDEFINITIONSOFTWARE(){}

    public static final String TABLE = "ComponentDefinitionSoftware";

    /*
    *This is the column index of the COMPONENTID field.
    */
    public static final String COMPONENTID = "COMPONENTID";
    public static final int COMPONENTID_IDX = 1;

    /*
    *This is the column index of the SOFTWAREID field.
    */
    public static final String SOFTWAREID = "SOFTWAREID";
    public static final int SOFTWAREID_IDX = 2;

}
