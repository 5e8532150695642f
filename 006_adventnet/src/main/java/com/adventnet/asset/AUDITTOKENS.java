package com.adventnet.asset;

/**
 * Column names and 1-based positions for the AuditTokens table. The _IDX values run from 1 to 22
 * in declaration order with no gaps, so a new column takes the next free number. Inserting a
 * column in the middle would shift every later index.
 */
public final class AUDITTOKENS {
  /**
   * The constructor is private, so the class cannot be instantiated.
   */
  private AUDITTOKENS() {
  }

  public static final String TABLE = "AuditTokens";

  /**
   * <p> Column to store the AuditToken Identifier</p>
   */
  public static final String TOKENID = "TOKENID";

  public static final int TOKENID_IDX = 1;

  /**
   * <p> Column to store the AuditToken</p>
   */
  public static final String AUDITTOKEN = "AUDITTOKEN";

  public static final int AUDITTOKEN_IDX = 2;

  /**
   * <p> Column to store the Scan Start Time</p>
   */
  public static final String SCANSTARTTIME = "SCANSTARTTIME";

  public static final int SCANSTARTTIME_IDX = 3;

  /**
   * <p> Column to store the Scan Stop Time</p>
   */
  public static final String SCANSTOPTIME = "SCANSTOPTIME";

  public static final int SCANSTOPTIME_IDX = 4;

  /**
   * <p> Column to store the Scan Description</p>
   */
  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 5;

  /**
   * <p> Column to store the Scan Type </p>
   */
  public static final String SCANTYPEID = "SCANTYPEID";

  public static final int SCANTYPEID_IDX = 6;

  /**
   * <p> Scan Site ID</p>
   */
  public static final String SITEID = "SITEID";

  public static final int SITEID_IDX = 7;

  /**
   * <p> Column to store the Domain ID of the scanned domain</p>
   */
  public static final String DOMAINID = "DOMAINID";

  public static final int DOMAINID_IDX = 8;

  /**
   * <p> Column to store the network ID of the Scan Network</p>
   */
  public static final String NETWORKID = "NETWORKID";

  public static final int NETWORKID_IDX = 9;

  /**
   * <p> Column to store if the Scan was interrupted in between.</p>
   */
  public static final String INTERRUPTED = "INTERRUPTED";

  public static final int INTERRUPTED_IDX = 10;

  /**
   * <p> Column to store total count of Computers to be scanned.</p>
   */
  public static final String TOTALCOUNT = "TOTALCOUNT";

  public static final int TOTALCOUNT_IDX = 11;

  /**
   * <p> Column to store successful Computers of current Scan.</p>
   */
  public static final String SUCCESS_FINAL_COUNT = "SUCCESS_FINAL_COUNT";

  /**
   * Positions 12 to 17 hold the final count for each outcome. TOTALCOUNT sits just before them, at
   * 11.
   */
  public static final int SUCCESS_FINAL_COUNT_IDX = 12;

  /**
   * <p> Column to store failed Computers of current Scan.</p>
   */
  public static final String FAILED_FINAL_COUNT = "FAILED_FINAL_COUNT";

  public static final int FAILED_FINAL_COUNT_IDX = 13;

  /**
   * <p> Column to store the AgentNotInstalled Computers of current Scan.</p>
   */
  public static final String AGENT_NOT_INSTALLED_FINAL_COUNT = "AGENT_NOT_INSTALLED_FINAL_COUNT";

  public static final int AGENT_NOT_INSTALLED_FINAL_COUNT_IDX = 14;

  /**
   * <p> Column to store the AgentNotLive Computers of current Scan.</p>
   */
  public static final String AGENT_NOT_LIVE_FINAL_COUNT = "AGENT_NOT_LIVE_FINAL_COUNT";

  public static final int AGENT_NOT_LIVE_FINAL_COUNT_IDX = 15;

  /**
   * <p> Column to store list of Excluded Computers of current Scan.</p>
   */
  public static final String SCAN_EXCLUDED_FINAL_COUNT = "SCAN_EXCLUDED_FINAL_COUNT";

  public static final int SCAN_EXCLUDED_FINAL_COUNT_IDX = 16;

  /**
   * <p> Column to store  list of Scan Disabled Computers of current Scan.</p>
   */
  public static final String SCAN_DISABLED_FINAL_COUNT = "SCAN_DISABLED_FINAL_COUNT";

  public static final int SCAN_DISABLED_FINAL_COUNT_IDX = 17;

  /**
   * The columns from 18 to 22 carry no description. Use their names as they stand.
   */
  public static final String DISCOVERY_STATUS = "DISCOVERY_STATUS";

  public static final int DISCOVERY_STATUS_IDX = 18;

  public static final String DC_STATUS = "DC_STATUS";

  public static final int DC_STATUS_IDX = 19;

  public static final String IS_DC_COMPATIBLE = "IS_DC_COMPATIBLE";

  public static final int IS_DC_COMPATIBLE_IDX = 20;

  public static final String ATTEMPT_SCAN_NON_DC_USER = "ATTEMPT_SCAN_NON_DC_USER";

  public static final int ATTEMPT_SCAN_NON_DC_USER_IDX = 21;

  public static final String HELPDESKID = "HELPDESKID";

  /**
   * HELPDESKID is the last column, at 22. The same column name recurs in many tables of this
   * package.
   */
  public static final int HELPDESKID_IDX = 22;

}
