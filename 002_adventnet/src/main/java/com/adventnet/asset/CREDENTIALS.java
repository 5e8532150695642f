package com.adventnet.asset;

/**
 * Credentials has seven columns numbered 1 to 7, with HELPDESKID last.
 */
public final class CREDENTIALS 
{

    private CREDENTIALS(){}

    public static final String TABLE = "Credentials";

    /*
    *This is the column index of the CREDENTIALID field.
    */
    public static final String CREDENTIALID = "CREDENTIALID";
    public static final int CREDENTIALID_IDX = 1;

    /*
    *This is the column index of the NAME field.
    */
    public static final String NAME = "NAME";
    public static final int NAME_IDX = 2;

    /*
    *This is the column index of the DESCRIPTION field.
    */
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 3;

    /*
    *This is the column index of the PROTOCOLID field.
    */
    public static final String PROTOCOLID = "PROTOCOLID";
    public static final int PROTOCOLID_IDX = 4;

    /*
    *This is the column index of the USERNAME field.
    */
    public static final String USERNAME = "USERNAME";
    public static final int USERNAME_IDX = 5;

    /*
    *This is the column index of the PASSWORDID field.
    */
    public static final String PASSWORDID = "PASSWORDID";
    /**
     * PASSWORDID is at 6, directly after USERNAME at 5.
     */
    public static final int PASSWORDID_IDX = 6;

    /*
    *This is the column index of the HELPDESKID field.
    */
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 7;

}
