/*
 * Names the ImpactDefinition table and its four columns, pairing each column string with an _IDX
 * int numbered 1 to 4 in the order declared.
 */
package com.adventnet.asset;

public final class IMPACTDEFINITION
{

    private IMPACTDEFINITION()
    {
    }

    public static final String TABLE = "ImpactDefinition";

    /**
     * <p>primary key</p>
     */
    public static final String IMPACTID = "IMPACTID";

    public static final int IMPACTID_IDX = 1;

    public static final String NAME = "NAME";

    public static final int NAME_IDX = 2;

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 3;

    /**
     * <p>0=false;1= true</p>
     */
    public static final String ISDELETED = "ISDELETED";

    /**
     * Position 4 is the last index, so a column appended after ISDELETED would take 5.
     */
    public static final int ISDELETED_IDX = 4;

}

/**
 * <p><pre>
 * impact definition for different requests
 *
 * </pre></p>
 *
 */
