/*
 * Implements license checks for the SDP product using the license type and properties read from
 * ServiceDeskUtil. Module availability is decided by per-edition exclusion lists.
 */
package com.adventnet.servicedesk.utils;

import java.util.concurrent.ConcurrentHashMap;

/** Implementation of License Handler for the SDP product.
 * */
public class SDPLicenseHandler implements LicenseHandler {
	public static SDPLicenseHandler instance = null;
	private SDPLicenseHandler(){}
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static SDPLicenseHandler getInstance() throws Exception {
		if(instance == null){
			instance = new SDPLicenseHandler();                                                              
		}
		return instance;
	}

	/**
	 * Returns null when the property is absent, the map is null, or the lookup throws.
	 */
	public String getPropValue(String propKey){
		String toReturn = null;
		try {
			ConcurrentHashMap prop = ServiceDeskUtil.getInstance().getLicenseProperties();
			if(prop != null) {
				toReturn = (String)prop.get(propKey);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		} 
		return toReturn;
	}
	
	
	public boolean isModuleEnabled(String module) {
		  
		// Standard editions exclude seven modules. Every other non-Enterprise type, including a
		// null type after a failed lookup, excludes only the three ITIL modules.
		String[] standardExcluded = {"Assets","ProblemModule","ChangeModule","Purchase","Contracts","RemoteDesktop","ServiceCatalog"};		
		String[] professionalExcluded = {"ProblemModule","ChangeModule","ServiceCatalog"};
						
		boolean moduleEnabled = true;
		String licenseType = null;
		try {
			licenseType = ServiceDeskUtil.getInstance().getLicenseType();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		if("Enterprise".equalsIgnoreCase(licenseType) || "MSPEnterprise".equalsIgnoreCase(licenseType)) {
			moduleEnabled = true;
		} else if("Standard".equalsIgnoreCase(licenseType) || "MSPStandard".equalsIgnoreCase(licenseType)) {
			for(int i = 0; i < standardExcluded.length; i++) {
				String str = standardExcluded[i];
				// Case-insensitive; for example, a "Standard" license with module "assets" gives
				// false.
				if(str.equalsIgnoreCase(module)) {
					moduleEnabled = false;
					break;
				}
			}
		} else {
			for(int i = 0; i < professionalExcluded.length; i++) {
				String str = professionalExcluded[i];
				if(str.equalsIgnoreCase(module)) {
					moduleEnabled = false;
					break;
				}
			}
		}
		return moduleEnabled;
}
}
