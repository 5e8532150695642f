package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class DISCOVERYDETAILS
{
    
    //Default Constructor
    private DISCOVERYDETAILS()
    {
    }
    
    /**
     * RESOURCEID comes first with index 1, and the other four columns follow as 2 to 5, so
     * inserting a column means renumbering those after it.
     */
    public static final String TABLE = "DiscoveryDetails";
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 1;
    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 2;
    public static final String NETWORKID = "NETWORKID";
    public static final int NETWORKID_IDX = 3;
    public static final String DEVICETYPEID = "DEVICETYPEID";
    public static final int DEVICETYPEID_IDX = 4;
    public static final String CREDENTIALID = "CREDENTIALID";
    public static final int CREDENTIALID_IDX = 5;
}
