package com.adventnet.cmdb;

/**
 * Constants for the Requester table, whose only listed column is CIID.
 */
public final class REQUESTER
{
    private REQUESTER()
    {
    }
    /**
    *  Name of the table
    */
    public static final String TABLE = "Requester" ;
    /**
    *  This is the key column.
    */
    public static final String CIID = "CIID" ;
    /*
    * The index position of the column CIID in the table.
    */
    public static final int CIID_IDX = 1 ;

}
