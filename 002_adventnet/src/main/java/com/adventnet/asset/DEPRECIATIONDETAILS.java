/*
 * Declares the "DepreciationDetails" table name and five column names with 1-based positions,
 * DEPRECIATIONID at 1 through DEPRECIATIONPERCENT at 5.
 */
package com.adventnet.asset;

public final class DEPRECIATIONDETAILS
{
    private DEPRECIATIONDETAILS()
    {
    }

    public static final String TABLE = "DepreciationDetails";

    public static final String DEPRECIATIONID = "DEPRECIATIONID";

    public static final int DEPRECIATIONID_IDX = 1;

    /**
     * DEPRECIATIONTYPEID has the same string as the first column of DEPRECIATIONTYPE, where it
     * sits at position 1 rather than 2.
     */
    public static final String DEPRECIATIONTYPEID = "DEPRECIATIONTYPEID";

    public static final int DEPRECIATIONTYPEID_IDX = 2;

    public static final String SALVAGEVALUE = "SALVAGEVALUE";

    public static final int SALVAGEVALUE_IDX = 3;

    public static final String USEFULLIFE = "USEFULLIFE";

    public static final int USEFULLIFE_IDX = 4;

    public static final String DEPRECIATIONPERCENT = "DEPRECIATIONPERCENT";

    public static final int DEPRECIATIONPERCENT_IDX = 5;
}
