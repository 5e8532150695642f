/*
 * Names the ZRSharedUserType table and its two columns, USERTYPEID at position 1 and NAME at
 * position 2.
 */
package com.adventnet.asset;

public final class ZRSHAREDUSERTYPE
{
    private ZRSHAREDUSERTYPE() {}

    public static final String TABLE = "ZRSharedUserType";

    public static final String USERTYPEID = "USERTYPEID";
    public static final int USERTYPEID_IDX = 1;
    public static final String NAME = "NAME";
    public static final int NAME_IDX = 2;

}
