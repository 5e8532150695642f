/*
 * Names the ADSFieldRunTimeTypes table and its three columns, with positions 1 to 3 following
 * declaration order.
 */
package com.adventnet.adsf;

public final class ADSFIELDRUNTIMETYPES {



    /**
     * Private constructor: the class exists only for its static constants.
     */
    private ADSFIELDRUNTIMETYPES(){
    }
  public static final String TABLE = "ADSFieldRunTimeTypes";
  public static final String RUN_TIME_TYPE_ID = "RUN_TIME_TYPE_ID";
  public static final int RUN_TIME_TYPE_ID_IDX = 1;
  public static final String RUN_TIME_TYPE_CLIENT_ID = "RUN_TIME_TYPE_CLIENT_ID";
  public static final int RUN_TIME_TYPE_CLIENT_ID_IDX = 2;
  public static final String RUN_TIME_TYPE = "RUN_TIME_TYPE";
  public static final int RUN_TIME_TYPE_IDX = 3;
}
