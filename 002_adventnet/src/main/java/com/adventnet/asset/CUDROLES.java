package com.adventnet.asset;

/**
 * CUDRoles has a single column, ROLE_ID, so 1 is its only index.
 */
public final class CUDROLES 
{

    private CUDROLES(){}

    public static final String TABLE = "CUDRoles";

    /*
    *This is the column index of the ROLE_ID field.
    */
    public static final String ROLE_ID = "ROLE_ID";
    public static final int ROLE_ID_IDX = 1;

}
