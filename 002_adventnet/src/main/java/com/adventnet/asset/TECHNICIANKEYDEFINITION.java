/*
 * Names the "TechnicianKeyDefinition" table and its nine fields as string constants, each paired
 * with a 1-based position from LOGIN_ID at 1 to CREATEDTIME at 9, grouped in a final class with a
 * private constructor.
 */
package com.adventnet.asset;

public final class TECHNICIANKEYDEFINITION 
{
  private TECHNICIANKEYDEFINITION() {}

  public static final String TABLE = "TechnicianKeyDefinition";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String LOGIN_ID = "LOGIN_ID";
  public static final int LOGIN_ID_IDX = 1;

  public static final String TECHNICIANKEY = "TECHNICIANKEY";
  public static final int TECHNICIANKEY_IDX = 2;

  public static final String VALIDITY = "VALIDITY";
  public static final int VALIDITY_IDX = 3;

  public static final String STATUS = "STATUS";
  public static final int STATUS_IDX = 4;

  public static final String READ_OPERATION = "READ_OPERATION";
  /**
   * The four operation fields occupy consecutive positions 5 through 8, in the order read, add,
   * update, delete.
   */
  public static final int READ_OPERATION_IDX = 5;

  public static final String ADD_OPERATION = "ADD_OPERATION";
  public static final int ADD_OPERATION_IDX = 6;

  public static final String UPDATE_OPERATION = "UPDATE_OPERATION";
  public static final int UPDATE_OPERATION_IDX = 7;

  public static final String DELETE_OPERATION = "DELETE_OPERATION";
  public static final int DELETE_OPERATION_IDX = 8;

  public static final String CREATEDTIME = "CREATEDTIME";
  public static final int CREATEDTIME_IDX = 9;

}
