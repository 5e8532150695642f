/*
 * Constants naming the table "ADSExportPasswords" and its columns UNIQUE_ID, USER_ID and PASSWORD,
 * at indexes 1 to 3. The private constructor is declared last but still blocks instantiation.
 */
package com.adventnet.adsf;

public final class ADSEXPORTPASSWORDS
{
    public static final String TABLE = "ADSExportPasswords";

    public static final String UNIQUE_ID = "UNIQUE_ID";


    public static final int UNIQUE_ID_IDX = 1;

    public static final String USER_ID = "USER_ID";


    public static final int USER_ID_IDX = 2;

    public static final String PASSWORD = "PASSWORD";


    public static final int PASSWORD_IDX = 3;

    private ADSEXPORTPASSWORDS()
    {
    }
}
