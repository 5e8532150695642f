package com.adventnet.asset;

/**
 * Column constants for ExternalActions, indices 1 to 3 in declaration order. A new column takes
 * the next free index.
 */
public final class EXTERNALACTIONS
{

private EXTERNALACTIONS(){}


		/**
		*<p> maintains external actions for the modules.This class join with the ExternalApplications table for further details</p>
		*/
		public static final java.lang.String TABLE  =  "ExternalActions";

		public static final java.lang.String EXECUTORID  =  "EXECUTORID";
		public static final int EXECUTORID_IDX  =  1;

		public static final java.lang.String EXECUTIONTYPE  =  "EXECUTIONTYPE";
		public static final int EXECUTIONTYPE_IDX  =  2;

		public static final java.lang.String EXECUTOR  =  "EXECUTOR";
		public static final int EXECUTOR_IDX  =  3;

}
