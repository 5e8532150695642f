package com.adventnet.servicedesk.server.utils;

import com.adventnet.start.TrayIconInfoParser;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Launcher-side helper: whether the server already answers on its web port (conf/server.xml) at the
 * address of conf/TrayIconInfo.xml, and the request scheme written there.
 */
public class SDClientUtil
{
	private static Logger logger = Logger.getLogger(SDClientUtil.class.getName());

	public SDClientUtil()
	{
	}

	public boolean isServerAlreadyRunning()
	{
		int webPort = SDInstallUtil.getWebServerPort();
		Properties sysProp = getTrayIconInfo();
		String host = sysProp == null ? null : sysProp.getProperty("ipToBind");//NO I18N
		if(host == null)
		{
			host = "localhost";//NO I18N
		}
		try(Socket socket = new Socket())
		{
			socket.connect(new InetSocketAddress(host, webPort), 2000);
			return true;
		}
		catch(Exception e)
		{
			logger.log(Level.FINE, "Server not answering on {0}:{1}", new Object[]{host, webPort});
			return false;
		}
	}

	public static String getRequestScheme()
	{
		Properties sysProp = getTrayIconInfo();
		String scheme = sysProp == null ? null : sysProp.getProperty("RequestScheme");//NO I18N
		return scheme == null ? "http" : scheme;//NO I18N
	}

	private static Properties getTrayIconInfo()
	{
		String trayIconFilePath = SDDataManager.getInstance().getRootDir() + "conf" + File.separator + "TrayIconInfo.xml";//NO I18N
		return new TrayIconInfoParser(trayIconFilePath).getSystemInfo();
	}
}
