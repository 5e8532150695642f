/*
 * Names the ADSFieldsVsValueProviders table and its three columns at positions 1 to 3.
 */
package com.adventnet.adsf;

public final class ADSFIELDSVSVALUEPROVIDERS {



    private ADSFIELDSVSVALUEPROVIDERS(){
    }
  public static final String TABLE = "ADSFieldsVsValueProviders";
  public static final String VALUE_PROVIDER_ID = "VALUE_PROVIDER_ID";
  public static final int VALUE_PROVIDER_ID_IDX = 1;
  /**
   * FIELD_ID is position 2 here, whereas in ADSFields the same name is position 1.
   */
  public static final String FIELD_ID = "FIELD_ID";
  public static final int FIELD_ID_IDX = 2;
  public static final String VALUE_PROVIDER_CLASS = "VALUE_PROVIDER_CLASS";
  public static final int VALUE_PROVIDER_CLASS_IDX = 3;
}
