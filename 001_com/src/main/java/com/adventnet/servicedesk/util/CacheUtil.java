/*
 * Wraps the persistence layer's cache repository in two access styles: plain entries stored under
 * a string key, optionally suffixed with "_" and a dynamic key, and per-key LRU maps that hold
 * many id-to-value entries under one repository key. Plain adds and lookups feed the external
 * CacheStatistics counters, swallow repository errors and record each key passed to addToCache in
 * the shared keysAdded list. LRU maps are created lazily on the first add and sized from a
 * GlobalConfig LRUCACHE parameter, or 500 when none is set. Their hits, misses and rebuilds are
 * tallied in a static per-key map that getLRUCacheStatistics prints. The remaining members are
 * string constants that callers pass as keys; the string value, not the constant name, is what
 * reaches the repository.
 */
package com.adventnet.servicedesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.utils.CacheStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections.LRUMap;

/**
 * Every member is static, so the per-key statistics map and keysAdded are shared by all callers in
 * the class loader.
 */
public class CacheUtil
{

    /**
     * Per-key counters for the LRU maps: getFromLRUCache bumps hit and miss, and addToLRUCache
     * bumps dropped each time it has to build a new map. size holds the configured maximum read
     * when the entry was created; it is not refreshed if the GlobalConfig value later changes.
     */
    private static class LruCacheStatistics {
        /**
         * AtomicLong lets concurrent readers of the same key increment without a lock;
         * initializeCacheStatistics replaces these initial instances before the object is
         * published.
         */
        AtomicLong hit = new AtomicLong();
        AtomicLong miss = new AtomicLong();
        /**
         * Set to -1 in initializeCacheStatistics, so the first map build leaves drops at 0; each
         * later rebuild, after the repository no longer returns the map, adds one.
         */
        AtomicLong dropped = new AtomicLong();
        /**
         * Plain int, written once before publication through putIfAbsent and afterwards only read,
         * by toString.
         */
        int size;

        @Override
        public String toString() {
            // For a key read three times, once for an absent id, with the default size, this
            // prints hits : 2, misses : 1, drops : 0, size of cache : 500.
            return "hits : " + hit + ", misses : " + miss + ", drops : " + dropped + ", size of cache : " + size;
        }
    }

    /**
     * ConcurrentHashMap lets getFromLRUCache and addToLRUCache create and look up entries from
     * different threads without extra locking. Nothing here removes entries, so one stays for each
     * key ever used with the LRU reads or adds.
     */
    private static ConcurrentHashMap<String, LruCacheStatistics> lruCacheStatistics = new ConcurrentHashMap<>();

    /**
     * Builds one line per LRU key in the ConcurrentHashMap's iteration order, which is unspecified
     * and may or may not include entries added during the loop. Before any LRU activity it returns
     * only the header line.
     */
    public static String getLRUCacheStatistics() {
        StringBuilder str = new StringBuilder("LRU Cache Statistics : \n");
        for (Iterator<Map.Entry<String, LruCacheStatistics>> itr = lruCacheStatistics.entrySet().iterator(); itr.hasNext(); ) {
            Map.Entry<String, LruCacheStatistics> entry = itr.next();
            // Each line is the key, " :: " and the stats' toString, for example RECENT_ITEMS ::
            // hits : 4, misses : 2, drops : 0, size of cache : 500.
            str.append(entry.getKey()).append(" :: ").append(entry.getValue()).append("\n");
        }
        return str.toString();
    }

   
    
    /**
     * java.util.logging logger; the plain cache wrappers log repository failures here at INFO and
     * the size lookup logs at SEVERE.
     */
    private static Logger logger = Logger.getLogger(CacheUtil.class.getName());
    /**
     * Each constant's string value is the repository key. With a dynamic key the stored key
     * becomes value_dynamic, so USER_ROLES with dynamic key 42 is stored as USER_ROLES_42.
     */
    public static final String  USER_ROLES = "USER_ROLES";                                  //No I18N
    public static final String  SHOWPROJREQASSOCIATION = "SHOWPROJREQASSOCIATION";                                  //No I18N
    /**
     * The field name and the value differ here (SHOW_LOGIN_INFO), as they do for SHOWTASKINSSP;
     * code that builds a key from text must use the value.
     */
    public static final String SHOWLOGININFO = "SHOW_LOGIN_INFO";                                 //No I18N
    public static final String ALLSITEDO = "ALL_SITEDO";                                 //No I18N
    public static final String ALLACTIVESITE_NAME = "ALLACTIVESITE_NAME";                                   //No I18N
    public static final String ALLSITE_NAME = "ALLSITE_NAME";                         //No I18N
    public static final String SHOWTASKINSSP = "SHOW_TASK_IN_SSP";                                 //No I18N
		public static final String SYSTEMLANGUAGE = "SYSTEM_LANGUAGE";									//No I18N
    public static final String SENDHTMLMAIL = "SEND_HTML_MAIL";										//No I18N
    public static final String TIMEFORMAT = "TIME_FORMAT";											//No I18N
    public static final String DATEFORMAT = "DATE_FORMAT";											//No I18N
    public static final String DYNAMICUSERADDITION = "DYNAMIC_USER_ADDITION";								//No I18N
    public static final String ENABLELOCALAUTH = "ENABLE_LOCAL_AUTH";										//No I18N
    public static final String ENABLEEMAILIDBASEDUSERIMPORT = "ENABLE_EMAILID_BASED_USER_IMPORT";						//No I18N
    public static final String DYNAMICUSERLOGIN = "DYNAMIC_USER_LOGIN";								//No I18N
    public static final String ACTIVEDBSERVER = "ACTIVEDBSERVER";                                   //No I18N
    /**
     * If this key is used with the LRU methods, its capacity comes from the GlobalConfig parameter
     * USER_TO_TEMPLATE_LRU_COUNT in category LRUCACHE, and is 500 when that parameter is absent.
     */
    public static final String USER_TO_TEMPLATE_LRU = "USER_TO_TEMPLATE_LRU";                       //No I18N
    /** LRU cache of user id to that user's RecentItems, whose map holds the user's RecentItems rows. */
    public static final String RECENT_ITEMS = "RECENT_ITEMS";                       //No I18N
    public static final String GLOBAL_REQUEST_REOPEN_OPTION ="GLOBAL_REQUEST_REOPEN_OPTION";        //No I18N
    public static final String GLOBAL_REQUEST_REOPEN_DAYS ="GLOBAL_REQUEST_REOPEN_DAYS";        //No I18N 
    public static final String GLOBAL_REQUEST_ONHOLD_OPTION ="GLOBAL_REQUEST_ONHOLD_OPTION";    //No I18N
    public static final String REQUESTER_REOPEN_OPTION ="REQUESTER_REOPEN_OPTION";        //No I18N
    public static final String REQUESTER_CLOSE_OPTION ="REQUESTER_CLOSE_OPTION";        //No I18N
    public static final String ZRCONFIGURATION = "ZRCONFIGURATION";                                 //No I18N
    public static final String ZRPROXYDETAILS = "ZRPROXYDETAILS";                                 //No I18N
    public static final String USERS_FOR_ROLE = "USERS_FOR_ROLE";
    public static final String PROXY_FORM_DETAILS = "PROXY_FORM_DETAILS";
    public static final String TABLE_VS_SERVICE = "TABLE_VS_SERVICE";
    public static final String GLOBAL_SITE_LIST_COUNT = "GLOBAL_SITE_LIST_COUNT";
    public static final String AD_DATEFORMAT = "AD_DATEFORMAT";
    public static final String SYSTEM_USERID = "SYSTEM_USERID";
    public static final String IM_FORM_CUSTOMIZER = "IM_FORM_CUSTOMIZER";
    public static final String IM_WORKORDERSTATES = "IM_WORKORDERSTATES";
    public static final String I18N_PROPS = "I18N_PROPS";

