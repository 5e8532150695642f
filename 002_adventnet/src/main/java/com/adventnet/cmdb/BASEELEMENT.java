/*
 * Holds the BaseElement table name plus columns CIID and IMPACTID, numbered 1 and 2 in declared
 * order.
 */
package com.adventnet.cmdb;

public final class BASEELEMENT
{
    private BASEELEMENT(){}
    public static final String TABLE = "BaseElement";
    
    //Columns

    public static final String CIID = "CIID";
    public static final String IMPACTID = "IMPACTID";
    
    // indexes

    public static final int CIID_IDX = 1;
    public static final int IMPACTID_IDX = 2;
}
