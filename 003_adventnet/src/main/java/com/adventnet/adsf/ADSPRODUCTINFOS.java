/*
 * Names the table "ADSProductInfos" and its fourteen columns as string constants, each followed by
 * an int constant numbering it from 1 to 14 in declaration order; the final class with a private
 * constructor serves only these static values.
 */
package com.adventnet.adsf;

public final class ADSPRODUCTINFOS {
 private ADSPRODUCTINFOS() {
 }
 /**
  * These literals are compile-time constants, so classes that read them inline the values when
  * compiled and must be recompiled after any change here.
  */
 public static final String TABLE = "ADSProductInfos";
 public static final String PRODUCT_ID = "PRODUCT_ID";
 public static final int PRODUCT_ID_IDX = 1;
 public static final String INSTALLATION_PRODUCT_NAME = "INSTALLATION_PRODUCT_NAME";
 public static final int INSTALLATION_PRODUCT_NAME_IDX = 2;
 public static final String INSTALLATION_TAG_NAME = "INSTALLATION_TAG_NAME";
 public static final int INSTALLATION_TAG_NAME_IDX = 3;
 public static final String INSTALLATION_DISPLAY_NAME = "INSTALLATION_DISPLAY_NAME";
 public static final int INSTALLATION_DISPLAY_NAME_IDX = 4;
 public static final String INSTALLATION_FOLDER_NAME = "INSTALLATION_FOLDER_NAME";
 public static final int INSTALLATION_FOLDER_NAME_IDX = 5;
 public static final String DEFAULT_PORT = "DEFAULT_PORT";
 public static final int DEFAULT_PORT_IDX = 6;
 public static final String DEFAULT_CONTEXT = "DEFAULT_CONTEXT";
 public static final int DEFAULT_CONTEXT_IDX = 7;
 public static final String GUID = "GUID";
 public static final int GUID_IDX = 8;
 /**
  * The 32-bit and 64-bit link columns sit at 9 and 10; inserting a column before them means
  * shifting every later index by one.
  */
 public static final String EXE_LINK_32BIT = "EXE_LINK_32BIT";
 public static final int EXE_LINK_32BIT_IDX = 9;
 public static final String EXE_LINK_64BIT = "EXE_LINK_64BIT";
 public static final int EXE_LINK_64BIT_IDX = 10;
 public static final String PPM_LINK = "PPM_LINK";
 public static final int PPM_LINK_IDX = 11;
 public static final String IS_VISIBLE = "IS_VISIBLE";
 public static final int IS_VISIBLE_IDX = 12;
 public static final String IS_ACTIVATED = "IS_ACTIVATED";
 public static final int IS_ACTIVATED_IDX = 13;
 public static final String SHOW_SPLASHSCREEN = "SHOW_SPLASHSCREEN";
 public static final int SHOW_SPLASHSCREEN_IDX = 14;
}
