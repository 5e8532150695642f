/*
 * Names the AuditConfiguration table and its two columns, AUDITCONFIGID at position 1 and
 * CLEANUPINTERVAL at position 2.
 */
package com.adventnet.asset;

public final class AUDITCONFIGURATION
{
     private  AUDITCONFIGURATION()
	{
	}
	public static final String TABLE="AuditConfiguration";
	public static final String AUDITCONFIGID="AUDITCONFIGID";
	public static final int AUDITCONFIGID_IDX = 1 ;
	public static final String CLEANUPINTERVAL="CLEANUPINTERVAL";
	public static final int CLEANUPINTERVAL_IDX = 2 ;
}
