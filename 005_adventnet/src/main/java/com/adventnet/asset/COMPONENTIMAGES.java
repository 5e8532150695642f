/*
 * Names the ComponentImages table and its two columns at positions 1 and 2.
 */
package com.adventnet.asset;

public final class COMPONENTIMAGES {



    /**
     * Private; constants only.
     */
    private COMPONENTIMAGES(){
    }
  public static final String TABLE = "ComponentImages";
  public static final String COMPONENTID = "COMPONENTID";
  public static final int COMPONENTID_IDX = 1;
  public static final String MEDIAID = "MEDIAID";
  public static final int MEDIAID_IDX = 2;
}
