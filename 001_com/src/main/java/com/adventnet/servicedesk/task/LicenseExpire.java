/*
 * Enforces license expiry and gathers license details for display. CheckLicenseExpire skips free
 * licenses and licenses that never expire. Once the evaluation date plus one day has passed,
 * service desk builds first try to switch to the free license in lib/Free.xml, and other builds,
 * or a failed switch, run the shutdown script through invokeShutDown. getLicenseInfo combines
 * license properties, live technician and workstation counts, and module flags into one map,
 * turning most flags into resource keys, and caches it as PRODUCTLICENSE_INFO. A single shared
 * instance is handed out by getInstance.
 */
package com.adventnet.servicedesk.task;

import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.FileGenerator;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.tools.prevalent.Validation;
import com.adventnet.tools.prevalent.Vendee;
import com.adventnet.tools.prevalent.Wield;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseExpire 
{
	/**
	 * Created on the first getInstance call; the private constructor leaves getInstance as the
	 * only way to obtain an instance.
	 */
	private static LicenseExpire licenseExpire = null;
	private Logger logger= Logger.getLogger(LicenseExpire.class.getName());
	private Vector notificationIDs = new Vector();
	private Vector escalateToVector = new Vector();

	private LicenseExpire()
	{
		logger.log(Level.INFO,"LicenseExpire instantiated");
	}
	
	public static LicenseExpire getInstance()
	{
		if(licenseExpire == null)
			licenseExpire = new LicenseExpire();
		
		return licenseExpire;
	}
	
	/**
	 * Every exception is caught and only logged, so a failure here neither reaches the caller nor
	 * triggers a shutdown.
	 */
	public void CheckLicenseExpire()	{
		try {
			// This date is read before the early returns but used only after them; if it is null
			// and neither return applies, getTime throws and the catch below only logs it.
			Date d=Vendee.getInstance().getEvaluationExpiryDate();
			Wield w= Wield.getInstance();

			String lType= w.getUserType();
			logger.log(Level.INFO,"License Type is: {0}",lType);	//No I18n
			// User type F is treated as a free license, which is never checked for expiry.
			if ((lType!=null)&&lType.equals("F")) {
				return;
			}

			String expiryDate= w.getEvaluationExpiryDate();
			// An expiry string of never also exits without any check.
			if ((expiryDate!=null)&&expiryDate.equals("never")) {
				return;
			}
			
			logger.log(Level.INFO,"License date value: {0}",d);	//No I18n
			long ldate= d.getTime();
	    	String formatedDate = DateTime.longdateToString(ldate, "EEE, dd MMM yyyy");//NO I18N
	    	logger.log(Level.INFO, "license date: {0}", formatedDate);//No I18N
	    	Date date=new Date();
	    	Long thisday= date.getTime();
	    	long today=thisday;
	       
	    	// Adds one day of grace (86,400,000 ms): an expiry at midnight gives edate at midnight
	    	// on the following day, so action is taken only once the current time reaches or
	    	// passes that point.
	    	long edate=ldate+ 86400000L;
	    	
			if (edate<=today) {

				// If the free-license attempt throws, the exception goes to the catch below and no
				// shutdown happens.
				if(ServiceDeskUtil.getInstance().isServiceDeskBuild()){
//					First try to apply the free license. If the free license doesn't exist in the lib directory, shut down
					if(!applyStandFreeLicense()){
						invokeShutDown();
					}
				}else{					
				
				invokeShutDown();
				}
			} else {
				logger.log(Level.INFO,"Today date is: {0}",date);   //No I18n       
				logger.log(Level.INFO,"The Expire date is: {0}",formatedDate); //No I18N
			}
		} catch(Exception e) {
			logger.log(Level.INFO,"Exception in license Expire task checking",e);	 //No I18n   
		}
	}
	
	/**
	 * Picks a shutdown command by operating system and start type, then starts it without waiting
	 * for it or reading its output; any exception is only logged.
	 */
	public void invokeShutDown(){
		try	{
	        logger.log(Level.INFO," Inside InvokeShutDown "); //No I18N
			Properties prop = System.getProperties();
			String tt =prop.getProperty("os.name");
			String startType =prop.getProperty("start.type");//No I18N
			String str = null;
			
			// On Windows, a start.type of command uses the batch shutdown script, while any other
			// or missing start.type uses the service script; a non-Windows or missing os.name
			// always uses the shell script.
			if((tt!= null)&&tt.startsWith("Windows")){
				logger.log(Level.INFO,"OS in this system is: {0}",tt);  //No I18n  
				logger.log(Level.INFO," startType .... "+ startType);
				if ((startType!=null)&&startType.equals("command"))
				{
					logger.log(Level.INFO,"SHUTDOWN BAT CALLED ",tt);  //No I18n  
					str = "shutdown.bat  -S";					// Shuting down the server // No I18n
				}
				else
				{
					logger.log(Level.INFO,"SERVICE SHUTDOWN CALLED ",tt);  //No I18n  
					str = "sd_service.bat -p";	//No I18N				
				}
			 
			}else	{
				str = "sh shutdown.sh  -S";	//No I18N
				logger.log(Level.INFO,"OS in this system is: {0}",tt);//No I18N
			}

			// Runtime.exec(String) splits the command on whitespace, so the double spaces add no
			// empty argument; the process starts in the JVM's working directory.
			Runtime.getRuntime().exec(str);
			
		} catch (Exception procEx)	{
			logger.log(Level.INFO,"Exception in invoking shutdown call ", procEx);//No I18N
		}
	}
	
	/**
	 * Turns null into an empty string, so absent license fields appear blank in the cached map.
	 */
	public String checkNull(String value)	{
		if (value==null)	{
			return "";	//NO I18N
		}	else	{
			return value;
		}	
	}
	
	/**
	 * Each catch only logs, so a failure at any step leaves PRODUCTLICENSE_INFO as it was before
	 * the call.
	 */
	public void getLicenseInfo()	{
		try	{
			logger.log(Level.FINE,"Inside the method getLicenseInfo() in LicenseExpire.java");	//No I18N	
			String customerId = "";	//No I18N
			String licenseId = "";	//No I18N
	   		
	   		Wield w= Wield.getInstance();
	        Properties licenseDetails = w.getModuleProperties("LicenseDetails");	//No I18N
	        
	        // Without LicenseDetails module properties, the customer and license ids stay empty
	        // strings.
	        if (licenseDetails!=null)	{
	           	customerId= (String)licenseDetails.get("CustomerID");	//No I18N
	            licenseId= (String)licenseDetails.get("LicenseID");	//No I18N
	        }
	   
	        String productEdition = w.getLicenseTypeString();
	        
			// Editions other than Standard and Enterprise are reported as Professional, unless the
			// license is MSP, in which case the string from getLicenseTypeString is kept as is.
			if(!("Standard".equals(productEdition)) && !("Enterprise".equals(productEdition))  && !ServiceDeskUtil.isMSPLicense())	{
				productEdition = "Professional";	//No I18N
			}
	        
			String licenseType = "";
			String licenseTypeToken = w.getUserType();			
			
			// User types T, F and R map to resource keys; any other or null type leaves
			// licenseType empty.
			if(licenseTypeToken!=null && "T".equals(licenseTypeToken))	{
				licenseType = "sdp.common.register.trialversion";	//DONT Change the String
			}
			else if(licenseTypeToken!=null && "F".equals(licenseTypeToken))	{
				licenseType = "sdp.common.register.freeversion";//DONT Change the String
			}
			else if(licenseTypeToken!=null && "R".equals(licenseTypeToken))	{
				licenseType = "sdp.common.register.registeredversion";//DONT Change the String
			}					
			
			String productName =  SDDataManager.getInstance().getProductName();  
			String productVersion = SDDataManager.getInstance().getReleaseNumber(); 
			productName = productName+ " " +productVersion;	
				    	
	    	String licensedTo = w.getUserName();
	    	String companyName = w.getCompanyName(); 	
	    	
	    	ConcurrentHashMap licenseProperties = ServiceDeskUtil.getInstance().getLicenseProperties();       	

	    	String localizedStatus = (String)licenseProperties.get("LocalizedSDP");	//NO I18N
	    	// Only true, in any letter case, gives the yes key; null or any other value gives the
	    	// no key.
	    	if("true".equalsIgnoreCase(localizedStatus)) {
				localizedStatus = "sdp.common.yes.uppercase";	//DONT Change the String
			}
			else {
				localizedStatus = "sdp.common.no.uppercase";	//DONT Change the String
			}
			
			int technicianCount = 0;
			long assetCount = 0l;			
			
			// The counts are fetched by reflection. UserAdminUtil is built with its no-argument
			// constructor and getTechnicianCount is called on that new object, while AssetUtil and
			// ServiceCatalogUtil are reached through their static getInstance. getDeclaredMethod
			// finds only methods declared on the named class itself, and a missing class or method
			// lands in the matching catch, so nothing is cached.
			Class c = Class.forName("com.adventnet.servicedesk.setup.util.UserAdminUtil"); 	//No I18N
			Object obj = c.newInstance(); 
			Class[] noparams = new Class[]{};
			Method m = c.getDeclaredMethod("getTechnicianCount",noparams);   	//No I18N     
			technicianCount = (Integer)m.invoke(obj,(Object[])noparams);
			
			c = Class.forName("com.adventnet.servicedesk.asset.util.AssetUtil");   	//No I18N  			
			m = c.getDeclaredMethod("getInstance",(Class[])null);   	//No I18N     			
			obj = m.invoke(null,(Object[])null); 
			m = c.getDeclaredMethod("getWorkstationCount",(Class[])null);   	//No I18N     			
			assetCount = (Long)m.invoke(obj,(Object[])null);	    	
	    	
			// A negative workstation count is shown as 0.
			if(assetCount<0) {//no i18n 
				assetCount = 0l;//no i18n 
			}
			
			String noOfTechnicians = (String)licenseProperties.get("NoOfUsers");
			// Only the exact lowercase unlimited becomes a resource key; numeric limits stay as
			// strings, and a missing key puts null into the map.
			if("unlimited".equals(noOfTechnicians)) {
				noOfTechnicians = "sdp.common.register.umlimited";//DONT Change the String
			}			
			
			
			String noOfAssets = (String)licenseProperties.get("NoOfDevices");	//NO I18N
			if("unlimited".equals(noOfAssets)) {
				noOfAssets = "sdp.common.register.umlimited";//DONT Change the String
			}		
			
			// Robo technician and project management treat a missing value as false before the
			// yes/no mapping, and change management below gets the same no result for null because
			// equalsIgnoreCase(null) is false.
			String roboTechnicianStatus = (String)licenseProperties.get("SDP_Robo");	//NO I18N
			if(roboTechnicianStatus==null) {
				roboTechnicianStatus = "false";	//NO I18N
			}
			if("true".equalsIgnoreCase(roboTechnicianStatus)) {
				roboTechnicianStatus = "sdp.common.yes.uppercase";	//DONT Change the String
			}
			else {
				roboTechnicianStatus = "sdp.common.no.uppercase";	//DONT Change the String
			}			
			
			String projectManagementStatus = (String)licenseProperties.get("Project_Management");	//NO I18N
			if(projectManagementStatus==null) {
				projectManagementStatus = "false";	//NO I18N
			}
			if("true".equalsIgnoreCase(projectManagementStatus)) {
				projectManagementStatus = "sdp.common.yes.uppercase";	//DONT Change the String
			}
			else {
				projectManagementStatus = "sdp.common.no.uppercase";	//DONT Change the String
			}			
			
			String changeManagementStatus = (String)licenseProperties.get("ChangeModule");	//NO I18N
			if("true".equalsIgnoreCase(changeManagementStatus)) {
				changeManagementStatus = "sdp.common.yes.uppercase";	//DONT Change the String
			}
			else {
				changeManagementStatus = "sdp.common.no.uppercase";	//DONT Change the String
			}			
			
			// Starts as the no key and becomes yes only when the reflective check below returns
			// true.
			String serviceCatalogStatus = "sdp.common.no.uppercase";	  	//DONT Change the String	    	
			
			c = Class.forName("com.calvodex.servicedesk.utils.ServiceCatalogUtil");   	  			
			m = c.getDeclaredMethod("getInstance",(Class[])null);   	//No I18N     			
			obj = m.invoke(null,(Object[])null); 
			m = c.getDeclaredMethod("isServiceCatalogModuleEnabled",(Class[])null);   	//No I18N     			
			boolean isServiceCatalogEnabled = (Boolean)m.invoke(obj,(Object[])null);	 
			
			
			
			if(isServiceCatalogEnabled) {
				serviceCatalogStatus = "sdp.common.yes.uppercase";	//DONT Change the String
			}			
			
			// The expiry date stays empty when the date is null or the license never expires;
			// otherwise it is formatted with the same EEE, dd MMM yyyy pattern as
			// CheckLicenseExpire.
			Date d=Vendee.getInstance().getEvaluationExpiryDate();
			String expiryDate = "";	//No I18N
			if(d!=null) {
				if(!"never".equals(w.getEvaluationExpiryDate())) {
					long ldate= d.getTime();
					expiryDate=  DateTime.longdateToString(ldate, "EEE, dd MMM yyyy");	//NO I18N
				}				
			}
			
			long evaluationDays = w.getEvaluationDays();			
			
			// Status values are resource keys rather than display text, and the used counts are
			// stored as Integer and Long rather than strings.
			HashMap licenseInfoMap = new HashMap();
			licenseInfoMap.put("PRODUCTNAME", productName);//No i18N
			licenseInfoMap.put("LICENSETYPE", licenseType);//No i18N
			licenseInfoMap.put("LICENSEID",checkNull(licenseId));//No i18N
			licenseInfoMap.put("CUSTOMERID",checkNull(customerId));//No i18N
			licenseInfoMap.put("PRODUCTEDITION",productEdition);//No i18N
			licenseInfoMap.put("LICENSEDTO",checkNull(licensedTo));//No i18N
			licenseInfoMap.put("COMPANYNAME",checkNull(companyName));//No i18N
			licenseInfoMap.put("CHANGEMANAGEMENT",changeManagementStatus);//No i18N
			licenseInfoMap.put("PROJECTMANAGEMENT",projectManagementStatus);//No i18N
			licenseInfoMap.put("SERVICECATALOG",serviceCatalogStatus);//No i18N
			licenseInfoMap.put("ROBOTECHNICIAN",roboTechnicianStatus);//No i18N
			licenseInfoMap.put("MULTILANGUAGE",localizedStatus);//No i18N
			licenseInfoMap.put("EXPIRESON",expiryDate);//No i18N
			licenseInfoMap.put("TOTALTECHNICIANSNUMBER",noOfTechnicians);//No i18N
			licenseInfoMap.put("TOTALASSETSNUMBER",noOfAssets);//No i18N
			licenseInfoMap.put("USEDTECHNICIANSNUMBER",technicianCount);//No i18N
			licenseInfoMap.put("USEDASSETSNUMBER",assetCount);//No i18N
			licenseInfoMap.put("EVALUATIONDAYS",evaluationDays);//No i18N
			// Reached only when every step above has succeeded, so the cache never holds a partly
			// filled map.
			CacheUtil.addToCache("PRODUCTLICENSE_INFO",licenseInfoMap,null);			//No i18N
			logger.log(Level.FINE,"Finished storing PRODUCTLICENSE_INFO into the cache, at the end of the method getLicenseInfo() in LicenseExpire.java");	//No I18N
		}	catch(ClassNotFoundException c)	{
			logger.log(Level.SEVERE,"Exception in finding classes UserAdminUtil or AssetUtil or ServiceCatalogUtil within the method getLicenseInfo(): {0} ",c.getMessage());	//No I18N  	
		}	catch(InstantiationException in)	{
			logger.log(Level.SEVERE,"Exception in instantiating class UserAdminUtil or AssetUtil or ServiceCatalogUtil within the method getLicenseInfo(): {0} ",in.getMessage());	//No I18N    
		}	catch(NoSuchMethodException n)	{
			logger.log(Level.SEVERE,"Exception in invoking methods getTechnicianCount() or getWorkstationCount() or isServiceCatalogModuleEnabled() within the method getLicenseInfo(): {0} ",n.getMessage());	//No I18N   
		}	catch(IllegalAccessException il)	{
			logger.log(Level.SEVERE,"Exception in accessing the values returned in dynamic definitions within the method getLicenseInfo(): {0} ",il.getMessage());	//No I18N    
		}	catch(Exception e)	{
			logger.log(Level.SEVERE,"Exception in getting License Info of the product within the method getLicenseInfo(): {0} ",e.getMessage());	//No I18N    
		}}

	/**
	 * Returns true only when lib/Free.xml under server.dir exists and validates; a missing file
	 * returns false without changing anything, and CheckLicenseExpire then shuts the server down.
	 */
	private boolean applyStandFreeLicense() throws Exception {
		boolean success = false;

		String serverHome = System.getProperty("server.dir"); 
		String freeXmlPath = serverHome + File.separatorChar + "lib" + File.separatorChar + "Free.xml";
		File freeXmlFile = new File(freeXmlPath);
		logger.log(Level.INFO,"freeXmlPath is calling {0}",freeXmlPath);
		if (freeXmlFile.exists()) {
			String expiredXml = serverHome + File.separator + "lib" + File.separator + "AdventNetLicense.xml";
			String expiredLicense = serverHome + File.separator + "licenses" + File.separator + "expiredlicense";
			File expirdDir = new File(expiredLicense);
			// mkdir creates only the last directory level, so the licenses folder must already
			// exist for the copy below to land.
			if (!expirdDir.exists()) {
				expirdDir.mkdir();
			}
			expiredLicense = expiredLicense + File.separator + "ExpiredLicense.xml";

			FileGenerator filegen = new FileGenerator();
			// The current lib/AdventNetLicense.xml is copied to
			// licenses/expiredlicense/ExpiredLicense.xml before Free.xml is validated.
			filegen.copyFile(expiredXml, expiredLicense);
			Validation valid = Validation.getInstance();
			success = valid.doValidation(serverHome, "Evaluation User", freeXmlPath, false);

			// On success the free license file is installed, reloaded and revalidated, and only
			// then are the license properties reread, so initLicenseProps sees the new license;
			// the cached EXPIRED_LICENSEDETAILS entry is removed last.
			if(success)	{
				logger.log(Level.INFO,"Your license has expired. Moving to free edition");
				valid.copyLicenseFile(serverHome, freeXmlPath);
				Wield.getInstance().reloadXmlFile();
				Wield.getInstance().validateInvoke("SDP");
				ServiceDeskUtil.getInstance().initLicenseProps();
				CacheManager.getCacheRepository().removeCachedData("EXPIRED_LICENSEDETAILS");
			} else{
				// When validation fails, the current license is still revalidated, and false is
				// returned so that the caller shuts the server down.
				Wield.getInstance().validateInvoke("SDP");
			}
		}
		return success;
	}

}
