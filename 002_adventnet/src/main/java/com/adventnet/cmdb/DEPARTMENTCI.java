/*
 * Names the DepartmentCI table and its single CIID column, numbered 1.
 */
package com.adventnet.cmdb;

public final class DEPARTMENTCI
{
    private DEPARTMENTCI(){}
    public static final String TABLE = "DepartmentCI";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
