/*
 * Polls the XML status file that the data upload tool writes and decides how the current upload
 * ends. Each run bumps DataSyncer's log-checker counter and stops the upload as unresponsive once
 * the counter passes the configured Minutes divided by five. While the status is Running and the
 * file exists, each upload element is checked. A first failure with code 100001 waits and reruns
 * the tool, other failures stop the upload with a message, and a run with no failure records
 * success, deletes the file and adjusts the schedules. Exceptions are turned into user messages
 * through stopUploadActivities.
 */
package com.calvodex.zrmeinteg.sync;

import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.adventnet.zoho.client.report.ServerException;
import com.calvodex.zrmeinteg.common.IntegCommonUtil;
import com.calvodex.zrmeinteg.common.IntegrationException;
import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;
import com.calvodex.zrmeinteg.config.ZRConfigurator;
import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;

import java.io.File;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.Transaction;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ZRDataUploadLogReader implements Task {
	
	private Logger logger = null;
	private String uploadType =null;
	/**
	 * This starts true and is set false when DataSyncer holds a clear list. It is passed to most
	 * stopUploadActivities calls, and on success it decides between clearing processed records and
	 * marking the initial sync done.
	 */
	private boolean isInitialDataUpload = Boolean.TRUE;
	
	private static ZRMEFrameWorkHandler zrHandler = null;
	
	private ConfigurationInterface zrConfigurator = null;
	private DataSyncer dataSync = null;
	private IntegCommonUtil commonUtil = null;

	public ZRDataUploadLogReader() throws Exception {
		zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL(); 
		logger = zrHandler.getZRLogger();
		dataSync = DataSyncer.getInstance();
		zrConfigurator = ConfigurationInterface.getInstance();
		commonUtil = IntegCommonUtil.getInstance();
	}
	
	@Override
	public void executeTask(TaskContext tc) {
		Transaction txn1 = null;
		try{
			// This detaches the task engine's transaction from this thread for the run; if it
			// fails, txn1 stays null and the run goes on.
			txn1 = ResourcesUtil.getInstance().getUserTransaction().suspend();   
		}catch(Exception ex){
			logger.log(Level.INFO, "Exception in supending transaction  ", ex);
		}
		try {
			String logFile= dataSync.getLogFileName();
			HashMap clearList = dataSync.getClearList();
			HashMap zrConfig = zrConfigurator.getConfiguredValues();
			  
			if (clearList != null) {
				isInitialDataUpload = Boolean.FALSE;
			}
			
			// Integer division sets the poll limit: Minutes "120" gives 24, so runs 1 to 24 check
			// the file and run 25 stops the upload. Values under 5 give 0 and stop on the first
			// run, and a missing or non-numeric value throws NumberFormatException into the
			// generic catch.
			int exitTimeValue = Integer.parseInt(((String) zrConfig.get("Minutes")));
		    
			int readCount = dataSync.getLogCheckerCount();
			// The counter advances before any check, so every run counts toward the limit,
			// including runs that find no file yet.
			dataSync.setLogCheckerCount(readCount+1);
			
			uploadType = zrHandler.getResourceBuldleString("sdp.admin.zreports.initialdatasync");
			// The label used in the audit text defaults to initial sync and becomes the
			// scheduled-sync label only when DataSyncer reports a Regular upload, compared
			// case-insensitively.
			if(dataSync.getUploadType() != null  && dataSync.getUploadType().equalsIgnoreCase("Regular")){
				uploadType = zrHandler.getResourceBuldleString("sdp.admin.zreports.schedule.sync");
			}
			
			if ((readCount+1)<=(exitTimeValue/5)) {
				File f = null;
				if(logFile != null){
					f = new File(logFile);   
				}
				// The file is read only while the upload is Running; a null log file name or any
				// other status falls to the else branch below.
				if((f != null) && (dataSync.getUploadStatus().equalsIgnoreCase("Running"))){
					if (f.exists()) {
						DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
						// Turning off external general and parameter entities keeps the parser
						// from loading outside content referenced by the status file.
						docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
						Document doc = docBuilder.parse(logFile);
						NodeList nodeList = doc.getElementsByTagName("upload");    
						StringWriter stw = new StringWriter(); 
						Transformer serializer = TransformerFactory.newInstance().newTransformer();
						serializer.transform(new DOMSource(doc), new StreamResult(stw));
						Boolean reAttemtStatus = dataSync.getReAttemptStatus();
						logger.log(Level.INFO,"====>>Zoho reports log status start<<=======\n"+stw.toString());// No I18N"
						boolean uploadStatus = Boolean.TRUE;
						// getNamedItem returns null for a missing attribute, so an element lacking
						// status, errorcode or cause throws NullPointerException and ends in the
						// generic catch.
						for (int i = 0; i <= (nodeList.getLength()-1); i++) {
							String status = nodeList.item(i).getAttributes().getNamedItem("status").getNodeValue();// No I18N"
							String errorCode = nodeList.item(i).getAttributes().getNamedItem("errorcode").getNodeValue();
							String errorCase = nodeList.item(i).getAttributes().getNamedItem("cause").getNodeValue();
							
							// On a first network failure the task waits ReAttempt_Minutes ("2"
							// gives 120000 ms), deletes the status file, reruns the tool with the
							// same clear list and sets the reattempt flag. The break leaves the
							// remaining elements unread.
							if ("Failed".equalsIgnoreCase(status) && !reAttemtStatus && "100001".equalsIgnoreCase(errorCode)) {// No I18N"
							    int time = Integer.parseInt(ConfigurationInterface.getConfigDetails("ReAttempt_Minutes"));
							    Thread.sleep(time*60*1000); // Given the op some time to re establish the network connection.
							    f.delete(); // Deleting the uploadstatus.xml file 
								dataSync.invokeDataUploadTool(clearList);
								dataSync.setReAttemptStatus(Boolean.TRUE);
								uploadStatus = Boolean.FALSE;
								break;
							}else if ("Failed".equalsIgnoreCase(status) && reAttemtStatus && "100001".equalsIgnoreCase(errorCode)) {// No I18N"
								    uploadStatus = Boolean.FALSE;
								    String keymessage = zrHandler.getResourceBuldleString("sdp.admin.zreports.sync.failed.networkconnection.notification.message",new Object[]{ZRMEHandlerConstant.report_server_product_name});
									String errorMessage = "The data has not been completely synchronized in Zoho Analytics as network connection might has failed."; 
									dataSync.stopUploadActivities(isInitialDataUpload,keymessage,errorMessage,errorCode,errorCase);
								    dataSync.setReAttemptStatus(Boolean.FALSE);
							}else if("Failed".equalsIgnoreCase(status) && "6001".equalsIgnoreCase(errorCode)) { // No I18N"
										uploadStatus = Boolean.FALSE;
										String keymessage = zrHandler.getResourceBuldleString("sdp.admin.zreports.dblimit.reached.notification.message",new Object[]{ZRMEHandlerConstant.report_server_product_name});
										String errorMessage = "Zoho Analytics DB rows have exceeded the maximum limit, hence you cannot add new rows into your database.<br> Kindly Upgrade your plan so that to add more rows of data.";
										dataSync.stopUploadActivities(isInitialDataUpload,keymessage,errorMessage,errorCode,errorCase);
							}else if ("Failed".equalsIgnoreCase(status)) {// No I18N"
								uploadStatus = Boolean.FALSE;
								String keymessage = zrHandler.getResourceBuldleString("sdp.admin.zreports.unknown.error.notification.message",new Object[]{ZRMEHandlerConstant.report_server_product_name});
								String errorMessage = "Data Synchronization is failed, data have not been completely synchronized in Zoho Analytics due to an unknown error.";
								dataSync.stopUploadActivities(isInitialDataUpload,keymessage,errorMessage,errorCode,errorCase);
							} 
						}
					 // Completed reading the log status, from here starts again clearing, rescheduling and notification activities.
						if (uploadStatus) {
							dataSync.updateLastSuccSynctime(commonUtil.getCurrentTime());
							// The regular sync schedule is started again only if its template is
							// not already enabled.
							if(!zrHandler.isScheduleEnabled("ZRScheduleDataUploaderTemplate")){
								dataSync.reIinitiateSyncSchedule();    
							}
							dataSync.updateSyncStatus("Success");
							dataSync.setZRToolRunningStatus("Success");    
							// A regular run deletes the records it uploaded. An initial run marks
							// the initial sync done and mails a success notice, using the
							// alternate wording when isZROP is true.
							if (!isInitialDataUpload) {
								dataSync.clearProcessedRecords(clearList);
							}
							else {
								dataSync.updateInitialSyncStatus("true");
								String title = zrHandler.getResourceBuldleString("sdp.admin.zreports.initialdatapopulation.success.notification.message.subject");
								String description = zrHandler.getResourceBuldleString("sdp.admin.zreports.initialdatapopulation.success.notification.message.description");
								 if(zrConfigurator.isZROP()){
									
									 title = zrHandler.getResourceBuldleString("sdp.admin.mereports.initialdatapopulation.success.notification.message.subject"); 
									 description = zrHandler.getResourceBuldleString("sdp.admin.mereports.initialdatapopulation.success.notification.message.description"); 
								   }
								IntegCommonUtil.getInstance().sendZRMailNotification(title,description);
							}
							// If the status file cannot be deleted, the upload is stopped with a
							// permission message, and the audit, plan refresh and rescheduling
							// below are skipped.
							if (!f.delete()) {
								String keymessage = zrHandler.getResourceBuldleString("sdp.admin.zreports.delete.error.status.file");
								String errorMessage = "Please check read and write permission of the file uploadstatus.xml under the installed servicedesk directory";
								dataSync.stopUploadActivities(isInitialDataUpload,keymessage,errorMessage);
							} else {
							dataSync.updateSyncStatus("Success");
							zrHandler.populateAuditLog("ZAnalytics","ZAnalytics_Integ","" +uploadType+ " data sync is Completed",2,4);
							// Plan info refresh failures are only logged, so they cannot undo the
							// success already recorded.
							try{
								ZRConfigurator.getInstance().fetchAndUpdateZRPlanInfo();
							}catch (ServerException se){  
								logger.log(Level.INFO,"Exception in fectching the zoho reports plan info from reports.zoho.com, check the zoho reports credentials",se);
							}catch(UnknownHostException uhe){
		                   		logger.log(Level.INFO,"There is a problem with your internet connection, please try again later.", uhe);
		                   	}catch(Exception e){
		                   		logger.log(Level.INFO,"Exception in connecting reports.zoho.com, please check the configuration details and network connection", e);
		                   	}
							// After success the schedule is stopped with false. The clean-up
							// schedule is set up through scheduleTheRetentionPolicy only when its
							// template is not yet enabled.
							dataSync.stopSchedule(Boolean.FALSE);
							if(!zrHandler.isScheduleEnabled("ZRCleanUpScheduleTemplate")){
								zrConfigurator.scheduleTheRetentionPolicy(null);	
							}
							}
						}
					}
					else {
						logger.log(Level.INFO,logFile+" is not created in the specified location");
					}
				}
				else {
					// With no running upload or no log file, an initial sync that never completed
					// is stopped as failed with the flag forced to true; otherwise the schedule is
					// simply stopped.
					if (!dataSync.getInitialSyncstatus()) {
						String errorMessage = "Data Synchronization is failed.<br>Data have not been completely synchronized in Zoho Analytics due to an unknown error.";
						dataSync.stopUploadActivities(Boolean.TRUE,zrHandler.getResourceBuldleString("sdp.admin.zreports.unknown.error.notification.message",new Object[]{zrHandler.getResourceBuldleString("sdp.admin.zreports.initialdatasync")}),errorMessage);
					}
					else {
						dataSync.stopSchedule(Boolean.FALSE);
					}
				}
			}
			else {
				String keymessage = zrHandler.getResourceBuldleString("sdp.admin.zreports.sync.notresponding.morethan.twohours.error.message",new Object[]{ZRMEHandlerConstant.report_server_product_name});
				String erroMessage = "Zoho Analytics synchronization processis not responding for more than two hours";
				dataSync.stopUploadActivities(isInitialDataUpload,keymessage,erroMessage);
			}
		}
		catch (ServerException se){  
			try{
				String message = zrHandler.getResourceBuldleString("sdp.admin.zreports.invalid.credentials",new Object[]{ZRMEHandlerConstant.report_server_product_name,ZRMEHandlerConstant.zr_email_label,ZRMEHandlerConstant.zr_atkey_label});
		    	String errorMessage = "Exception in conneting analytics.zoho.com, may invalid zoho analytics credentials are configured, please check the root user email , Auth Token key and proxy details"; 
		    	dataSync.stopUploadActivities(isInitialDataUpload, message, errorMessage);
			}catch(Exception e){
				logger.log(Level.INFO,"Exception stopping upload activity ",e);
			}
			logger.log(Level.INFO,"Exception in conneting analytics.zoho.com, may invalid zoho analytics credentials are configured, please check the root user email , Auth Token key and proxy details",se);
		}catch (UnknownHostException uhe) { 
			try{
				String message = zrHandler.getResourceBuldleString("sdp.admin.zreports.network.connection.error");
				String errorMessage = "There is a problem with your internet connection, please try again later.";
				dataSync.stopUploadActivities(isInitialDataUpload, message, errorMessage);
			}catch(Exception e){
				logger.log(Level.INFO,"Exception stopping upload activity ",e);
			}   
			logger.log(Level.INFO,"Exception in SDP Zoho Reports Synching unknownhostException",uhe);   
	    }catch (IntegrationException integEx) {
	    	// The exception's error message is a resource key, resolved through both the localized
	    	// and the US bundle and passed as the two messages.
	    	String keyForMessage = integEx.getErrorMessage();
	    	try{
	    		String message = zrHandler.getResourceBuldleString(keyForMessage);
		    	String errorMessage = zrHandler.getUSResourceBuldleString(keyForMessage);
	    		dataSync.stopUploadActivities(isInitialDataUpload, message, errorMessage);
	    	}catch(Exception e){
	    		logger.log(Level.INFO,"Exception in stopping upload activity ",e);
	    	}
		   	logger.log(Level.INFO,"Exception in SDP Zoho Reports Synching integration Exception",integEx); 
	    }catch(Exception e) {
	    	try{
	    	  String message = zrHandler.getResourceBuldleString("sdp.admin.zreports.logstatus.file.read.error",new Object[]{ZRMEHandlerConstant.report_server_product_name});
	    	  String errorMessage = "Exception in checking the status of data synchronization process into Zoho Analytics."; 
	    	  dataSync.stopUploadActivities(isInitialDataUpload, message, errorMessage);
	    	}catch(Exception e1){
	    		logger.log(Level.INFO,"Exception in stopping upload activity ",e1);
	    	}
	    	logger.log(Level.INFO,"Exception in SDP Zoho Reports while reading uploadstatus.xml file",e);   
	    }
		try{
			// Resume sits after every catch, so it runs whatever the outcome; it receives null
			// when suspend failed.
			ResourcesUtil.getInstance().getUserTransaction().resume(txn1);
		}catch(Exception e){
			logger.log(Level.INFO, "Exception in resuming transaction ::: ", e);
		}
	}
	
	@Override
	public void stopTask() {
	}

}
