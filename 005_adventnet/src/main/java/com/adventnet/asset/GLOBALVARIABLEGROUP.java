/*
 * Names the GlobalVariableGroup table and its ten columns, each string equal to its constant's
 * identifier and paired with a 1-based position from 1 to 10.
 */
package com.adventnet.asset;

public final class GLOBALVARIABLEGROUP {



    /**
     * Private constructor keeps the final constants class from being instantiated.
     */
    private GLOBALVARIABLEGROUP(){
    }
  public static final String TABLE = "GlobalVariableGroup";
  public static final String GROUPID = "GROUPID";
  public static final int GROUPID_IDX = 1;
  public static final String NAME = "NAME";
  public static final int NAME_IDX = 2;
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final int DESCRIPTION_IDX = 3;
  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 4;
  /**
   * Creation and last-update columns come in pairs: times at 5 and 6, by-columns at 7 and 8.
   */
  public static final String CREATEDTIME = "CREATEDTIME";
  public static final int CREATEDTIME_IDX = 5;
  public static final String LASTUPDATEDTIME = "LASTUPDATEDTIME";
  public static final int LASTUPDATEDTIME_IDX = 6;
  public static final String CREATEDBY = "CREATEDBY";
  public static final int CREATEDBY_IDX = 7;
  public static final String LASTUPDATEDBY = "LASTUPDATEDBY";
  public static final int LASTUPDATEDBY_IDX = 8;
  public static final String ISINTERNAL = "ISINTERNAL";
  public static final int ISINTERNAL_IDX = 9;
  public static final String ACTIVE = "ACTIVE";
  public static final int ACTIVE_IDX = 10;
}
