package com.adventnet.asset;

/**
 * Parameter and value columns alongside GATEWAYCONFID, indices 1 to 3 in declaration order.
 */
public final class GATEWAYCONF
{

private GATEWAYCONF(){}


		/**
		*<p> maintains the gateway configuration in property format for a given configuration id</p>
		*/
		public static final java.lang.String TABLE  =  "GatewayConf";

		public static final java.lang.String GATEWAYCONFID  =  "GATEWAYCONFID";
		public static final int GATEWAYCONFID_IDX  =  1;

		public static final java.lang.String PARAMETER  =  "PARAMETER";
		public static final int PARAMETER_IDX  =  2;

		public static final java.lang.String PARAMVALUE  =  "PARAMVALUE";
		public static final int PARAMVALUE_IDX  =  3;

}
