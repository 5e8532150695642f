/*
 * Names the FileInfo table and its six columns, numbered 1 to 6 in declaration order.
 */
package com.adventnet.asset;

public final class FILEINFO {



    /**
     * Private constructor; constants only.
     */
    private FILEINFO(){
    }
  public static final String TABLE = "FileInfo";
  public static final String FILEID = "FILEID";
  public static final int FILEID_IDX = 1;
  public static final String PATH = "PATH";
  public static final int PATH_IDX = 2;
  public static final String NAME = "NAME";
  public static final int NAME_IDX = 3;
  public static final String SIZE = "SIZE";
  public static final int SIZE_IDX = 4;
  public static final String TYPE = "TYPE";
  public static final int TYPE_IDX = 5;
  /**
   * Last column; a new one would take position 7.
   */
  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 6;
}
