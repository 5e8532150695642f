package com.adventnet.asset;

/**
* This class represents PendingIndexRecords table
* This table holds request for index of new records
*/

public final class PENDINGINDEXRECORDS
{
    /**
     * Constructor for Utility Class 
     */
    private PENDINGINDEXRECORDS()
    {
        
    }

	/**
	 * Table name for the column constants below. Positions count from 1.
	 */
	public static final String TABLE = "PendingIndexRecords";
	
	/**
     * Unique identifier for PendingIndexRecords table
     */
    public static final String RECORDID = "RECORDID"; 
	public static final int RECORDID_IDX = 1;

	/**
     * Module id for new record addition
     */
	public static final String MODULEID = "MODULEID"; 
	public static final int MODULEID_IDX = 2; 

	/**
	* Primary column value for the new record added
	*/
	public static final String PKCOLUMNVALUE = "PKCOLUMNVALUE"; 
	/**
	 * The key value of the added record is held in this single column.
	 */
	public static final int PKCOLUMNVALUE_IDX = 3; 
	
	/**
	* Operation type for indexing
	*/
	public static final String OPERATIONID = "OPERATIONID"; 
	/**
	 * The operation type is kept apart from MODULEID, at position 4.
	 */
	public static final int OPERATIONID_IDX = 4; 
}
