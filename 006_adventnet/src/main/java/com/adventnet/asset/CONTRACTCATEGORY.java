package com.adventnet.asset;

/**
 * Column names and 1-based positions for the ContractCategory table, six columns.
 */
public final class CONTRACTCATEGORY {
  private CONTRACTCATEGORY() {
  }

  public static final String TABLE = "ContractCategory";

  /**
   * <p> Asset ContractCategory Id</p>
   */
  public static final String CATEGORYID = "CATEGORYID";

  public static final int CATEGORYID_IDX = 1;

  /**
   * <p> "HelpDesk ID where the selected contract belongs to "</p>
   */
  public static final String HELPDESKID = "HELPDESKID";

  /**
   * HELPDESKID sits second here, right after the id, unlike the tables where it comes last.
   */
  public static final int HELPDESKID_IDX = 2;

  /**
   * <p> Name of the contract category.</p>
   */
  public static final String CATEGORYNAME = "CATEGORYNAME";

  public static final int CATEGORYNAME_IDX = 3;

  /**
   * <p> Description of Contract Category</p>
   */
  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 4;

  /**
   * <p> reference to AaaUser.</p>
   */
  public static final String CREATEDBY = "CREATEDBY";

  public static final int CREATEDBY_IDX = 5;

  /**
   * <p> Flag value to specify deleted values.</p>
   */
  public static final String DELETED = "DELETED";

  /**
   * DELETED is the last column, at 6.
   */
  public static final int DELETED_IDX = 6;

}
