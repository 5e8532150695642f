/*
 * Names the GlobalVariable table and its six columns, each string paired with a 1-based position
 * from 1 to 6.
 */
package com.adventnet.asset;

public final class GLOBALVARIABLE {



    private GLOBALVARIABLE(){
    }
  public static final String TABLE = "GlobalVariable";
  public static final String VARIABLEID = "VARIABLEID";
  public static final int VARIABLEID_IDX = 1;
  public static final String VARIABLEKEY = "VARIABLEKEY";
  public static final int VARIABLEKEY_IDX = 2;
  public static final String VARIABLEVALUE = "VARIABLEVALUE";
  public static final int VARIABLEVALUE_IDX = 3;
  public static final String IS_ENCRYPTED = "IS_ENCRYPTED";
  public static final int IS_ENCRYPTED_IDX = 4;
  public static final String TYPE = "TYPE";
  public static final int TYPE_IDX = 5;
  /**
   * GROUPID is at position 6 here but at position 1 in GlobalVariableGroup, which uses the same
   * column name.
   */
  public static final String GROUPID = "GROUPID";
  public static final int GROUPID_IDX = 6;
}
