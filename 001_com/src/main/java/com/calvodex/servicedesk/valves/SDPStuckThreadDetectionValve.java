package com.calvodex.servicedesk.valves;

import com.adventnet.persistence.DataAccess;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.transaction.Status;
import javax.transaction.SystemException;

import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.valves.StuckThreadDetectionValve;

/** 
 * StuckThreadDetectionValve that also rolls back any transaction left open
 * by a request and answers such a request with an error.
 */
public class SDPStuckThreadDetectionValve extends StuckThreadDetectionValve{
	private Set<Long> newlyStuckThreadIds = null;
    private Set<Long> prevStuckThreadIds = null;
	private static Logger logger = Logger.getLogger(SDPStuckThreadDetectionValve.class.getName());
    public SDPStuckThreadDetectionValve()
    {
    }
    @Override
	public void backgroundProcess()
    {
        super.backgroundProcess();
    }

    private Set<Long> getAsSet(long[] ids){
        Set<Long> set = new HashSet<Long>();
        for(long id : ids){
            set.add(id);
        }
        return set;
    }
    @Override
    public void invoke(Request request, Response response) throws IOException, ServletException {
        try {
            super.invoke(request, response);
        } finally {
        try {
            // This check runs after the rest of the pipeline has finished, normally or not, so any transaction
            // still bound to this thread was left open by the request just served.
            if(DataAccess.getTransactionManager().getStatus() != Status.STATUS_NO_TRANSACTION ){
                logger.log(Level.WARNING,"Found orphan transaction in Thread : {0}",Thread.currentThread().getName());
                logger.log(Level.WARNING,"requestURI : {0}",request.getRequestURI());
                logger.log(Level.WARNING,"parameterMap : {0}",request.getParameterMap());
                // The rollback comes before the error is sent, so the thread carries no
                // transaction into its next request.
                DataAccess.getTransactionManager().rollback();
                logger.log(Level.INFO,"Rollback done");
                if(!response.isCommitted()){
                    response.sendError(500);
                }
            }
            
        } catch (SystemException ex) {
            // A failed status check or rollback is only printed, and no error response is sent.
            ex.printStackTrace();
        }
        }
    }
}
