package com.adventnet.asset;

/**
 * Table Class for LanguageDetails
 *
 */
public final class LANGUAGEDETAILS {
/**
 * Only static constants; no instances.
 */
private LANGUAGEDETAILS (){
}
/**
 * Table Name: LanguageDetails
 */
  public static final java.lang.String TABLE="LanguageDetails";
  /**
   * Positions 1 to 5 follow declaration order; a renamed column needs both its string and its _IDX
   * checked.
   */
  public static final java.lang.String LANGUAGEID="LANGUAGEID";
/**
* Index Position for coulmn LANGUAGEID
*/
  public static final int LANGUAGEID_IDX=1;
  public static final java.lang.String LANGUAGE="LANGUAGE";
/**
* Index Position for coulmn LANGUAGE
*/
  public static final int LANGUAGE_IDX=2;
  public static final java.lang.String I18NKEY="I18NKEY";
/**
* Index Position for coulmn I18NKEY
*/
  public static final int I18NKEY_IDX=3;
  public static final java.lang.String LOCALE="LOCALE";
/**
* Index Position for coulmn LOCALE
*/
  public static final int LOCALE_IDX=4;
  public static final java.lang.String FILEEXTN="FILEEXTN";
/**
* Index Position for coulmn FILEEXTN
*/
  public static final int FILEEXTN_IDX=5;
}
