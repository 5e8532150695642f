/*
 * Names the DomainInfo table and its eight columns, numbering them 1 to 8 in the order declared.
 */
package com.adventnet.asset;

public final class DOMAININFO {

    private DOMAININFO() {
    }

    public static final String TABLE = "DomainInfo";
    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 1;
    public static final String DOMAINNAME = "DOMAINNAME";
    public static final int DOMAINNAME_IDX = 2;
    public static final String CANONICALNAME = "CANONICALNAME";
    public static final int CANONICALNAME_IDX = 3;
    /**
     * DISCOVERYSTATUS, LASTDISCOVEREDTIME and WINDOWSAGENTSCAN repeat strings from
     * DiscoveryConfiguration. Their positions here are 4, 6 and 8 rather than 6, 7 and 9, so an
     * index has to come from the class of the table being read.
     */
    public static final String DISCOVERYSTATUS = "DISCOVERYSTATUS";
    public static final int DISCOVERYSTATUS_IDX = 4;
    public static final String COMMENTS = "COMMENTS";
    public static final int COMMENTS_IDX = 5;
    public static final String LASTDISCOVEREDTIME = "LASTDISCOVEREDTIME";
    public static final int LASTDISCOVEREDTIME_IDX = 6;
    public static final String ISPUBLIC = "ISPUBLIC";
    public static final int ISPUBLIC_IDX = 7;
    public static final String WINDOWSAGENTSCAN = "WINDOWSAGENTSCAN";
    public static final int WINDOWSAGENTSCAN_IDX = 8;

}
