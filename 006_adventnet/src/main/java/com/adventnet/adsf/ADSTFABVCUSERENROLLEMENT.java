package com.adventnet.adsf;

/**
 * Constants for the ADSTFABVCUserEnrollement table: four columns at 1 to 4. The TABLE string must
 * stay exactly as written, since any other text names a different table.
 */
public final class ADSTFABVCUSERENROLLEMENT
{
    /**
     * Creates an instance of <code>ADSTFABVCUSERENROLLEMENT</code> 
     */
    private ADSTFABVCUSERENROLLEMENT()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSTFABVCUserEnrollement";

    /**
     * LOGIN_NAME and DOMAIN_NAME open this table at 1 and 2, as they also do in
     * ADSUSERSBADLOGINSTATUS.
     */
    public static final java.lang.String LOGIN_NAME = "LOGIN_NAME";

    /**
     * This field is used to get index of <code>LOGIN_NAME</code> element in TableRow
     */
    public static final int LOGIN_NAME_IDX = 1;

    public static final java.lang.String DOMAIN_NAME = "DOMAIN_NAME";

    /**
     * This field is used to get index of <code>DOMAIN_NAME</code> element in TableRow
     */
    public static final int DOMAIN_NAME_IDX = 2;

    public static final java.lang.String ENROLLMENT_ID = "ENROLLMENT_ID";

    /**
     * This field is used to get index of <code>ENROLLMENT_ID</code> element in TableRow
     */
    public static final int ENROLLMENT_ID_IDX = 3;

    public static final java.lang.String GENERATED_TIME = "GENERATED_TIME";

    /**
     * This field is used to get index of <code>GENERATED_TIME</code> element in TableRow
     */
    public static final int GENERATED_TIME_IDX = 4;

}
