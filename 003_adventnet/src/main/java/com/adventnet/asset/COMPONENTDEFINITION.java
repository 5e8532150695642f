/*
 * Declares the table name "ComponentDefinition" and ten column-name strings, each paired with an
 * int numbering it 1 to 10 in the order written.
 */
package com.adventnet.asset;

public final class COMPONENTDEFINITION {
 /**
  * No instances exist: the constructor is private and the class final.
  */
 private COMPONENTDEFINITION() {
 }
 public static final String TABLE = "ComponentDefinition";
 public static final String COMPONENTID = "COMPONENTID";
 public static final int COMPONENTID_IDX = 1;
 public static final String COMPONENTNAME = "COMPONENTNAME";
 public static final int COMPONENTNAME_IDX = 2;
 public static final String MANUFACTURERNAME = "MANUFACTURERNAME";
 public static final int MANUFACTURERNAME_IDX = 3;
 public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
 public static final int COMPONENTTYPEID_IDX = 4;
 public static final String PARTNO = "PARTNO";
 public static final int PARTNO_IDX = 5;
 public static final String COMMENTS = "COMMENTS";
 public static final int COMMENTS_IDX = 6;
 public static final String COST = "COST";
 public static final int COST_IDX = 7;
 public static final String IMAGES = "IMAGES";
 public static final int IMAGES_IDX = 8;
 /**
  * The string "HELPDESKID" also appears in CUSTOMREPORTSETTINGS, at index 24 there rather than 9,
  * so an index is only meaningful together with its own class.
  */
 public static final String HELPDESKID = "HELPDESKID";
 public static final int HELPDESKID_IDX = 9;
 public static final String ISDELETED = "ISDELETED";
 public static final int ISDELETED_IDX = 10;
}
