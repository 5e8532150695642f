/*
 * Names the AgreementStatus table and its five columns, each with its 1-based position.
 */
package com.adventnet.asset;

public final class AGREEMENTSTATUS{

  private AGREEMENTSTATUS(){}

  public static final String TABLE  =  "AgreementStatus" ; 

  public static final String STATUSID   =  "STATUSID" ; 

  public static final int STATUSID_IDX   =  1 ; 

  /**
   * STATUSNAME and DISPLAYNAME are separate columns at 2 and 3, and DESCRIPTION and HELPDESKID
   * follow at 4 and 5.
   */
  public static final String STATUSNAME   =  "STATUSNAME" ; 

  public static final int STATUSNAME_IDX   =  2 ; 

  public static final String DISPLAYNAME   =  "DISPLAYNAME" ; 

  public static final int DISPLAYNAME_IDX   =  3 ; 

  public static final String DESCRIPTION   =  "DESCRIPTION" ; 

  public static final int DESCRIPTION_IDX   =  4 ; 

  public static final String HELPDESKID   =  "HELPDESKID" ; 

  public static final int HELPDESKID_IDX   =  5 ; 
}
