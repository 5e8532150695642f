/*
 * Names the table "UserLocation" and its five columns, each paired with an int numbered 1 to 5 in
 * declaration order; USERID comes first, the same column string used in SDUSER.
 */
package com.adventnet.asset;

public final class USERLOCATION {
 private USERLOCATION() {
 }
 public static final String TABLE = "UserLocation";
 public static final String USERID = "USERID";
 public static final int USERID_IDX = 1;
 public static final String LATITUDE = "LATITUDE";
 public static final int LATITUDE_IDX = 2;
 public static final String LONGITUDE = "LONGITUDE";
 public static final int LONGITUDE_IDX = 3;
 public static final String UPDATEDTIME = "UPDATEDTIME";
 public static final int UPDATEDTIME_IDX = 4;
 public static final String TRACKING_ENABLED = "TRACKING_ENABLED";
 public static final int TRACKING_ENABLED_IDX = 5;
}
