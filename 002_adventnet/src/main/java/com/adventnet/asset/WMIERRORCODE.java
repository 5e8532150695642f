/*
 * Names the WmiErrorCode table and its three columns, ERRORID, HEXACODE and ERRORCODE, each with
 * its 1-based position.
 */
package com.adventnet.asset;

public final class WMIERRORCODE
{
    private WMIERRORCODE() {}

    public static final String TABLE = "WmiErrorCode";

    public static final String ERRORID = "ERRORID";
    public static final int ERRORID_IDX = 1;
    public static final String HEXACODE = "HEXACODE";
    public static final int HEXACODE_IDX = 2;
    public static final String ERRORCODE = "ERRORCODE";
    public static final int ERRORCODE_IDX = 3;

}
