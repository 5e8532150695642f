/*
 * Declares the table name "SDUser" and twenty-four column names, each followed by an int constant
 * that counts from 1 to 24 in declaration order. The class is final and cannot be instantiated, so
 * callers read these compile-time constants statically and must be recompiled when a value
 * changes.
 */
package com.adventnet.asset;

public final class SDUSER {
 private SDUSER() {
 }
 public static final String TABLE = "SDUser";
 /**
  * USERID is also a column string in USERLOCATION, at index 1 in both classes.
  */
 public static final String USERID = "USERID";
 public static final int USERID_IDX = 1;
 public static final String EMPLOYEEID = "EMPLOYEEID";
 public static final int EMPLOYEEID_IDX = 2;
 public static final String JOBTITLE = "JOBTITLE";
 public static final int JOBTITLE_IDX = 3;
 public static final String STATUS = "STATUS";
 public static final int STATUS_IDX = 4;
 public static final String SMSMAILID = "SMSMAILID";
 public static final int SMSMAILID_IDX = 5;
 public static final String DOMAIN_ID = "DOMAIN_ID";
 public static final int DOMAIN_ID_IDX = 6;
 public static final String SECONDEMAILID = "SECONDEMAILID";
 public static final int SECONDEMAILID_IDX = 7;
 /**
  * LDAP_ID sits at 8 here but at 2 in ALLDOMAININFO, so the same name must be paired with the
  * index from the matching class.
  */
 public static final String LDAP_ID = "LDAP_ID";
 public static final int LDAP_ID_IDX = 8;
 public static final String USER_DN = "USER_DN";
 public static final int USER_DN_IDX = 9;
 public static final String REPORTINGTO = "REPORTINGTO";
 public static final int REPORTINGTO_IDX = 10;
 public static final String ISVIPUSER = "ISVIPUSER";
 public static final int ISVIPUSER_IDX = 11;
 public static final String FIRSTNAME = "FIRSTNAME";
 public static final int FIRSTNAME_IDX = 12;
 /**
  * ALLDOMAININFO_ID is only a column name string; nothing in this class ties it to the
  * ALLDOMAININFO constants.
  */
 public static final String ALLDOMAININFO_ID = "ALLDOMAININFO_ID";
 public static final int ALLDOMAININFO_ID_IDX = 13;
 /**
  * MIDDLENAME and LASTNAME follow at 14 and 15, with ALLDOMAININFO_ID at 13 between them and
  * FIRSTNAME at 12.
  */
 public static final String MIDDLENAME = "MIDDLENAME";
 public static final int MIDDLENAME_IDX = 14;
 public static final String LASTNAME = "LASTNAME";
 public static final int LASTNAME_IDX = 15;
 public static final String IS_IN_AD = "IS_IN_AD";
 public static final int IS_IN_AD_IDX = 16;
 public static final String DELETED_BY = "DELETED_BY";
 public static final int DELETED_BY_IDX = 17;
 public static final String DELETED_TIME = "DELETED_TIME";
 public static final int DELETED_TIME_IDX = 18;
 public static final String FILE_PROTECT_PASSWORD = "FILE_PROTECT_PASSWORD";
 public static final int FILE_PROTECT_PASSWORD_IDX = 19;
 public static final String TYPEID = "TYPEID";
 public static final int TYPEID_IDX = 20;
 public static final String CREATED_BY = "CREATED_BY";
 public static final int CREATED_BY_IDX = 21;
 public static final String EXTENSION = "EXTENSION";
 public static final int EXTENSION_IDX = 22;
 public static final String ENABLETELEPHONY = "ENABLETELEPHONY";
 public static final int ENABLETELEPHONY_IDX = 23;
 public static final String SIPUSER = "SIPUSER";
 public static final int SIPUSER_IDX = 24;
}
