/*
 * Holds the database table name "PurchaseRequest" and the names of its nineteen columns, each
 * paired with an int giving that column's 1-based position. Every column string equals its own
 * constant's name. The positions run from 1 to 19 without gaps, in the order the columns are
 * declared, so adding, removing or reordering a column means renumbering every later _IDX value.
 */
package com.adventnet.asset;

public final class PURCHASEREQUEST
{
  /**
   * The private constructor keeps the class from being instantiated, so it serves only as a holder
   * for its static constants.
   */
  private PURCHASEREQUEST()
  {
  }

  public static final String TABLE = "PurchaseRequest";

  public static final String REQUESTID = "REQUESTID";

  /**
   * Positions start at 1, not 0, so a zero-based array or list needs one subtracted first.
   */
  public static final int REQUESTID_IDX = 1;

  public static final String SUBJECT = "SUBJECT";

  public static final int SUBJECT_IDX = 2;

  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 3;

  public static final String REQUESTEDDATE = "REQUESTEDDATE";

  public static final int REQUESTEDDATE_IDX = 4;

  public static final String DATEREQUIRED = "DATEREQUIRED";

  public static final int DATEREQUIRED_IDX = 5;

  public static final String SHIPPING_DETAILS = "SHIPPING_DETAILS";

  public static final int SHIPPING_DETAILS_IDX = 6;

  public static final String COMMENTS = "COMMENTS";

  public static final int COMMENTS_IDX = 7;

  public static final String CREATEDBY = "CREATEDBY";

  public static final int CREATEDBY_IDX = 8;

  public static final String REQUESTEDBY = "REQUESTEDBY";

  public static final int REQUESTEDBY_IDX = 9;

  public static final String TECHNICIANID = "TECHNICIANID";

  public static final int TECHNICIANID_IDX = 10;

  public static final String COSTCENTERID = "COSTCENTERID";

  public static final int COSTCENTERID_IDX = 11;

  public static final String VENDORID = "VENDORID";

  public static final int VENDORID_IDX = 12;

  public static final String PRIORITYID = "PRIORITYID";

  public static final int PRIORITYID_IDX = 13;

  public static final String SITEID = "SITEID";

  public static final int SITEID_IDX = 14;

  public static final String STATUSID = "STATUSID";

  public static final int STATUSID_IDX = 15;

  public static final String TYPEID = "TYPEID";

  public static final int TYPEID_IDX = 16;

  public static final String CREATEDDATE = "CREATEDDATE";

  public static final int CREATEDDATE_IDX = 17;

  public static final String ISOVERDUENOTIFIED = "ISOVERDUENOTIFIED";

  public static final int ISOVERDUENOTIFIED_IDX = 18;

  public static final String HELPDESKID = "HELPDESKID";

  /**
   * HELPDESKID is last at position 19, so a new column appended after it would take 20.
   */
  public static final int HELPDESKID_IDX = 19;

}
