package com.adventnet.asset;

/**
 * Two columns: ATTACHMENTID at 1 and CONTRACTID at 2.
 */
public final class CONTRACTATTACHMENT 
{

    private CONTRACTATTACHMENT(){}

    public static final String TABLE = "ContractAttachment";

    /*
    *This is the column index of the ATTACHMENTID field.
    */
    public static final String ATTACHMENTID = "ATTACHMENTID";
    public static final int ATTACHMENTID_IDX = 1;

    /*
    *This is the column index of the CONTRACTID field.
    */
    public static final String CONTRACTID = "CONTRACTID";
    public static final int CONTRACTID_IDX = 2;

}
