/*
 * Decides whether the license reminder should appear for a user and supplies the figures it
 * displays, reading license data from Wield and Vendee. getDetails builds a table of remaining
 * evaluation days, license type and a reminder value taken from cached GlobalConfig rows. isShown
 * walks through the license kinds and, for dated licenses, uses getData to compare the user's
 * NEXTSHOWDATE, written by LicenseReminderAction, with the current time. getAddOns separately
 * reports which licensed add-ons are enabled, and getInstance hands out one shared instance.
 */
package com.adventnet.servicedesk.home.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.tools.prevalent.Vendee;
import com.adventnet.tools.prevalent.Wield;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseReminderUtil {
    private static Logger logger = Logger.getLogger(LicenseReminderUtil.class.getName());
    private static LicenseReminderUtil lru = null;
    
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static LicenseReminderUtil getInstance(){
        if (lru == null){
            lru = new LicenseReminderUtil();
        }
        return lru;
    }
    
	/*
	 * Lists the add-ons enabled in the current license.
	 */

	public String getAddOns() throws Exception {
		String edition = Wield.getInstance().getLicenseTypeString();
		ArrayList existingAddOns = new ArrayList();
		Properties licenseProperties = Wield.getInstance().getModuleProperties("ServiceDesk");
		// Each flag counts only when its license property reads true, ignoring case; a missing
		// property is treated as off.
		String FOS = "Fos";
		String ROBO_TECHNICIAN = "SDP_Robo";
		String MULTI_LANGUAGE = "LocalizedSDP";
		String PROJECT_MANAGEMENT = "Project_Management";
		String CHANGE_MODULE = "ChangeModule";
		String SERVICE_CATALOG = "ServiceCatalog";
		String CMDB_MODULE = "CMDBModule";
		String PROBLEM_MODULE = "ProblemModule";

		if ("true".equalsIgnoreCase(licenseProperties.getProperty(FOS))) {
			existingAddOns.add("Fail Over Service");
		}

		if ("true".equalsIgnoreCase(licenseProperties.getProperty(ROBO_TECHNICIAN))) {
			existingAddOns.add("Robo Technician");
		}

		if ("true".equalsIgnoreCase(licenseProperties.getProperty(MULTI_LANGUAGE))) {
			existingAddOns.add("Multi Language");
		}

		// The first three add-ons are checked for every edition. Project Management, Change Module
		// and Service Catalog count only outside the Enterprise edition, and the CMDB and Problem
		// modules count only in Professional.
		if (!"Enterprise".equalsIgnoreCase(edition)) {
			if ("true".equalsIgnoreCase(licenseProperties.getProperty(PROJECT_MANAGEMENT))) {
				existingAddOns.add("Project Management");
			}

			if ("true".equalsIgnoreCase(licenseProperties.getProperty(CHANGE_MODULE))) {
				existingAddOns.add("Change Module");
			}

			if ("true".equalsIgnoreCase(licenseProperties.getProperty(SERVICE_CATALOG))) {
				existingAddOns.add("Service Catalog");
			}

			if ("Professional".equalsIgnoreCase(edition)) {
				if ("true".equalsIgnoreCase(licenseProperties.getProperty(CMDB_MODULE))) {
					existingAddOns.add("CMDB Module");
				}
				
				if ("true".equalsIgnoreCase(licenseProperties.getProperty(PROBLEM_MODULE))) {
					existingAddOns.add("Problem Module");
				}
			}
		}
		// The list's toString gives a bracketed, comma-separated string, for example [Fail Over
		// Service, Multi Language], or [] when no flag is true.
		return existingAddOns.toString();
	}
    
    public Hashtable getDetails() {
        Date d = Vendee.getInstance().getEvaluationExpiryDate();
        logger.log(Level.FINE,"License date value: {0}",d);
        Wield wield = Wield.getInstance();
        
        String lType = wield.getUserType();
        System.out.println("lType ------------ "+lType);
        Date date = new Date();
        Long thisday = date.getTime();
        thisday.longValue();
        logger.log(Level.FINE, "today: {0}", date);
        long days = Wield.getInstance().getEvaluationDays();
        int disDays = new Long(days).intValue();
        Hashtable ht = new Hashtable();
        ht.put("days",disDays);
        String LT = "Trial";
        // R selects the Subscribe reminder setting and is stored as the type. A null type is
        // stored as T, and any other type leaves LicenseType out and keeps the Trial setting.
        if(lType != null && lType.equals("R")){
            LT = "Subscribe";
            ht.put("LicenseType",lType);
        }
        else if(lType == null){
            ht.put("LicenseType","T");
        }
        try {
            Criteria crit_1 = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "LicenseReminder", QueryConstants.EQUAL);
            Criteria crit_2 = crit_1.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"),LT,QueryConstants.EQUAL));
            boolean isNotInDB = false;
            ArrayList dependentTables = new ArrayList();
            dependentTables.add("GlobalConfig");
            // GlobalConfig rows come from the cache. When the cache has nothing, the whole table
            // is loaded and cached with an entry tied to the GlobalConfig table.
            DataObject DateDO = (DataObject) CacheManager.getCacheRepository().getFromCache("GlobalConfig_Data");
            if (DateDO == null || DateDO.isEmpty()) {
                DateDO = DataAccessUtil.getInstance().get("GlobalConfig", (Criteria) null);
                if (DateDO != null && !DateDO.isEmpty()) {
                    CacheManager.getCacheRepository().addToCache("GlobalConfig_Data", DateDO, dependentTables);
                }
            }
            if (DateDO.isEmpty()) {
                isNotInDB = true;
            } else {
                // The PARAMVALUE of the LicenseReminder row for Trial or Subscribe must be an
                // integer string, which is stored as LicenseDate.
                Row r = DateDO.getRow("GlobalConfig", crit_2);
                String showInDB = (String) r.get("PARAMVALUE");
                if (showInDB != null){
                    Integer ShowLDate = new Integer(showInDB);
                    ht.put("LicenseDate",ShowLDate);
                }
                else {
                    isNotInDB = true;
                }
            }
            // Without a stored value, the default is 25 for Trial and 45 for Subscribe.
            if (isNotInDB) {
                if(LT != null && LT.equals("Trial")){
                    ht.put("LicenseDate",25);
                }
                else{
                    ht.put("LicenseDate",45);
                }
            }
        } catch (Exception e) {
            logger.log(Level.FINE,"Exception while fetch data from db : {0}", e);
            // Any failure in the lookup, such as a non-numeric PARAMVALUE, gives 30 instead.
            ht.put("LicenseDate",30);
        }
        logger.log(Level.FINE,"hashtable values: {0}",ht);
        return ht;
    }
    
    /**
     * Checks run in order and the first match decides. The AMS module always shows the reminder,
     * and a free license (F) shows it only when Is_StandardFree is true. An expiry of never shows
     * it. Otherwise a missing evaluation expiry date hides it, and the user's stored next-show
     * time is consulted. Any exception shows the reminder.
     */
    public boolean isShown(Long userID){
        try{
            String view = null;
            Wield w =Wield.getInstance();
            String licenseType = w.getUserType();
            Date d1 = Vendee.getInstance().getEvaluationExpiryDate();
            String expiryDate  = w.getEvaluationExpiryDate();            
            if(w.isModulePresent("AMS")){
                return true;
            }
            else if ((licenseType != null && licenseType.equals("F"))) {
                ConcurrentHashMap licenseProp = ServiceDeskUtil.getInstance().getLicenseProperties();           
                logger.log(Level.FINE,"Free License  : {0}",licenseType);
                logger.log(Level.FINE,"Is_StandardFree License : {0}",licenseProp.get("Is_StandardFree"));
                return "true".equalsIgnoreCase((String) licenseProp.get("Is_StandardFree"));
            }
            else if(expiryDate!=null && expiryDate.equals("never")){
                logger.log(Level.FINE,"Permanent License  : {0}",licenseType);
                return true;
            }
            else{
                logger.log(Level.FINE,"License date value: {0}",d1);
                if(d1 == null){
                    return false;
                }
                else{ 
                    logger.log(Level.FINE,"License date value: {0}",d1);
                    Date date = new Date();
                    Long thisday = date.getTime();                    
                    thisday.longValue();
                    logger.log(Level.FINE, "today: {0}", date);
                    DataObject first = DataAccessUtil.getInstance().constructDataObject();
                    // The user's LicenseReminder rows are read only on asset builds; otherwise the
                    // freshly constructed object is tested as it is.
                    if(ServiceDeskUtil.getInstance().isAssetBuild()){
                        first = getData(userID);
                    }
                    // An empty result, or one without a LicenseReminder table, means no
                    // postponement is stored, so the reminder shows.
                    if (first.isEmpty()) {
                        return true;
                    }
                    else if(!first.containsTable("LicenseReminder") && view==null){
                        return true;
                    }
                    else{
                        // Hidden while now is before the saved time: with NEXTSHOWDATE one day
                        // ahead, now < dt holds and false is returned until that moment passes.
                        Long dt = (Long)first.getFirstValue("LicenseReminder","NEXTSHOWDATE");
                        if(thisday<dt){
                            return false;
                        }
                        else{
                            return true;
                        }
                    }
                }
            }
        }
        catch(Exception e){
            System.out.println("Exception"+e);
            return true;
        }
    }   
    
    /**
     * Returns the LicenseReminder rows whose TECHNICIANID equals userID, the same lookup
     * LicenseReminderAction runs before saving.
     */
    public DataObject getData(Long userID)throws Exception{
		DataObject before_DO;
        Criteria criteria = new Criteria(Column.getColumn("LicenseReminder", "TECHNICIANID"), userID, QueryConstants.EQUAL);
        before_DO = DataAccessUtil.getInstance().get("LicenseReminder",criteria);
           return before_DO;
    }
}
