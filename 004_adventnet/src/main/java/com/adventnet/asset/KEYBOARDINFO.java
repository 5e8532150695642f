package com.adventnet.asset;

/**
 * This class represents the table <code>KeyboardInfo</code> information in the
 * database.
 * 
 * <pre>
 * columns
 *
 * KEYBOARDID<br/>
 * WORKSTATIONID<br/>
 * NAME<br/>
 * KEYBOARDTYPE<br/>
 * KEYBOARDSERIALNUMBER<br/>
 * MANUFACTURER<br/>
 * </pre>
 */

public final class KEYBOARDINFO
{
	/**
	 * Constants only; the private constructor stops instantiation. Indices are 1-based, 1 to 6, in
	 * the order of the column list above. The values are compile-time constants inlined into
	 * callers, so changing a name or index needs those callers recompiled.
	 */
	private KEYBOARDINFO()
	{
	}
	/**
	 * The table name of <code>KeyboardInfo</code>
	 */
	public static final String TABLE = "KeyboardInfo";

	/**
	 * The column name (<code>KEYBOARDID</code>) of <code>KeyboardInfo</code>
	 * 
	 * @see #KEYBOARDID_IDX
	 */
	public static final String KEYBOARDID = "KEYBOARDID";

	/**
	 * the corresponding index for the <code>KEYBOARDID</code> column(1)
	 * 
	 * @see #KEYBOARDID
	 */
	public static final int KEYBOARDID_IDX = 1;

	/**
	 * The column name (<code>WORKSTATIONID</code>) of <code>KeyboardInfo</code>
	 * 
	 * @see #WORKSTATIONID_IDX
	 */
	public static final String WORKSTATIONID = "WORKSTATIONID";

	/**
	 * the corresponding index for the <code>WORKSTATIONID</code> column(2)
	 * 
	 * @see #WORKSTATIONID
	 */
	public static final int WORKSTATIONID_IDX = 2;

	/**
	 * The column name (<code>NAME</code>) of <code>KeyboardInfo</code>
	 * 
	 * @see #NAME_IDX
	 */
	public static final String NAME = "NAME";

	/**
	 * the corresponding index for the <code>NAME</code> column(3)
	 * 
	 * @see #NAME
	 */
	public static final int NAME_IDX = 3;

	/**
	 * The column name (<code>KEYBOARDTYPE</code>) of <code>KeyboardInfo</code>
	 * 
	 * @see #KEYBOARDTYPE_IDX
	 */
	public static final String KEYBOARDTYPE = "KEYBOARDTYPE";

	/**
	 * the corresponding index for the <code>KEYBOARDTYPE</code> column(4)
	 * 
	 * @see #KEYBOARDTYPE
	 */
	public static final int KEYBOARDTYPE_IDX = 4;

	/**
	 * The column name (<code>KEYBOARDSERIALNUMBER</code>) of
	 * <code>KeyboardInfo</code>
	 * 
	 * @see #KEYBOARDSERIALNUMBER_IDX
	 */
	public static final String KEYBOARDSERIALNUMBER = "KEYBOARDSERIALNUMBER";

	/**
	 * the corresponding index for the <code>KEYBOARDSERIALNUMBER</code>
	 * column(5)
	 * 
	 * @see #KEYBOARDSERIALNUMBER
	 */
	public static final int KEYBOARDSERIALNUMBER_IDX = 5;

	/**
	 * The column name (<code>MANUFACTURER</code>) of <code>KeyboardInfo</code>
	 * 
	 * @see #MANUFACTURER_IDX
	 */
	public static final String MANUFACTURER = "MANUFACTURER";

	/**
	 * the corresponding index for the <code>MANUFACTURER</code> column(6)
	 * 
	 * @see #MANUFACTURER
	 */
	public static final int MANUFACTURER_IDX = 6;
}
