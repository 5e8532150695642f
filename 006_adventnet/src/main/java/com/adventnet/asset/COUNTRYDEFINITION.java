package com.adventnet.asset;

/**
 * The CountryDefinition table holds id, code and name at positions 1 to 3. COUNTRY_ID and
 * COUNTRY_CODE contain an underscore, while NAME does not.
 */
public final class COUNTRYDEFINITION {
  private COUNTRYDEFINITION() {
  }

  public static final String TABLE = "CountryDefinition";

  /**
   * <p> ID of the country entry</p>
   */
  public static final String COUNTRY_ID = "COUNTRY_ID";

  public static final int COUNTRY_ID_IDX = 1;

  /**
   * <p> Country code for the country</p>
   */
  public static final String COUNTRY_CODE = "COUNTRY_CODE";

  public static final int COUNTRY_CODE_IDX = 2;

  /**
   * <p> Name of the country.</p>
   */
  public static final String NAME = "NAME";

  public static final int NAME_IDX = 3;

}
