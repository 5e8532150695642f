/*
 * Gives the table name "ADSCipherSuites" and its two column names, CIPHER_ID at index 1 and
 * CIPHER_NAME at index 2, as constants in a class that cannot be instantiated.
 */
package com.adventnet.adsf;

public  final class ADSCIPHERSUITES
{
    private ADSCIPHERSUITES()
    {
    }

    public static final String TABLE = "ADSCipherSuites";

    public static final String CIPHER_ID = "CIPHER_ID";


    public static final int CIPHER_ID_IDX = 1;

    public static final String CIPHER_NAME = "CIPHER_NAME";


    public static final int CIPHER_NAME_IDX = 2;
}
