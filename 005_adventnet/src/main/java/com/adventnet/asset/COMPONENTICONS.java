/*
 * Names the ComponentIcons table and its three columns at positions 1 to 3.
 */
package com.adventnet.asset;

public final class COMPONENTICONS {



    private COMPONENTICONS(){
    }
  public static final String TABLE = "ComponentIcons";
  /**
   * Same two leading columns, at the same positions, as ComponentImages.
   */
  public static final String COMPONENTID = "COMPONENTID";
  public static final int COMPONENTID_IDX = 1;
  public static final String MEDIAID = "MEDIAID";
  public static final int MEDIAID_IDX = 2;
  public static final String PRIMARY = "PRIMARY";
  public static final int PRIMARY_IDX = 3;
}
