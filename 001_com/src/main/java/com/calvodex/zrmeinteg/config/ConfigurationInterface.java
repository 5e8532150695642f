package com.calvodex.zrmeinteg.config;

import com.calvodex.zrmeinteg.client.form.ZRConfigurationDefForm;
import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * This class handles the database-related configuration details of ZRMEHandler.
 *
 */
public class ConfigurationInterface {

	/**
	 * Both fields start out null and are only set inside getInstance(). Instance methods assume
	 * zrConfigurator is already assigned.
	 */
	private static ZRConfigurator zrConfigurator = null;
	private static ConfigurationInterface configInterface = null;
	/**
	 * This method returns an instance of ConfigurationInterface.
	 *
	 * @return	ConfigurationInterface
	 */
	public static synchronized ConfigurationInterface getInstance() throws Exception{
		// The instance and zrConfigurator are created together on the first call. Every later call
		// returns the same object without touching ZRConfigurator again.
		if ( configInterface == null )
		{
			zrConfigurator = ZRConfigurator.getInstance();
			configInterface = new ConfigurationInterface();
		}
		return configInterface;
	}

	/**
	 * This method saves database details and schedule for AT/ZROP integration in DB
	 */
	public void saveConfigDetails(ZRConfigurationDefForm zrConfigForm) throws Exception{
		zrConfigurator.saveConfigDetails(zrConfigForm);
	}

	/**
	 * This calls a static ZRConfigurator method, so it does not depend on zrConfigurator being
	 * assigned.
	 */
	public HashMap getConfiguredValues()throws Exception{
		return ZRConfigurator.getZRConfiguredValues();
	}
	/**
	 * This method returns database name for ZR Database
	 */
	public String getZRDatabaseName()throws Exception{
		return zrConfigurator.getZRDatabaseName();

	}
	/**
	 * This method update and save the  proxy details of the ZRMEHandler
	 */
	public void updateProxyInUploadTool(HashMap zrProxyConfig)throws Exception{
		zrConfigurator.updateProxyInUploadTool(zrProxyConfig);
	}

	/**
	 * This method returns hashmaps contains value id and name for Users in ZR
	 */
	public HashMap getZRUsersDetails() throws Exception
	{
		return zrConfigurator.getZRSharedUsers();
	}

	/**
	 *  This method tells database name is exists or not for given emailID
	 */
	public boolean isZRDatabaseExists(String emailID, String atKey, String isZROP, String zropURL, String accountsUrl)
	{
		// Unlike the other methods, this one declares no checked exception. It returns whatever
		// boolean the configurator produces.
		return zrConfigurator.isDatabaseExists(emailID, atKey, isZROP, zropURL, accountsUrl);
	}

	/**
	 *  This method update the TimeZone setting in ZR based on AT Timezone Setting
	 */
	public void updateTimeZoneCodeInUploadTool() throws Exception{
		zrConfigurator.updateTimeZoneCodeInZRUploadTool();

	}

	/**
	 * This method returns the value as per the param name
	 */
	public static String getConfigDetails(String paramname) throws Exception {
		// This method is static and reads through a static ZRConfigurator method, so it can be
		// used without calling getInstance().
		return ZRConfigurator.getZReportsConfigDetails(paramname);
	}

	/**
	 * This method refreshes all the newly added and edited user information in the user list  and refreshes the license details also
	 * @throws Exception
	 */
	public void refreshUsersInfoAndLicenseDetails() throws Exception{
		zrConfigurator.refreshUsersInfoAndLicenseDetails();
	}

	/**
	 * This method check databse is template based or regular
	 * @return
	 * @throws Exception
	 */
	public boolean isZROP() throws Exception{
		return zrConfigurator.isZROP();
	}
	/**
	 * This method check whether the database is Active or not
	 * @return
	 * @throws Exception
	 */
	public boolean getZRIntegrationStatus() throws Exception{
		return zrConfigurator.getZRIntegrationStatus();
	}

	/**
	 * This method return the database id for ZR DB
	 * @return
	 * @throws Exception
	 */
	public String getZRDataBaseID() throws Exception{
		// This is the same lookup as getConfigDetails, fixed to the DATABASEID key "DBID".
		return ZRConfigurator.getZReportsConfigDetails(ZRMEHandlerConstant.DATABASEID);
	}
	/**
	 * This method save the retention policy schedule  of the database
	 * @param schedule
	 * @throws Exception
	 */
	public void scheduleTheRetentionPolicy(String schedule) throws Exception{
		zrConfigurator.saveZRRetentionSchedule(schedule);
	}

	/**
	 * This method schedules or updates the sync scedule of the database
	 * @param syncScheduleType
	 * @param syncRepeatTime
	 * @throws Exception
	 */
	public void saveSchedule(String syncScheduleType, String syncRepeatTime) throws Exception{
		zrConfigurator.saveSchedule(syncScheduleType,syncRepeatTime);
	}

	/**
	 * This method clear all the param details for the ZR Database and resets the configuration details
	 * @param zrConfigForm
	 * @throws Exception
	 */
	public void removeConfigurationDetails(ZRConfigurationDefForm zrConfigForm) throws Exception {
		zrConfigurator.removeConfigurationDetails(zrConfigForm);
	}

	/**
	 * This method return the value as per the given key
	 * @param propertyName
	 * @return
	 */
	public String getPropertyValue(String propertyName){
		return zrConfigurator.getPropertyValue(propertyName);	
	}

	/**
	 * The no-argument form is the same as getClientGrids(false).
	 */
	public JSONArray getClientGrids() {
		return zrConfigurator.getClientGrids(Boolean.FALSE);
	}

	public JSONArray getClientGrids(boolean isConfig) {
		return zrConfigurator.getClientGrids(isConfig);
	}

}
