/*
 * Names the table "ADSCountryStates" and its four columns as constants, indexed 1 to 4 in
 * declaration order.
 */
package com.adventnet.adsf;

public  final class ADSCOUNTRYSTATES
{
    private ADSCOUNTRYSTATES()
    {
    }

    public static final String TABLE = "ADSCountryStates";

    public static final String STATE_ID = "STATE_ID";


    public static final int STATE_ID_IDX = 1;

    /**
     * This uses the same column name as ADSCOUNTRIES.COUNTRY_ID, but here it sits at index 2
     * instead of 1.
     */
    public static final String COUNTRY_ID = "COUNTRY_ID";


    public static final int COUNTRY_ID_IDX = 2;

    public static final String STATE_NAME = "STATE_NAME";


    public static final int STATE_NAME_IDX = 3;

    public static final String STATE_CODE = "STATE_CODE";


    public static final int STATE_CODE_IDX = 4;
}
