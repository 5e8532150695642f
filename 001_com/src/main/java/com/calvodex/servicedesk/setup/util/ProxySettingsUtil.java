package com.calvodex.servicedesk.setup.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.framework.util.SDFormUtil;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;
import com.calvodex.servicedesk.setup.form.ProxySettingsForm;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * ProxySettingsUtil - Performs the server processing of the proxy settings.
 */
public class ProxySettingsUtil {

	/**
	 * Instance of the Logging class
	 */
	private static Logger logger = Logger.getLogger(ProxySettingsUtil.class.getName());
	
	/**
	 * Instance of the ProxySettingsUtil class.
	 */
	private static ProxySettingsUtil proxyUtil = null;
	
	/**
	 * Instance of the MessageUtil class.
	 */
	private static MessageUtil messageUtil = null;
	
	/**
	 * Returns a singleton instance of this class.
	 * 
	 * @return ProxySettingsUtil
	 * 			the singleton instance requested.
	 */
	public static synchronized ProxySettingsUtil getInstance() {
		
		// messageUtil is assigned only here, so addUpdateProxyDetails needs an instance obtained
		// through this method. synchronized keeps two callers from each creating one.
		if(proxyUtil == null) {
			
			proxyUtil = new ProxySettingsUtil();
			messageUtil = MessageUtil.getInstance();
		}
		
		return proxyUtil;
	}
	
	/**
	 * Returns the map of HTML form to JForm equivalents.
	 * 
	 * @return Map<String,String>
	 * 					Map of html-form values to corresponding Jform values.
	 * 
	 * @throws Exception
	 * 					If a serious error occurs during the 
	 * 					operation, then an Exception is thrown.
	 */
	private Map getProxyHtmlToJFormMap() throws Exception {
		
		// LinkedHashMap keeps the fields in insertion order. Keys are the request parameter names,
		// and values are the form property names.
		Map htmlToJForm = new LinkedHashMap();
		
			htmlToJForm.put("proxyHost", "ProxyHost");
			htmlToJForm.put("proxyPort", "ProxyPort");
			htmlToJForm.put("proxyUserName", "ProxyUserName");
			htmlToJForm.put("proxyPassword", "ProxyPassword");
		
		return htmlToJForm;
	}
	
	/**
	 * Returns the proxy details.
	 * 
	 * @return ProxySettingsForm
	 * 						proxy settings.
	 * 
	 * @throws Exception
	 * 					If a serious error occurs during the
	 * 					operation, then an Exception is thrown.
	 */
	public ProxySettingsForm getProxyDetails() throws Exception {
		
		// An empty form is cached too when the table has no row, so the query is not repeated on
		// each call.
		ProxySettingsForm proxyForm = (ProxySettingsForm) CacheUtil.getFromCache("PROXY_FORM_DETAILS");
		if(proxyForm == null) {
			
			proxyForm = new ProxySettingsForm();
			SelectQuery proxyQuery = new SelectQueryImpl(new Table("NetworkProxyDetails"));
			proxyQuery.addSelectColumn(new Column("NetworkProxyDetails", "*"));
			DataObject proxyDOB = ResourcesUtil.getInstance().get(proxyQuery);
			if(!proxyDOB.isEmpty()) {
				
				// Only the first NetworkProxyDetails row is read.
				Row proxyRow = proxyDOB.getRow("NetworkProxyDetails");
				proxyForm.setProxyHost((String) proxyRow.get("HOST"));
				proxyForm.setProxyPort((String) proxyRow.get("PORT"));
				proxyForm.setProxyUserName((String) proxyRow.get("USERNAME"));
				// The stored password is decoded here. populateProxyValuesInRow writes it with
				// Encoder.convertToNewBase.
				proxyForm.setProxyPassword(Encoder.convertFromBase((String) proxyRow.get("PASSWORD")));
			}
			ArrayList tableNames = new ArrayList();
			tableNames.add("NetworkProxyDetails");
			CacheUtil.addToCache("PROXY_FORM_DETAILS", proxyForm, tableNames);
		}
		
		return proxyForm;
	}
	
