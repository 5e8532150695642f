package com.adventnet.asset;

/**
 * This class represents the table <code>LoanHistory</code> information in the
 * database.
 * 
 * <pre>
 * columns
 *
 * HISTORYID<br/>
 * LOANID<br/>
 * OPERATION<br/>
 * OPERATIONOWNERID<br/>
 * INTEGRATIONKEYID<br/>
 * OPERATIONTIME<br/>
 * DESCRIPTION<br/>
 * </pre>
 */

public final class LOANHISTORY
{
	/**
	 * Constants only; never instantiated. Indices run 1 to 7 in list order. OPERATION is index 3
	 * here but index 7 in MaintenanceHistory. OPERATIONOWNERID, INTEGRATIONKEYID, OPERATIONTIME
	 * and DESCRIPTION each sit one position higher here than there. Indices therefore cannot be
	 * shared between the two history tables, even where names match.
	 */
	private LOANHISTORY()
	{
	}
	/**
	 * The table name of <code>LoanHistory</code>
	 */
	public static final String TABLE = "LoanHistory";

	/**
	 * The column name (<code>HISTORYID</code>) of <code>LoanHistory</code>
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
	 * The column name (<code>LOANID</code>) of <code>LoanHistory</code>
	 * 
	 * @see #LOANID_IDX
	 */
	public static final String LOANID = "LOANID";

	/**
	 * the corresponding index for the <code>LOANID</code> column(2)
	 * 
	 * @see #LOANID
	 */
	public static final int LOANID_IDX = 2;

	/**
	 * The column name (<code>OPERATION</code>) of <code>LoanHistory</code>
	 * 
	 * @see #OPERATION_IDX
	 */
	public static final String OPERATION = "OPERATION";

	/**
	 * the corresponding index for the <code>OPERATION</code> column(3)
	 * 
	 * @see #OPERATION
	 */
	public static final int OPERATION_IDX = 3;

	/**
	 * The column name (<code>OPERATIONOWNERID</code>) of
	 * <code>LoanHistory</code>
	 * 
	 * @see #OPERATIONOWNERID_IDX
	 */
	public static final String OPERATIONOWNERID = "OPERATIONOWNERID";

	/**
	 * the corresponding index for the <code>OPERATIONOWNERID</code> column(4)
	 * 
	 * @see #OPERATIONOWNERID
	 */
	public static final int OPERATIONOWNERID_IDX = 4;

	/**
	 * The column name (<code>INTEGRATIONKEYID</code>) of
	 * <code>LoanHistory</code>
	 * 
	 * @see #INTEGRATIONKEYID_IDX
	 */
	public static final String INTEGRATIONKEYID = "INTEGRATIONKEYID";

	/**
	 * the corresponding index for the <code>INTEGRATIONKEYID</code> column(5)
	 * 
	 * @see #INTEGRATIONKEYID
	 */
	public static final int INTEGRATIONKEYID_IDX = 5;

	/**
	 * The column name (<code>OPERATIONTIME</code>) of <code>LoanHistory</code>
	 * 
	 * @see #OPERATIONTIME_IDX
	 */
	public static final String OPERATIONTIME = "OPERATIONTIME";

	/**
	 * the corresponding index for the <code>OPERATIONTIME</code> column(6)
	 * 
	 * @see #OPERATIONTIME
	 */
	public static final int OPERATIONTIME_IDX = 6;

	/**
	 * The column name (<code>DESCRIPTION</code>) of <code>LoanHistory</code>
	 * 
	 * @see #DESCRIPTION_IDX
	 */
	public static final String DESCRIPTION = "DESCRIPTION";

	/**
	 * the corresponding index for the <code>DESCRIPTION</code> column(7)
	 * 
	 * @see #DESCRIPTION
	 */
	public static final int DESCRIPTION_IDX = 7;
}
