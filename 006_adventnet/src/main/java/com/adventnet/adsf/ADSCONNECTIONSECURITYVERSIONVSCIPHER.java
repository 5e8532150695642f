/*
 * Constants for the table "ADSConnectionSecurityVersionVsCipher": a UNIQUE_ID column plus
 * CIPHER_ID and VERSION_ID, indexed 1 to 3. The last two share their names with columns in
 * ADSCIPHERSUITES and ADSCONNECTIONSECURITYVERSIONS.
 */
package com.adventnet.adsf;

public  final  class ADSCONNECTIONSECURITYVERSIONVSCIPHER
{
    private ADSCONNECTIONSECURITYVERSIONVSCIPHER()
    {
    }

    public static final String TABLE = "ADSConnectionSecurityVersionVsCipher";

    public static final String UNIQUE_ID = "UNIQUE_ID";


    public static final int UNIQUE_ID_IDX = 1;

    public static final String CIPHER_ID = "CIPHER_ID";


    public static final int CIPHER_ID_IDX = 2;

    public static final String VERSION_ID = "VERSION_ID";


    public static final int VERSION_ID_IDX = 3;
    
    
}
