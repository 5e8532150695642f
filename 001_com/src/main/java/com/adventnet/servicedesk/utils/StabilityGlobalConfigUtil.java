package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.Row;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility to read and update StabilityGlobalConfig values
 *
 */
public class StabilityGlobalConfigUtil {
	
	private static Logger logger = Logger.getLogger(StabilityGlobalConfigUtil.class.getName());

	private static StabilityGlobalConfigUtil stabilityGlobalConfigUtil = null;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized StabilityGlobalConfigUtil getInstance() {
		if (stabilityGlobalConfigUtil == null) {
			stabilityGlobalConfigUtil = new StabilityGlobalConfigUtil();
		}
		return stabilityGlobalConfigUtil;
	}

	/**
	 * Method to get configuration value for the given parameter of the given category from 'StabilityGlobalConfig' table
	 * @param parameter Parameter name
	 * @param category Category name. It is used to distinguish different configuration of the same parameter. Leave as 'null' if unwanted.
	 * @return Value of the given parameter name and category pair
	 * @throws Exception
	 */
	public String getStabilityConfigValue(String parameter, String category) throws Exception{
		
		String value = null;
		Criteria crit = getGlobalConfigCriteria(parameter,category);
		// With a null category, rows of every category match the parameter. Only the first
		// matching row is read.
		Row configRow = DataAccessUtil.getInstance().get("StabilityGlobalConfig", crit)
				.getFirstRow("StabilityGlobalConfig");
		// Returns null when no row matches.
		if(configRow != null){
			value = (String) configRow.get("PARAMVALUE");
		}
		return value;
		
	}
	
	/**
	 * Method to update value for the given parameter of the given category
	 * @param parameter Parameter name
	 * @param category Category name. It is used to distinguish different configuration of the same parameter. Leave as 'null' if unwanted.
	 * @param value Value for the given parameter and category pair
	 * @throws Exception
	 */
	public void updateStabilityGlobalConfigValue(String parameter, String category, String value) throws Exception {
		UpdateQuery updateQuery = new UpdateQueryImpl("StabilityGlobalConfig");
		updateQuery.setCriteria(getGlobalConfigCriteria(parameter,category));
		// Every row matching the criteria is updated. With a null category, that is the parameter
		// in all categories.
		updateQuery.setUpdateColumn("PARAMVALUE", value);
		ResourcesUtil.getInstance().update(updateQuery);
		logger.log(Level.FINE, "Updated for Parameter:{0} and Category: {1} with value {2}", new Object[]{parameter, category, value});
	}

	/**
	 * Filters only on the non-null arguments, joined with AND. When both are null, the result is
	 * null.
	 */
	private Criteria getGlobalConfigCriteria(String parameter, String category) throws Exception{
		
		Criteria crit = null;
		if(category != null){
			crit = new Criteria(Column.getColumn("StabilityGlobalConfig", "CATEGORY"), category, QueryConstants.EQUAL,false);
		}
		if(parameter != null){
			if(crit != null){
				crit = crit.and(new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), parameter, QueryConstants.EQUAL,false));
			} else {
				crit = new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), parameter, QueryConstants.EQUAL,false);
			}
		}	
		return crit;
	}
	
}
