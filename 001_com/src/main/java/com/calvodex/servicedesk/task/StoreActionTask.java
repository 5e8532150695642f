/*
 * Task-engine job that writes the data gathered by the StoreActionsUtil singleton into the
 * database. executeTask delegates to run and logs any exception at SEVERE instead of propagating
 * it, and stopTask only logs. No transaction is suspended around the store.
 */
package com.calvodex.servicedesk.task;

import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.calvodex.servicedesk.utils.StoreActionsUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StoreActionTask implements Task
{
    private Logger logger = Logger.getLogger(StoreActionTask.class.getName());

    public StoreActionTask()
    {
        logger.log(Level.INFO,"StoreActionTask instantiated. ");
        logger.log(Level.INFO,"Thread name is : {0}",Thread.currentThread().getName());
    }

    public void executeTask(TaskContext taskContext)
    {
        logger.log(Level.INFO,"StoreActionTask ---> executeTask() called ... ");

        try
        {
            run();
        }
        catch (Exception e)
        {
            logger.log(Level.SEVERE,"Exception when storing data..",e);
        }
    }

    public void stopTask()
    {
        logger.log(Level.INFO,"StoreActionTask ---> stopTask() called ... ");
    }

    /**
     * Declares its exceptions, so a caller that needs to see a failure can invoke it directly
     * instead of through executeTask.
     */
    public void run() throws Exception
    {
        StoreActionsUtil.getInstance().storeDataInDB();
    }

}
