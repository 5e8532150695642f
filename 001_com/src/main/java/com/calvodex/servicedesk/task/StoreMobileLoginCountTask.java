/*
 * Task-engine job that saves the mobile login counts kept by the MobileCountUtil singleton into
 * the database. executeTask calls run and logs any exception at SEVERE without rethrowing it, and
 * stopTask only logs.
 */
package com.calvodex.servicedesk.task;

import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.calvodex.servicedesk.utils.MobileCountUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StoreMobileLoginCountTask implements Task
{
    private Logger logger = Logger.getLogger(StoreMobileLoginCountTask.class.getName());
    
    public StoreMobileLoginCountTask(){
        logger.log(Level.INFO,"StoreMobileLoginCountTask instantiated. ");
        logger.log(Level.INFO,"Thread name is : {0}",Thread.currentThread().getName());
    }
    
    public void executeTask(TaskContext taskContext)
    {
        logger.log(Level.INFO,"StoreMobileLoginCountTask ---> executeTask() called ... ");
        try{
            run();
        }catch(Exception e){
            logger.log(Level.SEVERE,"Exception when storing mobile login count data..",e);
        }
    }

    public void stopTask()
    {
        logger.log(Level.INFO,"StoreMobileLoginCountTask ---> stopTask() called ... ");
    }
    
    /**
     * Declares its exceptions, so a direct caller sees a failed store, while the engine path
     * through executeTask only gets a log entry.
     */
    public void run() throws Exception{
        MobileCountUtil.getInstance().storeMobileLoginInDB();
    }
    
}
