package com.adventnet.asset;

/**
 * Column names and 1-based positions for the CustomFilterDetails table, 13 columns.
 */
public final class CUSTOMFILTERDETAILS {
  private CUSTOMFILTERDETAILS() {
  }

  public static final String TABLE = "CustomFilterDetails";

  /**
   * <p> Filter Identifier </p>
   */
  public static final String FILTERID = "FILTERID";

  public static final int FILTERID_IDX = 1;

  /**
   * <p> Filter name given by the user </p>
   */
  public static final String FILTERNAME = "FILTERNAME";

  public static final int FILTERNAME_IDX = 2;

  /**
   * <p> Internalname / Key used by the code</p>
   */
  public static final String INTERNALNAME = "INTERNALNAME";

  public static final int INTERNALNAME_IDX = 3;

  /**
   * <p> Name of the Module to which this filter belongs </p>
   */
  public static final String FILTERMODULE = "FILTERMODULE";

  public static final int FILTERMODULE_IDX = 4;

  /**
   * <p> Description given by user.</p>
   */
  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 5;

  /**
   * <p> Criteria String </p>
   */
  public static final String CRITERIAJSON = "CRITERIAJSON";

  public static final int CRITERIAJSON_IDX = 6;

  /**
   * <p> An Attribute specifying if the filter is either public or private </p>
   */
  public static final String ISPUBLIC = "ISPUBLIC";

  public static final int ISPUBLIC_IDX = 7;

  /**
   * <p> TimeStamp of creation time of the filter </p>
   */
  public static final String CREATEDON = "CREATEDON";

  /**
   * The creation pair is ordered CREATEDON (8), then CREATEDBY (9). The update pair is reversed:
   * UPDATEDBY (10), then UPDATEDON (11).
   */
  public static final int CREATEDON_IDX = 8;

  /**
   * <p> userId by whom the filter has been created </p>
   */
  public static final String CREATEDBY = "CREATEDBY";

  public static final int CREATEDBY_IDX = 9;

  /**
   * <p>  userId for whom the filter has been modified </p>
   */
  public static final String UPDATEDBY = "UPDATEDBY";

  public static final int UPDATEDBY_IDX = 10;

  /**
   * <p>  TimeStamp of last modified time </p>
   */
  public static final String UPDATEDON = "UPDATEDON";

  public static final int UPDATEDON_IDX = 11;

  /**
   * <p> Multi tenancy support </p>
   */
  public static final String HELPDESKID = "HELPDESKID";

  /**
   * HELPDESKID sits at 12, before ISADVANCEDSEARCH, so it is not the last column here.
   */
  public static final int HELPDESKID_IDX = 12;

  /**
   * <p>  Attribute used to identify the Advanced Search filters </p>
   */
  public static final String ISADVANCEDSEARCH = "ISADVANCEDSEARCH";

  public static final int ISADVANCEDSEARCH_IDX = 13;

}
