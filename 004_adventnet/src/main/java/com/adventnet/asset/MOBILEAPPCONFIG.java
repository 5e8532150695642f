package com.adventnet.asset;

/**
 * This class represents the table <code>MOBILEAPPCONFIG</code> information in
 * the database.
 * 
 * <pre>
 * columns
 *
 * ID<br/>
 * CATEGORY<br/>
 * PARAMETER<br/>
 * PARAMVALUE<br/>
 * DESCRIPTION<br/>
 * </pre>
 */

public final class MOBILEAPPCONFIG
{
	/**
	 * Constants only; never instantiated. Unlike the other table names, this one is all upper
	 * case, and the literal must stay as it is to match the table. Columns 2 to 5 share names and
	 * positions with LoginConfig; column 1 is ID here.
	 */
	private MOBILEAPPCONFIG()
	{
	}
	/**
	 * The table name of <code>MOBILEAPPCONFIG</code>
	 */
	public static final String TABLE = "MOBILEAPPCONFIG";

	/**
	 * The column name (<code>ID</code>) of <code>MOBILEAPPCONFIG</code>
	 * 
	 * @see #ID_IDX
	 */
	public static final String ID = "ID";

	/**
	 * the corresponding index for the <code>ID</code> column(1)
	 * 
	 * @see #ID
	 */
	public static final int ID_IDX = 1;

	/**
	 * The column name (<code>CATEGORY</code>) of <code>MOBILEAPPCONFIG</code>
	 * 
	 * @see #CATEGORY_IDX
	 */
	public static final String CATEGORY = "CATEGORY";

	/**
	 * the corresponding index for the <code>CATEGORY</code> column(2)
	 * 
	 * @see #CATEGORY
	 */
	public static final int CATEGORY_IDX = 2;

	/**
	 * The column name (<code>PARAMETER</code>) of <code>MOBILEAPPCONFIG</code>
	 * 
	 * @see #PARAMETER_IDX
	 */
	public static final String PARAMETER = "PARAMETER";

	/**
	 * the corresponding index for the <code>PARAMETER</code> column(3)
	 * 
	 * @see #PARAMETER
	 */
	public static final int PARAMETER_IDX = 3;

	/**
	 * The column name (<code>PARAMVALUE</code>) of <code>MOBILEAPPCONFIG</code>
	 * 
	 * @see #PARAMVALUE_IDX
	 */
	public static final String PARAMVALUE = "PARAMVALUE";

	/**
	 * the corresponding index for the <code>PARAMVALUE</code> column(4)
	 * 
	 * @see #PARAMVALUE
	 */
	public static final int PARAMVALUE_IDX = 4;

	/**
	 * The column name (<code>DESCRIPTION</code>) of <code>MOBILEAPPCONFIG</code>
	 * 
	 * @see #DESCRIPTION_IDX
	 */
	public static final String DESCRIPTION = "DESCRIPTION";

	/**
	 * the corresponding index for the <code>DESCRIPTION</code> column(5)
	 * 
	 * @see #DESCRIPTION
	 */
	public static final int DESCRIPTION_IDX = 5;
}
