package com.calvodex.servicedesk.common;

import com.calvodex.servicedesk.servlet.PerformanceDebug;
import com.zoho.mickey.cp.SQLExceptionHandler;

import java.sql.SQLException;

public class DBConnectErrorHandler implements SQLExceptionHandler{

	
	/**
	 * Does nothing, so SQL exceptions reported here are ignored.
	 */
	public void handleSQLException(SQLException arg0) {
		
	}

	
	/*
	 * This method gets invoked when connection is attempted and exception
	 * occurs. When no managed connections are available, performance logs
	 * are collected.
	 */
	public void onConnectException(SQLException sqlException) {
		String excmsg = sqlException.getMessage(); 
		// Matches on message text only, so a change in the pool's wording stops the log
		// collection.
		if (excmsg.contains("No ManagedConnections")) {
			PerformanceDebug.collectPerformanceLogsAsync("No ManagedConnections");
		}
	}

}
