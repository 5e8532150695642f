/*
 * Names the AgentSettings table and its five columns, each with its 1-based position.
 */
package com.adventnet.asset;

public final class AGENTSETTINGS{

  private AGENTSETTINGS(){}

  public static final String TABLE  =  "AgentSettings" ; 

  /**
   * The layout resembles ADCONFIG's, but this table uses PARAMNAME where ADCONFIG has PARAMETER,
   * and it adds HELPDESKID at position 5.
   */
  public static final String PARAMID   =  "PARAMID" ; 

  public static final int PARAMID_IDX   =  1 ; 

  public static final String PARAMNAME   =  "PARAMNAME" ; 

  public static final int PARAMNAME_IDX   =  2 ; 

  public static final String PARAMVALUE   =  "PARAMVALUE" ; 

  public static final int PARAMVALUE_IDX   =  3 ; 

  public static final String DESCRIPTION   =  "DESCRIPTION" ; 

  public static final int DESCRIPTION_IDX   =  4 ; 

  public static final String HELPDESKID   =  "HELPDESKID" ; 

  public static final int HELPDESKID_IDX   =  5 ; 
}
