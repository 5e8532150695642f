package com.adventnet.asset;

/**
 * Two-column table whose first column, COMPONENTID, has the same name as the first column of
 * ComponentDefinition.
 */
public final class COMPONENTDEFINITIONLAPTOP 
{

    private COMPONENTDEFINITIONLAPTOP(){}

    public static final String TABLE = "ComponentDefinitionLaptop";

    /*
    *This is the column index of the COMPONENTID field.
    */
    public static final String COMPONENTID = "COMPONENTID";
    public static final int COMPONENTID_IDX = 1;

    /*
    *This is the column index of the ISLAPTOP field.
    */
    public static final String ISLAPTOP = "ISLAPTOP";
    public static final int ISLAPTOP_IDX = 2;

}
