/*
 * Names the ADSFieldComparators table and its five columns, each column string paired with a
 * 1-based position numbered 1 to 5 in declaration order.
 */
package com.adventnet.adsf;

public final class ADSFIELDCOMPARATORS {



    /**
     * Private so this constants holder is never instantiated.
     */
    private ADSFIELDCOMPARATORS(){
    }
  public static final String TABLE = "ADSFieldComparators";
  public static final String COMPARATOR_ID = "COMPARATOR_ID";
  public static final int COMPARATOR_ID_IDX = 1;
  public static final String COMPARATOR_CLIENT_ID = "COMPARATOR_CLIENT_ID";
  public static final int COMPARATOR_CLIENT_ID_IDX = 2;
  public static final String COMPARATOR = "COMPARATOR";
  public static final int COMPARATOR_IDX = 3;
  public static final String COMPARATOR_TEXT = "COMPARATOR_TEXT";
  public static final int COMPARATOR_TEXT_IDX = 4;
  public static final String ORDER = "ORDER";
  public static final int ORDER_IDX = 5;
}
