package com.adventnet.asset;

/**
 * Table Class for JobSchedulerConfig
 *
 */
public final class JOBSCHEDULERCONFIG {

	/**
	 * Never instantiated; callers use the static constants only.
	 */
	private JOBSCHEDULERCONFIG()
	{
	}

	/**
	 * Table Name: JobSchedulerConfig
	 */

	public static final java.lang.String TABLE="JobSchedulerConfig";

	/**
	 * Positions count from 1 in declaration order; CONFIGID is first.
	 */
	public static final java.lang.String CONFIGID="CONFIGID";

	/**
	* Index Position for coulmn configid
	*/
	public static final int CONFIGID_IDX=1;

	public static final java.lang.String NAME="NAME";

	/**
	* Index Position for coulmn name
	*/
	public static final int NAME_IDX=2;

	public static final java.lang.String VALUE="VALUE";

	/**
	* Index Position for coulmn value
	*/
	public static final int VALUE_IDX=3;

}
