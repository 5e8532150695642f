package com.adventnet.asset;

/**
 * Column names and 1-based positions for the InternalRelationshipType table: the type id at 1 and
 * the relationship at 2.
 */
public final class INTERNALRELATIONSHIPTYPE
{

    private INTERNALRELATIONSHIPTYPE()
    {
    }

    public static final String TABLE = "InternalRelationshipType";

    /**
     * <p>Primary Key</p>
     */
    public static final String RELATIONSHIPTYPEID = "RELATIONSHIPTYPEID";

    public static final int RELATIONSHIPTYPEID_IDX = 1;

    public static final String RELATIONSHIP = "RELATIONSHIP";

    public static final int RELATIONSHIP_IDX = 2;

}

/**
 * <p><pre>
 * List of the different types of relationships possible.
 *
 * </pre></p>
 *
 */
