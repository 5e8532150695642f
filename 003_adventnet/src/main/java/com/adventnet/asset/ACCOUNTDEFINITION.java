/*
 * Declares the table name "AccountDefinition" with fourteen column-name strings, each paired with
 * an int numbering it 1 through 14 in the order written; no instance is ever created.
 */
package com.adventnet.asset;

public final class ACCOUNTDEFINITION {
 private ACCOUNTDEFINITION() {
 }
 /**
  * Only this table string is mixed case; each column string matches its constant's identifier
  * exactly.
  */
 public static final String TABLE = "AccountDefinition";
 public static final String ORG_ID = "ORG_ID";
 public static final int ORG_ID_IDX = 1;
 public static final String LOG_LOGO = "LOG_LOGO";
 public static final int LOG_LOGO_IDX = 2;
 public static final String HEAD_LOGO = "HEAD_LOGO";
 public static final int HEAD_LOGO_IDX = 3;
 public static final String ORG_NAME = "ORG_NAME";
 public static final int ORG_NAME_IDX = 4;
 public static final String HASATTACHMENT = "HASATTACHMENT";
 public static final int HASATTACHMENT_IDX = 5;
 public static final String LOGIN_URI = "LOGIN_URI";
 public static final int LOGIN_URI_IDX = 6;
 public static final String LOGIN_WEBURI = "LOGIN_WEBURI";
 public static final int LOGIN_WEBURI_IDX = 7;
 public static final String SUPPORT_EMAIL = "SUPPORT_EMAIL";
 public static final int SUPPORT_EMAIL_IDX = 8;
 public static final String SENDERNAME = "SENDERNAME";
 public static final int SENDERNAME_IDX = 9;
 public static final String DEFAULTSITEID = "DEFAULTSITEID";
 public static final int DEFAULTSITEID_IDX = 10;
 public static final String LASTUPDATEDTIME = "LASTUPDATEDTIME";
 public static final int LASTUPDATEDTIME_IDX = 11;
 public static final String INACTIVE = "INACTIVE";
 public static final int INACTIVE_IDX = 12;
 public static final String POCID = "POCID";
 public static final int POCID_IDX = 13;
 /**
  * PARENT_ID takes the last index, 14, equal to the column count, so a column appended after it
  * would take 15.
  */
 public static final String PARENT_ID = "PARENT_ID";
 public static final int PARENT_ID_IDX = 14;
}
