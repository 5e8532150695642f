/*
 * Names the ADSFields table and its five columns, each name string paired with a consecutive
 * 1-based position.
 */
package com.adventnet.adsf;

public final class ADSFIELDS {



    private ADSFIELDS(){
    }
  public static final String TABLE = "ADSFields";
  public static final String FIELD_ID = "FIELD_ID";
  public static final int FIELD_ID_IDX = 1;
  public static final String NAME = "NAME";
  public static final int NAME_IDX = 2;
  public static final String IS_PREDEFINED = "IS_PREDEFINED";
  public static final int IS_PREDEFINED_IDX = 3;
  /**
   * FIELD_TYPE_ID and RUN_TIME_TYPE_ID repeat column names used in ADSFieldTypes and
   * ADSFieldRunTimeTypes, where each sits at position 1 instead of 4 and 5.
   */
  public static final String FIELD_TYPE_ID = "FIELD_TYPE_ID";
  public static final int FIELD_TYPE_ID_IDX = 4;
  public static final String RUN_TIME_TYPE_ID = "RUN_TIME_TYPE_ID";
  public static final int RUN_TIME_TYPE_ID_IDX = 5;
}
