/*
 * Names the ADSFieldRunTimeTypeVsComparator table and its three columns at positions 1 to 3.
 */
package com.adventnet.adsf;

public final class ADSFIELDRUNTIMETYPEVSCOMPARATOR {



    private ADSFIELDRUNTIMETYPEVSCOMPARATOR(){
    }
  public static final String TABLE = "ADSFieldRunTimeTypeVsComparator";
  public static final String RUNTIME_TYPE_VS_COMPARATOR_ID = "RUNTIME_TYPE_VS_COMPARATOR_ID";
  public static final int RUNTIME_TYPE_VS_COMPARATOR_ID_IDX = 1;
  /**
   * Same column name as in ADSFieldRunTimeTypes, but here at position 2 rather than 1; positions
   * are counted per table.
   */
  public static final String RUN_TIME_TYPE_ID = "RUN_TIME_TYPE_ID";
  public static final int RUN_TIME_TYPE_ID_IDX = 2;
  public static final String COMPARATOR_ID = "COMPARATOR_ID";
  public static final int COMPARATOR_ID_IDX = 3;
}
