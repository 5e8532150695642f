/*
 * Names the ADConfigTechDeleteCount table and its three columns, ID, COUNT and HELPDESKID, at
 * positions 1 to 3 in that order.
 */
package com.adventnet.asset;

public final class ADCONFIGTECHDELETECOUNT{

  private ADCONFIGTECHDELETECOUNT(){}

  public static final String TABLE  =  "ADConfigTechDeleteCount" ; 

  public static final String ID   =  "ID" ; 

  public static final int ID_IDX   =  1 ; 

  public static final String COUNT   =  "COUNT" ; 

  public static final int COUNT_IDX   =  2 ; 

  public static final String HELPDESKID   =  "HELPDESKID" ; 

  public static final int HELPDESKID_IDX   =  3 ; 
}
