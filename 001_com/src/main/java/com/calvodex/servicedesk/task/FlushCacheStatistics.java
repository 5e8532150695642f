/*
 * Pushes statistics held in the CacheStatistics cache into the database when the task engine runs
 * this task. executeTask suspends the engine's current user transaction and does the push with no
 * transaction bound to the thread. It then resumes the suspended transaction in a finally block. A
 * failed push is logged at INFO and not rethrown, and stopTask does nothing.
 */
package com.calvodex.servicedesk.task;

import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.calvodex.servicedesk.utils.CacheStatistics;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.Transaction;

public class FlushCacheStatistics implements Task {
    private Logger logger = Logger.getLogger(FlushCacheStatistics.class.getName());
    public FlushCacheStatistics() {
        logger.log(Level.INFO,"Thread name is : {0}",Thread.currentThread().getName());
    }

    @Override
    public void executeTask(TaskContext taskContext) {
        logger.log(Level.INFO, "FlushCacheStatistics task called. Going to push CacheStatistics data in cache to database.");
        Transaction txn = null;
        try {
            // Suspending first keeps the push's database writes out of the engine's own
            // transaction for the length of the call.
            txn = ResourcesUtil.getInstance().getUserTransaction().suspend();
            CacheStatistics.getInstance().pushCacheStatisticsDataToDB();
        } catch(Exception e) {
            logger.log(Level.INFO, "Exception while pushing cache statistics data to database.", e);
        } finally {
            try {
                // Runs in finally so the engine's transaction is handed back whether or not the
                // push failed; a failed resume is only printed, never rethrown.
                ResourcesUtil.getInstance().getUserTransaction().resume(txn);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            logger.log(Level.INFO, "WorkEngine's Default Transaction resumes.");
        }
        logger.log(Level.INFO, "Cache Statistics data pushed to database successfully.");
    }

    @Override
    public void stopTask() {

    }
}
