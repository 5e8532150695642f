/*
 * Names the CommentImages table and its two columns, at positions 1 and 2.
 */
package com.adventnet.asset;

public final class COMMENTIMAGES {



    /**
     * Not instantiable; constants only.
     */
    private COMMENTIMAGES(){
    }
  public static final String TABLE = "CommentImages";
  public static final String COMMENTID = "COMMENTID";
  public static final int COMMENTID_IDX = 1;
  public static final String MEDIAID = "MEDIAID";
  public static final int MEDIAID_IDX = 2;
}
