/*
 * Declares the "DepreciationType" table name and two columns, DEPRECIATIONTYPEID at 1 and
 * DEPRECIATIONTYPE at 2; the latter is a field that shares the class name.
 */
package com.adventnet.asset;

public final class DEPRECIATIONTYPE
{
    private DEPRECIATIONTYPE()
    {
    }

    public static final String TABLE = "DepreciationType";

    public static final String DEPRECIATIONTYPEID = "DEPRECIATIONTYPEID";

    public static final int DEPRECIATIONTYPEID_IDX = 1;

    public static final String DEPRECIATIONTYPE = "DEPRECIATIONTYPE";

    public static final int DEPRECIATIONTYPE_IDX = 2;
}
