package com.adventnet.asset;

/**
 * Two columns: COMPONENTID at 1 and DISCOVEREDKEY at 2, in that fixed order.
 */
public final class COMPONENTDEFINITIONMODEL 
{

    private COMPONENTDEFINITIONMODEL(){}

    public static final String TABLE = "ComponentDefinitionModel";

    /*
    *This is the column index of the COMPONENTID field.
    */
    public static final String COMPONENTID = "COMPONENTID";
    public static final int COMPONENTID_IDX = 1;

    /*
    *This is the column index of the DISCOVEREDKEY field.
    */
    public static final String DISCOVEREDKEY = "DISCOVEREDKEY";
    public static final int DISCOVEREDKEY_IDX = 2;

}
