/*
 * Names the "SystemInfoDomain" table and its two fields, WORKSTATIONID at position 1 and DOMAINID
 * at position 2, as constants in a non-instantiable final class.
 */
package com.adventnet.asset;

public final class SYSTEMINFODOMAIN 
{
  private SYSTEMINFODOMAIN() {}

  public static final String TABLE = "SystemInfoDomain";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String WORKSTATIONID = "WORKSTATIONID";
  public static final int WORKSTATIONID_IDX = 1;

  public static final String DOMAINID = "DOMAINID";
  public static final int DOMAINID_IDX = 2;

}
