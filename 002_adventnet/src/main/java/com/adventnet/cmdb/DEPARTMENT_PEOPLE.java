/*
 * Constants for the Department_People table: one PRIMARYKEYID column, at 1-based position 1.
 */
package com.adventnet.cmdb;

public final class DEPARTMENT_PEOPLE
{
    private DEPARTMENT_PEOPLE(){}
    public static final String TABLE = "Department_People";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
