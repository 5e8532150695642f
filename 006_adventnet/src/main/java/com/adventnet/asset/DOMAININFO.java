/*
 * Gives the "DomainInfo" table name and eight column names as strings. Each is paired with an _IDX
 * int that counts positions from 1 in declaration order. The class is final with a private
 * constructor, so it is used only through its static fields.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class DOMAININFO
{
    
    //Default Constructor
    private DOMAININFO()
    {
    }
    
    /**
     * TABLE is mixed case, while each column string is upper case and equal to its own constant
     * name. So DOMAINNAME holds "DOMAINNAME".
     */
    public static final String TABLE = "DomainInfo";
    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 1;
    public static final String DOMAINNAME = "DOMAINNAME";
    public static final int DOMAINNAME_IDX = 2;
    public static final String CANONICALNAME = "CANONICALNAME";
    public static final int CANONICALNAME_IDX = 3;
    public static final String DISCOVERYSTATUS = "DISCOVERYSTATUS";
    public static final int DISCOVERYSTATUS_IDX = 4;
    public static final String COMMENTS = "COMMENTS";
    public static final int COMMENTS_IDX = 5;
    public static final String LASTDISCOVEREDTIME = "LASTDISCOVEREDTIME";
    public static final int LASTDISCOVEREDTIME_IDX = 6;
    public static final String ISPUBLIC = "ISPUBLIC";
    public static final int ISPUBLIC_IDX = 7;
    /**
     * LASTSCANTOTALCOUNT is the last column, which makes 8 the highest index for this table.
     */
    public static final String LASTSCANTOTALCOUNT = "LASTSCANTOTALCOUNT";
    public static final int LASTSCANTOTALCOUNT_IDX = 8;
}
