/*
 * Names the SoftwareManufacturer table and its seven columns, each as a String column name paired
 * with an _IDX int giving its 1-based position in declaration order.
 */
package com.adventnet.asset;

public final class SOFTWAREMANUFACTURER
{
    private SOFTWAREMANUFACTURER ()
    {
    }

    public  static final String TABLE = "SoftwareManufacturer";

    /**
     *Software Manufacturer id
     */

    public static final String SWMANUFACTURERID = "SWMANUFACTURERID";

    /**
     * The column name SWMANUFACTURERID is also used in SOFTWARELIST, so both classes produce the
     * same string for this column.
     */
    public static final int SWMANUFACTURERID_IDX = 1;

    /**
     *Name of the Software Manufacturer
     */

    public static final String NAME = "NAME";

    public static final int NAME_IDX = 2;

    /**
     *Created By(Admin/System)
     */

    public static final String CREATEDBY = "CREATEDBY";

    public static final int CREATEDBY_IDX = 3;

    /**
     *Support Deflicense Types?
     */

    public static final String SUPPORTDEFLICENSETYPES = "SUPPORTDEFLICENSETYPES";

    public static final int SUPPORTDEFLICENSETYPES_IDX = 4;

    /**
     *Logo image
     */

    public static final String LOGO = "LOGO";

    public static final int LOGO_IDX = 5;

    /**
     *A brief description
     */

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 6;

    /**
     *helpdesk id
     */

    public static final String HELPDESKID = "HELPDESKID";

    /**
     * Index 7, the last, equals the number of columns.
     */
    public static final int HELPDESKID_IDX = 7;

}
