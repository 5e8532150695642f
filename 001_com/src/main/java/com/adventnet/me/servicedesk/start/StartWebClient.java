/*
 * Opens the web client by appending a URL to a launch command and running it. The port comes from
 * server.xml under the product root, and the scheme and bind address come from TrayIconInfo.xml.
 * The command runs only when SDClientUtil reports the server is already running. Any exception is
 * rethrown as a RuntimeException naming the product.
 */
package com.adventnet.me.servicedesk.start;

import com.adventnet.servicedesk.server.utils.SDClientUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.server.utils.SDInstallUtil;
import com.adventnet.start.InvokeClass;
import com.adventnet.start.TrayIconInfoParser;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StartWebClient implements InvokeClass
{
	private static Logger logger = Logger.getLogger(StartWebClient.class.getName());
	public StartWebClient()
	{
	}
	
	public void executeProgram(Properties additionalParams,String[] arg1) 
	{
		// The command is used as a prefix, so it should end where the URL can follow directly, for
		// example a browser path and a trailing space.
		String command = (String)additionalParams.get("command");
		String serverXmlPath = SDDataManager.getInstance().getRootDir()+File.separator+"conf"+File.separator+"server.xml"; //NO I18N
		int webPort = SDInstallUtil.getWebServerPort(serverXmlPath);
		
		try
		{
			String trayIconFilePath = SDDataManager.getInstance().getRootDir()+"conf" +File.separator+"TrayIconInfo.xml";//NO I18N
			TrayIconInfoParser trayIconInfoParser = new TrayIconInfoParser(trayIconFilePath);
			Properties sysProp = trayIconInfoParser.getSystemInfo();
			String urlStr = null;
			String ipToBind = null;
			String requestScheme = "http";//NO I18N
			String webPortStr = null;
			if(sysProp != null)
			{
				// Scheme defaults to http when the tray file gives no RequestScheme or no
				// properties at all.
				requestScheme = sysProp.getProperty("RequestScheme", requestScheme);//NO I18N
				ipToBind = (String)sysProp.get("ipToBind");//NO I18N
			}
			if(ipToBind == null)
			{
				ipToBind = "localhost";//NO I18N
			}
			urlStr = requestScheme+"://"+ipToBind+":"+webPort;//NO I18N
			// Plain concatenation adds no separator between command and URL.
			command = command+urlStr;
			SDClientUtil sdClientUtil = new SDClientUtil();
			// The browser is launched only when this check returns true; otherwise the method
			// returns silently.
			boolean canIStart = sdClientUtil.isServerAlreadyRunning();
			if(canIStart){
                                logger.log(Level.INFO, "Invoking browser is calling :::: {0}", command);
				Runtime.getRuntime().exec(command);
			}
			
		}
		catch(Exception e)
		{
			throw new RuntimeException("Error occured while trying to start "+SDDataManager.getInstance().getProductName()+" Client", e);
		}
	}
	
}
