/*
 * Names the WsRdsCredentials table and its two columns, RESOURCEID at position 1 and CREDENTIALID
 * at position 2.
 */
package com.adventnet.asset;

public final class WSRDSCREDENTIALS
{
    private WSRDSCREDENTIALS() {}

    public static final String TABLE = "WsRdsCredentials";

    public static final String RESOURCEID = "RESOURCEID";
    public static final int RESOURCEID_IDX = 1;
    public static final String CREDENTIALID = "CREDENTIALID";
    public static final int CREDENTIALID_IDX = 2;

}
