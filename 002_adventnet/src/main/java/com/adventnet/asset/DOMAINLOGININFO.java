/*
 * Names the DomainLoginInfo table and its three columns, with DOMAINID first as in DomainInfo and
 * positions running 1 to 3.
 */
package com.adventnet.asset;

public final class DOMAINLOGININFO {

    private DOMAINLOGININFO() {
    }

    public static final String TABLE = "DomainLoginInfo";
    public static final String DOMAINID = "DOMAINID";
    public static final int DOMAINID_IDX = 1;
    public static final String DOMAINLOGINNAME = "DOMAINLOGINNAME";
    public static final int DOMAINLOGINNAME_IDX = 2;
    public static final String PASSWORDID = "PASSWORDID";
    public static final int PASSWORDID_IDX = 3;

}
