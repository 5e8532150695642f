/*
 * Runs as a scheduled task that starts an upload of modified records through the shared
 * DataSyncer, but only when no upload is already running and database credentials are configured.
 * The caller's user transaction is suspended before the upload and resumed afterward. Each failure
 * type is mapped to a localized message and an English log message, which stopSyncActivity passes
 * on to stop upload activities. The constructor must set up the handler, logger and syncer,
 * because executeTask uses them without null checks.
 */
package com.calvodex.zrmeinteg.sync;

import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.adventnet.zoho.client.report.ServerException;
import com.calvodex.zrmeinteg.common.IntegrationException;
import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;
import com.calvodex.zrmeinteg.config.ZRConfigurator;
import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.Transaction;

/**
 * 
 * This class is used as a scheduler for invoking the Zoho reports Tool in
 * regular interval to upload the modified records.
 * 
 */
public class ZRScheduleDataUploader implements Task {
    private Logger logger = null;
    /**
     * Static, so each new instance reassigns the one handler shared by all instances.
     */
    private static ZRMEFrameWorkHandler zrHandler = null;
    private DataSyncer dataSync=null;

    /**
     * Throws if the handler or syncer cannot be obtained, so a task object never exists with these
     * fields unset.
     */
    public ZRScheduleDataUploader() throws Exception {
        zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
        logger = zrHandler.getZRLogger();
        dataSync = DataSyncer.getInstance();
    }

    public void executeTask(TaskContext context) {
        Transaction txn1 = null;
        try {
            // Suspending detaches any active transaction so the upload does not run inside it; if
            // suspend fails, txn1 stays null and the task still proceeds.
            txn1 = ResourcesUtil.getInstance().getUserTransaction().suspend();
        } catch (Exception e1) {
            logger.log(Level.INFO,"Exception in suspending regular sync schedule transaction",e1);
        }
        //Properties registered with the schedule, passed on to the upload
        HashMap os= (HashMap)context.getUserObject();
        // Localized text for the admin notification; stays null if the resource lookup in a catch
        // block fails, and null is then passed on.
        String message = null;
        logger.log(Level.INFO, "Schedule zoho reports upload task called. Going to upload modified recoreds in reports.zoho.com",Thread.currentThread().getName());
        try {
            logger.log(Level.INFO, "Executing Schedule zoho reports data uploader in thread : {0}", Thread.currentThread().getName());

            /** Check if the data sync is currently running, if so then don't start a new one */
            if (!dataSync.getUploadStatus().equalsIgnoreCase("Running")) {
                // we need to verify db is copied successfully or not. if db is not copied or db credentials are
                //not copied to analytics.zoho.com then we should stop scheduler
                if (ZRConfigurator.getInstance().isDBCredentialsConfigured()) {
                    // The schedule's user object is handed to the upload unchanged.
                    dataSync.startUploadData(os);
                }else {
                    //Stop the schedule and send the error notification to admin user
                    
                    String description = zrHandler.getResourceBuldleString(
                            "sdp.admin.zreports.modified.datapopulation.notstarted.notification.description");
                    String errorMessage = "Regular data sync schedule is stopped due to the database is not copied or DBCredentials are not copied in Zoho Analytics";
                    logger.log(Level.INFO,errorMessage);
                    // Passes TRUE as the first argument, the same value stopSyncActivity uses for
                    // any upload type other than "Regular".
                    DataSyncer.getInstance().stopUploadActivities(Boolean.TRUE, description,errorMessage);
                }
            }else {
                // Nothing is queued here; the next scheduled run checks the status again.
                logger.log(Level.INFO,"Already an upload has been initiated, so try again after some time");
            }

        } catch (ServerException se) {
            try {
                // Fills the credential-error text with the product name, email label and auth key
                // label.
                message = zrHandler.getResourceBuldleString("sdp.admin.zreports.invalid.credentials",
                        new Object[] { ZRMEHandlerConstant.report_server_product_name,
                                ZRMEHandlerConstant.zr_email_label, ZRMEHandlerConstant.zr_atkey_label });

            } catch (Exception e1) {
                logger.log(Level.INFO, "Exception in locale property key value ", e1);
            }
            String errorMessage="Exception in conneting analytics.zoho.com, may invalid zoho analytics credentials are configured, please check the root user email , Auth Token key and proxy details";
            logger.log(Level.INFO,errorMessage, se);
            stopSyncActivity(message,errorMessage);
            
        } catch (UnknownHostException uhe) {
            try {
                message = zrHandler.getResourceBuldleString("sdp.admin.zreports.network.connection.error");
            } catch (Exception e1) {
                logger.log(Level.INFO, "Exception in locale property key value ::: ", e1);
            }
            String errorMessage="There is a problem with your internet connection, please try again later.";
            logger.log(Level.INFO,errorMessage, uhe);
            stopSyncActivity(message,errorMessage);
            
        } catch (IntegrationException integEx) {   
            // Stays null if the lookup below fails, in which case a null message is logged and
            // passed on.
            String errorMessage=null;
            // The exception carries a resource key, resolved twice: once in the current locale for
            // the notification and once in US English for the log.
            String keyForMessage=integEx.getErrorMessage();
            try {
                message = zrHandler.getResourceBuldleString(keyForMessage);
                errorMessage = zrHandler.getUSResourceBuldleString(keyForMessage);
            } catch (Exception e1) {
                logger.log(Level.INFO, "Exception in locale property key value ", e1);
            }
            logger.log(Level.INFO,errorMessage, integEx);
            stopSyncActivity(message,errorMessage);
        } catch (Exception e) {
            // Catch-all for any other failure from the status check, credential check or upload
            // start.
            String errorMessage="Exception while invoking zoho analytics upload tool";
            try {
                message = zrHandler.getResourceBuldleString("sdp.admin.zreports.error.tool.invocation");
            } catch (Exception e1) {
                logger.log(Level.INFO, "Exception in locale property key value ", e1);
            }
            logger.log(Level.INFO,errorMessage, e);
            stopSyncActivity(message,errorMessage);
        }

        logger.log(Level.INFO, "Zoho reports upload tool schedule is completed.");
        try {
            // Reached after every branch, since each exception from the upload block is caught
            // above, so the suspended transaction is always handed back.
            ResourcesUtil.getInstance().getUserTransaction().resume(txn1);
        } catch (Exception e) {
            logger.log(Level.INFO,"Exception in resume the regular sync schedule transaction ::: ",e);
        }
    }
    
    /**
     * Derives the initial-upload flag from the syncer's current upload type: "regular" in any case
     * gives false, while null or any other value such as "Initial" gives true.
     */
    void stopSyncActivity(String message,String errorMessage) {
        String uploadType = dataSync.getUploadType();
        boolean isInitialDataUpload = Boolean.TRUE;
        if(uploadType !=null && uploadType.equalsIgnoreCase("Regular")) {
            isInitialDataUpload = Boolean.FALSE;
        }
        try {
            // Failures while stopping are only logged, so executeTask can still go on to resume
            // the transaction.
            dataSync.stopUploadActivities(isInitialDataUpload, message,errorMessage);
        } catch (Exception e) {
            logger.log(Level.INFO,"Exception in stopping schedules and sending error notificaiton to admin user",e);
        }
    }

    /**
     * No-op; a running upload is not interrupted when the task is stopped.
     */
    public void stopTask() {
        // ignore
    }

}
