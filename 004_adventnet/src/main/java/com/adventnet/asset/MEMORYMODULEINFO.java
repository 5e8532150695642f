package com.adventnet.asset;

/**
 * This class represents the table <code>MemoryModuleInfo</code> information in
 * the database.
 * 
 * <pre>
 * columns
 *
 * MEMORYMODULEID<br/>
 * WORKSTATIONID<br/>
 * NAME<br/>
 * MODULETAG<br/>
 * CAPACITY<br/>
 * SOCKETLABEL<br/>
 * BANKLABEL<br/>
 * MEMORYTYPE<br/>
 * FREQUENCY<br/>
 * </pre>
 */

public final class MEMORYMODULEINFO
{
	/**
	 * Constants only; the private constructor stops instantiation. Indices are 1-based, 1 to 9, in
	 * the order of the column list above, with FREQUENCY last at 9. WORKSTATIONID and NAME have
	 * the same indices, 2 and 3, as in KeyboardInfo. The values are compile-time constants inlined
	 * into callers, so changing a name or index requires recompiling them.
	 */
	private MEMORYMODULEINFO()
	{
	}
	/**
	 * The table name of
	 * <code>MemoryModuleInfo</code>
	 */
	public static final String TABLE = "MemoryModuleInfo";

	/**
	 * The column name (<code>MEMORYMODULEID</code>) of
	 * <code>MemoryModuleInfo</code>
	 * 
	 * @see #MEMORYMODULEID_IDX
	 */
	public static final String MEMORYMODULEID = "MEMORYMODULEID";

	/**
	 * the corresponding index for the <code>MEMORYMODULEID</code> column(1)
	 * 
	 * @see #MEMORYMODULEID
	 */
	public static final int MEMORYMODULEID_IDX = 1;

	/**
	 * The column name (<code>WORKSTATIONID</code>) of
	 * <code>MemoryModuleInfo</code>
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
	 * The column name (<code>NAME</code>) of <code>MemoryModuleInfo</code>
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
	 * The column name (<code>MODULETAG</code>) of <code>MemoryModuleInfo</code>
	 * 
	 * @see #MODULETAG_IDX
	 */
	public static final String MODULETAG = "MODULETAG";

	/**
	 * the corresponding index for the <code>MODULETAG</code> column(4)
	 * 
	 * @see #MODULETAG
	 */
	public static final int MODULETAG_IDX = 4;

	/**
	 * The column name (<code>CAPACITY</code>) of <code>MemoryModuleInfo</code>
	 * 
	 * @see #CAPACITY_IDX
	 */
	public static final String CAPACITY = "CAPACITY";

	/**
	 * the corresponding index for the <code>CAPACITY</code> column(5)
	 * 
	 * @see #CAPACITY
	 */
	public static final int CAPACITY_IDX = 5;

	/**
	 * The column name (<code>SOCKETLABEL</code>) of
	 * <code>MemoryModuleInfo</code>
	 * 
	 * @see #SOCKETLABEL_IDX
	 */
	public static final String SOCKETLABEL = "SOCKETLABEL";

	/**
	 * the corresponding index for the <code>SOCKETLABEL</code> column(6)
	 * 
	 * @see #SOCKETLABEL
	 */
	public static final int SOCKETLABEL_IDX = 6;

	/**
	 * The column name (<code>BANKLABEL</code>) of <code>MemoryModuleInfo</code>
	 * 
	 * @see #BANKLABEL_IDX
	 */
	public static final String BANKLABEL = "BANKLABEL";

	/**
	 * the corresponding index for the <code>BANKLABEL</code> column(7)
	 * 
	 * @see #BANKLABEL
	 */
	public static final int BANKLABEL_IDX = 7;

	/**
	 * The column name (<code>MEMORYTYPE</code>) of <code>MemoryModuleInfo</code>
	 * 
	 * @see #MEMORYTYPE_IDX
	 */
	public static final String MEMORYTYPE = "MEMORYTYPE";

	/**
	 * the corresponding index for the <code>MEMORYTYPE</code> column(8)
	 * 
	 * @see #MEMORYTYPE
	 */
	public static final int MEMORYTYPE_IDX = 8;

	/**
	 * The column name (<code>FREQUENCY</code>) of <code>MemoryModuleInfo</code>
	 * 
	 * @see #FREQUENCY_IDX
	 */
	public static final String FREQUENCY = "FREQUENCY";

	/**
	 * the corresponding index for the <code>FREQUENCY</code> column(9)
	 * 
	 * @see #FREQUENCY
	 */
	public static final int FREQUENCY_IDX = 9;
}
