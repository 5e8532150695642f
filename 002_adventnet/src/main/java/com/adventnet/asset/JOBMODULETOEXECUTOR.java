package com.adventnet.asset;

/**
 * Table Class for JobModuleToExecutor
 *
 */
public final class JOBMODULETOEXECUTOR {

	/**
	 * Private constructor: the class only holds constants and is never instantiated.
	 */
	private JOBMODULETOEXECUTOR()
	{
	}

	/**
	 * Table Name: JobModuleToExecutor
	 */

	public static final java.lang.String TABLE="JobModuleToExecutor";

	/**
	 * Column name strings must match the table definition exactly; each _IDX constant gives its
	 * position, counting from 1.
	 */
	public static final java.lang.String MODULEID="MODULEID";

	/**
	* Index Position for coulmn moduleid
	*/
	public static final int MODULEID_IDX=1;

	public static final java.lang.String MODULENAME="MODULENAME";

	/**
	* Index Position for coulmn modulename
	*/
	public static final int MODULENAME_IDX=2;

	public static final java.lang.String EXECUTORCLASS="EXECUTORCLASS";

	/**
	* Index Position for coulmn executorclass
	*/
	public static final int EXECUTORCLASS_IDX=3;

	public static final java.lang.String TIMEOUTINSECONDS="TIMEOUTINSECONDS";

	/**
	* Index Position for coulmn timeoutinseconds
	*/
	public static final int TIMEOUTINSECONDS_IDX=4;

}
