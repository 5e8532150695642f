/*
 * Column names and positions 1 to 5 for the MobileAuthKey table; a private constructor keeps the
 * class a holder of static constants only.
 */
package com.adventnet.asset;



public final class MOBILEAUTHKEY
{
    private MOBILEAUTHKEY()
    {
    }

    public static final String TABLE="MobileAuthKey";
    public static final String ID= "ID";
    public static final int ID_IDX=1;
    public static final String LOGIN_ID= "LOGIN_ID";
    public static final int LOGIN_ID_IDX=2;
    public static final String DEVICE_UID= "DEVICE_UID";
    public static final int DEVICE_UID_IDX=3;
    /**
     * LOGIN_ID (2) and DEVICE_UID (3) come before this key column at 4.
     */
    public static final String MOBILE_AUTH_KEY= "MOBILE_AUTH_KEY";
    public static final int MOBILE_AUTH_KEY_IDX=4;
    public static final String LAST_ACCESSED_TIME= "LAST_ACCESSED_TIME";
    public static final int LAST_ACCESSED_TIME_IDX=5;
  
}
