/*
 * Names the "SystemInfo" table and its twenty-one fields as string constants, each paired with an
 * int giving its 1-based position in declaration order, from WORKSTATIONID at 1 to INSTANCEUUID at
 * 21. The class is final and its only constructor is private, so it exists purely to hold these
 * values and no instance is made.
 */
package com.adventnet.asset;

public final class SYSTEMINFO 
{
  private SYSTEMINFO() {}

  public static final String TABLE = "SystemInfo";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String WORKSTATIONID = "WORKSTATIONID";
  /**
   * WORKSTATIONID is position 1 here, and the same field name is also at position 1 in
   * SYSTEMINFODOMAIN, SYSTEMINFONETWORK, SYSTEMUSERINFO and SYSTEMADOUINFO, but at 2 in
   * SYSTEMHOTFIXINFO.
   */
  public static final int WORKSTATIONID_IDX = 1;

  public static final String WORKSTATIONNAME = "WORKSTATIONNAME";
  public static final int WORKSTATIONNAME_IDX = 2;

  public static final String MANUFACTURER = "MANUFACTURER";
  public static final int MANUFACTURER_IDX = 3;

  public static final String MODEL = "MODEL";
  public static final int MODEL_IDX = 4;

  public static final String SERVICETAG = "SERVICETAG";
  public static final int SERVICETAG_IDX = 5;

  public static final String BIOSNAME = "BIOSNAME";
  public static final int BIOSNAME_IDX = 6;

  public static final String BIOSMANUFACTURER = "BIOSMANUFACTURER";
  public static final int BIOSMANUFACTURER_IDX = 7;

  public static final String BIOSVERSION = "BIOSVERSION";
  public static final int BIOSVERSION_IDX = 8;

  public static final String SMBIOSVERSION = "SMBIOSVERSION";
  public static final int SMBIOSVERSION_IDX = 9;

  public static final String BIOSDATE = "BIOSDATE";
  public static final int BIOSDATE_IDX = 10;

  public static final String LOGGEDUSER = "LOGGEDUSER";
  public static final int LOGGEDUSER_IDX = 11;

  public static final String RAMSLOTSCOUNT = "RAMSLOTSCOUNT";
  public static final int RAMSLOTSCOUNT_IDX = 12;

  public static final String LOGICALCPUCOUNT = "LOGICALCPUCOUNT";
  public static final int LOGICALCPUCOUNT_IDX = 13;

  public static final String ISSERVER = "ISSERVER";
  public static final int ISSERVER_IDX = 14;

  public static final String ISAGENTINSTALLED = "ISAGENTINSTALLED";
  public static final int ISAGENTINSTALLED_IDX = 15;

  public static final String AGENTID = "AGENTID";
  public static final int AGENTID_IDX = 16;

  public static final String LASTAGENTSCANTIME = "LASTAGENTSCANTIME";
  public static final int LASTAGENTSCANTIME_IDX = 17;

  public static final String AGENTPORT = "AGENTPORT";
  public static final int AGENTPORT_IDX = 18;

  public static final String ISMANUALLYUPDATED = "ISMANUALLYUPDATED";
  public static final int ISMANUALLYUPDATED_IDX = 19;

  public static final String SCANSCRIPTVERSION = "SCANSCRIPTVERSION";
  public static final int SCANSCRIPTVERSION_IDX = 20;

  public static final String INSTANCEUUID = "INSTANCEUUID";
  /**
   * Positions run contiguously from 1 to 21, so a field added after this one takes 22, while one
   * inserted earlier shifts every later _IDX value by one.
   */
  public static final int INSTANCEUUID_IDX = 21;

}
