package com.adventnet.asset;

/**
 * Column-name and position constants for the RoomType table. Each column has a name constant and
 * an _IDX constant; positions run from 1 in declaration order.
 */
public final class ROOMTYPE
{
  // This class can't be instanstiated
  private ROOMTYPE(){}

  /**
   * Exact table name string; keep it in step with the schema, since the constant is the only place
   * it is spelled.
   */
  public static final String TABLE="RoomType";
  
  /*
	This field specifies Room type ID of a particular Room
	
  */
  public static final String ROOMTYPEID="ROOMTYPEID";
  public static final int ROOMTYPEID_IDX=1;

  /*
	This field specifies Room type Name of a particular Room
	
  */
  public static final String ROOMTYPENAME="ROOMTYPENAME";
  public static final int ROOMTYPENAME_IDX=2;

  /*
	This field specifies Room type Desc of a particular Room
	
  */
  public static final String ROOMTYPEDESC="ROOMTYPEDESC";
  public static final int ROOMTYPEDESC_IDX=3;

  /*
	This field specifies Room Area of a particular Room
	
  */
  public static final String ROOMAREA="ROOMAREA";
  public static final int ROOMAREA_IDX=4;

  /*
	This field specifies employee count of a particular Room
	
  */
  public static final String EMPLOYEECOUNT="EMPLOYEECOUNT";
  /**
   * Last position is 5; a new column would take 6.
   */
  public static final int EMPLOYEECOUNT_IDX=5;

}
