package com.adventnet.servicedesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeZoneUtil {
	
	private static TimeZoneUtil timeZoneUtil = null;
	private static final Logger LOGGER = Logger.getLogger(TimeZoneUtil.class.getName());
	
	//Country names for displaying SalesIQ Timezone
	private static String[] salesIQTimeZoneAllowedList = {"United States","United Kingdom","Australia","India"};
	
	private TimeZoneUtil() {
		LOGGER.log(Level.FINE, "TimeZoneUtil class has been instantiated");
	}
	
	public static TimeZoneUtil getInstance() {
		if(timeZoneUtil == null) {
			timeZoneUtil = new TimeZoneUtil();
		}
		return timeZoneUtil;
	}
	
	/**
	 * This method returns the TimeZone ID
	 * @return zoneName
	 */
	public String retrieveTimeZone() {
		String zoneName=null;
		try {
			zoneName = GlobalConfigUtil.getInstance().getGlobalConfigValue("Server_Timezone", "Server_Properties");
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Unable to fetch Server_Timezone from GLOBALCONFIG table in the method retrieveTimeZone: {0}", e.getMessage());
		} finally {
			// This runs in finally, so a failed read also falls back to the JVM default zone ID.
			// Writing it back means later calls read the same ID from the config.
			if(zoneName == null || zoneName.equals("")) {	
				zoneName = TimeZone.getDefault().getID();
				try {
					GlobalConfigUtil.getInstance().addOrUpdateGlobalConfig("Server_Timezone", "Server_Properties", zoneName);
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Unable to set Server_Timezone into GLOBALCONFIG table in the method retrieveTimeZone: {0}", e.getMessage());
				}
			}
		}
		return zoneName;
	}
	
	/**
	 * This method retrieves the country name to which the timezone belongs from DB
	 * @param zoneName
	 * @return countryName
	 */
	public String retrieveCountryDB(String zoneName) {

		String countryName = null;
		try{
			SelectQuery sq = new SelectQueryImpl(Table.getTable("ZoneCountryMappingDefinition"));
			sq.addSelectColumn(Column.getColumn("ZoneCountryMappingDefinition", "*"));
			sq.setCriteria(new Criteria(Column.getColumn("ZoneCountryMappingDefinition", "ZONENAME"),
										zoneName ,QueryConstants.EQUAL));

			DataObject dataObject = DataAccessUtil.getInstance().get(sq);
			// Only one row is read, so at most one country is returned per zone. The result is
			// null when nothing matches or the query fails.
			if (dataObject.containsTable("ZoneCountryMappingDefinition"))
			{
				Row row = dataObject.getRow("ZoneCountryMappingDefinition");
				countryName = (String)row.get("COUNTRYNAME");
			}
		}catch(DataAccessException d) {
			LOGGER.log(Level.SEVERE, "DataAccessException thrown in the method retrieveCountryDB: {0}", d.getMessage());
		}
		catch(Exception e){
			LOGGER.log(Level.SEVERE, "Exception thrown in the method retrieveCountryDB: {0}", e.getMessage());
		}
		return countryName;
	}
	
	/**
	 * This method retrieves the country name to which the timezone belongs from cache
	 * @param zoneName
	 * @return countryName
	 */
	public String retrieveCountry(String zoneName) {
		String countryName = null;
		try {
			countryName = (String) CacheUtil.getFromCache("ZONE_COUNTRY_MAPPING");
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Unable to fetch Server Country from cache in the method retrieveCountry: {0}", e.getMessage());
		} finally {
			// A null or empty cached country counts as a miss and triggers a DB lookup. That
			// result is stored even when it is null.
			if(countryName == null || countryName.equals("")) {
				countryName = retrieveCountryDB(zoneName);
				try {
					CacheUtil.addToCache("ZONE_COUNTRY_MAPPING", countryName, null);
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Unable to set Server Country into cache in the method retrieveCountry: {0}", e.getMessage());
				}
			}
		}
		return countryName;
	}
	
	/**
	 * This method retrieves the regions from DB to which the country belongs and returns them as a list
	 * @param countryName
	 * @return regionNames
	 */
	public ArrayList<String> retrieveRegionsDB(String countryName) {

		ArrayList<String> regionNames = null;
		try{
			// The list is created before the query, so a failed or empty lookup returns an empty
			// or partly filled list, never null.
			regionNames = new ArrayList<String>();
			SelectQuery sq = new SelectQueryImpl(Table.getTable("CountryRegionMappingDefinition"));
			sq.addSelectColumn(Column.getColumn("CountryRegionMappingDefinition", "*"));
			sq.setCriteria(new Criteria(Column.getColumn("CountryRegionMappingDefinition", "COUNTRYNAME"),
										countryName ,QueryConstants.EQUAL));

			DataObject dataObject = DataAccessUtil.getInstance().get(sq);
			Iterator iter = dataObject.getRows("CountryRegionMappingDefinition");
			while (iter.hasNext())
			{
				Row row = (Row)iter.next();
				regionNames.add((String)row.get("REGIONNAME"));
			}
		}
		catch(DataAccessException d){
			LOGGER.log(Level.SEVERE, "DataAccessException thrown in the method retrieveRegionsDB: {0}", d.getMessage());
		}
		catch(Exception e){
			LOGGER.log(Level.SEVERE, "Exception thrown in the method retrieveRegionsDB: {0}", e.getMessage());
		}
		return regionNames;
	}
	
	/**
	 * This method checks whether the regions list is in cache else retrieves from the DB
	 * @param countryName
	 * @return regionNamesList
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<String> retrieveRegions(String countryName) {
		ArrayList<String> regionNamesList=null;
		try {
			regionNamesList = (ArrayList<String>) CacheUtil.getFromCache("COUNTRY_REGION_MAPPING");
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Unable to fetch Server Regions from cache in the method retrieveRegions: {0}", e.getMessage());
		} finally {
			// A null or empty cached list counts as a miss and triggers a DB lookup.
			if(regionNamesList == null || regionNamesList.isEmpty()) {
				regionNamesList = retrieveRegionsDB(countryName);
				try {
					CacheUtil.addToCache("COUNTRY_REGION_MAPPING", regionNamesList, null);
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Unable to set Server Regions into cache in the method retrieveRegions: {0}", e.getMessage());
				}
			}
		}
		return regionNamesList;
	}

	/**
	 * This method checks whether the region_include list includes the region of the server
	 * @param regionNames
	 * @param regionIncludeArray
	 * @return Boolean
	 */
	public Boolean checkRegionIncludeList(ArrayList<String> regionNames,ArrayList<String> regionIncludeArray){
		// A null include list means no region restriction. A null region list only passes in that
		// case, and an empty include list never matches.
		if(regionIncludeArray == null) {
			return true;
		}
		else if(regionNames == null) {
			return false;
		}
		else {
			for(String region : regionNames) {
				for(int i=0;i<regionIncludeArray.size();i++) {
					if(region.equals(regionIncludeArray.get(i))) {
						return true;
					}
				}
			}
			return false;
		}
	}
	
	/**
	 * This method checks whether the country_exclude list includes the country of the server
	 * @param countryName
	 * @param countryExcludeList
	 * @return Boolean
	 */
	public Boolean checkCountryExcludeList(String countryName,ArrayList<String> countryExcludeList){
		if(countryExcludeList == null) {
			return false;
		}
		else if(countryName == null) {
			return true;
		}
		else {
			for(int i=0;i<countryExcludeList.size();i++) {
				if(countryName.equals(countryExcludeList.get(i))) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * This method checks whether the service should be displayed or not
	 * @param regionIncludeList
	 * @param countryExcludeList
	 * @return Boolean
	 */
	public Boolean isDisplayable(ArrayList<String> regionIncludeList, ArrayList<String> countryExcludeList) {

		String zoneName = retrieveTimeZone();
		String countryName = retrieveCountry(zoneName);
		ArrayList<String> regionNames = null;

		if(countryName != null)
		{
			regionNames = retrieveRegions(countryName);
		}
		
		// A first region of "ALL" makes the service displayable before either list is consulted,
		// so the country exclude list cannot hide it.
		if(regionNames != null && !regionNames.isEmpty() && regionNames.get(0).equals("ALL"))
		{
			return true;
		}

		Boolean isIncludedInRegionList = checkRegionIncludeList(regionNames, regionIncludeList);
		if(isIncludedInRegionList)
		{
			Boolean isExcludedInCountryList = checkCountryExcludeList(countryName, countryExcludeList);
			if(isExcludedInCountryList)
			{
				return false;
			}
			else{
				return true;
			}
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * This method accepts a time in milliseconds and returns the time in format which is easy for humans to read
	 * @param timeInMillis
	 * @return String
	 */
	public static String getCustomizedTime(Long timeInMillis) {
		
		String customizedTimeString = null;
		TimeZone timezone = TimeZone.getTimeZone("UTC");
		Calendar calendar = Calendar.getInstance(timezone);
		Long currentTimeInMillis = calendar.getTimeInMillis();
		
		Long days = TimeUnit.MILLISECONDS.toDays(currentTimeInMillis - timeInMillis);
		Long hours = TimeUnit.MILLISECONDS.toHours(currentTimeInMillis - timeInMillis);
		Long minutes = TimeUnit.MILLISECONDS.toMinutes(currentTimeInMillis - timeInMillis);
		Long seconds = TimeUnit.MILLISECONDS.toSeconds(currentTimeInMillis - timeInMillis);
		Long weeks = 0l;
		Long months = 0l;
		Long years = 0l;
		
		// Weeks and months use fixed divisors, so a month is 28 days and a year is 48 weeks (336
		// days). For example, 40 days gives 5 weeks, then 1 month, so the result is "1 month ago".
		if(days >= 7) {
			weeks = days/7;
		}
		
		if(weeks >= 4) {
			months = weeks/4;
		}
		
		if(months >= 12) {
			years = months/12;
		}
		
		if(years == 1) {
			customizedTimeString = "1 year ago";
		}
		else if(years > 1) {
			customizedTimeString = years+" years ago";
		}
		else if(months == 1) {
			customizedTimeString = "1 month ago";
		}
		else if(months > 1) {
			customizedTimeString = months+" months ago";
		}
		else if(weeks == 1) {
			customizedTimeString = "1 week ago";
		}
		else if(weeks > 1) {
			customizedTimeString = weeks+" weeks ago";
		}
		else if(days == 1) {
			customizedTimeString = "1 day ago";
		}
		else if(days > 1) {
			customizedTimeString = days+" days ago";
		}
		else if(hours == 1) {
			customizedTimeString = "1 hour ago";
		}
		else if(hours > 1) {
			customizedTimeString = hours+" hours ago";
		}
		else if(minutes == 1) {
			customizedTimeString = "1 minute ago";
		}
		else if(minutes > 1) {
			customizedTimeString = minutes+" minutes ago";
		}
		else if(seconds == 1) {
			customizedTimeString = "1 second ago";
		}
		else if(seconds > 1) {
			customizedTimeString = seconds+" seconds ago";
		}
		// Stays null when the elapsed time is under one second or when timeInMillis lies in the
		// future, because no branch matches a difference of zero or less.
		return customizedTimeString;
	}
	
	/**
	 * This method accepts the time in milliseconds and returns the time in string expected format
	 * @param timeInMilliSeconds
	 * @return String
	 */
	public static String getTimeAsString(Long timeInMilliSeconds) {
		
		String currentTimeString = null;
		// A timeInMilliSeconds of zero or below is not formatted. The current time in the "IST"
		// zone is returned instead.
		if(timeInMilliSeconds > 0) {
			TimeZone timezone = TimeZone.getTimeZone("UTC");
			Calendar calendar = Calendar.getInstance(timezone);
			calendar.setTimeInMillis(timeInMilliSeconds);
			// Fields are not zero-padded, so 9 h 7 min 3 s prints as "9:7:3". The month uses the
			// US short name.
			currentTimeString = calendar.get(Calendar.DATE)+"-"+calendar.getDisplayName(Calendar.MONTH,Calendar.SHORT,Locale.US)+"-"+calendar.get(Calendar.YEAR)+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE)+":"+calendar.get(Calendar.SECOND);
		}
		else {
			TimeZone timezone = TimeZone.getTimeZone("IST");
			Calendar calendar = Calendar.getInstance(timezone);
			currentTimeString = calendar.get(Calendar.DATE)+"-"+calendar.getDisplayName(Calendar.MONTH,Calendar.SHORT,Locale.US)+"-"+calendar.get(Calendar.YEAR)+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE)+":"+calendar.get(Calendar.SECOND);
		}
		return currentTimeString;
	}
	
	/**
	 * This method returns the current time shifted from the server zone to the IST zone, in milliseconds
	 * @return currentDateTime
	 */
	public Long getCurrentTimeInISTMillis() {
		
		TimeZone serverTimezone = TimeZone.getDefault();
		TimeZone timeZone = TimeZone.getTimeZone("IST");
		Long presentTime = new Date().getTime();
		// Shifts the epoch value by the difference between the two zone offsets, so the result,
		// read as server-local time, shows the wall-clock time of the "IST" zone. With a server
		// offset of 0 and a target offset of +5:30, the result is presentTime + 19,800,000.
		Long currentDateTime = presentTime - serverTimezone.getOffset(presentTime) + timeZone.getOffset(presentTime);
		return currentDateTime;
	}
	
	/**
	 * This method checks whether the SalesIQ Time Zone should be visible or not
	 * @return Boolean
	 */
	public Boolean checkSalesIQTimeZoneVisibility(){
		
		String serverTimezone = retrieveTimeZone();
		String serverCountryName = retrieveCountry(serverTimezone);
		
		// With no known country the SalesIQ time zone stays hidden.
		if(serverCountryName==null){

			return false;
		}
		else{
			
			for(int i=0;i<salesIQTimeZoneAllowedList.length;i++){
				// An exact, case-sensitive match against the country names in
				// salesIQTimeZoneAllowedList is required.
				if((serverCountryName.equals(salesIQTimeZoneAllowedList[i]))){
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * This method returns the GMT raw offset of the server's default timezone ex: If server is in Asia/Calcutta zone,
	 * this method returns output as GMT+05:30
	 */
	public static String getCurrentTimeZone() {
		TimeZone timezone = TimeZone.getDefault();
		
		long hours = TimeUnit.MILLISECONDS.toHours(timezone.getRawOffset());
		// toHours truncates toward zero, so for a -4:30 offset (-16,200,000 ms) hours is -4 and
		// minutes is -270 - (-240) = -30. Taking the absolute value below yields "GMT-04:30"
		// instead of a negative minute field.
		long minutes = TimeUnit.MILLISECONDS.toMinutes(timezone.getRawOffset())
				- TimeUnit.HOURS.toMinutes(hours);
		// avoid -4:-30 issue
		minutes = Math.abs(minutes);

		String currentTimezone;
		
		// For +5:30 (19,800,000 ms) this gives hours 5 and minutes 330 - 300 = 30, which prints as
		// "GMT+05:30".
		if (hours > 0) {
			currentTimezone = String.format("GMT+%02d:%02d", hours, minutes);
		} else if (hours == 0) {
			currentTimezone = "GMT";
		} else {
			hours = Math.abs(hours);
			currentTimezone = String.format("GMT-%02d:%02d", hours, minutes);
		}
		return currentTimezone;
	}

}
