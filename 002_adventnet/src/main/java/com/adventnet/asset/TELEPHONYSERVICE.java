/*
 * Names the "TelephonyService" table and its four fields as string constants, each with a 1-based
 * position from SERVICEID at 1 to ENABLESERVICE at 4, grouped in a non-instantiable final class.
 */
package com.adventnet.asset;

public final class TELEPHONYSERVICE 
{
  private TELEPHONYSERVICE() {}

  public static final String TABLE = "TelephonyService";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SERVICEID = "SERVICEID";
  public static final int SERVICEID_IDX = 1;

  public static final String SERVICENAME = "SERVICENAME";
  public static final int SERVICENAME_IDX = 2;

  public static final String PORT = "PORT";
  public static final int PORT_IDX = 3;

  public static final String ENABLESERVICE = "ENABLESERVICE";
  public static final int ENABLESERVICE_IDX = 4;

}
