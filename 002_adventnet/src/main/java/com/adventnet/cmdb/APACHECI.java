/*
 * Constants for the ApacheCI table: one CIID column, at position 1.
 */
package com.adventnet.cmdb;

public final class APACHECI
{
    private APACHECI(){}
    public static final String TABLE = "ApacheCI";
    
    //Columns

    public static final String CIID = "CIID";
    
    // indexes

    public static final int CIID_IDX = 1;
}
