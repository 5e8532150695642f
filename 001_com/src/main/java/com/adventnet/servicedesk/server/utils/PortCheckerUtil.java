package com.adventnet.servicedesk.server.utils;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * Tells whether a TCP port on this machine is free, by binding it for a moment.
 */
public class PortCheckerUtil
{
	private static PortCheckerUtil pcUtil = null;

	public PortCheckerUtil()
	{
	}

	public static synchronized PortCheckerUtil getInstance()
	{
		if(pcUtil == null)
		{
			pcUtil = new PortCheckerUtil();
		}
		return pcUtil;
	}

	public boolean checkPortAvailability(int port)
	{
		try(ServerSocket socket = new ServerSocket())
		{
			socket.bind(new InetSocketAddress(port));
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
}
