package com.adventnet.cmdb;

/**
 * Constants for the Technician table, whose only listed column is CIID.
 */
public final class TECHNICIAN
{
    private TECHNICIAN()
    {
    }
    /**
    *  Name of the table
    */
    public static final String TABLE = "Technician" ;
    /**
    *  This is the key column.
    */
    public static final String CIID = "CIID" ;
    /*
    * The index position of the column CIID in the table.
    */
    public static final int CIID_IDX = 1 ;

}
