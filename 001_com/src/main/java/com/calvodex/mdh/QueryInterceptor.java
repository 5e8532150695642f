package com.calvodex.mdh;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.interceptor.PersistenceInterceptor;
import com.adventnet.persistence.interceptor.PersistenceRequest;

/**
 * QueryInterceptor passes every request on to the next interceptor in the chain.
 */
public class QueryInterceptor implements PersistenceInterceptor {
    /**
     * Stays null until setNextInterceptor is called, so the chain must be wired before the first
     * request reaches process.
     */
    PersistenceInterceptor nextPI = null;
    
    /** Creates a new instance of QueryInterceptor */
    public QueryInterceptor() throws DataAccessException{
    }
    /**
     * Passes the request on to the next PersistenceInterceptor in the chain.
     *
     * @param pRequest the PersistenceRequest object
     * @return Object the object returned by the next interceptor.
     */
    @Override
    public Object process(PersistenceRequest pRequest) throws DataAccessException{
        // The request goes on unchanged, and the next interceptor's result is returned as is;
        // nothing is inspected or altered here.
        return nextPI.process(pRequest);
    }
    /**
     * Nothing to clean up.
     *
     * @return void
     */
    public void cleanup(){
    }
    
    /**
     * Set the next persistence interceptor in the chain
     *
     * @param nextPI Interceptor
     * @return void
     */
    public void setNextInterceptor(PersistenceInterceptor nextPI){
        this.nextPI = nextPI;
    }
    
    public String getInterceptorName(){
        return "QRY";
    }
    public void setBeanConfiguration(DataObject beanDO){
    }
    
}
