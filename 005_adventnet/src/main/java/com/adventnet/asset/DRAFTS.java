/*
 * Names the Drafts table and its eight columns, each column string paired with a consecutive
 * 1-based position from 1 to 8.
 */
package com.adventnet.asset;

public final class DRAFTS {



    /**
     * Private constructor; the final class serves only as a set of static constants.
     */
    private DRAFTS(){
    }
  public static final String TABLE = "Drafts";
  public static final String DRAFTID = "DRAFTID";
  public static final int DRAFTID_IDX = 1;
  public static final String TOADDRESS = "TOADDRESS";
  public static final int TOADDRESS_IDX = 2;
  public static final String CC = "CC";
  public static final int CC_IDX = 3;
  public static final String SUBJECT = "SUBJECT";
  public static final int SUBJECT_IDX = 4;
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final int DESCRIPTION_IDX = 5;
  public static final String LASTUPDATEDTIME = "LASTUPDATEDTIME";
  public static final int LASTUPDATEDTIME_IDX = 6;
  public static final String HASATTACHMENT = "HASATTACHMENT";
  public static final int HASATTACHMENT_IDX = 7;
  /**
   * HELPDESKID is last here at 8, while AdminAuditHistory places the same name at 5.
   */
  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 8;
}
