/*
 * Holds the KeyboardCI table name and its only CIID column, position 1.
 */
package com.adventnet.cmdb;

public final class KEYBOARDCI
{
    private KEYBOARDCI(){}
    public static final String TABLE = "KeyboardCI";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
