/*
 * Describes the SoftwareList table: TABLE gives its name, and each column has a String holding the
 * column name, identical to the constant's own name, plus an _IDX int giving its 1-based position.
 * The columns cover identity, manufacturer, version and product details, type, category, metered
 * flag, description, CI type, cost and helpdesk id.
 */
package com.adventnet.asset;

public final class SOFTWARELIST
{
    /**
     * The private constructor keeps this constant holder from ever being instantiated.
     */
    private SOFTWARELIST ()
    {
    }

    public  static final String TABLE = "SoftwareList";

    /**
     *Software id
     */

    public static final String SOFTWAREID = "SOFTWAREID";

    /**
     * Indexes run from 1 for SOFTWAREID to 14 for HELPDESKID with no gaps, so reordering or
     * inserting a column means renumbering every later _IDX.
     */
    public static final int SOFTWAREID_IDX = 1;

    /**
     *Name of the software
     */

    public static final String SOFTWARENAME = "SOFTWARENAME";

    public static final int SOFTWARENAME_IDX = 2;

    /**
     *Software Manufacturer id
     */

    public static final String SWMANUFACTURERID = "SWMANUFACTURERID";

    public static final int SWMANUFACTURERID_IDX = 3;

    /**
     *Software File Version
     */

    public static final String FILEVERSION = "FILEVERSION";

    public static final int FILEVERSION_IDX = 4;

    /**
     *Software Product Name
     */

    public static final String PRODUCTNAME = "PRODUCTNAME";

    public static final int PRODUCTNAME_IDX = 5;

    /**
     *Software Product Version
     */

    public static final String PRODUCTVERSION = "PRODUCTVERSION";

    public static final int PRODUCTVERSION_IDX = 6;

    /**
     *Company Name
     */

    public static final String COMPANYNAME = "COMPANYNAME";

    public static final int COMPANYNAME_IDX = 7;

    /**
     *Software Type id
     */

    public static final String SOFTWARETYPEID = "SOFTWARETYPEID";

    public static final int SOFTWARETYPEID_IDX = 8;

    /**
     *Software Category id
     */

    public static final String SOFTWARECATEGORYID = "SOFTWARECATEGORYID";

    public static final int SOFTWARECATEGORYID_IDX = 9;

    /**
     *True/False value representing the currently metered status(True - Software is metered)
     */

    public static final String CURRENTLYMETERED = "CURRENTLYMETERED";

    public static final int CURRENTLYMETERED_IDX = 10;

    /**
     *Software Description
     */

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 11;

    /**
     *Citype id
     */

    public static final String CITYPEID = "CITYPEID";

    public static final int CITYPEID_IDX = 12;

    /**
     *Cost
     */

    public static final String COST = "COST";

    public static final int COST_IDX = 13;

    /**
     *helpdesk id
     */

    public static final String HELPDESKID = "HELPDESKID";

    /**
     * HELPDESKID is the last column, so its index 14 equals the column count.
     */
    public static final int HELPDESKID_IDX = 14;

}
