package com.adventnet.asset;

/**
 * Constants for the SourceFields table. TABLENAME and COLUMNNAME are fields whose values are
 * themselves table and column names. They differ from the TABLE constant, which names this table.
 */
public final class SOURCEFIELDS
{
    private SOURCEFIELDS ()
    {
    }

    public  static final String TABLE = "SourceFields";

    /**
     *Source Fields id
     */

    public static final String SOURCEFIELDID = "SOURCEFIELDID";

    public static final int SOURCEFIELDID_IDX = 1;

    /**
     *ComponentType id
     */

    public static final String COMPONENTTYPEID = "COMPONENTTYPEID";

    public static final int COMPONENTTYPEID_IDX = 2;

    /**
     *Text that gives information about all the other fields this
     * field is mapped to
     */

    public static final String OTHERMAPTOS = "OTHERMAPTOS";

    public static final int OTHERMAPTOS_IDX = 3;

    /**
     *Name of the source field that is to be displayed
     */

    public static final String DISPLAYNAME = "DISPLAYNAME";

    public static final int DISPLAYNAME_IDX = 4;

    /**
     *Name of the table to which the field belongs
     */

    public static final String TABLENAME = "TABLENAME";

    public static final int TABLENAME_IDX = 5;

    /**
     *Name of the column in the database
     */

    public static final String COLUMNNAME = "COLUMNNAME";

    public static final int COLUMNNAME_IDX = 6;

    /**
     *Helpdesk id
     */

    public static final String HELPDESKID = "HELPDESKID";

    public static final int HELPDESKID_IDX = 7;

}
