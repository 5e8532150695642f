/*
 * Gives the SDeskAttachment table name and seven column names with positions 1 to 7 in declaration
 * order. The class is final with a private constructor, so only its static constants are used. For
 * example, ATTACHMENTKEY is the fifth column declared and so carries 5.
 */
package com.adventnet.asset;

public final class SDESKATTACHMENT{private SDESKATTACHMENT(){};
public static final String TABLE = "SDeskAttachment";
public static final String ATTACHMENTID = "ATTACHMENTID";
public static final int ATTACHMENTID_IDX = 1;
public static final String ATTACHMENTNAME = "ATTACHMENTNAME";
public static final int ATTACHMENTNAME_IDX = 2;
public static final String ATTACHMENTPATH = "ATTACHMENTPATH";
public static final int ATTACHMENTPATH_IDX = 3;
public static final String ATTACHMENTSIZE = "ATTACHMENTSIZE";
public static final int ATTACHMENTSIZE_IDX = 4;
public static final String ATTACHMENTKEY = "ATTACHMENTKEY";
public static final int ATTACHMENTKEY_IDX = 5;
public static final String DESCRIPTION = "DESCRIPTION";
public static final int DESCRIPTION_IDX = 6;
public static final String ISDELETED = "ISDELETED";
public static final int ISDELETED_IDX = 7;
}
