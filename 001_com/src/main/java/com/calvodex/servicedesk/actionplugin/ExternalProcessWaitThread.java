/*
 * Lets a process be awaited through an executor: call blocks until the process exits and returns
 * that same process.
 */
package com.calvodex.servicedesk.actionplugin;

import java.util.concurrent.Callable;

class ExternalProcessWaitThread implements Callable<Process>
{
	Process externalProcess=null;

	public ExternalProcessWaitThread(Process externalProcess)
	{
		this.externalProcess=externalProcess;
	}
	
	@Override
	public Process call() throws Exception 
	{
		externalProcess.waitFor();
		return externalProcess;
	}
}
