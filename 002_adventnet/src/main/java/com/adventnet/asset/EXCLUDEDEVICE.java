package com.adventnet.asset;

/**
 * Column constants for ExcludeDevice, indices 1 to 4. Each name constant's value equals its
 * identifier, so renaming a column means changing the string, not just the field.
 */
public final class EXCLUDEDEVICE
{

private EXCLUDEDEVICE(){}


		/**
		*<p> Specifies the list of devices to be excluded in the scheduled scan</p>
		*/
		public static final java.lang.String TABLE  =  "ExcludeDevice";

		public static final java.lang.String EXCLUDEID  =  "EXCLUDEID";
		public static final int EXCLUDEID_IDX  =  1;

		public static final java.lang.String DEVICENAME  =  "DEVICENAME";
		public static final int DEVICENAME_IDX  =  2;

		public static final java.lang.String USERID  =  "USERID";
		public static final int USERID_IDX  =  3;

		public static final java.lang.String EXCLUDEDTIME  =  "EXCLUDEDTIME";
		public static final int EXCLUDEDTIME_IDX  =  4;

}
