/*
 * Holds the name of the ADSADUserGeneralDetails table and of its nineteen columns as string
 * constants. Each column name is paired with an int giving its position. Positions run from 1 to
 * 19 with no gaps, in the order the constants are declared. A caller reading a row by position and
 * one reading it by name therefore reach the same column. The class keeps no state and is only
 * referenced statically.
 */
package com.adventnet.adsf;

public final class ADSADUSERGENERALDETAILS
{
    /**
     * The private constructor, with final on the class, blocks instances, so the constants can
     * only be read through the class name.
     */
    private ADSADUSERGENERALDETAILS(){
    }

    /**
     * The table name is in mixed case, while each column name string is upper case and equal to
     * its constant's name.
     */
    public static final String TABLE="ADSADUserGeneralDetails";

    /**
     * Positions start at 1, not 0: UNIQUE_ID is column 1 and DOMAIN_NAME, the last, is column 19.
     */
    public static final String UNIQUE_ID="UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;

    public static final String COMMON_NAME="COMMON_NAME";
    public static final int COMMON_NAME_IDX=2;

    public static final String FULL_NAME="FULL_NAME";
    public static final int FULL_NAME_IDX=3;

    public static final String DISPLAY_NAME="DISPLAY_NAME";
    public static final int DISPLAY_NAME_IDX=4;

    public static final String DISTINGUISHED_NAME="DISTINGUISHED_NAME";
    public static final int DISTINGUISHED_NAME_IDX=5;

    public static final String SAM_ACCOUNT_NAME="SAM_ACCOUNT_NAME";
    public static final int SAM_ACCOUNT_NAME_IDX=6;

    public static final String WHEN_CREATED="WHEN_CREATED";
    public static final int WHEN_CREATED_IDX=7;

    public static final String WHEN_CHANGED="WHEN_CHANGED";
    public static final int WHEN_CHANGED_IDX=8;

    public static final String OBJECT_CLASS="OBJECT_CLASS";
    public static final int OBJECT_CLASS_IDX=9;

    public static final String OBJECT_GUID="OBJECT_GUID";
    public static final int OBJECT_GUID_IDX=10;

    public static final String SID_STRING="SID_STRING";
    public static final int SID_STRING_IDX=11;

    public static final String IS_DELETED="IS_DELETED";
    public static final int IS_DELETED_IDX=12;

    public static final String PRIMARY_GROUP_ID="PRIMARY_GROUP_ID";
    public static final int PRIMARY_GROUP_ID_IDX=13;

    public static final String EMAIL_ADDRESS="EMAIL_ADDRESS";
    public static final int EMAIL_ADDRESS_IDX=14;

    public static final String MOBILE="MOBILE";
    public static final int MOBILE_IDX=15;

    public static final String MANAGER="MANAGER";
    public static final int MANAGER_IDX=16;

    /**
     * Inserting a column anywhere in the list means renumbering each later _IDX value, or two
     * names would share one position.
     */
    public static final String MANAGER_DN="MANAGER_DN";
    public static final int MANAGER_DN_IDX=17;

    public static final String DOMAIN_ID="DOMAIN_ID";
    public static final int DOMAIN_ID_IDX=18;

    public static final String DOMAIN_NAME="DOMAIN_NAME";
    public static final int DOMAIN_NAME_IDX=19;

}
