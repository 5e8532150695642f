/*
 * Holds the reporting integration settings as a plain mutable bean: the root user's email and key,
 * schedule choices, retention month, license and trial data, available rows, sync and shared-user
 * maps, database id, upload state and service URLs. Each private field is read and written only
 * through its own getter and setter, with no validation or derived values, so whatever a caller
 * stores is returned unchanged. No call order is required and no field depends on another.
 */
package com.calvodex.zrmeinteg.client.form;

import java.util.HashMap;

public class ZRConfigurationDefForm
{

	/**
	 * Every object field starts as null, so callers must handle null for any value that was never
	 * set.
	 */
	private String rootUserEmailID = null, rootUserATKey = null;
	private Long fromDate = null;
	private String everyDayType = null, everyDayTime = null, everyDayHour = null;
	/**
	 * Trial status is kept as text, not as a boolean, and defaults to the string "false".
	 */
	private String retentionPolicyMonth = null, licenseExpiryDate = null, isTrialStatus = "false";
	/**
	 * Defaults to 0 until a row count is stored through setZRAvailableRows.
	 */
	private long availableRows = 0;
	/**
	 * Raw HashMaps with no key or value types, stored and returned as the same object, so later
	 * changes to a map made by a caller are visible through the getter.
	 */
	private HashMap syncInfo = null,sharedUsersList = null;
	/**
	 * templateEmailId has no initializer but, being a field, still starts as null; zropURL is
	 * reached through getURL and setURL rather than a name of its own.
	 */
	private String databaseID = null, syncStatus =null, nextUploadTime=null, uploadType=null, templateEmailId, zropURL=null, accountsURL=null;
	private int instanctSyncCount=0;
	private boolean resetATKey = false, isZROP = false;
	
	
	public String getAccountsURL() {
		return accountsURL;
	}

	public void setAccountsURL(String accountsURL) {
		this.accountsURL = accountsURL;
	}

	public boolean isZROP() {
		return isZROP;
	}

	public void setZROP(boolean isZROP) {
		this.isZROP = isZROP;
	}

	public String getURL() {
		return zropURL;
	}

	public void setURL(String zropURL) {
		this.zropURL = zropURL;
	}

	public void setRootUserEmailID(String rootUserEmailID) {
		this.rootUserEmailID = rootUserEmailID;
	}

	public String getRootUserEmailID() {
		return this.rootUserEmailID;
	}

	public void setRootUserATKey(String rootUserATKey) {
		this.rootUserATKey = rootUserATKey;
	}

	public String getRootUserATKey() {
		return this.rootUserATKey;
	}

	public void setFromDate(Long fromDate) {
		this.fromDate = fromDate;
	}

	public Long getFromDate() {
		return this.fromDate;
	}

	public void setEveryDayType(String rootEveryDayType) {
		this.everyDayType = rootEveryDayType;
	}

	public String getEveryDayType() {
		return this.everyDayType;
	}

	public void setEveryDayTime(String rootEveryDayTime) {
		this.everyDayTime = rootEveryDayTime;
	}

	public String getEveryDayTime() {
		return this.everyDayTime;
	}

	public void setEveryDayHour(String rootEveryDayHour) {
		this.everyDayHour = rootEveryDayHour;
	}

	public String getEveryDayHour() {
		return this.everyDayHour;
	}

	public void setRetentionPolicyMonth(String month)
	{
		this.retentionPolicyMonth = month;
	}

	public String getRetentionPolicyMonth()
	{
		return this.retentionPolicyMonth;
	}

	public void setLicenseExpiryDate(String date)
	{
		this.licenseExpiryDate = date;
	}

	public String getLicenseExpiryDate()
	{
		return this.licenseExpiryDate;
	}
	public long getZRAvailableRows()
	{
		return availableRows;
	}
	public void setZRAvailableRows(long rows)
	{
		this.availableRows = rows;
	}
	public void setTrialStatus(String status)
	{
		this.isTrialStatus = status;
	}
	public String getTrialStatus()
	{
		return this.isTrialStatus;
	}
	
	public void setSyncDetails(HashMap details)
	{
		this.syncInfo = details;
	}
	public HashMap getSyncDetails()
	{
		return this.syncInfo;
	}
	
	/**
	 * Declares a checked Exception although the body only assigns, so every caller must still
	 * catch or declare it.
	 */
	public void setSharedUsers(HashMap userList) throws Exception
	{
		this.sharedUsersList = userList;
	}
	
	public HashMap getSharedUsers()
	{
		return this.sharedUsersList;
	}
	public void setDataBaseID(String dbID)
	{
		this.databaseID = dbID;
	}
	public String getDataBaseID()
	{
		return databaseID;
	}
	public void setSyncStatus(String status)
	{
		this.syncStatus= status;
	}
	public String getSyncStatus()
	{
		return syncStatus;
	}
	public void setNextUploadTime(String time)
	{
		this.nextUploadTime = time;
	}
	public String getNextUploadTime()
	{
		return nextUploadTime;
	}
	public void setInstanctSyncCount(int count)
	{
		this.instanctSyncCount = count;
	}
	/**
	 * Like setSharedUsers, declares a checked Exception that the plain return never throws.
	 */
	public int getInstanctSyncCount() throws Exception
	{
		return instanctSyncCount;
	}
	public void setUploadType(String type)
	{
		this.uploadType = type;
	}
	public String getUploadType()
	{
		return uploadType;
	}
	public void setResetATKey(boolean isReset)
	{
		this.resetATKey = isReset;
	}
	/**
	 * The getter's casing (AtKey) differs from the field and setter (ATKey).
	 */
	public boolean isResetAtKey()
	{
		return this.resetATKey;
	}
	public String getTemplateEmailId() {
		return templateEmailId;
	}

	public void setTemplateEmailId(String templateEmailId
	) {
		this.templateEmailId = templateEmailId;
	}
	
}
