/*
 * Pushes the recent-items data cached by ServiceDeskUtil into the database when the task engine
 * runs this task. executeTask suspends the engine's current user transaction, performs the push
 * outside it, and resumes the suspended transaction in a finally block. Push failures are logged
 * at INFO rather than rethrown, so the engine sees the task return normally.
 */
package com.calvodex.servicedesk.task;

import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.Transaction;

public class FlushRecentItems implements Task {
    private Logger logger = Logger.getLogger(FlushRecentItems.class.getName());
    public FlushRecentItems(){
        logger.log(Level.INFO,"Thread name is : {0}",Thread.currentThread().getName());
    }
    @Override
    public void executeTask(TaskContext taskContext) {
        logger.log(Level.INFO, "FlushRecentItems task called. Going to push RecentItems data in cache to database.");
        Transaction txn = null;
        try {
            txn = ResourcesUtil.getInstance().getUserTransaction().suspend();
            ServiceDeskUtil.getInstance().pushRecentItemsToDB();
        } catch(Exception e) {
            logger.log(Level.INFO, "Exception while pushing recentitems data to database.", e);
        } finally {
            try {
                // Resuming in finally returns the thread to the engine's transaction even after a
                // failed push; errors here are only printed.
                ResourcesUtil.getInstance().getUserTransaction().resume(txn);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            logger.log(Level.INFO, "WorkEngine's Default Transaction resumes.");
        }
        logger.log(Level.INFO, "RecentItems data pushed to database successfully.");
    }

    @Override
    public void stopTask() {

    }
}
