/*
 * Answers license queries for localization and the ITIL modules from lock files, and delegates
 * every other query to SDPLicenseHandler. A lock file sits in a conf directory one level above
 * java.home, and its presence switches the feature off. The lock-file paths are stored in a shared
 * static Properties filled when the singleton is first constructed.
 */
package com.adventnet.servicedesk.utils;

import java.io.File;
import java.util.Properties;

public class IT360LicenseHandler implements LicenseHandler{
	public static IT360LicenseHandler instance = null;
	private static final String LOCALIZATION ="LocalizedSDP";
	private static final String ITIL ="itil";
	
	private static Properties keysVsLockFileProps = new Properties();
	/**
	 * Both paths are java.home/../conf plus a file name; calling again only overwrites the same
	 * two entries.
	 */
	public static void init(){
		String javaHome = System.getProperty("java.home");
				      
		StringBuffer localizationLockFileBuffer = new StringBuffer().append(javaHome).append(File.separator).append("..").append(File.separator).append("conf").append(File.separator).append("localization.lock");
		StringBuffer itilLockFileBuffer = new StringBuffer().append(javaHome).append(File.separator).append("..").append(File.separator).append("conf").append(File.separator).append("itil.lock");	
					   
		keysVsLockFileProps.put(LOCALIZATION, localizationLockFileBuffer.toString());
		keysVsLockFileProps.put(ITIL, itilLockFileBuffer.toString());
	}
	
	private IT360LicenseHandler()
	{
		init();
	}
	
	public static IT360LicenseHandler getInstance() throws Exception {
		if(instance == null){
			instance = new IT360LicenseHandler();
		}
		return instance;
	}

	public String getPropValue(String propKey) {
		String toReturn = null;
		// A null or blank key returns null; only LOCALIZATION is answered from a lock file here.
		if(propKey != null && !propKey.trim().equals("")) {
			if(propKey.equals(LOCALIZATION)) {
				toReturn = getFromIT360(LOCALIZATION);
			} else {
				try {
					toReturn = SDPLicenseHandler.getInstance().getPropValue(propKey);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		return toReturn;
	} 
	
	private String getFromIT360(String key) {
		// Defaults to "true" for an unknown key or a missing lock file; an existing
		// localization.lock yields "false".
		String toReturn = "true";
		if(key != null) {
			String fileName = keysVsLockFileProps.getProperty(key);
			if(fileName != null && !fileName.trim().equals("")) {
				File lockFile = new File(fileName);
				if(lockFile.exists()) {
					toReturn = "false";
				}
			}
		}
		return toReturn;
	}
	
	public boolean isModuleEnabled(String module) {
		if(module != null && !module.equals(""))
		{
			boolean isITILModule = isITILModule(module);
			
			if(isITILModule){
				// An ITIL module is enabled only when itil.lock is absent.
				if(getFromIT360(ITIL).equalsIgnoreCase("true")){
					return true;
				}
				return false;
			}
			else{
				try {
					return SDPLicenseHandler.getInstance().isModuleEnabled(module);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Also reached when the delegate throws, so a failure reads as disabled.
		return false;
	}
	
	String[] itilModules = {"ProblemModule","ChangeModule","ServiceCatalog"};
	
	public boolean isITILModule(String module){
		if(module != null && !module.equals("")){
			for(int i = 0; i < itilModules.length; i++){
				String str = itilModules[i];
				// Names are matched case-insensitively, so "problemmodule" counts as ITIL.
				if(str.equalsIgnoreCase(module)){
					return true;
				}
			}
		}
		return false;
	}
}
