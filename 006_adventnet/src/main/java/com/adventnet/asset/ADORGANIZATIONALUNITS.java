package com.adventnet.asset;

/**
 * Constants for ADOrganizationalUnits: nine columns at 1 to 9.
 */
public final class ADORGANIZATIONALUNITS
{
    /**
     * Creates an instance of <code>ADORGANIZATIONALUNITS</code> 
     */
    private ADORGANIZATIONALUNITS()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADOrganizationalUnits";

    public static final java.lang.String OUID = "OUID";

    /**
     * This field is used to get index of <code>OUID</code> element in TableRow
     */
    public static final int OUID_IDX = 1;

    public static final java.lang.String OUNAME = "OUNAME";

    /**
     * This field is used to get index of <code>OUNAME</code> element in TableRow
     */
    public static final int OUNAME_IDX = 2;

    public static final java.lang.String ADSPATH = "ADSPATH";

    /**
     * This field is used to get index of <code>ADSPATH</code> element in TableRow
     */
    public static final int ADSPATH_IDX = 3;

    /**
     * The ISUSERSIMPORTED and ISCOMPUTERSIMPORTED flags are adjacent at 4 and 5.
     */
    public static final java.lang.String ISUSERSIMPORTED = "ISUSERSIMPORTED";

    /**
     * This field is used to get index of <code>ISUSERSIMPORTED</code> element in TableRow
     */
    public static final int ISUSERSIMPORTED_IDX = 4;

    public static final java.lang.String ISCOMPUTERSIMPORTED = "ISCOMPUTERSIMPORTED";

    /**
     * This field is used to get index of <code>ISCOMPUTERSIMPORTED</code> element in TableRow
     */
    public static final int ISCOMPUTERSIMPORTED_IDX = 5;

    public static final java.lang.String DOMAINID = "DOMAINID";

    /**
     * This field is used to get index of <code>DOMAINID</code> element in TableRow
     */
    public static final int DOMAINID_IDX = 6;

    /**
     * DISTINGUISHED_NAME, OBJECT_GUID and IS_DELETED contain underscores, unlike the earlier
     * columns. The strings must stay as written, because the column is named by that exact text.
     */
    public static final java.lang.String DISTINGUISHED_NAME = "DISTINGUISHED_NAME";

    /**
     * This field is used to get index of <code>DISTINGUISHED_NAME</code> element in TableRow
     */
    public static final int DISTINGUISHED_NAME_IDX = 7;

    public static final java.lang.String OBJECT_GUID = "OBJECT_GUID";

    /**
     * This field is used to get index of <code>OBJECT_GUID</code> element in TableRow
     */
    public static final int OBJECT_GUID_IDX = 8;

    /**
     * IS_DELETED is the last column at 9.
     */
    public static final java.lang.String IS_DELETED = "IS_DELETED";

    /**
     * This field is used to get index of <code>IS_DELETED</code> element in TableRow
     */
    public static final int IS_DELETED_IDX = 9;

}
