/*
 * Logs import problems. When the exception carries a message, it writes the context, reason and
 * stack trace to a class logger at INFO and records a system log entry. Otherwise it logs only the
 * message. Both overloads return the message unchanged.
 */
package com.adventnet.servicedesk.util;

import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DistributedScanLoggerAction {


	private static final Logger IMPORTLOGGER = Logger.getLogger(DistributedScanLoggerAction.class.getName());

	public static String importLog(String message, Exception e) throws Exception{
		if(e.getMessage() != null) {
			IMPORTLOGGER.log(Level.INFO,"Exception occurred while importing the "+message);
			IMPORTLOGGER.log(Level.INFO,"Reason for Exception : "+e.getMessage());
			// The stack trace is rendered into a string through a StringWriter so it fits in one
			// log record.
			StringWriter writer= new StringWriter(); 
			PrintWriter pw = new PrintWriter(writer);
			e.printStackTrace(pw);
			IMPORTLOGGER.log(Level.INFO,"Stack Trace : "+writer.toString());

			ServiceDeskUtil.getInstance().populateSystemLog("Admin","Distributed Data scheduling","Error while importing the data of the "+message+".",e.toString(),ErrorLogUtil.INFO,ErrorLogUtil.UNKNOWNACTION);
		}else{			
			IMPORTLOGGER.log(Level.INFO, ""+message);
		}
		return message;
	}


	public static String importLog(String message) throws Exception{
		// A freshly built Exception has a null message, so this overload always takes the
		// plain-logging branch.
		Exception e = new Exception();

		return importLog(message, e);
	}

}
