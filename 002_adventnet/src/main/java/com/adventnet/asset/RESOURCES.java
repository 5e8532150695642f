package com.adventnet.asset;

/**
 * Name constants for the Resources table, positions 1 to 25. Several names recur in other tables
 * at other positions. For example, SITEID is 15 here and 3 in ResourceLocation, and LOCATION is 20
 * here and 7 there.
 */
public final class RESOURCES
{
    private RESOURCES(){}
    public static final String TABLE = "Resources";
    /**
    <p>Asset ID of the resource</p>
    **/
    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 1;
    /**
    <p>Helpdesk Request ID of the resource,if the resource is created through the workorder</p>
    **/
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 2;
    /**
    <p>Name of the resource</p>
    **/
    public static final String RESOURCENAME = "RESOURCENAME";
    public static final int RESOURCENAME_IDX = 3;
    /**
    <p>Aquisition Date of the resource</p>
    **/
    public static final String ACQUISITIONDATE = "ACQUISITIONDATE";
    public static final int ACQUISITIONDATE_IDX = 4;
    /**
    <p>Warranty Expiry date of the resource</p>
    **/
    public static final String WARRANTYEXPIRY = "WARRANTYEXPIRY";
    public static final int WARRANTYEXPIRY_IDX = 5;
    /**
    <p>Expiry date of the resource</p>
    **/
    public static final String EXPIRYDATE = "EXPIRYDATE";
    public static final int EXPIRYDATE_IDX = 6;
    /**
    <p>Component ID of the resource</p>
    **/
    public static final String COMPONENTID = "COMPONENTID";
    public static final int COMPONENTID_IDX = 7;
    /**
    <p>Asset Tag of the resource</p>
    **/
    public static final String ASSETTAG = "ASSETTAG";
    public static final int ASSETTAG_IDX = 8;
    /**
    <p>Serial Number of the resource</p>
    **/
    public static final String SERIALNO = "SERIALNO";
    public static final int SERIALNO_IDX = 9;
    /**
    <p>Barcode ID of the resource</p>
    **/
    public static final String BARCODEID = "BARCODEID";
    public static final int BARCODEID_IDX = 10;
    /**
    <p>Purchase Lot ID of the resource</p>
    **/
    public static final String PURCHASELOTID = "PURCHASELOTID";
    public static final int PURCHASELOTID_IDX = 11;
    public static final String VENDORID = "VENDORID";
    public static final int VENDORID_IDX = 12;
    /**
    <p>Resource State ID of the resource</p>
    **/
    public static final String RESOURCESTATEID = "RESOURCESTATEID";
    /**
     * RESOURCESTATEID is also column 1 of ResourceState and column 3 of ResourceStateHistory, so
     * the same name maps to a different index in each class.
     */
    public static final int RESOURCESTATEID_IDX = 13;
    /**
    <p>CI ID of the resource</p>
    **/
    public static final String CIID = "CIID";
    public static final int CIID_IDX = 14;
    /**
    <p>Site ID of the CI to which the resource belongs to</p>
    **/
    public static final String SITEID = "SITEID";
    public static final int SITEID_IDX = 15;
    /**
    <p>Used to know whether Depreciation is configured for this resource</p>
    **/
    public static final String ISDEPRECIATIONCONFIGURED = "ISDEPRECIATIONCONFIGURED";
    public static final int ISDEPRECIATIONCONFIGURED_IDX = 16;
    /**
    <p>Used to know whether Depreciation is calculated or not</p>
    **/
    public static final String ISDEPRECIATIONCALCULATED = "ISDEPRECIATIONCALCULATED";
    public static final int ISDEPRECIATIONCALCULATED_IDX = 17;
    /**
    <p> <br>Indicates whether the resource is personal or company<br> 0- public<br> 1- personal<br> </p>
    **/
    public static final String ISPERSONAL = "ISPERSONAL";
    /**
     * Per the note above, 0 marks a public resource and 1 a personal one, so a 0 here is a
     * meaningful value, not an absent one.
     */
    public static final int ISPERSONAL_IDX = 18;
    /**
    <p>Resource Description</p>
    **/
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 19;
    public static final String LOCATION = "LOCATION";
    public static final int LOCATION_IDX = 20;
    /**
    <p>Displays the length of time the resource has been "up" for Normal, Memory,Service, IO, Access and Hardware component</p>
    **/
    public static final String UPTIME = "UPTIME";
    public static final int UPTIME_IDX = 21;
    /**
    <p>SysName field refers to the name of the discovered resource</p>
    **/
    public static final String SYSNAME = "SYSNAME";
    public static final int SYSNAME_IDX = 22;
    public static final String SCANSERIALNUMBER = "SCANSERIALNUMBER";
    public static final int SCANSERIALNUMBER_IDX = 23;
    /**
     * Indicates whether a resource is loanable or not.
     */
    public static final String ISLOANABLE = "ISLOANABLE";
    public static final int ISLOANABLE_IDX = 24;
    public static final String IPADDRESSES = "IPADDRESSES";
    /**
     * Position 25 is the highest, and any new column goes after it.
     */
    public static final int IPADDRESSES_IDX = 25;
 
}
