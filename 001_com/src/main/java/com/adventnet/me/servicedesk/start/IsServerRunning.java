/*
 * Startup output processor whose only real check asks SDClientUtil whether the server is already
 * running; the output, error and termination callbacks ignore their input.
 */
package com.adventnet.me.servicedesk.start;

import com.adventnet.servicedesk.server.utils.SDClientUtil;
import com.adventnet.start.OutputProcesser;

import java.util.Properties;

public class IsServerRunning implements OutputProcesser{
    

	public boolean hasProcessStarted(Properties additionalParams) {
    	try {
    		SDClientUtil sdClientUtil = new SDClientUtil();
    		boolean canIStart = sdClientUtil.isServerAlreadyRunning();
    		System.out.println("Is Server Running ::::" + canIStart );
    		return canIStart;
		} catch (Exception e) {
			// A failed check is rethrown unchecked, so the caller gets an exception rather than
			// false.
			throw new RuntimeException("Exception occured while trying to check if server is running", e);
		}
	}

	public boolean processError(String op) {
		return false;
	}

	public boolean processOutput(String op) {
		return false;
	}

	public void endStringReached() {
		
	}

	public void terminated() {
		
	}

}
