/*
 * Names the AdminAuditHistory table and its twelve columns, each column string paired with a
 * 1-based position; positions follow declaration order from 1 to 12 without gaps, so the highest
 * index equals the column count.
 */
package com.adventnet.asset;

public final class ADMINAUDITHISTORY {



    /**
     * Private constructor keeps this final constants class from being instantiated.
     */
    private ADMINAUDITHISTORY(){
    }
  public static final String TABLE = "AdminAuditHistory";
  public static final String HISTORYID = "HISTORYID";
  public static final int HISTORYID_IDX = 1;
  public static final String ENTITY = "ENTITY";
  public static final int ENTITY_IDX = 2;
  public static final String MODULE = "MODULE";
  public static final int MODULE_IDX = 3;
  public static final String ENTITYID = "ENTITYID";
  public static final int ENTITYID_IDX = 4;
  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 5;
  public static final String OPERATION = "OPERATION";
  public static final int OPERATION_IDX = 6;
  public static final String OPERATIONOWNERID = "OPERATIONOWNERID";
  public static final int OPERATIONOWNERID_IDX = 7;
  public static final String OPERATIONTIME = "OPERATIONTIME";
  public static final int OPERATIONTIME_IDX = 8;
  public static final String COMMENT = "COMMENT";
  public static final int COMMENT_IDX = 9;
  public static final String IPADDRESS = "IPADDRESS";
  public static final int IPADDRESS_IDX = 10;
  public static final String USERAGENT = "USERAGENT";
  public static final int USERAGENT_IDX = 11;
  /**
   * SITEID is the final column at position 12; a new column would follow as 13 to keep the
   * sequence unbroken.
   */
  public static final String SITEID = "SITEID";
  public static final int SITEID_IDX = 12;
}