    /**
     * Passing a null dynamic key leaves key unchanged, so the entry lands under the constant's own
     * value.
     */
    public static void addToCache(String key, Object cacheValue, List tableNames) throws Exception {
        addToCache(key,null,cacheValue,tableNames);
    }

    /**
     * Stores under key, or under key_dynamicKey, records the key in keysAdded, then writes to the
     * repository with tableNames passed through unchanged. Repository failures are logged and
     * swallowed, so the caller gets no exception from that write and cannot tell that the value
     * was not stored.
     */
    public static void addToCache(String key,Object dynamicKey, Object cacheValue, List tableNames) throws Exception {
        // A null dynamic key leaves the base key alone; any other value goes through toString, so
        // a Long 7 and a String "7" both give USER_ROLES_7 and share one entry.
        if(dynamicKey!=null){
            key = key +"_"+dynamicKey.toString();
        }
        // keysAdded is a plain ArrayList, so both the contains check and the add run under its
        // monitor. The linear contains keeps each composed key listed once, however many times it
        // is re-added.
        synchronized (keysAdded) {
            if(keysAdded.contains(key)==false){
                keysAdded.add(key);
            }
        }
        // The key is already in keysAdded at this point, so a failed repository write still leaves
        // it listed.
        try{
        	CacheManager.getCacheRepository().addToCache(key,cacheValue,tableNames);
        }catch(Exception e){
        	// Only the key is logged, at INFO; the exception itself is not recorded.
        	logger.log(Level.INFO, "Exception is getting while addtocache {0}", key);
        }
        // Recorded as a miss on every call, even when the repository write above failed, because
        // the catch does not return.
        CacheStatistics.getInstance().setMiss(key);
    }
    
  /**
   * Equivalent to getFromCache(key, null), so the lookup uses the constant's value as it stands.
   */
  public static Object getFromCache(String key)
	{
		return getFromCache(key, null);
	}
  
    /**
     * Returns null both when nothing is stored and when the repository throws; a failure is only
     * logged at INFO, so the caller sees it as an absent entry.
     */
    public static Object getFromCache(String key,Object dynamicKey){
	  if(dynamicKey!=null){
		  key = key +"_"+dynamicKey.toString();
	  }
      // The hit is counted before the lookup, so CacheStatistics records every lookup as a hit,
      // whether or not a value comes back.
      CacheStatistics.getInstance().setHit(key);
      Object cachedObject= null;
      try{
    	  cachedObject = CacheManager.getCacheRepository().getFromCache(key);
      }catch(Exception e){
    	  logger.log(Level.INFO, "Exception is getting while getfromcache {0}", key);
      }
      return cachedObject;
    }
    /**
     * Same as the four-argument form with no dynamic key.
     */
    public static Object getFromCache(String key, List tableNames, boolean clone){
		return getFromCache(key, null, tableNames, clone);
	}
    /**
     * Works like getFromCache(key, dynamicKey), but calls the repository overload that also takes
     * tableNames and the clone flag, both passed through unchanged. Hit counting and error
     * swallowing are the same.
     */
    public static Object getFromCache(String key, Object dynamicKey, List tableNames, boolean clone){
  	  if(dynamicKey!=null){
  		  key = key +"_"+dynamicKey.toString();
  	  }
        CacheStatistics.getInstance().setHit(key);
        Object cacheObject = null;
        try{
        	cacheObject = CacheManager.getCacheRepository().getFromCache(key,tableNames,clone);
        }catch(Exception e){
        	logger.log(Level.INFO, "Exception is getting while getfromcache {0}", key);
        }
        return cacheObject;
      }
	


