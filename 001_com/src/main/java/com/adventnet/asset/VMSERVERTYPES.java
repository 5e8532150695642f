package com.adventnet.asset;

/**
 * Table name and column names of VMServerTypes with their 1-based positions, from TYPEID at 1 to
 * USAGE_ORDER at 3.
 */
public final class VMSERVERTYPES
{
    /**
     * Private so this constant holder is never instantiated.
     */
    private VMSERVERTYPES()
    {
    }
    /**
    *  Name of the table
    */
    public static final String TABLE = "VMServerTypes" ;
    /**
    *  This is the column which gives an <code>TYPE ID</code>.
    */
    public static final String TYPEID = "TYPEID" ;
    /*
    * The index position of the column TYPEID in the table.
    */
    public static final int TYPEID_IDX = 1 ;

    /**
    *  This is the column which displays the <code>SERVER TYPE</code>.
    */
    public static final String SERVERTYPE = "SERVERTYPE" ;
    /*
    * The index position of the column SERVERTYPE in the table.
    */
    public static final int SERVERTYPE_IDX = 2 ;

    /**
    *  This is the column which indicates the <code>USAGE ORDER</code>.
    */
    public static final String USAGE_ORDER = "USAGE_ORDER" ;
    /*
    * The index position of the column USAGE_ORDER in the table.
    */
    public static final int USAGE_ORDER_IDX = 3 ;

}
