/*
 * Routes persistence work to two shared utility singletons and keeps no state of its own, so each
 * call fetches the singleton afresh. Plain add, update, delete, empty-object creation and
 * transactions go through ResourcesUtil, while reads, key pre-generation and the WithoutNotify
 * variants use DataAccessUtil. Calls that must succeed or fail together belong between
 * beginTransaction and commitTransaction, with rollbackTransaction on failure.
 */
package com.calvodex.framework.repository;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import javax.transaction.Status;

public class Repository {

    public Repository() {
    }

    public DataObject add(DataObject dObject) throws Exception {
        return ResourcesUtil.getInstance().add(dObject);
    }

    public DataObject addWithoutNotify(DataObject dObject) throws Exception {
        return DataAccessUtil.getInstance().add(dObject);
    }

    public DataObject update(DataObject dObject) throws Exception {
        return ResourcesUtil.getInstance().update(dObject);
    }

    /**
     * This UpdateQuery overload returns nothing, unlike the DataObject form, which returns the
     * updated object.
     */
    public void update(UpdateQuery query) throws Exception {
        ResourcesUtil.getInstance().update(query);
    }
    
    public void updateWithoutNotify(UpdateQuery query) throws Exception {
        DataAccessUtil.getInstance().update(query);
    }
    
    public void updateWithoutNotify(DataObject dObject) throws Exception {
        DataAccessUtil.getInstance().update(dObject);
    }
     
    public void delete(Criteria criteria) throws Exception {
        ResourcesUtil.getInstance().delete(criteria);
    }
    
    /**
     * Unlike the other WithoutNotify methods, this delete goes through ResourcesUtil's persistence
     * lite rather than DataAccessUtil.
     */
    public void deleteWithoutNotify(Criteria criteria) throws Exception {
        ResourcesUtil.getInstance().getPersistenceLite().delete(criteria);
    }

    public DataObject getDataObject(SelectQuery query) throws Exception {
        return DataAccessUtil.getInstance().get(query);
    }

    public DataObject getDataObject(String tableName, Criteria criteria) throws Exception {
        return DataAccessUtil.getInstance().get(tableName, criteria);
    }

    public DataObject createNewEmptyDataObject() throws Exception {
        return ResourcesUtil.getInstance().constructDataObject();
    }

    public void beginTransaction() throws Exception {
        ResourcesUtil.getInstance().getUserTransaction().begin();
    }

    public void commitTransaction() throws Exception {
        ResourcesUtil.getInstance().getUserTransaction().commit();
    }

    public void rollbackTransaction() throws Exception  {
        // Rollback runs only for an active transaction, so a call after a commit, or with none
        // begun, does nothing. Any exception here is printed and not rethrown, so the caller's own
        // error handling carries on.
        try {
            // 0 is the "active" transaction status
            if (Status.STATUS_ACTIVE == ResourcesUtil.getInstance().getUserTransaction().getStatus()) {
                ResourcesUtil.getInstance().getUserTransaction().rollback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    
    
    public DataObject preGenerateDO(DataObject dObject) throws Exception { //To pre Generate PK to refer new value in same transaction.
        return DataAccessUtil.getInstance().fillGeneratedValues(dObject);
    }
}
