package com.adventnet.asset;

/**
 * Column names and 1-based positions for the InternalComponentType table: the type id at 1 and its
 * name at 2.
 */
public final class INTERNALCOMPONENTTYPE
{

    private INTERNALCOMPONENTTYPE()
    {
    }

    public static final String TABLE = "InternalComponentType";

    /**
     * <p>Primary key</p>
     */
    public static final String COMPONENTTYPEID = "COMPONENTTYPEID";

    public static final int COMPONENTTYPEID_IDX = 1;

    public static final String COMPONENTTYPENAME = "COMPONENTTYPENAME";

    public static final int COMPONENTTYPENAME_IDX = 2;

}

/**
 * <p><pre>
 * Component types of the resource that are allowed in the system
 *
 * </pre></p>
 *
 */