    /**
     * Adds to cache configured in LRUCache.
     * 
     * @param cacheKey the cache key.
     * @param id the id.
     * @param value the value.
     * @param tableNames the table names.
     * @throws Exception the Exception.
     */
    public static void addToLRUCache(String cacheKey, Object id, Object value, List tableNames) throws Exception {
        // Lazily creates the LRU map for cacheKey on first use and puts id and value into it. An
        // unlocked lookup handles the common case of an existing map. Only when the map is missing
        // does the method lock and check again, so two threads racing on an empty cache do not
        // each store a separate map, where the later store would replace the earlier map and its
        // entry.
        Object cachedObject = null;
        cachedObject = CacheManager.getCacheRepository().getFromCache(cacheKey);
        if (null == cachedObject) {
            // The lock is the String object itself. Constants are interned literals and so share
            // one monitor, but an equal key built at runtime by concatenation is a different
            // object and does not exclude a concurrent creator that uses the constant.
            synchronized (cacheKey) {
                // Second lookup under the lock, because another thread may have stored the map
                // between the first check and acquiring the monitor.
                cachedObject = CacheManager.getCacheRepository().getFromCache(cacheKey);
                if (null == cachedObject) {
                    // Statistics are created on demand, and initializeCacheStatistics settles a
                    // race with getFromLRUCache through putIfAbsent.
                    LruCacheStatistics stats = lruCacheStatistics.get(cacheKey);
                    if (stats == null) {
                        stats = initializeCacheStatistics(cacheKey);
                    }
                    // Counts a map build. Because a fresh stats entry starts at -1, the first
                    // build leaves drops at 0, and each rebuild after the repository loses the map
                    // raises it by one.
                    stats.dropped.incrementAndGet();
                    // Capacity is read from GlobalConfig every time a map is built, so a changed
                    // parameter takes effect only on the next rebuild.
                    int cacheCount = getLRUCacheMaxSize(cacheKey);
                    // LRUMap evicts its least recently used entry when it already holds cacheCount
                    // entries and a new id is put; with 500, the 501st distinct id pushes one out.
                    // The synchronizedMap wrapper makes each get, put and remove atomic, and its
                    // monitor is what getLRUCacheAsLinkedHashMap locks while copying.
                    Map newCacheObject = Collections.synchronizedMap(new LRUMap(cacheCount));
                    // The first entry goes in before the map is published, so no other thread can
                    // see the new map empty.
                    newCacheObject.put(id, value);
                    try {
                    	// A failed store is printed and swallowed. The caller gets no exception
                    	// and the entry is lost; the next call finds no map, builds another one
                    	// and counts another drop.
                    	CacheManager.getCacheRepository().addToCache(cacheKey, newCacheObject, tableNames);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (cachedObject instanceof Map) {
                    ((Map) cachedObject).put(id, value);
                }
            }
        }
        else if (cachedObject instanceof Map) {
            ((Map) cachedObject).put(id, value);
        }
        else {
            // Reached only when the unlocked lookup finds a non-Map value under cacheKey, meaning
            // the key holds a plain entry. The same situation found inside the lock ends without
            // an exception and without storing anything.
            throw new Exception("Invalid key " + cacheKey + " passed");
        }
    }

    /**
     * Retrieves the cached data configured in LRUCache.
     * 
     * @param cacheKey the cache key.
     * @param id the id.
     * @throws Exception the Exception.
     */
    public static Object getFromLRUCache(String cacheKey, Object id) throws Exception {
        // Reads straight from the repository rather than through getFromCache, so repository
        // exceptions propagate to the caller and CacheStatistics is not touched; only the per-key
        // LRU counters change.
        Object cachedObject = CacheManager.getCacheRepository().getFromCache(cacheKey);
        // Statistics are created even when no map exists yet, so a key that has only been read
        // still appears in getLRUCacheStatistics, with drops at -1 until a map is built.
        LruCacheStatistics stats = lruCacheStatistics.get(cacheKey);
        if (stats == null) {
            stats = initializeCacheStatistics(cacheKey);
        }
        // A missing map counts as one miss and returns null, the same result as an absent id.
        if (null == cachedObject) {
            stats.miss.incrementAndGet();
            return null;
        }
        else if (cachedObject instanceof Map) {
            // A get on the LRUMap also marks id as most recently used, so reads affect which entry
            // is evicted next.
            Object value = ((Map) cachedObject).get(id);
            // A stored null value counts as a miss and looks absent; checkLRUCacheContainsKey is
            // the way to tell the two apart.
            if (value == null) {
                stats.miss.incrementAndGet();
            } else {
                stats.hit.incrementAndGet();
            }
            return value;
        }
        else {
            // A non-Map value means cacheKey holds a plain entry and cannot be read as an LRU map.
            throw new Exception("Invalid key " + cacheKey + " passed");
        }
    }

    /**
     * Builds a stats entry with hits and misses at 0, drops at -1 and size taken from the
     * configured maximum. It publishes that entry only if no other thread did so first, so every
     * caller for a key ends up counting into one object.
     */
    private static LruCacheStatistics initializeCacheStatistics(String cacheKey) {
        LruCacheStatistics stats = new LruCacheStatistics();
        // The -1 offsets the increment that addToLRUCache makes when it builds the first map.
        stats.dropped = new AtomicLong(-1);
        stats.hit = new AtomicLong(0);
        stats.miss = new AtomicLong(0);
        // Reads GlobalConfig before putIfAbsent, so the value read by a thread that loses the race
        // is discarded along with its stats object.
        stats.size = getLRUCacheMaxSize(cacheKey);
        // putIfAbsent keeps any statistics already stored for the key and returns those instead.
        LruCacheStatistics existing = lruCacheStatistics.putIfAbsent(cacheKey, stats);
        return existing != null ? existing : stats;
    }

    /**
     * Checks whether the key is present in LRUCache.
     * 
     * @param cacheKey the cache key.
     * @param id the id.
     * @throws Exception the Exception.
     */
    public static boolean checkLRUCacheContainsKey(String cacheKey, Object id) throws Exception {
        // Returns false rather than throwing when no map is cached. Unlike getFromLRUCache, it
        // separates an id stored with a null value from a missing one, and it updates no
        // statistics.
        Object cachedObject = CacheManager.getCacheRepository().getFromCache(cacheKey);
        if (null == cachedObject) {
            return false;
        }
        else if (cachedObject instanceof Map) {
            return ((Map) cachedObject).containsKey(id);
        }
        else {
            // A plain entry stored under cacheKey is reported as an invalid key.
            throw new Exception("Invalid key " + cacheKey + " passed");
        }
    }

    /**
     * Returns the size of the cached Object.
     * 
     * @param cacheKey the cache key.
     * @throws Exception the Exception.
     */
    public static Integer getLRUCacheSize(String cacheKey) throws Exception {
        // Returns null when no map is cached, which differs from 0 for an existing empty map; the
        // count stays within the capacity the map was built with.
        Object cachedObject = null;
        cachedObject = CacheManager.getCacheRepository().getFromCache(cacheKey);
        if (null == cachedObject) {
            return null;
        }
        else if (cachedObject instanceof Map) {
            // size() on the synchronized wrapper is a single locked call, so it is exact at that
            // instant but may change right after.
            return ((Map) cachedObject).size();
        }
        else {
            throw new Exception("Invalid key " + cacheKey + " passed");
        }
    }
    
    /**
     * Finds the LRU capacity for cacheKey by searching the cached global-configuration DataObject
     * for the GlobalConfig row with CATEGORY LRUCACHE and PARAMETER cacheKey_COUNT, then parsing
     * its PARAMVALUE. A null DataObject or a missing row leaves the default, and so does any
     * exception.
     */
    public static int getLRUCacheMaxSize(String cacheKey) {
        // Default capacity, used when no configuration row exists or its value cannot be read.
        int cacheCount = 500;
        try{
      	DataObject globalConfig = ServiceDeskUtil.getInstance().getGlobalConfigCache();
	      if(globalConfig != null){
	    	 Criteria crit = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "LRUCACHE", QueryConstants.EQUAL);		  //No I18N
	    	 // For RECENT_ITEMS the parameter searched is RECENT_ITEMS_COUNT; a matching row with
	    	 // PARAMVALUE "250" makes new maps for that key hold 250 ids.
	    	 crit = crit.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), cacheKey+"_COUNT", QueryConstants.EQUAL));	//No I18N
	    	 Row row = globalConfig.getRow("GlobalConfig", crit);	//No I18N
	    	 if(row != null){
	    		 // A non-numeric value such as "abc" throws NumberFormatException, and a
	    		 // non-String value fails the cast; both are caught below, so 500 survives. The
	    		 // parsed number is not range-checked here.
	    		 cacheCount = Integer.parseInt((String) row.get("PARAMVALUE"));		//No I18N
	    	 }
	      }
        }catch(Exception e)
        {
      	  // Logs the key and the exception's text at SEVERE, then falls through to return the
      	  // default.
      	  logger.log(Level.SEVERE," Unable to get configured cache count for " + cacheKey+" : "+e);	//No I18N
        }
        return cacheCount;
    }

    /**
     * Returns the LRU cache as LinkedHashMap so that the entries are retrieved in the same order in which they were added.
     * 
     * @param cacheKey the cache key.
     * @return a copy of the cached map, or null if nothing is cached.
     * @throws Exception the Exception.
     */
    public static LinkedHashMap getLRUCacheAsLinkedHashMap(String cacheKey) throws Exception {
        // Goes through getFromCache, so this read counts as a CacheStatistics hit and a repository
        // failure shows up as null, not as an exception.
        Object cachedObject = CacheUtil.getFromCache(cacheKey);
        if (null == cachedObject){
            return null;
        }
        else if (cachedObject instanceof Map) {
            // Copying iterates the map, and Collections.synchronizedMap requires iteration to hold
            // the wrapper's monitor. When the returned object is the wrapper built in
            // addToLRUCache, locking it keeps concurrent puts from interleaving with the copy.
            synchronized (cachedObject) {
                // The LinkedHashMap copy keeps the source map's iteration order, and later changes
                // to the cached map do not reach it.
                return new LinkedHashMap((Map) cachedObject);
            }
        }
        else {
            throw new Exception("Invalid key " + cacheKey + " passed");
        }
    }

    /**
     * Removes id from the LRU map and returns true whenever a map exists, even if id was not in
     * it. It returns false both when nothing is cached and when cacheKey holds a non-Map value,
     * where getFromLRUCache would throw.
     */
    public static boolean removeFromLRUCache(String cacheKey, Object id) throws Exception {
        boolean isDeleted = false;
        // Uses getFromCache, so a repository failure looks like an empty cache and the method
        // returns false.
        Object cachedObject = CacheUtil.getFromCache(cacheKey);
        try {
            if (null == cachedObject) {
                isDeleted = false;
            } else if (cachedObject instanceof Map) {
                // remove returns the previous value or null; that value is only logged at FINE and
                // does not decide the result.
                Object obj = ((Map) cachedObject).remove(id);
                logger.log(Level.FINE, "REMOVED VALUE IS : " + obj);
                isDeleted = true;
            }
            return isDeleted;
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions raised above, such as one from the map's remove, are printed and then
            // rethrown unchanged.
            throw e;
        }
    }

    public static final String APP_DETAILS = "APP_DETAILS"; 
    public static final String SITECONFIGSETTINGS = "SITECONFIGSETTINGS";
    public static final String TECH_NAMES_ALL = "TECH_NAMES_ALL";
    public static final String REFERSITELIST = "REFERSITELIST"; 
    public static final String ROLES_FOR_USER = "ROLES_FOR_USER";
    public static final String CSI_MODEL = "CSI_MODEL";
    
    public static final String GRP_TECH_MODEL="GRP_TECH_MODEL";
    public static final String SITE_GRP_MODEL = "SITE_GRP_MODEL";
    public static final String SITE_TECH_MODEL = "SITE_TECH_MODEL";

    public static final String ALL_ACCESS_TECHNICIANS = "ALL_ACCESS_TECHNICIANS"; 
    public static final String TECHS_FOR_SITE = "TECHS_FOR_SITE";
    public static final String UDF = "UDF"; 
    public static final String TECH_DO = "TECH_DO";
    public static final String HELPDESKCREW_DO = "HELPDESKCREW_DO";
    public static final String LOGO_CONFIG = "LOGO_CONFIG";
    public static final String DEFAULT_CONFIG = "DEFAULT_CONFIG";
    /**
     * The value is mixed case, Form_Customizer, unlike the capitalised values around it, and
     * composed keys keep that case, for example Form_Customizer_5.
     */
    public static final String FORM_CUSTOMIZER = "Form_Customizer";
    public static final String OPERATIONAL_HOURS="OPERATIONAL_HOURS";
    public static final String OPERATIONAL_DAYS="OPERATIONAL_DAYS";
    /**
     * HELPDESKCREW with dynamic key DO composes HELPDESKCREW_DO, the value of HELPDESKCREW_DO
     * above, so that combination would share one entry with that constant.
     */
    public static final String HELPDESKCREW="HELPDESKCREW";
    public static final String DELETED_IMPACT_ID ="DELETED_IMPACT_ID";
    public static final String ACTIVE_IMPACT_DETAILS = "ACTIVE_IMPACT_DETAILS";
    public static final String ALL_IMPACT_DETAILS="ALL_IMPACT_DETAILS";
    public static final String DELETED_URGENCY_ID ="DELETED_URGENCY_ID"; 
    public static final String DELETED_PRIORITY_ID = "DELETED_PRIORITY_ID";
    public static final String PRIORITYMATRIX = "PRIORITYMATRIX";
    public static final String GLOBALCONFIG = "GLOBALCONFIG";
    public static final String PRIVACYGLOBALCONFIG = "PRIVACYGLOBALCONFIG";
    

    public static final String DEPARTMENTDEFINITION = "DEPARTMENTDEFINITION";
    public static final String USER_PROFILE_ROW = "USER_PROFILE_ROW";
    public static final String USER_PROFILE_AND_TIMEZONE_MAP = "USER_PROFILE_AND_TIMEZONE_MAP";
    public static final String SITE_DEPT_MODEL="SITE_DEPT_MODEL";
    public static final String SITEID_SITENAME = "SITEID_SITENAME";
    public static final String SITE_GROUP_MAPPING = "SITE_GROUP_MAPPING";
    public static final String QUICK_CREATE = "QUICK_CREATE";
    public static final String SITE_REFER_CONFIGIDS = "SITE_REFER_CONFIGIDS";
    public static final String CLOSE_COMMENTS_ISENABLED = "CLOSE_COMMENTS_ISENABLED";
    public static final String ALL_SUBTOPICS = "ALL_SUBTOPICS";
    public static final String ALL_SOL_STATUS = "ALL_SOL_STATUS";
    public static final String ALL_SOL_STATUSID = "ALL_SOL_STATUSID";
    public static final String ALL_KB_TOPICS = "ALL_KB_TOPICS";
    public static final String SOLUTION_EDIT_TECH_MAP = "SOLUTION_EDIT_TECH_MAP";
    public static final String ALL_OPERATIONAL_HOURS="ALL_OPERATIONAL_HOURS";
    public static final String ALL_DAYS_OF_OPERATION="ALL_DAYS_OF_OPERATION";
    
    /**
     * Each key passed through addToCache is appended once, after dynamic-key composition. The list
     * is public and raw, and addToCache writes it only while holding the list's own monitor, so
     * other readers need to lock the list the same way to see a consistent state.
     */
    public static ArrayList keysAdded=new ArrayList();

    public static final String PURE_REFERED_SITES="PURE_REFERED_SITES";
    public static final String ACTIVE_REFERSITELIST="ACTIVE_REFERSITELIST";
    public static final String STATUS_NAMES_TO_ID="STATUS_NAMES_TO_ID";
    public static final String STATUS_INTERNALNAMES_ALL="STATUS_INTERNALNAMES_ALL";
    public static final String STATUS_NAMES_ALL="STATUS_NAMES_ALL";
    public static final String HOLIDAYS_DO = "HOLIDAYS_DO";
    public static final String BUSINESS_RULES_DO = "BUSINESS_RULES_DO";
    public static final String SLA_DO = "SLA_DO";
    public static final String SITE_TIMEZONE = "SITE_TIMEZONE";
    public static final String APPR_STATUS_NAMES_ALL="APPR_STATUS_NAMES_ALL";

    public static final String QUEUEDEF_DO = "QUEUEDEF_DO";
    public static final String ALL_QUEUEDEF_DO = "ALL_QUEUEDEF_DO";
    public static final String ALL_ACTIVE_QUEUES = "ALL_ACTIVE_QUEUES";
    public static final String TECHID_DISTINCT_QUEUENAME = "TECHID_DISTINCT_QUEUENAME";
    public static final String ALL_TECH_MAP="ALL_TECH_MAP";
    public static final String MAILPROPERTIES_TABLE="MAILPROPERTIES_TABLE";
    public static final String NOTIFICATION_CONTENT_CACHE = "NOTIFICATION_CONTENT_CACHE";
    public static final String ALL_UDF_DO="ALL_UDF_DO";
    public static final String ALL_TEMPLATES_DO="ALL_TEMPLATES_DO";
    public static final String ALL_TEMPLATES_DO_EXCLUDE_DEFAULT = "ALL_TEMPLATES_DO_EXCLUDE_DEFAULT";
    public static final String ALL_TEMPLATES_DO4QC = "ALL_TEMPLATES_DO4QC";
    public static final String SERVICE_TEMPLATE_TO_USER_GROUP_MAP = "SERVICE_TEMPLATE_TO_USER_GROUP_MAP";
    public static final String REQUEST_TEMPLATE_TO_USER_GROUP_MAP = "REQUEST_TEMPLATE_TO_USER_GROUP_MAP";
    public static final String ANNOUNCEMENT_TO_USER_GROUP_MAP = "ANNOUNCEMENT_TO_USER_GROUP_MAP";
    public static final String SOLUTION_TO_USER_GROUP_MAP = "SOLUTION_TO_USER_GROUP_MAP";
    public static final String USER_GROUP_TO_USERS_MAP = "USER_GROUP_TO_USERS_MAP";
    public static final String TAA_EXCLUDETECHS="TAA_EXCLUDETECHS";
    public static final String TECH_UNAVAILABILITY_DO = "TECH_UNAVAILABILITY_DO";
    public static final String USERSITEMAPPING = "USERSITEMAPPING";

    // API related cache keys
    public static final String QUEUETECHMAPPINGDO = "QUEUETECHMAPPINGDO";
    public static final String SDPAPI_TECHKEYINFO = "SDPAPI_TECHKEYINFO";
    public static final String REQUESTCLOSURE_CODES = "REQUESTCLOSURE_CODES";
    public static final String USER_MANAGER = "USER_MANAGER";
    public static final String CONFIGURED_WEEK_START_DAY = "CONFIGURED_WEEK_START_DAY"; 
    
    public static final String USER_NOTIFICATION_COUNT = "USER_NOTIFICATION_COUNT";
    public static final String NOTIF_ATTRIBUTES_DO = "NOTIF_ATTRIBUTES_DO";
    //Chat
    public static final String USER_CHAT_NOTIFICATION_COUNT = "USER_CHAT_NOTIFICATION_COUNT";    //No I18N
    public static final String ACTIVE_SERVICE_DO = "ACTIVE_SERVICE_DO"; //No I18N
    public static final String USER_DO = "USER_DO"; //No I18N
    public static final String SERVICE_APPROVERS = "SERVICE_APPROVERS"; //No I18N
    public static final String SERVICE_APPROVERS_INFO = "SERVICE_APPROVERS_INFO"; //No I18N
    public static final String USERGROUPS_LIST = "USERGROUPS_LIST"; //No I18N
    public static final String USERGROUP_CRITERIA = "USERGROUP_CRITERIA"; //No I18N
    public static final String DYNAMIC_SERVICE_TABLES_DO = "DYNAMIC_SERVICE_TABLES_DO"; //No I18N
    public static final String AUTOASSIGNEXCEPTIONSDO = "AUTOASSIGNEXCEPTIONSDO"; //No I18N
    
    
    public static final String DASHBOARD_WIDGET_PROPERTIES= "DASHBOARD_WIDGET_PROPERTIES";
    public static final String WIDGET_DEFINITION  = "WIDGET_DEFINITION";
    public static final String WIDGET_GRAPH_TYPE = "WIDGET_GRAPH_TYPE";
    public static final String WIDGET_CRITERIA_MAPPING = "WIDGET_CRITERIA_MAPPING";
    public static final String WIDGET_TO_GROUPBY_COLUMN = "WIDGET_TO_GROUPBY_COLUMN";
    
    public static final String INCOMING_MAIL_SERVER = "INCOMING_MAIL_SERVER"; //No I18N
    public static final String MAIL_PORT_DETAILS = "MAIL_PORT_DETAILS";
    public static final String OUTGOING_MAIL_SERVER = "OUTGOING_MAIL_SERVER";//No I18N
    public static final String OUTGOING_MAIL_ALIASES = "OUTGOING_MAIL_ALIASES"; //No I18N
    public static final String INCOMING_MAIL_ALIASES = "INCOMING_MAIL_ALIASES"; //No I18N
    public static final String GROUP_MAIL_ALIASES = "GROUP_MAIL_ALIASES"; //No I18N
    public static final String STATUS_DO = "STATUS_DO"; //No I18N
    public static final String MESSAGEID_LEAST_TIME = "MESSAGEID_LEAST_TIME";//No I18N
        
    
		public static final String MESSAGE_ID_CACHE = "MESSAGE_ID_CACHE"; //No I18N
    public static final String EMAIL_USERID_CACHE = "EMAIL_USERID_CACHE"; //No I18N
    public static final String USERNAME_USERID_CACHE = "USERNAME_USERID_CACHE"; //No I18N
    public static final String ERROR_CODES_DO = "ERROR_CODES_DO";
    
    /**
     * If this key is used with the LRU methods, its capacity comes from the parameter
     * ACUSERPREF_LRU_COUNT, or is 500 without one.
     */
    public static final String ACUSERPREF_LRU = "ACUSERPREF_LRU"; //No I18N
    public static final String COMPONENT_DO = "COMPONENT_DO";  //No I18N
    public static final String SOFTWARE_ID_NAMES = "SOFTWARE_ID_NAMES"; //No I18N
    public static final String QUESTION_LIST = "QUESTION_LIST"; //No I18N
    public static final String SCHEDULE_PERIODIC_DO = "SCHEDULE_PERIODIC_DO"; //No I18N
    public static final String NOTIFYTYPEDEF_DO = "NOTIFYTYPEDEF_DO"; //No I18N
    public static final String RESOURCESTATE_DO = "RESOURCESTATE_DO"; //No I18N
    public static final String RESOURCESTATE_JSON = "RESOURCESTATE_JSON"; //No I18N
    public static final String DOMAININFO_DO = "DOMAININFO_DO"; //No I18N
    public static final String ALL_DOMAINS = "ALL_DOMAINS"; //No I18N
    public static final String POSTATUSDO = "POSTATUSDO";
    public static final String SERVICEAPPROVERSDO = "SERVICEAPPROVERSDO";
    public static final String STOP_TIMER_FOR_PENDING_APPROVAL = "STOP_TIMER_FOR_PENDING_APPROVAL";
    public static final String STOP_TIMER_STATUS_FOR_PENDING_APPROVAL = "STOP_TIMER_STATUS_FOR_PENDING_APPROVAL";
    public static final String SHOW_APPROVAL_TAB_TO_REQUESTER = "SHOW_APPROVAL_TAB_TO_REQUESTER";
    //QUEUE TECHNICIAN
    public static final String QUEUE_TECHNICIAN = "QUEUE_TECHNICIAN"; //No I18N
    // LDAP
    public static final String SDLDAPFIELDMAP="SDLDAPFIELDMAP"; //No I18N
    public static final String CSS_TYPE = "CSS_TYPE"; //No I18N
    
    //RSS Proxy
    public static final String PROXY_DETAILS = "PROXY_DETAILS"; //No I18N
    
    //Mobile device details
    public static final String MOBILE_DEVICES = "MOBILE_DEVICES"; //No I18N
    //virtualization
    public static final String VM_SERVER_TYPE = "VM_SERVER_TYPE";	 //No I18N
    public static final String VM_HOSTS = "VM_HOSTS";	//No I18N
    
    //View sort criteria
    public static final String PERSVIEW_SORT_INFO = "PERSVIEW_SORT_INFO"; //No I18N
    
    //SLA status
    public static final String SLA_ESCALATE_AFTER="SLA_ESCALATE_AFTER"; //No I18N
    public static final String SLA_ESCALATE_BEFORE="SLA_ESCALATE_BEFORE"; //No I18N
  
    public static final String SQL_SLA_ESCALATE_AFTER="SQL_SLA_ESCALATE_AFTER"; //No I18N
    public static final String SQL_SLA_ESCALATE_BEFORE="SQL_SLA_ESCALATE_BEFORE"; //No I18N
    
    public static final String ALL_CHANGE_SLA_DO = "ALL_CHANGE_SLA_DO";			//No I18N
    public static final String ACTIVE_CHANGE_SLA_DO = "ACTIVE_CHANGE_SLA_DO";		//No I18N
	public static final String CHANGEWORKFLOW_DETAILS = "CHANGEWORKFLOW_DETAILS";		//No I18N
	public static final String ALLSTAGEVSSTATUS_DETAILS = "ALLSTAGEVSSTATUS_DETAILS";		//No I18N
	public static final String STATUSLISTFORSTAGE="STATUSLISTFORSTAGE"; //No I18N
	public static final String DEFAULT_NOTIFICATION_CONTENT = "DEFAULT_NOTIFICATION_CONTENT"; //No I18N
	public static final String CHANGE_UDF_FIELD_DETAILS = "CHANGE_UDF_FIELD_DETAILS"; //No I18N
	public static final String CHANGETEMPLATE_DEFAULTVALUES="CHANGETEMPLATE_DEFAULTVALUES"; //No I18N
	public static final String CHANGE_FIELDCONSTRAINTS = "CHANGE_FIELDCONSTRAINTS"; //No I18N
	public static final String CHANGE_DEFAULT_FIELDS = "CHANGE_DEFAULT_FIELDS"; //No I18N
	public static final String STAGE_STATUS_MODEL = "STAGE_STATUS_MODEL"; //No I18N
	public static final String CHANGE_STATUS_NOTIFICATIONTEMP = "CHANGE_STATUS_NOTIFICATIONTEMP"; //No I18N
	public static final String CHANGEROLESVSSTAGES_DETAILS = "CHANGEROLESVSSTAGES_DETAILS"; //No I18N
	public static final String RISK_DETAILS = "RISK_DETAILS"; //No I18N
	public static final String CHANGE_WORKLOG_CHARGEUNIT="CHANGE_WORKLOG_CHARGEUNIT"; //No I18N
	public static final String ALL_RISK_DETAILS="ALL_RISK_DETAILS"; //No I18N
	public static final String ACTIVE_RISK_DETAILS="ACTIVE_RISK_DETAILS"; //No I18N
	
	public static final String CHANGE_WF_DO = "CHANGE_WF_DO"; 		//No I18N
	public static final String CHANGE_TPLT_DO = "CHANGE_TPLT_DO";	//No I18N
	
	public static final String GETSDCM_ROLEID = "GETSDCM_ROLEID"; 	//No I18N
	public static final String STATUSDOFORSTAGE = "STATUSDOFORSTAGE";	//No I18N
	public static final String GETCHANGEROLESDO = "GETCHANGEROLESDO"; 	//No I18N
	public static final String GETALLCHANGEROLESMAP = "GETALLCHANGEROLESMAP"; 	//No I18N
	public static final String GETACTIVECHANGEROLESMAP = "GETACTIVECHANGEROLESMAP"; 	//No I18N
	public static final String  CHANGECLOSEMANDDO = "CHANGECLOSEMANDDO";
	public static final String ATTNAMEFORCHANGEWF = "ATTNAMEFORCHANGEWF";
	public static final String CATEGORY_CHANGEMANAGER_TABLE = "CATEGORY_CHANGEMANAGER_TABLE";          //No I18N
	public static final String MAPPED_TEMPLATE_WF = "MAPPED_TEMPLATE_WF"; 
	public static final String ALL_REASONFORCHANGE_DETAILS="ALL_REASONFORCHANGE_DETAILS";
	public static final String ACTIVE_REASONFORCHANGE_DETAILS="ACTIVE_REASONFORCHANGE_DETAILS";
	
	public static final String ALLSTAGEID_DISPNAME_MAP = "ALLSTAGEID_DISPNAME_MAP"; //No I18N
	public static final String ACTIVESTAGEID_DISPNAME_MAP = "ACTIVESTAGEID_DISPNAME_MAP"; //No I18N
	public static final String ALLSTATUSID_DISPNAME_MAP = "ALLSTATUSID_DISPNAME_MAP"; //No I18N
	public static final String ACTIVESTATUSID_DISPNAME_MAP = "ACTIVESTATUSID_DISPNAME_MAP"; //No I18N
	public static final String ROLESTONOTIFY_MAP = "ROLESTONOTIFY_MAP"; //No I18N

	public static final String CHANGE_ROLES_IDNAMEMAP = "CHANGE_ROLES_IDNAMEMAP"; //No I18N
	public static final String CHANGE_ROLES_IDDISPNAMEMAP = "CHANGE_ROLES_IDDISPNAMEMAP"; //No I18N
	public static final String ALLSTAGEID_INAME_MAP = "ALLSTAGEID_INAME_MAP"; //No I18N
	public static final String ACTIVESTAGEID_INAME_MAP = "ACTIVESTAGEID_INAME_MAP"; //No I18N
	
	public static final String ALLCHANGECLOSURECODE_DETAILS="ALLCHANGECLOSURECODE_DETAILS";
	public static final String ACTIVECHANGECLOSURECODE_DETAILS="ACTIVECHANGECLOSURECODE_DETAILS";
	public static final String ALLSTATUSID_INAME_MAP = "ALLSTATUSID_INAME_MAP"; //No I18N
	public static final String ACTIVESTATUSID_INAME_MAP = "ACTIVESTATUSID_INAME_MAP"; //No I18N
	public static final String ISDELETEDLISTFORSTAGE ="ISDELETEDLISTFORSTAGE";
	public static final String CHANGETYPEMAP ="CHANGETYPEMAP";
	public static final String ALLCHANGE_TYPE_DETAILS ="ALLCHANGE_TYPE_DETAILS";
	public static final String ACTIVECHANGE_TYPE_DETAILS ="ACTIVECHANGE_TYPE_DETAILS";
	public static final String ALL_WF_MAP = "ALL_WF_MAP"; //No I18N
	public static final String ACTIVE_WF_MAP = "ACTIVE_WF_MAP"; //No I18N
	public static final String ALL_EMERGENCY_WF_MAP = "ALL_EMERGENCY_WF_MAP";
	public static final String ACTIVE_EMERGENCY_WF_MAP = "ACTIVE_EMERGENCY_WF_MAP";
	public static final String ALL_TPLT_MAP = "ALL_TPLT_MAP";
	public static final String ACTIVE_TPLT_MAP = "ACTIVE_TPLT_MAP";
	public static final String ALL_EMERGENCY_TPLT_MAP = "ALL_EMERGENCY_TPLT_MAP";
	public static final String ACTIVE_EMERGENCY_TPLT_MAP = "ACTIVE_EMERGENCY_TPLT_MAP";
	
	public static final String COLUMNALIASES_PROB_CHANGE = "COLUMNALIASES_PROB_CHANGE";
	

	public static final String REPORT_OLD_STAGEID = "REPORT_OLD_STAGEID"; //No I18N
	public static final String REPORT_NEW_STAGEID = "REPORT_NEW_STAGEID"; //No I18N
	public static final String REPORT_NEW_STATUSID = "REPORT_NEW_STATUSID"; //No I18N
	public static final String CHANGE_CONFIGURATIONS = "CHANGE_CONFIGURATIONS";//No I18N
    
    
    //survey answers
    public static final String SURVEY_ANSWERS = "SURVEY_ANSWERS";
    public static final String MOBILEIDENTIFICATION = "MOBILEIDENTIFICATION"; //No I18N
    public static final String TECH_SITE_MAPPING = "TECH_SITE_MAPPING"; //No I18N
    
    //Region
    public static final String TIMEZONE_DEFINITION = "TIMEZONE_DEFINITION";
    public static final String REGION_DEFINITION = "REGION_DEFINITION";
    
    public static final String OSTYPES = "OSTYPES";
		public static final String RDS_METHODS = "RDS_METHODS";
    
  //Portal Builder
    public static final String WIDGET_CACHE = "WIDGET_CACHE"; //No I18N
    
  //Search    
    public static final String SEARCH_MODULES  = "SEARCH_MODULES"; //No i18N
    public static final String LUCENE_SETTINGS  = "LUCENE_SETTINGS"; //No i18N
    public static final String INDEX_COLUMN  = "INDEX_COLUMN"; //No i18N
    public static final String SEARCH_INDEX  = "SEARCH_INDEX"; //No i18N
    
    //Notification
    public static final String NOTIFICATION_TABLES = "NOTIFICATION_TABLES";
    public static final String NOTIFICATION_MODULES = "NOTIFICATION_MODULES";
    public static final String NOTIFICATION_COLUMN = "NOTIFICATION_COLUMN";
    
    // Discovery Changes
    public static final String DEVICE_TYPES = "DEVICE_TYPES";						//No I18N
    public static final String DISCOVERY_TYPES = "DISCOVERY_TYPES";						//No I18N
    public static final String DOMAINS_CONF = "DOMAINS_CONF";						//No I18N
    public static final String NETWORKS_CREDENTIALS = "NETWORKS_CREDENTIALS";			//No I18N
    
  //Add to Workorder
    public static final String LAST_DEPENDENTWO = "LAST_DEPENDENTWO";
    public static final String WODEPENDENCY_DO = "WODEPENDENCY_DO";
    public static final String WODEPENDENCYGROUPID = "WODEPENDENCYGROUPID";
   //discovery 
    public static final String NETWORKS_CONF = "NETWORKS_CONF"; 									//No i18n
    public static final String EXCLUDED_LIST = "EXCLUDED_LIST"; 									//No i18n
    public static final String EXCLUDED_WSIDS_LIST = "EXCLUDED_WSIDS_LIST"; 									//No i18n
    
    //Job Scheduler
    public static final String JOBMODULETOEXECUTOR = "JOBMODULETOEXECUTOR";
    public static final String JOBSTATUSDEFINITION = "JOBSTATUSDEFINITION";
    
  //Asset Notification
    public static final String ASSET_NOTIFICATION  = "ASSET_NOTIFICATION";
    
  //Generic Selection Mapping
    public static final String ATTRIBUTES_DO = "ATTRIBUTES_DO";
    public static final String ATTRIBUTES_NAME = "ATTRIBUTES_NAME";
    public static final String REFERENCE_TABLE_DO = "REFERENCE_TABLE_DO";
    
    public static final String UIINSTANCEATTRIBUTE = "UIINSTANCEATTRIBUTE"; 
    
