package com.adventnet.servicedesk.task;

import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseExpireTask implements Task
{
    private Logger logger= Logger.getLogger(LicenseExpireTask.class.getName());

	private LicenseExpire licenseExpire = null;

	/**
	 * Will be used to instantiate LicenseExpire to obtain Product License Expire status 
	 */
    public LicenseExpireTask()
    {
		licenseExpire = LicenseExpire.getInstance();    	
    		
        logger.log(Level.INFO,"LicenseExpireTask instantiated. ");
    }

    /*
     * Executing License Expire Notification
     */
    public void executeTask(TaskContext context)
    {
		logger.log(Level.INFO, "Executing License Expire Notification in thread : {0}", Thread.currentThread().getName());//NO I18N    
        logger.log(Level.INFO,"LicenseExpireTask ---> executeTask() called ... ");
    	
    	licenseExpire.CheckLicenseExpire();
    }

	 /*
     * Only logs the stop request
     */
    public void stopTask()
    {
        logger.log(Level.INFO,"LicenseExpireTask ---> stopTask() called ... ");
    }

}
