/*
 * Gives one lazily created shared instance through which callers reach the framework handler for
 * the logger, localised strings, user id, credential reload and audit logging. getInstance loads
 * the handler by reflection on the first call and keeps it in a static field. Every method then
 * delegates to that handler.
 */
package com.calvodex.zrmeinteg.framework;

import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is used for get the ME set of details used globally and throughout the application using framework class 
 *
 */
public class Utilities {
	private static Utilities utility = null;
	private static ZRMEFrameWorkHandler zrHandler = null;

	/**
	 * Synchronized so only one thread builds the handler. If loading it throws, utility stays null
	 * and the next call tries again.
	 */
	public static synchronized Utilities getInstance() throws Exception{
		if ( utility == null )
		{
			zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
			utility = new Utilities();	
		}
		return utility;
	}

	public Logger getLogger()throws Exception{
		return zrHandler.getZRLogger();
	}

	public String getRequestSDBundle(HttpServletRequest request, String key)throws Exception{
		return zrHandler.getRequestSDBundle(request, key);
	}
	
	public String getRequestSDBundle(HttpServletRequest request, String key, Object[] arguments)throws Exception {
		return zrHandler.getRequestSDBundle(request, key, arguments);
	}

	/**
	 * The handler's Long is unboxed here, so a null from it throws NullPointerException.
	 */
	public long getUserId() throws Exception {
		return zrHandler.getUserId();
	}

	public Boolean reloadCredentials(HttpServletRequest req) throws Exception {
		return zrHandler.reloadCredentials(req);
	}

	public String getUSResourceBuldleString(String key) throws Exception {
		return zrHandler.getUSResourceBuldleString(key);
	}
	public void populateSystemError(String message, String cause, String type) throws Exception {
		zrHandler.populateAuditLog(message, cause, type, ZRMEHandlerConstant.ERROR, ZRMEHandlerConstant.UNKNOWNACTION);
	}
}
