/*
 * Names the SoftwareType table and its six columns as String constants, each with an _IDX int
 * holding its 1-based position.
 */
package com.adventnet.asset;

public final class SOFTWARETYPE
{
    private SOFTWARETYPE ()
    {
    }

    public  static final String TABLE = "SoftwareType";

    /**
     *Software type id
     */

    public static final String SOFTWARETYPEID = "SOFTWARETYPEID";

    /**
     * SOFTWARETYPEID is also a column name in SOFTWARELIST.
     */
    public static final int SOFTWARETYPEID_IDX = 1;

    /**
     *Software type
     */

    public static final String SOFTWARETYPE = "SOFTWARETYPE";

    /**
     * This column constant has the same identifier as the class, so outside this class it is
     * written SOFTWARETYPE.SOFTWARETYPE.
     */
    public static final int SOFTWARETYPE_IDX = 2;

    /**
     *Created By(Admin/System)
     */

    public static final String CREATEDBY = "CREATEDBY";

    public static final int CREATEDBY_IDX = 3;

    /**
     *A brief description
     */

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 4;

    /**
     *Enable Software Compliance
     */

    public static final String ENABLESOFTWARECOMPLIANCE = "ENABLESOFTWARECOMPLIANCE";

    public static final int ENABLESOFTWARECOMPLIANCE_IDX = 5;

    /**
     *helpdesk id
     */

    public static final String HELPDESKID = "HELPDESKID";

    /**
     * Indexes run from 1 to 6 without gaps.
     */
    public static final int HELPDESKID_IDX = 6;

}
