/*
 * Declares the "DepartmentDefinition" table name and eight column names with 1-based positions,
 * DEPTID at 1 through ISDELETED at 8.
 */
package com.adventnet.asset;

public final class DEPARTMENTDEFINITION
{
    /**
     * Private and empty, so the class cannot be instantiated.
     */
    private DEPARTMENTDEFINITION()
    {
    }

    public static final String TABLE = "DepartmentDefinition";

    public static final String DEPTID = "DEPTID";

    public static final int DEPTID_IDX = 1;

    public static final String DEPTNAME = "DEPTNAME";

    public static final int DEPTNAME_IDX = 2;

    public static final String DEPTHEADID = "DEPTHEADID";

    public static final int DEPTHEADID_IDX = 3;

    public static final String PHONENO = "PHONENO";

    public static final int PHONENO_IDX = 4;

    public static final String FAX = "FAX";

    public static final int FAX_IDX = 5;

    public static final String SITEID = "SITEID";

    public static final int SITEID_IDX = 6;

    public static final String DEPTDESC = "DEPTDESC";

    public static final int DEPTDESC_IDX = 7;

    /**
     * ISDELETED, at 8, is the last position; unlike several tables here, this one lists no
     * HELPDESKID column.
     */
    public static final String ISDELETED = "ISDELETED";

    public static final int ISDELETED_IDX = 8;
}
