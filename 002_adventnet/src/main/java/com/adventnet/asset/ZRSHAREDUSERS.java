/*
 * Names the ZRSharedUsers table and its four columns at positions 1 to 4; its USERTYPEID column
 * name matches the first column declared in ZRSHAREDUSERTYPE.
 */
package com.adventnet.asset;

public final class ZRSHAREDUSERS
{
    private ZRSHAREDUSERS() {}

    public static final String TABLE = "ZRSharedUsers";

    public static final String ID = "ID";
    public static final int ID_IDX = 1;
    public static final String EMAILID = "EMAILID";
    public static final int EMAILID_IDX = 2;
    public static final String USERID = "USERID";
    public static final int USERID_IDX = 3;
    public static final String USERTYPEID = "USERTYPEID";
    public static final int USERTYPEID_IDX = 4;

}
