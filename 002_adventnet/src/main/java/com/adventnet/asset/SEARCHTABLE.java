package com.adventnet.asset;

/**
 * Column-name and position constants for SearchTable, with 10 columns numbered 1 to 10 in
 * declaration order.
 */
public final class SEARCHTABLE
{
  // This class can't be instanstiated
  private SEARCHTABLE(){}

  public static final String TABLE="SearchTable";
  
  /*
	ColumnID of the column
	
  */
  public static final String COLUMNID="COLUMNID";
  public static final int COLUMNID_IDX=1;

  /*
	To which group the Column belongs to
	
  */
  public static final String SEARCHGROUP="SEARCHGROUP";
  public static final int SEARCHGROUP_IDX=2;

  /*
	Table to which the Column belongs to
	
  */
  public static final String TABLENAME="TABLENAME";
  /**
   * TABLENAME and COLUMNNAME together name the searched column as plain strings.
   */
  public static final int TABLENAME_IDX=3;

  /*
	Name of the Column
	
  */
  public static final String COLUMNNAME="COLUMNNAME";
  public static final int COLUMNNAME_IDX=4;

  /*
	Display Name of the column
	
  */
  public static final String DISPLAYNAME="DISPLAYNAME";
  public static final int DISPLAYNAME_IDX=5;

  /*
	Datatype of the column
	
  */
  public static final String DATATYPE="DATATYPE";
  /**
   * Datatype of the searched column, stored beside its display name.
   */
  public static final int DATATYPE_IDX=6;

  /*
	Sort order of the columns
	
  */
  public static final String SORTORDER="SORTORDER";
  public static final int SORTORDER_IDX=7;

  /*
	Related Table field
	
  */
  public static final String RELATED_TABLE="RELATED_TABLE";
  /**
   * RELATED_TABLE, RELATED_IDCOL and RELATED_NAMECOL form a set naming a lookup table, its id
   * column and its name column.
   */
  public static final int RELATED_TABLE_IDX=8;

  /*
	Id column - related table field
	
  */
  public static final String RELATED_IDCOL="RELATED_IDCOL";
  public static final int RELATED_IDCOL_IDX=9;

  /*
	Related Name Column field
	
  */
  public static final String RELATED_NAMECOL="RELATED_NAMECOL";
  public static final int RELATED_NAMECOL_IDX=10;

}
