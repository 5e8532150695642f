/*
 * Runs two independent maintenance steps against the remote reporting service: DataSyncer cleans
 * up remote records, then ZRConfigurator fetches the shared users and updates them locally. Each
 * step has its own try block, so a failed clean-up still lets the shared-user refresh run. A
 * failed step is reported by mail through sendMail, and for errors other than UnknownHostException
 * an audit log entry is written first. The task engine's transaction is suspended for the whole
 * run and resumed at the end.
 */
package com.calvodex.zrmeinteg.sync;

import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.calvodex.zrmeinteg.common.IntegCommonUtil;
import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;
import com.calvodex.zrmeinteg.config.ZRConfigurator;
import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;

import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.Transaction;

public class ZRCleanUpSchedule implements Task{

	private Logger logger = null;
	
	/**
	 * This is static, so each construction overwrites the handler shared by all instances, and
	 * executeTask relies on the constructor having set it.
	 */
	private static ZRMEFrameWorkHandler zrHandler = null;
	
	private static SyncOperations dataSyncer = null;
	
	/**
	 * The handler, logger and sync facade are resolved eagerly, so a failure in any lookup makes
	 * construction itself throw.
	 */
	public ZRCleanUpSchedule() throws Exception {
		zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL(); 
		logger = zrHandler.getZRLogger();
		dataSyncer = SyncOperations.getInstance();
	}
	
	@Override
	public void executeTask(TaskContext tc) {
		// This stays null if suspending fails; the run continues anyway and the same value is
		// handed to resume at the end.
		Transaction txn1 = null;
		try {
			// the shared users are written in their own transaction, outside the engine's one
			txn1 = ResourcesUtil.getInstance().getUserTransaction().suspend();
		} catch (Exception e1) {
			logger.log(Level.INFO,"Exception in suspending clean up schedule transaction",e1);
		}
		logger.log(Level.INFO,"Schedule zoho reports Clean Up task called. Going to clean up records in reports.zoho.com", Thread.currentThread().getName());
		try {
			DataSyncer.getInstance().cleanUpRecordsInZohoReports();
			logger.log(Level.INFO,"Zoho reports Clean up task is completed.");
	   	} catch (UnknownHostException uhe) {
	   		try{
	   			String title = zrHandler.getResourceBuldleString("sdp.admin.zreports.retention.policy.notification.error.message.subject",new Object[]{ZRMEHandlerConstant.report_server_product_name});
	   			String errorMessage = "There is a problem with your internet connection, please try again later. While performing the clean up schedule running";
	   			logger.log(Level.INFO,errorMessage);
	   			logger.log(Level.INFO,"There is a problem with your internet connection, please try again later. while performing the clean up schedule running", uhe);
	   			sendMail(title,errorMessage);
	   		}catch(Exception e){
	   			logger.log(Level.INFO,"Exception in sending mail for unknownhostException", e);
	   		}
	   	} catch(Exception e) {
	   		// Mail and audit failures are caught here so that the shared-user refresh below still
	   		// runs.
	   		try{
	   			zrHandler.populateAuditLog("ZAnalytics","ZAnalytics_Integ","Zoho Analytics data cleanup is failed ======>>>>",1,4);
	    		  	
	   			String title = zrHandler.getResourceBuldleString("sdp.admin.zreports.retention.policy.notification.error.message.subject",new Object[]{ZRMEHandlerConstant.report_server_product_name});
	   			String description = zrHandler.getResourceBuldleString("sdp.admin.zreports.retention.policy.notification.error.message.description");
	   			logger.log(Level.INFO,"Exception in performing the clean up schedule running", e);
	   			sendMail(title,description);
	   		}catch(Exception se){
	   			logger.log(Level.INFO,"Exception in sending the mail to Zoho user that data cleanup failed in reports.zoho.com", se);
	   		}
	   	}
		logger.log(Level.INFO,"Updating the shared user information in ZRSharedUsers table",Thread.currentThread().getName());
			    
		try {
			ZRConfigurator.getInstance().fetchAndUpdateZRSharedUsers();
			logger.log(Level.INFO,"Fetching shared users from reports.zoho.com and updating in SDP process is completed.");
	    }  
		catch (UnknownHostException uhe) {	
			logger.log(Level.INFO,"There is a problem with your internet connection, please try again later.  While fetching the license and shared user details", uhe);
			try{
				String title = zrHandler.getResourceBuldleString("sdp.admin.zreports.retention.policy.notification.error.message.subject",new Object[]{ZRMEHandlerConstant.report_server_product_name});
                String description = zrHandler.getResourceBuldleString("sdp.admin.zreports.retention.policy.notification.error.message.description");
                sendMail(title,description);
			}catch(Exception e){
				logger.log(Level.INFO,"Exception in sending mail for unknownhostException", e);
			} 
	    }
		catch(Exception e) {
			try{
				zrHandler.populateAuditLog("ZAnalytics","ZAnalytics_Integ","Fetching shared users from Zoho Analytics and updating in SDP process is failed ======>>>>",1,4);
                String title = zrHandler.getResourceBuldleString("sdp.admin.zreports.shared.users.fetcing.notification.error.message.subject",new Object[]{ZRMEHandlerConstant.report_server_product_name});
                String description = zrHandler.getResourceBuldleString("sdp.admin.zreports.shared.users.fetcing.notification.error.message.description",new Object[]{ZRMEHandlerConstant.report_server_product_name});
                logger.log(Level.INFO,"Exception in updaing plan info and shared user details ", e);
                sendMail(title,description);
			}catch(Exception se){
				logger.log(Level.INFO,"Exception in sending mail for unknownhostException", se);
			}
	    }
		logger.log(Level.INFO,"Updating shared users details is completed.");
		// Resume sits after both steps and outside their try blocks, so it runs once whichever
		// step failed. If suspend failed, the null transaction from above is passed here.
		try {
			ResourcesUtil.getInstance().getUserTransaction().resume(txn1);
		} catch (Exception e) {
			logger.log(Level.INFO,"Exception in resume the clean up schedule transaction ::: ",e);
		}
	}

	@Override
	public void stopTask() {
	}
	
	/**
	 * This declares Exception, so each caller wraps the call in its own try block and only logs a
	 * mail failure.
	 */
	void sendMail(String title, String description) throws Exception{
       	IntegCommonUtil.getInstance().sendZRMailNotification(title,description);
    }

}
