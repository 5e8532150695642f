package com.calvodex.servicedesk.did;

import com.adventnet.servicedesk.util.CacheUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.struts.action.ActionForm;

public class DidActionForm extends ActionForm {

    private String didval = null;
    private static Logger logger = Logger.getLogger(DidActionForm.class.getName());

    /**
     * Always re-reads the cache (loading the DID again when a GlobalConfig write dropped it),
     * replacing any value given to setDidval. On a cache error it returns whatever the field
     * already held.
     */
    public String getDidval() {
        DIDUtil.loadDID();
        try {
            didval = (String) CacheUtil.getFromCache("DID");
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while trying to retrieve DID from cache {0}", e);
        }
        return didval;
    }

    public void setDidval(String didval) {
        this.didval = didval;
    }
}
