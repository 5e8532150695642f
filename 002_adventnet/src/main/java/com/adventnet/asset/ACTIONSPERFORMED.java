/*
 * Names the ActionsPerformed table and its seven columns, each paired with a 1-based position from
 * UID at 1 to REQUESTERCOUNT at 7.
 */
package com.adventnet.asset;

public final class ACTIONSPERFORMED{

  /**
   * The values are compile-time constants, so Java copies them into the classes that use them, and
   * changing one needs those classes recompiled as well.
   */
  private ACTIONSPERFORMED(){}

  public static final String TABLE  =  "ActionsPerformed" ; 

  public static final String UID   =  "UID" ; 

  public static final int UID_IDX   =  1 ; 

  public static final String YEAR   =  "YEAR" ; 

  public static final int YEAR_IDX   =  2 ; 

  public static final String MONTH   =  "MONTH" ; 

  public static final int MONTH_IDX   =  3 ; 

  public static final String ACTIONID   =  "ACTIONID" ; 

  public static final int ACTIONID_IDX   =  4 ; 

  public static final String SUBACTIONID   =  "SUBACTIONID" ; 

  public static final int SUBACTIONID_IDX   =  5 ; 

  public static final String TECHCOUNT   =  "TECHCOUNT" ; 

  public static final int TECHCOUNT_IDX   =  6 ; 

  public static final String REQUESTERCOUNT   =  "REQUESTERCOUNT" ; 

  public static final int REQUESTERCOUNT_IDX   =  7 ; 
}
