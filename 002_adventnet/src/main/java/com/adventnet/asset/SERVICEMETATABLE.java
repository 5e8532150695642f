package com.adventnet.asset;

/**
 * Column-name and position constants for ServiceMetaTable, positions 1 to 7.
 */
public final class SERVICEMETATABLE
{
  // This class can't be instanstiated
  private SERVICEMETATABLE(){}

  public static final String TABLE="ServiceMetaTable";
  
  /*
	This field represents the primary key of Service Meta Table.
	
  */
  public static final String META_ID="META_ID";
  public static final int META_ID_IDX=1;

  /*
	id of servicei table which is used to find the particular service to which the table needs to be linked.
	
  */
  public static final String SERVICEID="SERVICEID";
  /**
   * Same column name as SERVICEID in ServiceDefinition.
   */
  public static final int SERVICEID_IDX=2;

  /*
	id of table reference.
	
  */
  public static final String TABLE_ID="TABLE_ID";
  public static final int TABLE_ID_IDX=3;

  /*
	Name of the first table. This field will be used to specify the filters. This will be provided only for first Table in the query.
	
  */
  public static final String FIRST_TABLE="FIRST_TABLE";
  /**
   * Documented as set only on the first table of a query; filters attach to it.
   */
  public static final int FIRST_TABLE_IDX=4;

  /*
	Name of the next table. This will be used to find the join condition of the table.
	
  */
  public static final String NEXT_TABLE="NEXT_TABLE";
  /**
   * Each row names the following table, so the rows for one SERVICEID form a chain from
   * FIRST_TABLE.
   */
  public static final int NEXT_TABLE_IDX=5;

  /*
	This field represents whether the table is archive table or not.<ul><li>0 denotes not an archive table</li><li>1 denotes archive table</li></ul>
	
  */
  public static final String IS_ARCHIVE_TABLE="IS_ARCHIVE_TABLE";
  public static final int IS_ARCHIVE_TABLE_IDX=6;

  /*
	This field represents whether the table is preventive maintenance task table or not.<ul><li>0 denotes not a preventive maintenance task table</li><li>1 denotes preventive maintenance task table</li></ul>
	
  */
  public static final String IS_PMTASK_TABLE="IS_PMTASK_TABLE";
  /**
   * IS_ARCHIVE_TABLE and IS_PMTASK_TABLE are independent 0/1 flags.
   */
  public static final int IS_PMTASK_TABLE_IDX=7;

}
