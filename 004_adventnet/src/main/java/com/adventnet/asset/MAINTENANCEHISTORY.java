package com.adventnet.asset;

/**
 * This class represents the table <code>MaintenanceHistory</code> information
 * in the database.
 * 
 * <pre>
 * columns
 *
 * HISTORYID<br/>
 * MAINTENANCEID<br/>
 * OPERATIONOWNERID<br/>
 * INTEGRATIONKEYID<br/>
 * OPERATIONTIME<br/>
 * DESCRIPTION<br/>
 * OPERATION<br/>
 * </pre>
 */

public final class MAINTENANCEHISTORY
{
	/**
	 * Constants only; never instantiated. Indices are 1-based in the order of the column list
	 * above. OPERATION comes last here, at 7, while LoanHistory has it at 3. The four columns from
	 * OPERATIONOWNERID to DESCRIPTION sit one position lower here than their namesakes in
	 * LoanHistory, so read indices from this class only.
	 */
	private MAINTENANCEHISTORY()
	{
	}
	/**
	 * The table name of
	 * <code>MaintenanceHistory</code>
	 */
	public static final String TABLE = "MaintenanceHistory";

	/**
	 * The column name (<code>HISTORYID</code>) of <code>MaintenanceHistory</code>
	 * 
	 * @see #HISTORYID_IDX
	 */
	public static final String HISTORYID = "HISTORYID";

	/**
	 * the corresponding index for the <code>HISTORYID</code> column(1)
	 * 
	 * @see #HISTORYID
	 */
	public static final int HISTORYID_IDX = 1;

	/**
	 * The column name (<code>MAINTENANCEID</code>) of
	 * <code>MaintenanceHistory</code>
	 * 
	 * @see #MAINTENANCEID_IDX
	 */
	public static final String MAINTENANCEID = "MAINTENANCEID";

	/**
	 * the corresponding index for the <code>MAINTENANCEID</code> column(2)
	 * 
	 * @see #MAINTENANCEID
	 */
	public static final int MAINTENANCEID_IDX = 2;

	/**
	 * The column name (<code>OPERATIONOWNERID</code>) of
	 * <code>MaintenanceHistory</code>
	 * 
	 * @see #OPERATIONOWNERID_IDX
	 */
	public static final String OPERATIONOWNERID = "OPERATIONOWNERID";

	/**
	 * the corresponding index for the <code>OPERATIONOWNERID</code> column(3)
	 * 
	 * @see #OPERATIONOWNERID
	 */
	public static final int OPERATIONOWNERID_IDX = 3;

	/**
	 * The column name (<code>INTEGRATIONKEYID</code>) of
	 * <code>MaintenanceHistory</code>
	 * 
	 * @see #INTEGRATIONKEYID_IDX
	 */
	public static final String INTEGRATIONKEYID = "INTEGRATIONKEYID";

	/**
	 * the corresponding index for the <code>INTEGRATIONKEYID</code> column(4)
	 * 
	 * @see #INTEGRATIONKEYID
	 */
	public static final int INTEGRATIONKEYID_IDX = 4;

	/**
	 * The column name (<code>OPERATIONTIME</code>) of
	 * <code>MaintenanceHistory</code>
	 * 
	 * @see #OPERATIONTIME_IDX
	 */
	public static final String OPERATIONTIME = "OPERATIONTIME";

	/**
	 * the corresponding index for the <code>OPERATIONTIME</code> column(5)
	 * 
	 * @see #OPERATIONTIME
	 */
	public static final int OPERATIONTIME_IDX = 5;

	/**
	 * The column name (<code>DESCRIPTION</code>) of
	 * <code>MaintenanceHistory</code>
	 * 
	 * @see #DESCRIPTION_IDX
	 */
	public static final String DESCRIPTION = "DESCRIPTION";

	/**
	 * the corresponding index for the <code>DESCRIPTION</code> column(6)
	 * 
	 * @see #DESCRIPTION
	 */
	public static final int DESCRIPTION_IDX = 6;

	/**
	 * The column name (<code>OPERATION</code>) of <code>MaintenanceHistory</code>
	 * 
	 * @see #OPERATION_IDX
	 */
	public static final String OPERATION = "OPERATION";

	/**
	 * the corresponding index for the <code>OPERATION</code> column(7)
	 * 
	 * @see #OPERATION
	 */
	public static final int OPERATION_IDX = 7;
}
