/*
 * Issues, stores and looks up technician API keys through a lazily created singleton. A key is a
 * random UUID; only its salted encoding from getEncryptedTechKey is written to
 * TechnicianKeyDefinition, along with a creation time, an optional end-of-day validity and a
 * status. Every lookup reads one shared cached DataObject holding all key rows left-joined to
 * AaaLogin, built by getTechKeyInfoFromCache whenever the cache has no entry, and then filters it
 * in memory by login ID, encoded key or login name. Writes go through ResourcesUtil, and
 * getLoginID maps a user ID to the login ID that the add methods expect.
 */
package com.calvodex.servicedesk.sdpapi.util;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TechnicianKeyUtil {

    private static Logger logger = Logger.getLogger(TechnicianKeyUtil.class.getName());
    /**
     * Salt passed with every key to getEncryptedPassword; stored TECHNICIANKEY values are matched
     * by equality, so changing it leaves every existing key unmatched.
     */
    private static final String APIKEY_DBSTORE_SALT = "ADAKKAMAMARARULAARIRULUYITHUVIDUM";
    private static TechnicianKeyUtil techKeyUtil = null;

    private TechnicianKeyUtil(){
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; the class keeps no
     * per-instance state.
     */
    public static synchronized TechnicianKeyUtil getInstance(){
        if(techKeyUtil == null){
            techKeyUtil = new TechnicianKeyUtil();
        }
        return techKeyUtil;
    }

    /**
     * Generates the API key for a technician as an upper-case random UUID.
     * 
     * @param loginName
     * @param domainName
     * @return
     */
    public String generateTechAPIKey(String loginName,String domainName){
        // Both parameters are ignored; the plain key returned here is never stored, only its
        // encoding from getEncryptedTechKey.
        return UUID.randomUUID().toString().toUpperCase();
    }

    /**
     * getTechnicianKeyLoginInfo compares its argument against this output, so callers must encode
     * a presented key here before looking it up.
     */
    public String getEncryptedTechKey(String key){
        return AuthUtil.getEncryptedPassword(key, APIKEY_DBSTORE_SALT);
    }

    /**
     * Returns only the TechnicianKeyDefinition part for the login, or null when no row matches or
     * the lookup fails, since exceptions are logged and swallowed here, unlike the other lookups.
     */
    public DataObject getTechnicianKeyInfo(Long loginID){
        DataObject techKeyDefDO = null;
        try{
            DataObject totalDO = getTechKeyInfoFromCache();
            ArrayList<String> tableNames = new ArrayList<String>(2);
            tableNames.add("TechnicianKeyDefinition");
            Criteria techCrit = new Criteria(Column.getColumn("TechnicianKeyDefinition","LOGIN_ID"),loginID,QueryConstants.EQUAL);
            Row techKeyRow = totalDO.getRow("TechnicianKeyDefinition",techCrit);
            if(techKeyRow != null){
                techKeyDefDO = totalDO.getDataObject(tableNames,techKeyRow);
            }
        }catch(Exception e){
            logger.log(Level.SEVERE,"Exception when fetching key information for technician with login id "+loginID,e);
        }
        return techKeyDefDO;
    }

    /**
     * Loads every key row joined to its login in a single query and shares it; an empty or failed
     * load is not cached, so the next call queries again.
     */
    private DataObject getTechKeyInfoFromCache() throws Exception{
        DataObject returnDO = null;
        try{
            returnDO = (DataObject)CacheUtil.getFromCache("SDPAPI_TECHKEYINFO");
            if(returnDO == null){
                SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("TechnicianKeyDefinition"));
                String []joinCol1 = {"LOGIN_ID"};
                String []joinCol2 = {"LOGIN_ID"};
                // Left join keeps key rows even when no AaaLogin row has the same LOGIN_ID.
                Join sqlJoin = new Join("TechnicianKeyDefinition","AaaLogin",joinCol1,joinCol2,Join.LEFT_JOIN);
                sql.addJoin(sqlJoin);
                sql.addSelectColumn(Column.getColumn("TechnicianKeyDefinition","*"));
                sql.addSelectColumn(Column.getColumn("AaaLogin","*"));

                returnDO = DataAccessUtil.getInstance().get(sql);
                if(returnDO != null){
                    ArrayList<String> tableNames = new ArrayList<String>(2);
                    tableNames.add("TechnicianKeyDefinition");
                    // The entry is registered against the TechnicianKeyDefinition table name only.
                    CacheUtil.addToCache("SDPAPI_TECHKEYINFO",returnDO,tableNames);
                }                
            }
        }catch(Exception e){
            logger.log(Level.SEVERE,"Exception when populating technician info cache.",e);
            // Rethrown after logging so callers can tell a load failure apart from a missing key.
            throw e;
        }     
        return returnDO;
    }

    /**
     * Expects the encoded key, not the plain UUID; returns the key row with its AaaLogin rows, or
     * null if nothing matches.
     */
    public DataObject getTechnicianKeyLoginInfo(String techEncryptedKey) throws Exception{
        DataObject infoDO = null;
        try{
            DataObject techKeyDefDO = getTechKeyInfoFromCache();
            ArrayList<String> tableNames = new ArrayList<String>(2);
            tableNames.add("TechnicianKeyDefinition");
            tableNames.add("AaaLogin");
            Criteria crit = new Criteria(Column.getColumn("TechnicianKeyDefinition","TECHNICIANKEY"),techEncryptedKey,QueryConstants.EQUAL);
            Row inputRow = techKeyDefDO.getRow("TechnicianKeyDefinition",crit);
            if(inputRow != null){
                infoDO =techKeyDefDO.getDataObject(tableNames,inputRow);
            }
        }catch(Exception e){
            logger.log(Level.SEVERE,"Exception when getting technician info for Key",e);
            throw e;
        }
        return infoDO;
    }

    /**
     * Each hashtable key is a TechnicianKeyDefinition column name whose value overwrites that
     * column on the first row of the passed object; an empty hashtable still issues an update.
     */
    public void updateTechnicianKeyInfo(Hashtable updateHash,DataObject techKeyDO)throws Exception{
        try{
            // Works on a clone, so the row edits below are made on the copy rather than on the
            // object the caller passed in.
            techKeyDO = (DataObject)techKeyDO.clone();
            Row techKeyDefRow = techKeyDO.getRow("TechnicianKeyDefinition"); 
            Long loginID = (Long)techKeyDefRow.get("LOGIN_ID");
            Enumeration updateEnum = updateHash.keys(); 
            while(updateEnum.hasMoreElements()){
                String key = (String)updateEnum.nextElement();
                techKeyDefRow.set(key,updateHash.get(key));
            }
            // The row must be marked updated in the DataObject before it is persisted, or the
            // update call has no change to write.
            techKeyDO.updateRow(techKeyDefRow);
            ResourcesUtil.getInstance().update(techKeyDO);
            logger.log(Level.INFO, "API key for technician updated for tech "+loginID);
        }catch(Exception e){
            logger.log(Level.SEVERE,"updateTechKeyInfo - Exception when updating key info in DB for technician",e);
            throw e;
        }
    }

    public DataObject addTechnicianKeyInfo(String techAPIKey,String apiExpiryTime,Long loginID)throws Exception{
        // New keys default to the "active" status.
        return addTechnicianKeyInfo(techAPIKey, apiExpiryTime,loginID,"active");
    }

    /**
     * apiExpiryTime is a millisecond timestamp as a string; null or empty leaves VALIDITY unset,
     * zero or negative stores -1, and a non-numeric value throws NumberFormatException, which is
     * logged and rethrown.
     */
    public DataObject addTechnicianKeyInfo(String techAPIKey,String apiExpiryTime,Long loginID,String status)throws Exception{
        DataObject techKeyDO = null;
        try{
            techKeyDO = ResourcesUtil.getInstance().constructDataObject();
            Row techKeyDefRow = new Row("TechnicianKeyDefinition");
            techKeyDefRow.set("LOGIN_ID",loginID);
            techKeyDefRow.set("TECHNICIANKEY", getEncryptedTechKey(techAPIKey));
            techKeyDefRow.set("CREATEDTIME",System.currentTimeMillis());
            if(apiExpiryTime != null && !apiExpiryTime.equals("")){
                if(Long.parseLong(apiExpiryTime) > 0){
                Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(apiExpiryTime));
            // key stays valid until the end of the given day
            cal.set(cal.HOUR_OF_DAY,23);
            // Moves the time to 23:59:59.000 of the same day in the default time zone; for a
            // timestamp at noon of some day, VALIDITY becomes that day at 23:59:59.
            cal.set(cal.MINUTE,59);
            cal.set(cal.SECOND,59);
            cal.set(cal.MILLISECOND,0);
            
            techKeyDefRow.set("VALIDITY", cal.getTimeInMillis());
            // The day's end is compared with now, so a timestamp earlier on today still passes,
            // but any earlier day throws and no row is added.
            if(System.currentTimeMillis() > cal.getTimeInMillis()){
                throw new Exception("Invalid expiry date provided.");
            }
                }else{
                    techKeyDefRow.set("VALIDITY", -1L);
                }
            }
            techKeyDefRow.set("STATUS", status);
            techKeyDO.addRow(techKeyDefRow);
            // The object returned by the add call replaces the locally built one and is what
            // callers receive.
            techKeyDO = ResourcesUtil.getInstance().add(techKeyDO);
            logger.log(Level.INFO, "API key for technician added for tech "+loginID);
        }catch(Exception e){
            logger.log(Level.SEVERE,"addTechKeyInfo - Exception when adding key info in DB for technician with login id "+loginID,e);
            throw e;
        }
        return techKeyDO;
    }

    /**
     * Matches on the joined AaaLogin NAME column and returns the key row with its login rows, or
     * null.
     */
    public DataObject getTechnicianKeyLoginInfoFromLoginName(String loginName) throws Exception{
        DataObject infoDO = null;
        try{
            DataObject techKeyDefDO = getTechKeyInfoFromCache();
            ArrayList<String> tableNames = new ArrayList<String>(2);
            tableNames.add("TechnicianKeyDefinition");
            tableNames.add("AaaLogin");
            Criteria crit = new Criteria(Column.getColumn("AaaLogin","NAME"),loginName,QueryConstants.EQUAL);
            Row inputRow = techKeyDefDO.getRow("TechnicianKeyDefinition",crit);
            if(inputRow != null){

                infoDO =techKeyDefDO.getDataObject(tableNames,inputRow);
            }
        }catch(Exception e){
            logger.log(Level.SEVERE,"Exception when getting technician info for Key",e);
            throw e;
        }
        return infoDO;
    }
    
    /**
     * Returns null when the user exists but the fetched object holds no AaaLogin table.
     */
    public Long getLoginID(Long userID) throws Exception{
        Row userRow = new Row("AaaUser");
        userRow.set("USER_ID",userID);
        Long loginID=null;
        // Fetches the user through the SDUser personality, keyed by the USER_ID set on a template
        // AaaUser row.
        DataObject techDO = ResourcesUtil.getInstance().getForPersonality("SDUser",userRow);
        logger.log(Level.FINEST, "The edit technician DO is {0}", techDO);

        // An empty result means no such user, reported as a ServiceDeskException carrying the
        // no-data error code.
        if (techDO.isEmpty()) {
            ServiceDeskException sde = new ServiceDeskException("Technician does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
        }
        if (techDO.containsTable("AaaLogin")) {
            loginID = (Long) techDO.getFirstValue("AaaLogin", "LOGIN_ID");
            logger.log(Level.FINEST, "Technician Login ID is {0}", loginID);
        }
        return loginID;
    
    }

    /**
     * Same lookup as getTechnicianKeyLoginInfoFromLoginName, filtering on AaaLogin NAME.
     */
    public DataObject getTechnicianKeyLoginInfoFromUserName(String userName) throws Exception{
        DataObject infoDO = null;
        try{
            DataObject techKeyDefDO = getTechKeyInfoFromCache();
            ArrayList<String> tableNames = new ArrayList<String>(2);
            tableNames.add("TechnicianKeyDefinition");         
            tableNames.add("AaaLogin");
            Criteria crit = new Criteria(Column.getColumn("AaaLogin","NAME"),userName,QueryConstants.EQUAL);
            Row inputRow = techKeyDefDO.getRow("TechnicianKeyDefinition",crit);
            if(inputRow != null){
                infoDO =techKeyDefDO.getDataObject(tableNames,inputRow);
            }
        }catch(Exception e){
            logger.log(Level.SEVERE,"Exception when getting technician info for Key",e);
            throw e;
        }
        return infoDO;
    }
}
