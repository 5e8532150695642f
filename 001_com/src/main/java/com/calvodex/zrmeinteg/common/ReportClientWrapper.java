/*
 * Creates and caches report clients for the remote analytics service. The shared client lives in a
 * static field: getReportClient builds it on first use from the configured auth key, proxy flag,
 * and the configurator's server and accounts URLs. resetReportClient clears that field, so the
 * next call rebuilds the client with current settings. getInstantReportClient and
 * getReportClientOfLoggerDB return a new client on each call, the latter with the separate logging
 * key that IntegCommonUtil uses for error rows. Proxy settings come from the handler's map under
 * the keys HOST, PORT, USERNAME and PASSWORD, with PORT parsed as an int.
 */
package com.calvodex.zrmeinteg.common;

import com.adventnet.zoho.client.report.ReportClient;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;
import com.calvodex.zrmeinteg.config.ZRConfigurator;
import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ReportClientWrapper 
{
	private static ReportClientWrapper reportClientWrapper = null;
	
	private static Logger logger = null;
	
	private static ZRMEFrameWorkHandler zrHandler = null;
	
	private static ReportClient reportClient=null;
	
	/**
	 * Must be called first, since it sets the handler and logger that every method uses.
	 */
	public static ReportClientWrapper getInstance() throws Exception
	{
		if(reportClientWrapper == null)
		{
			zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
			  logger =zrHandler.getZRLogger();;
			reportClientWrapper = new ReportClientWrapper();
		}
		return reportClientWrapper;
	}
	
	/**
	 * Also replaces the shared static client, so a direct call changes what getReportClient
	 * returns next. The proxy is applied only when the details map is non-null and useProxy is
	 * true; a missing or non-numeric PORT makes parseInt throw.
	 */
	public ReportClient initializeReportClient(String atKey,String serverURL,String accountsURL,boolean useProxy) throws Exception
	{
		
		logger.log(Level.FINE, "initializing report client...");
		reportClient=new ReportClient(atKey);
		HashMap zrProxyDetails = zrHandler.getProxyDetails();
		logger.log(Level.INFO, "initializing report client useProxy ..."+useProxy);
		if(zrProxyDetails != null && useProxy)
		{
			reportClient.setProxy((String)zrProxyDetails.get("HOST"),Integer.parseInt((String)zrProxyDetails.get("PORT")),(String)zrProxyDetails.get("USERNAME"),(String)zrProxyDetails.get("PASSWORD"),"BOTH");
		}
		reportClient.setReportServerURL(serverURL);
		reportClient.setIamServerURL(accountsURL);
		logger.log(Level.INFO, "Advanced Analytics Integ :::: Server URL ==============================" + serverURL);
		logger.log(Level.INFO, "Advanced Analytics Integ :::: URL ==============================" + accountsURL);
		return reportClient;
	}
	
	public ReportClient getReportClient() throws Exception{
	       // The key and proxy flag are read on every call but used only when no client is cached,
	       // so changes take effect after resetReportClient. Any flag text other than a
	       // case-insensitive "true", including null, gives false.
	       String userAtKey=ConfigurationInterface.getConfigDetails("ATKey");
	       boolean useProxy = Boolean.valueOf(ConfigurationInterface.getConfigDetails("USEPROXY")).booleanValue();
			if(reportClient == null){
				String serverURL=ZRConfigurator.getInstance().getServerURL();
				String iamServerUrl=ZRConfigurator.getInstance().getAccountsURL();
				reportClient=initializeReportClient(userAtKey, serverURL, iamServerUrl,useProxy);
			}
		return reportClient;
	}
	
	public void resetReportClient() throws Exception{
		reportClient = null;
	}
	
	/**
	 * Uses the ZRLog_ATKey key and sets no server or accounts URL here. The proxy needs a
	 * non-empty map as well as useProxy.
	 */
	ReportClient getReportClientOfLoggerDB(boolean useProxy) throws Exception
	{
		String logAtKey=ConfigurationInterface.getConfigDetails("ZRLog_ATKey");
		HashMap logproxyDetails = zrHandler.getProxyDetails();
		ReportClient errorLogRC = new ReportClient(logAtKey);
		if(logproxyDetails != null && !logproxyDetails.isEmpty() && useProxy)
		{
			logger.log( Level.FINE,"Inside saving the zoho reports configuration Data, the method is saveZRConfigDetails");
			errorLogRC.setProxy((String)logproxyDetails.get("HOST"),Integer.parseInt((String)logproxyDetails.get("PORT")),(String)logproxyDetails.get("USERNAME"),(String)logproxyDetails.get("PASSWORD"),"BOTH");
		}
		
		return errorLogRC;
	}
	
	/**
	 * Not cached; each call builds an independent client from the given key and URLs.
	 */
	public ReportClient getInstantReportClient(String atKey,String serverURL,String accountURL,boolean useProxy) throws Exception
	{
		ReportClient rc1 = new ReportClient(atKey);
        rc1.setReportServerURL(serverURL);
        rc1.setIamServerURL(accountURL);
        HashMap zrProxyDetails = zrHandler.getProxyDetails();
        if(zrProxyDetails != null && useProxy)
		{
			rc1.setProxy((String)zrProxyDetails.get("HOST"),Integer.parseInt((String)zrProxyDetails.get("PORT")),(String)zrProxyDetails.get("USERNAME"),(String)zrProxyDetails.get("PASSWORD"),"BOTH");
		}
        return rc1;
	}
}
