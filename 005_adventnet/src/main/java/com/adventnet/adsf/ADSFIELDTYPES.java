/*
 * Names the ADSFieldTypes table and its three columns with 1-based positions.
 */
package com.adventnet.adsf;

public final class ADSFIELDTYPES {



    private ADSFIELDTYPES(){
    }
  public static final String TABLE = "ADSFieldTypes";
  public static final String FIELD_TYPE_ID = "FIELD_TYPE_ID";
  public static final int FIELD_TYPE_ID_IDX = 1;
  public static final String FIELD_TYPE = "FIELD_TYPE";
  public static final int FIELD_TYPE_IDX = 2;
  /**
   * The client id column comes last here at position 3, unlike ADSFieldRunTimeTypes where it is
   * position 2.
   */
  public static final String FIELD_TYPE_CLIENT_ID = "FIELD_TYPE_CLIENT_ID";
  public static final int FIELD_TYPE_CLIENT_ID_IDX = 3;
}
