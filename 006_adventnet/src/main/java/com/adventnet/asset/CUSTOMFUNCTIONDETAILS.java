package com.adventnet.asset;

/**
 * Column names and 1-based positions for the CustomFunctionDetails table, 13 columns.
 */
public final class CUSTOMFUNCTIONDETAILS {
  private CUSTOMFUNCTIONDETAILS() {
  }

  public static final String TABLE = "CustomFunctionDetails";

  /**
   * <p> functionId for the custom java function</p>
   */
  public static final String FUNCTIONID = "FUNCTIONID";

  public static final int FUNCTIONID_IDX = 1;

  /**
   * <p> name of the custom function</p>
   */
  public static final String NAME = "NAME";

  public static final int NAME_IDX = 2;

  /**
   * <p> reurntype for the function ( null if void)</p>
   */
  public static final String RETURNTYPE = "RETURNTYPE";

  /**
   * A null value stands for a void function, so readers of this column have to accept null.
   */
  public static final int RETURNTYPE_IDX = 3;

  /**
   * <p> description for the custom function.</p>
   */
  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 4;

  /**
   * <p> uploaded delugescript in byte[] format.</p>
   */
  public static final String DELUGESCRIPT = "DELUGESCRIPT";

  public static final int DELUGESCRIPT_IDX = 5;

  /**
   * <p> module for the function type</p>
   */
  public static final String MODULE = "MODULE";

  public static final int MODULE_IDX = 6;

  /**
   * <p> details for the param details of the function in String format.
   * </p>
   */
  public static final String PARAMDETAILS = "PARAMDETAILS";

  public static final int PARAMDETAILS_IDX = 7;

  /**
   * <p> type for the function type example:: inbuilt, custom</p>
   */
  public static final String TYPE = "TYPE";

  public static final int TYPE_IDX = 8;

  /**
   * <p> to set the status for the function type.</p>
   */
  public static final String ISACTIVE = "ISACTIVE";

  public static final int ISACTIVE_IDX = 9;

  /**
   * <p> used for the operations while exposing the delugescript to api call</p>
   */
  public static final String AUTHTOKEN = "AUTHTOKEN";

  /**
   * AUTHTOKEN at 10 sits next to ISCALLBACKEXPOSED and APINAME (11 and 12). Per their
   * descriptions, all three relate to exposing the script through an API call.
   */
  public static final int AUTHTOKEN_IDX = 10;

  /**
   * <p> if true the rest api will be exposed, default value is false</p>
   */
  public static final String ISCALLBACKEXPOSED = "ISCALLBACKEXPOSED";

  public static final int ISCALLBACKEXPOSED_IDX = 11;

  /**
   * <p> name used internally to ws.properties for the api method</p>
   */
  public static final String APINAME = "APINAME";

  public static final int APINAME_IDX = 12;

  /**
   * <p> to show the function in helpdeskid specific customer</p>
   */
  public static final String HELPDESKID = "HELPDESKID";

  /**
   * HELPDESKID is the last column, at 13.
   */
  public static final int HELPDESKID_IDX = 13;

}
