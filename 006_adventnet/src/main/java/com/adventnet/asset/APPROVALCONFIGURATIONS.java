package com.adventnet.asset;

/**
 * Constants for ApprovalConfigurations: six columns at 1 to 6.
 */
public final class APPROVALCONFIGURATIONS
{
    /**
     * Creates an instance of <code>APPROVALCONFIGURATIONS</code> 
     */
    private APPROVALCONFIGURATIONS()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ApprovalConfigurations";

    public static final java.lang.String CONFIG_ID = "CONFIG_ID";

    /**
     * This field is used to get index of <code>CONFIG_ID</code> element in TableRow
     */
    public static final int CONFIG_ID_IDX = 1;

    public static final java.lang.String CATEGORY = "CATEGORY";

    /**
     * This field is used to get index of <code>CATEGORY</code> element in TableRow
     */
    public static final int CATEGORY_IDX = 2;

    /**
     * PARAMETER at 3 and PARAMVALUE at 4 are adjacent. PARAMVALUE has no underscore and must keep
     * that exact text.
     */
    public static final java.lang.String PARAMETER = "PARAMETER";

    /**
     * This field is used to get index of <code>PARAMETER</code> element in TableRow
     */
    public static final int PARAMETER_IDX = 3;

    public static final java.lang.String PARAMVALUE = "PARAMVALUE";

    /**
     * This field is used to get index of <code>PARAMVALUE</code> element in TableRow
     */
    public static final int PARAMVALUE_IDX = 4;

    public static final java.lang.String DESCRIPTION = "DESCRIPTION";

    /**
     * This field is used to get index of <code>DESCRIPTION</code> element in TableRow
     */
    public static final int DESCRIPTION_IDX = 5;

    /**
     * HELPDESKID is the last column at 6.
     */
    public static final java.lang.String HELPDESKID = "HELPDESKID";

    /**
     * This field is used to get index of <code>HELPDESKID</code> element in TableRow
     */
    public static final int HELPDESKID_IDX = 6;

}
