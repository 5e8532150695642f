/*
 * Task-engine job that saves the browser login counts kept by the BrowserCountUtil singleton into
 * the database. executeTask calls run and logs any exception at SEVERE so the engine never
 * receives it, and stopTask only logs.
 */
package com.calvodex.servicedesk.task;

import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.calvodex.servicedesk.utils.BrowserCountUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StoreLoginCountTask implements Task
{
    private Logger logger = Logger.getLogger(StoreLoginCountTask.class.getName());
    
    public StoreLoginCountTask(){
        logger.log(Level.INFO,"StoreLoginCountTask instantiated. ");
        logger.log(Level.INFO,"Thread name is : {0}",Thread.currentThread().getName());
    }
    
    public void executeTask(TaskContext taskContext)
    {
        logger.log(Level.INFO,"StoreLoginCountTask ---> executeTask() called ... ");
        try{
            run();
        }catch(Exception e){
            logger.log(Level.SEVERE,"Exception when storing login count data..",e);
        }
    }

    public void stopTask()
    {
        logger.log(Level.INFO,"StoreLoginCountTask ---> stopTask() called ... ");
    }
    
    /**
     * Declares its exceptions, so calling it directly, rather than through executeTask, lets the
     * caller see a failed store.
     */
    public void run() throws Exception{
        BrowserCountUtil.getInstance().storeBrowserLoginInDB();
    }
    
}