	/**
	 * Loads the request parameters into the form bean and adds/updates 
	 * the user values in the DataBase table.
	 * 
	 * @param sdRequest
	 * 				the wrapper of the <code>HttpServletRequest</code>
	 * 				that provides access to the parameters.
	 * 
	 * @throws Exception
	 * 				If a serious error occurs during the 
	 * 				operation, then an Exception is thrown.
	 */	
	public void addUpdateProxyDetails(SDRequestWrapper sdRequest) throws Exception {
		
		new SelectQueryImpl(new Table("NetworkProxyDetails"));
		// This may be the cached instance, so loading the request values into it also changes the
		// object held in the cache.
		ProxySettingsForm proxyForm = getProxyDetails();
		DataObject proxyDOB = DataAccessUtil.getInstance().get("NetworkProxyDetails", (Criteria) null);
		// With no stored row, a new one is built and added below. Otherwise the existing first row
		// is updated.
		Row proxyRow = proxyDOB.isEmpty() ? new Row("NetworkProxyDetails") : proxyDOB.getRow("NetworkProxyDetails");
		SDFormUtil.getInstance().loadEntityhtmlTOJForm(proxyForm, sdRequest, getProxyHtmlToJFormMap());
		populateProxyValuesInRow(proxyRow, proxyForm);
		if(!proxyDOB.isEmpty()) {
			
			proxyDOB.updateRow(proxyRow);
			ResourcesUtil.getInstance().update(proxyDOB);
		}
		else {
			
			proxyDOB.addRow(proxyRow);
			ResourcesUtil.getInstance().add(proxyDOB);	
		}
		
		HashMap proxyDetails = new HashMap();
		// When proxyForm.isEmpty() is true, updateProxyInUploadTool receives an empty map.
		if(!proxyForm.isEmpty()) {
			
			proxyDetails.put("HOST", proxyForm.getProxyHost());
			proxyDetails.put("PORT", proxyForm.getProxyPort());
			proxyDetails.put("USERNAME", proxyForm.getProxyUserName());
			// Encoded the same way as the PASSWORD value written to the row.
			proxyDetails.put("PASSWORD", Encoder.convertToNewBase(proxyForm.getProxyPassword()));
		}
		ConfigurationInterface.getInstance().updateProxyInUploadTool(proxyDetails);
		sdRequest.setAttribute("proxyDetails", proxyForm);
		
		messageUtil.appendMessageForm(sdRequest, messageUtil.constructMSGForm("success", "sdp.admin.proxy.save.success"));
	}
	
	/**
	 * Populates proxy values in the Row.
	 * 
	 * @param proxyRow
	 * 				The Row which has to be populated.
	 * 
	 * @param proxyForm
	 * 				The ProxyForm, which has the proxy details.
	 * 
	 * @throws Exception
	 * 				If a serious error occurs during the 
	 * 				operation, then an Exception is thrown.
	 */
	private void populateProxyValuesInRow(Row proxyRow, ProxySettingsForm proxyForm) throws Exception {
		
		proxyRow.set("HOST", proxyForm.getProxyHost());
		proxyRow.set("PORT", proxyForm.getProxyPort());
		proxyRow.set("USERNAME", proxyForm.getProxyUserName());
		proxyRow.set("PASSWORD", Encoder.convertToNewBase(proxyForm.getProxyPassword()));
	}
	
	/**
	 * isProxyConfigured
	 * @return boolean
	 * @throws Exception
	 */
	public boolean isProxyConfigured() throws Exception {
		
		DataObject proxyDOB = DataAccessUtil.getInstance().get("NetworkProxyDetails", (Criteria) null);	
		// Returns true only when the fetched data object holds the NetworkProxyDetails table.
		// connectToCreator and fetchProxyDetails use this before trying the proxy.
		return proxyDOB.containsTable("NetworkProxyDetails");
	}
}
