/*
 * Holds the table name "ADSCustomProducts" and eight column names, each paired with an int that
 * counts up from 1 in declaration order.
 */
package com.adventnet.adsf;

public final class ADSCUSTOMPRODUCTS {
 /**
  * The private constructor keeps this constant-only final class from ever being instantiated.
  */
 private ADSCUSTOMPRODUCTS() {
 }
 /**
  * Only the table name is mixed case; every column string equals its own constant's identifier.
  */
 public static final String TABLE = "ADSCustomProducts";
 public static final String CUSTOM_PRODUCT_ID = "CUSTOM_PRODUCT_ID";
 public static final int CUSTOM_PRODUCT_ID_IDX = 1;
 public static final String PRODUCT_NAME = "PRODUCT_NAME";
 public static final int PRODUCT_NAME_IDX = 2;
 public static final String DISPLAY_NAME = "DISPLAY_NAME";
 public static final int DISPLAY_NAME_IDX = 3;
 public static final String ICON_STYLE = "ICON_STYLE";
 public static final int ICON_STYLE_IDX = 4;
 public static final String ICON_DISPLAY_NAME = "ICON_DISPLAY_NAME";
 public static final int ICON_DISPLAY_NAME_IDX = 5;
 public static final String PRIORITY_ID = "PRIORITY_ID";
 public static final int PRIORITY_ID_IDX = 6;
 public static final String IS_ENABLED = "IS_ENABLED";
 public static final int IS_ENABLED_IDX = 7;
 public static final String URL = "URL";
 public static final int URL_IDX = 8;
}
