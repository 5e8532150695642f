/*
 * Declares the "Datatype" table name and its two columns at positions 1 and 2; the field DATATYPE
 * shares the class name, which Java allows.
 */
package com.adventnet.asset;

public final class DATATYPE
{
    private DATATYPE()
    {
    }

    public static final String TABLE = "Datatype";

    public static final String DATATYPEID = "DATATYPEID";

    public static final int DATATYPEID_IDX = 1;

    public static final String DATATYPE = "DATATYPE";

    public static final int DATATYPE_IDX = 2;
}
