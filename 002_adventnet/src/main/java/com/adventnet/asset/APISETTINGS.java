/*
 * Names the APISettings table and its eleven columns, each paired with a 1-based position from
 * SETTINGID at 1 to APIVERSION at 11.
 */
package com.adventnet.asset;

public final class APISETTINGS{

  private APISETTINGS(){}

  public static final String TABLE  =  "APISettings" ; 

  public static final String SETTINGID   =  "SETTINGID" ; 

  public static final int SETTINGID_IDX   =  1 ; 

  /**
   * ISAPIENABLED, ISNEWAPIREGENABLED and ENABLEAPILOGS take positions 2 to 4.
   */
  public static final String ISAPIENABLED   =  "ISAPIENABLED" ; 

  public static final int ISAPIENABLED_IDX   =  2 ; 

  public static final String ISNEWAPIREGENABLED   =  "ISNEWAPIREGENABLED" ; 

  public static final int ISNEWAPIREGENABLED_IDX   =  3 ; 

  public static final String ENABLEAPILOGS   =  "ENABLEAPILOGS" ; 

  public static final int ENABLEAPILOGS_IDX   =  4 ; 

  /**
   * FETCH_SIZE and DEFAULT_RETURN_COLUMNS follow at positions 5 and 6.
   */
  public static final String FETCH_SIZE   =  "FETCH_SIZE" ; 

  public static final int FETCH_SIZE_IDX   =  5 ; 

  public static final String DEFAULT_RETURN_COLUMNS   =  "DEFAULT_RETURN_COLUMNS" ; 

  public static final int DEFAULT_RETURN_COLUMNS_IDX   =  6 ; 

  /**
   * DISPLAY_DATE_FORMAT and COMPARE_DATE_FORMAT are two separate columns at 7 and 8, so code that
   * needs both reads each by its own index.
   */
  public static final String DISPLAY_DATE_FORMAT   =  "DISPLAY_DATE_FORMAT" ; 

  public static final int DISPLAY_DATE_FORMAT_IDX   =  7 ; 

  public static final String COMPARE_DATE_FORMAT   =  "COMPARE_DATE_FORMAT" ; 

  public static final int COMPARE_DATE_FORMAT_IDX   =  8 ; 

  public static final String REPLACENULLAS   =  "REPLACENULLAS" ; 

  public static final int REPLACENULLAS_IDX   =  9 ; 

  public static final String ISRESTRICTEDACCESS   =  "ISRESTRICTEDACCESS" ; 

  public static final int ISRESTRICTEDACCESS_IDX   =  10 ; 

  public static final String APIVERSION   =  "APIVERSION" ; 

  public static final int APIVERSION_IDX   =  11 ; 
}