//    Add to Cache for Advanced Search
    public static final String ADVANCEDSEARCH = "ADVANCEDSEARCH";
    
  //OnHoldSchedule
    public static final String ONHOLDSCHEDULE_ISENABLED = "ONHOLDSCHEDULE_ISENABLED";

    public static final String PRODUCTLICENSE_INFO = "PRODUCTLICENSE_INFO";
    
    public static final String OVERVIEW_RECORDS = "OVERVIEW_RECORDS";
    public static final String OVERVIEW_NOTIFCOUNT = "OVERVIEW_NOTIFCOUNT";

    /**
     * The field is PRODUCT_DID but the stored key is just DID. IS_DID_AVAILABLE below stores
     * DID_AVAILABLE, which is also what DID with dynamic key AVAILABLE composes.
     */
    public static final String PRODUCT_DID = "DID";

    public static final String IS_DID_AVAILABLE= "DID_AVAILABLE";

    public static final String ASSOCIATED_ROLES_TO_CHANGE_TEMPLATE ="ASSOCIATED_ROLES_TO_CHANGE_TEMPLATE";	//No i18N 

    public static final String ALL_TECH_DETAILS="ALL_TECH_DETAILS";

    //SSP CUSTOMIZATION
    public static final String SSPCUST_WIDGETDIMENSION_DETAIL="SSPCUST_WIDGETDIMENSION_DETAIL";
    public static final String SSPCUST_EXTERNALWIDGETS_DETAIL="SSPCUST_EXTERNALWIDGETS_DETAIL";
    
  //supportkb disabled
    public static final String KB_DISABLED_CACHE = "KB_DISABLED_CACHE";
    public static final String ALL_TEMPLATES_JSON = "ALL_TEMPLATES_JSON";
    public static final String VIPUSERS_LIST = "VIPUSERS_LIST";
    
    public static final String TECH_AVAILABILITY_CACHE = "TECH_AVAILABILITY_CACHE"; //No I18N
    public static final String TECH_AVAILABLILITY_STATUSDEFINITION_CACHE = "TECH_AVAILABLILITY_STATUSDEFINITION_CACHE"; //No I18N
    
    //To add Event Notification in cache
    public static final String CREATOR_LINK_DETAILS = "CREATORLINKDETAILS";
        
    public static final String EVENTNOTIFICATION_IS_NEW_COUNT = "EVENTNOTIFICATION_IS_NEW_COUNT";
    /**
     * The stored key is ACCOUNT_LOCKED_INTERVAL_TIME, not the field name TIME_INTERVAL, so lookups
     * by text must use the value.
     */
    public static final String TIME_INTERVAL = "ACCOUNT_LOCKED_INTERVAL_TIME";
    
    public static final String EVENTNOTIFICATION_RECORDS_ALL_SDADMINS = "EVENTNOTIFICATION_RECORDS_ALL_SDADMINS";
    public static final String EVENTNOTIFICATION_PROPERTIES = "EVENTNOTIFICATION_PROPERTIES";
    
    public static final String ZONE_COUNTRY_MAPPING = "ZONE_COUNTRY_MAPPING";
    public static final String COUNTRY_REGION_MAPPING = "COUNTRY_REGION_MAPPING";

      //chat related cache keys
    public static final String CHATSTATES_LIST = "CHATSTATES_LIST";
    public static final String CHATSETTINGS_OBJECT = "CHATSETTINGS_OBJECT";

    public static final String ORG_ROLES = "ORG_ROLES";
    public static final String SORTED_SERVICE_CATEGORY_DO = "SORTED_SERVICE_CATEGORY_DO";
    public static final String ORG_ROLES_ASSOCIATED_USERS= "ORG_ROLES_ASSOCIATED_USERS";
    public static final String SITE_REFER_MODEL="SITE_REFER_MODEL";
    
    //cmdb relationship views
    public static final String  HIDDEN_CITYPES = "HIDDEN_CITYPES";
    public static final String HIDDEN_COMPONENTTYPES =  "HIDDEN_COMPONENTTYPES";
    //End
    public static final String DEFAULTCITYPESDO = "DEFAULTCITYPESDO";
    
    public static final String  ADCONFIG= "ADCONFIG";
    
    public static final String  ATTACHMENTCONFIG= "ATTACHMENTCONFIG";
    
    public static final String  PUBLIC_DOMAIN_INFO = "PUBLIC_DOMAIN_INFO";
    
    public static final String USERMERGE_DETAILS = "USERMERGE_DETAILS";
    public static final String USERMERGE_DUPLICATE_QUERY_LOGINNAME = "USERMERGE_DUPLICATE_QUERY_LOGINNAME";
    public static final String USERMERGE_DUPLICATE_QUERY_EMAIL = "USERMERGE_DUPLICATE_QUERY_EMAIL";
    public static final String USERMERGE_LISTVIEW_QUERY = "USERMERGE_LISTVIEW_QUERY";
    public static final String USERMERGE_UIRENDERERJSON = "USERMERGE_UIRENDERERJSON";
    public static final String USERMERGE_FILTERVISITORIDS = "USERMERGE_FILTERVISITORIDS";

    public static final String TABLECOLUMN_DATATYPE = "TABLECOLUMN_DATATYPE";

    public static final String DEFAULT_WIDGET_DEFINITION_JSON = "DEFAULT_WIDGET_DEFINITION_JSON";

    public static final String CCTV_VIEW_DETAILS = "CCTV_VIEW_DETAILS";

    public static final String DASHBOARD_VIEW_DETAILS = "DASHBOARD_VIEW_DETAILS";
    /**
     * Stored under DASHBOARD_ALL_PERMITTED rather than under the field name.
     */
    public static final String DASHBOARD_PERMITTED_VIEWS = "DASHBOARD_ALL_PERMITTED";
    public static final String DASHBOARD_SCOPED_QUEUES = "DASHBOARD_SCOPED_QUEUES";

    public static final String SITE_DEPARTMENTS="SITE_DEPARTMENTS";
    public static final String ALLQUEUES_DO="ALLQUEUES_DO";
    
    public static final String SITE_ALL_GROUPS="SITE_ALL_GROUPS";
    public static final String SITE_ACTIVE_GROUPS="SITE_ACTIVE_GROUPS";
    
    public static final String TECHNICIAN_LOGIN_COUNT = "TECHNICIAN_LOGIN_COUNT";
    
    public static final String DEPARTMENT_ID_TO_NAME = "DEPARTMENT_ID_TO_NAME";

    public static final String AGENT_CONFIGURATIONS = "AGENT_CONFIGURATIONS";
    public static final String RELATIONSHIPVIEWDATA = "RELATIONSHIPVIEWDATA";	//No i18N

    /**
     * UDF with dynamic key FIELDS_JSON or FIELDS_TYPES_JSON composes this key or the next one, so
     * those dynamic keys would share entries with these constants.
     */
    public static final String UDF_FIELDS_JSON = "UDF_FIELDS_JSON";

    public static final String UDF_FIELDS_TYPES_JSON = "UDF_FIELDS_TYPES_JSON";

    public static final String TEMPLATE_ID_ALL = "TEMPLATE_ID_ALL";

    public static final String ACTIVE_TEMPLATES_DO = "ACTIVE_TEMPLATES_DO";

    /**
     * ALL_TEMPLATES with dynamic key DO, JSON or DO4QC composes the values of ALL_TEMPLATES_DO,
     * ALL_TEMPLATES_JSON and ALL_TEMPLATES_DO4QC, and ALL_TEMPLATES_DO with EXCLUDE_DEFAULT gives
     * ALL_TEMPLATES_DO_EXCLUDE_DEFAULT.
     */
    public static final String ALL_TEMPLATES = "ALL_TEMPLATES";

    public static final String ACTIVE_TEMPLATES = "ACTIVE_TEMPLATES";

    public static final String CLOSE_REQUEST_FIELDS = "CLOSE_REQUEST_FIELDS";

    public static final String REQUEST_TEMPLATE_FIELDS_TECH = "REQUEST_TEMPLATE_FIELDS_TECH";

    public static final String REQUEST_TEMPLATE_FIELDS_REQ_VIEW = "REQUEST_TEMPLATE_FIELDS_REQ_VIEW";

    public static final String REQUEST_TEMPLATE_FIELDS_REQ_SET = "REQUEST_TEMPLATE_FIELDS_REQ_SET";
    
    public static final String CUSTOM_VIEW_CRITERIA = "CUSTOM_VIEW_CRITERIA";
    public static final String CUSTOM_VIEW_FIELDS = "CUSTOM_VIEW_FIELDS";
    public static final String CHANGETPLT_ROLES_MANDATORY = "CHANGETPLT_ROLES_MANDATORY";
    public static final  String SERVICE_COST_DO = "SERVICE_COST_DO";

    public static final String MC_EXPORT_CONFIG = "MC_EXPORT_CONFIG";
    
    // SSL related cache 
    public static final String IMPORT_SSL_CURRENT_STEP = "IMPORT_SSL_CURRENT_STEP";
    public static final String IMPORT_SSL_CURRENT_STATUS = "IMPORT_SSL_CURRENT_STATUS";
    public static final String IMPORT_SSL_ERROR_INFO = "IMPORT_SSL_ERROR_INFO";

    public static final String IS_SERVER_TO_BE_RESTARTED = "IS_SERVER_TO_BE_RESTARTED";
    public static final String PII_FIELDS_INFO = "PII_FIELDS_INFO";
    public static final String PII_FIELDS_HANDLER_CONFIG = "PII_FIELDS_HANDLER_CONFIG";
    /**
     * The field TABLE_MODULE_MAPPING_RELATION stores the key TABLE_MODULE_MAPPING.
     */
    public static final String TABLE_MODULE_MAPPING_RELATION = "TABLE_MODULE_MAPPING"; // No I18N

    public static final String SERVER_RESTART_READ_MAP = "SERVER_RESTART_READ_MAP";
    public static final String SSL_RENEWAL_READ_MAP = "SSL_RENEWAL_READ_MAP";
    
    public static final String NO_OF_DAYS_TO_SSL_CERT_EXPIRY = "NO_OF_DAYS_TO_SSL_CERT_EXPIRY";

    public static final String SOFTWARE_COMPONENTTYPE_ID = "SOFTWARE_COMPONENTTYPE_ID";

    /** HELPDESK CONSTRAINTS **/
    public static final String CHANGE_WF_STATUS = "CHANGE_WF_STATUS";
    public static final String CHANGE_WF_NEXTSTATUS = "CHANGE_WF_NEXTSTATUS";

      public static final String LOAN_LISTVIEW_DATA="LOAN_LISTVIEW_DATA";//No I18N
      public static final String LIFE_CYCLE_INSTANCE_DATA="LIFE_CYCLE_INSTANCE_DATA";//No I18N
      public static final String RLC_TEMPLATE_ASSOCIATIONS = "RLC_TEMPLATE_ASSOCIATIONS";//No I18N
      public static final String LIFECYCLE_PARTIAL_DATA = "LIFECYCLE_PARTIAL_DATA";//No I18N
      public static final String NODE_DO = "NODE_DO";//No I18N
      public static final String PLACEHOLDERS_DO = "PLACEHOLDERS_DO";//No I18N
      
    public static final String SELECTED_INCOMINGSERVER = "SELECTED_INCOMINGSERVER";
    
    public static final String SELECTED_OUTGOINGSERVER = "SELECTED_OUTGOINGSERVER";

      public static final String COMMONMAILPROPERTIES="COMMONMAILPROPERTIES";
      
    /**
     * TIMEFORMAT and DATEFORMAT hold TIME_FORMAT and DATE_FORMAT, so either one with dynamic key
     * LIST lands on these two entries.
     */
    public static final String TIME_FORMAT_LIST = "TIME_FORMAT_LIST";
    public static final String DATE_FORMAT_LIST = "DATE_FORMAT_LIST";

    // Additional Configuration
    public static final String ALTERNATE_MAIL_SERVER = "ALTERNATE_MAIL_SERVER";
  	
		/**
		 * As with every key here, a dynamic key of 3 would store this entry as
		 * MODULE_CLASS_NAMES_3.
		 */
		public static final String MODULE_CLASS_NAMES = "MODULE_CLASS_NAMES";// No I18N 
}
