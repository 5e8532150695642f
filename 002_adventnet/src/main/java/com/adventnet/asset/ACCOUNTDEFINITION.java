/*
 * Holds the AccountDefinition table name and the names and 1-based positions of its eleven columns
 * as static constants, so callers refer to them by symbol instead of by literal.
 */
package com.adventnet.asset;

public final class ACCOUNTDEFINITION{

  /**
   * The private constructor keeps the class from being instantiated, since it exists only for its
   * static constants.
   */
  private ACCOUNTDEFINITION(){}

  public static final String TABLE  =  "AccountDefinition" ; 

  public static final String ORG_ID   =  "ORG_ID" ; 

  /**
   * Positions start at 1, not 0, and follow declaration order up to 11 for LASTUPDATEDTIME.
   * Because these are compile-time constants, Java copies them into the classes that use them, so
   * changing one needs those classes recompiled too.
   */
  public static final int ORG_ID_IDX   =  1 ; 

  public static final String LOG_LOGO   =  "LOG_LOGO" ; 

  public static final int LOG_LOGO_IDX   =  2 ; 

  public static final String HEAD_LOGO   =  "HEAD_LOGO" ; 

  public static final int HEAD_LOGO_IDX   =  3 ; 

  public static final String ORG_NAME   =  "ORG_NAME" ; 

  public static final int ORG_NAME_IDX   =  4 ; 

  public static final String HASATTACHMENT   =  "HASATTACHMENT" ; 

  public static final int HASATTACHMENT_IDX   =  5 ; 

  public static final String LOGIN_URI   =  "LOGIN_URI" ; 

  public static final int LOGIN_URI_IDX   =  6 ; 

  public static final String SUPPORT_EMAIL   =  "SUPPORT_EMAIL" ; 

  public static final int SUPPORT_EMAIL_IDX   =  7 ; 

  public static final String SENDERNAME   =  "SENDERNAME" ; 

  public static final int SENDERNAME_IDX   =  8 ; 

  public static final String DEFAULTSITEID   =  "DEFAULTSITEID" ; 

  public static final int DEFAULTSITEID_IDX   =  9 ; 

  public static final String CIID   =  "CIID" ; 

  public static final int CIID_IDX   =  10 ; 

  public static final String LASTUPDATEDTIME   =  "LASTUPDATEDTIME" ; 

  public static final int LASTUPDATEDTIME_IDX   =  11 ; 
}
