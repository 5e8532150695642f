/*
 * Names the "RdsMethods" table and its eight columns, each paired with a 1-based position, from
 * RDSID at 1 to HELPDESKID at 8.
 */
package com.adventnet.asset;

public final class RDSMETHODS
{
  private RDSMETHODS()
  {
  }

  public static final String TABLE = "RdsMethods";

  public static final String RDSID = "RDSID";

  public static final int RDSID_IDX = 1;

  public static final String NAME = "NAME";

  public static final int NAME_IDX = 2;

  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 3;

  /**
   * ISENABLED, CANEDIT, CANDELETE and ISJREPLUGINREQUIRED fill positions 4 to 7 in declaration
   * order, between DESCRIPTION and HELPDESKID.
   */
  public static final String ISENABLED = "ISENABLED";

  public static final int ISENABLED_IDX = 4;

  public static final String CANEDIT = "CANEDIT";

  public static final int CANEDIT_IDX = 5;

  public static final String CANDELETE = "CANDELETE";

  public static final int CANDELETE_IDX = 6;

  public static final String ISJREPLUGINREQUIRED = "ISJREPLUGINREQUIRED";

  public static final int ISJREPLUGINREQUIRED_IDX = 7;

 public static final String HELPDESKID = "HELPDESKID";

 public static final int HELPDESKID_IDX = 8;

}
