/*
 * Gives the table name "ADSDateTimeFormat" and two columns, UNIQUE_ID at index 1 and SERVER_VALUE
 * at index 2, as static constants.
 */
package com.adventnet.adsf;

public final  class ADSDATETIMEFORMAT
{

    private ADSDATETIMEFORMAT()
    {
    }

    public static final String TABLE = "ADSDateTimeFormat";

    public static final String UNIQUE_ID = "UNIQUE_ID";

    public static final int UNIQUE_ID_IDX = 1;

    public static final String SERVER_VALUE = "SERVER_VALUE";

    public static final int SERVER_VALUE_IDX = 2;
}
