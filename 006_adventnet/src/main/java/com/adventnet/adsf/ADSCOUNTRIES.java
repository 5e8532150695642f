/*
 * Holds the table name "ADSCountries" and five column names as constants. Each column is paired
 * with an index from 1 to 5 in declaration order. The private constructor prevents instantiation.
 */
package com.adventnet.adsf;

public  final class ADSCOUNTRIES
{
    private ADSCOUNTRIES()
    {
    }

    public static final String TABLE = "ADSCountries";

    public static final String COUNTRY_ID = "COUNTRY_ID";


    public static final int COUNTRY_ID_IDX = 1;

    public static final String COUNTRY_CODE = "COUNTRY_CODE";


    public static final int COUNTRY_CODE_IDX = 2;

    /**
     * CO and C follow the same pattern as the other columns: each string equals its identifier, at
     * indexes 3 and 4.
     */
    public static final String CO = "CO";


    public static final int CO_IDX = 3;

    public static final String C = "C";


    public static final int C_IDX = 4;

    public static final String DIALING_CODE = "DIALING_CODE";


    public static final int DIALING_CODE_IDX = 5;
}
