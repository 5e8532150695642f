package com.adventnet.adsf;

/**
 * Constants for ADSTFABackupVerificationCode: three columns at positions 1 to 3.
 */
public final class ADSTFABACKUPVERIFICATIONCODE
{
    /**
     * Creates an instance of <code>ADSTFABACKUPVERIFICATIONCODE</code> 
     */
    private ADSTFABACKUPVERIFICATIONCODE()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSTFABackupVerificationCode";

    public static final java.lang.String CODE_ID = "CODE_ID";

    /**
     * This field is used to get index of <code>CODE_ID</code> element in TableRow
     */
    public static final int CODE_ID_IDX = 1;

    /**
     * ENROLLMENT_ID is 2 here and 3 in ADSTFABVCUSERENROLLEMENT. Take the index from the class of
     * the table being read.
     */
    public static final java.lang.String ENROLLMENT_ID = "ENROLLMENT_ID";

    /**
     * This field is used to get index of <code>ENROLLMENT_ID</code> element in TableRow
     */
    public static final int ENROLLMENT_ID_IDX = 2;

    public static final java.lang.String VERIFICATION_CODE = "VERIFICATION_CODE";

    /**
     * This field is used to get index of <code>VERIFICATION_CODE</code> element in TableRow
     */
    public static final int VERIFICATION_CODE_IDX = 3;

}
