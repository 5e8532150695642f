/*
 * Names the ApplicationStatus table and its three columns, UID, STARTUPTIME and SHUTDOWNTIME, at
 * positions 1 to 3 as compile-time constants.
 */
package com.adventnet.asset;

public final class APPLICATIONSTATUS{

  private APPLICATIONSTATUS(){}

  public static final String TABLE  =  "ApplicationStatus" ; 

  public static final String UID   =  "UID" ; 

  public static final int UID_IDX   =  1 ; 

  public static final String STARTUPTIME   =  "STARTUPTIME" ; 

  public static final int STARTUPTIME_IDX   =  2 ; 

  public static final String SHUTDOWNTIME   =  "SHUTDOWNTIME" ; 

  public static final int SHUTDOWNTIME_IDX   =  3 ; 
}
