/*
 * Names the InternalCIType table and its two columns, the TYPEID key at index 1 and TYPENAME at
 * index 2.
 */
package com.adventnet.asset;

public final class INTERNALCITYPE
{

    private INTERNALCITYPE()
    {
    }

    public static final String TABLE = "InternalCIType";

    /**
     * <p>Primary key</p>
     */
    public static final String TYPEID = "TYPEID";

    public static final int TYPEID_IDX = 1;

    public static final String TYPENAME = "TYPENAME";

    public static final int TYPENAME_IDX = 2;

}

/**
 * <p><pre>
 * Configuration Item type details
 *
 * </pre></p>
 *
 */
