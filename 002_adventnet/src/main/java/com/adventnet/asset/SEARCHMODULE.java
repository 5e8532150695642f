package com.adventnet.asset;

/**
 * Column-name and position constants for SearchModule, positions 1 to 4.
 */
public final class SEARCHMODULE
{
  // This class can't be instanstiated
  private SEARCHMODULE(){}

  public static final String TABLE="SearchModule";
  
  /*
	Unique ModuleID
	
  */
  public static final String MODULEID="MODULEID";
  public static final int MODULEID_IDX=1;

  /*
	Name of the Module
	
  */
  public static final String NAME="NAME";
  public static final int NAME_IDX=2;

  /*
	BaseTable associated with the search Module
	
  */
  public static final String BASETABLE="BASETABLE";
  /**
   * Holds a table name as data, not a key into another table.
   */
  public static final int BASETABLE_IDX=3;

  /*
	Field name of the Index by field
	
  */
  public static final String INDEXBYFIELD="INDEXBYFIELD";
  public static final int INDEXBYFIELD_IDX=4;

}
