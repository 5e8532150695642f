/*
 * Names the CustomPermission table and its nine columns, each name string matching its constant's
 * identifier and paired with a 1-based position running 1 to 9.
 */
package com.adventnet.asset;

public final class CUSTOMPERMISSION {



    /**
     * Private constructor prevents instances; all members are static constants.
     */
    private CUSTOMPERMISSION(){
    }
  public static final String TABLE = "CustomPermission";
  public static final String ID = "ID";
  public static final int ID_IDX = 1;
  public static final String ASSOCIATION = "ASSOCIATION";
  public static final int ASSOCIATION_IDX = 2;
  /**
   * The five permission columns sit together at positions 3 through 7, between ASSOCIATION and
   * CUSTOM_MODULE_ID.
   */
  public static final String ALL_PERMISSION = "ALL_PERMISSION";
  public static final int ALL_PERMISSION_IDX = 3;
  public static final String ADD_PERMISSION = "ADD_PERMISSION";
  public static final int ADD_PERMISSION_IDX = 4;
  public static final String EDIT_PERMISSION = "EDIT_PERMISSION";
  public static final int EDIT_PERMISSION_IDX = 5;
  public static final String VIEW_PERMISSION = "VIEW_PERMISSION";
  public static final int VIEW_PERMISSION_IDX = 6;
  public static final String DELETE_PERMISSION = "DELETE_PERMISSION";
  public static final int DELETE_PERMISSION_IDX = 7;
  public static final String CUSTOM_MODULE_ID = "CUSTOM_MODULE_ID";
  public static final int CUSTOM_MODULE_ID_IDX = 8;
  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 9;
}
