/*
 * Names the "QueueDefinition" table and its nine columns, each with a 1-based position in
 * declaration order, from QUEUEID at 1 to HELPDESKID at 9.
 */
package com.adventnet.asset;

public final class QUEUEDEFINITION
{
  private QUEUEDEFINITION()
  {
  }

  public static final String TABLE = "QueueDefinition";

  public static final String QUEUEID = "QUEUEID";

  public static final int QUEUEID_IDX = 1;

  public static final String QUEUENAME = "QUEUENAME";

  public static final int QUEUENAME_IDX = 2;

  public static final String QUEUEDESCRIPTION = "QUEUEDESCRIPTION";

  public static final int QUEUEDESCRIPTION_IDX = 3;

  public static final String SITEID = "SITEID";

  public static final int SITEID_IDX = 4;

  public static final String SENDERNAME = "SENDERNAME";

  public static final int SENDERNAME_IDX = 5;

  public static final String REPLYADDRESS = "REPLYADDRESS";

  public static final int REPLYADDRESS_IDX = 6;

  public static final String CIID = "CIID";

  public static final int CIID_IDX = 7;

  /**
   * ISDELETED and HELPDESKID, at 8 and 9, come after CIID at 7. Inserting a column before them
   * would shift both of their positions.
   */
  public static final String ISDELETED = "ISDELETED";
  public static final int ISDELETED_IDX = 8;

  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 9;

}
