package com.adventnet.asset;

/**
 * Column constants for ExternalApplicationModules, indices 1 to 5.
 */
public final class EXTERNALAPPLICATIONMODULES
{

private EXTERNALAPPLICATIONMODULES(){}


		/**
		*<p> Provides information about the module that needs to be show in the crosslaunch.This class join with the ExternalApplications table for further details</p>
		*/
		public static final java.lang.String TABLE  =  "ExternalApplicationModules";

		public static final java.lang.String MODULEID  =  "MODULEID";
		public static final int MODULEID_IDX  =  1;

		/**
		*<p> One to one relation ship key to ExternalApplications</p>
		*/
		public static final java.lang.String APPLICATIONID  =  "APPLICATIONID";
		/**
		 * APPLICATIONID is index 2 here but index 1 in EXTERNALAPPLICATIONS, so an index from one
		 * class cannot be reused for the other.
		 */
		public static final int APPLICATIONID_IDX  =  2;

		public static final java.lang.String MODULENAME  =  "MODULENAME";
		public static final int MODULENAME_IDX  =  3;

		public static final java.lang.String HTMLCOLORCODE  =  "HTMLCOLORCODE";
		public static final int HTMLCOLORCODE_IDX  =  4;

		public static final java.lang.String URL  =  "URL";
		public static final int URL_IDX  =  5;

}
