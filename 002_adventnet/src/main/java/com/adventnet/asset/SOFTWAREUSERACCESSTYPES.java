/*
 * Names the SoftwareUserAccessTypes table and its four columns: an id, a name, a display name and
 * a helpdesk id, each paired with a 1-based _IDX position.
 */
package com.adventnet.asset;

public final class SOFTWAREUSERACCESSTYPES
{
    private SOFTWAREUSERACCESSTYPES ()
    {
    }

    public  static final String TABLE = "SoftwareUserAccessTypes";

    /**
     *Software User Access Type id
     */

    public static final String USERACCESSTYPEID = "USERACCESSTYPEID";

    public static final int USERACCESSTYPEID_IDX = 1;

    /**
     *Name
     */

    public static final String NAME = "NAME";

    /**
     * NAME and DISPLAYNAME are separate columns, at positions 2 and 3.
     */
    public static final int NAME_IDX = 2;

    /**
     *Display Name
     */

    public static final String DISPLAYNAME = "DISPLAYNAME";

    public static final int DISPLAYNAME_IDX = 3;

    /**
     *helpdesk id
     */

    public static final String HELPDESKID = "HELPDESKID";

    public static final int HELPDESKID_IDX = 4;

}
