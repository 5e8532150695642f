/*
 * Starts a service by running an external command taken from the "StartService" parameter on a
 * background thread. While that process runs, it shows a splash screen through StartServiceDesk
 * when the OS version is 6.0 or higher.
 */
package com.adventnet.me.servicedesk.start;

import com.adventnet.start.InvokeClass;

import java.util.Properties;

public class StartServiceDeskService implements InvokeClass
{
	public StartServiceDeskService()
	{
		
	}

	public void executeProgram(Properties addionalParams, String[] args) 
	{
		String startServicecmd = null;
		if(addionalParams != null){
			
			startServicecmd = (String)addionalParams.get("StartService");
			String fileEncoding = (String)addionalParams.get("fileEncoding");
			String userCountry = (String)addionalParams.get("userCountry");
			String userLanguage = (String)addionalParams.get("userLanguage");
			String jarInPath = (String)addionalParams.get("jarInPath");
			String ipToBind = (String)addionalParams.get("ipToBind");
		}		
		// A null parameter set, or a null or empty command, means nothing is launched and no
		// splash screen appears.
		if(startServicecmd != null && !"".equals(startServicecmd)){
			// The command runs on its own thread so the splash screen can be shown while the
			// process is still starting.
			Thread mainThread = new SDPThread(startServicecmd);
			mainThread.start();
			
			String osVersion = System.getProperty("os.version");
			// os.version is read as a float, e.g. "6.1" gives 6.1 >= 6.0 and the splash is shown,
			// while "5.1" skips it.
			if(Float.parseFloat(osVersion)>=6.0f){
				StartServiceDesk startSDP = new StartServiceDesk();
				startSDP.showSplashScreen(addionalParams);
			}
		}
	}
	
	class SDPThread extends Thread
	{
		String command = null;
		public boolean isStarted = false;
		
		SDPThread(String command)
		{
			this.command = command;
		}
		
		public void run()
		{
			try
			{
				
				// Any failure to launch, or an interrupt during waitFor, is printed and swallowed,
				// so the caller is never told.
				Process process = Runtime.getRuntime().exec(command);
				
				process.waitFor();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
}
