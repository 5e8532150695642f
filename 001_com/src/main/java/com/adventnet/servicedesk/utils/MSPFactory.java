/*
 * Static factory that supplies the MSP utility implementations. It loads each one by class name
 * through reflection and calls that class's public static no-argument getInstance. Because the
 * classes are named only as strings, they need not be present at compile time. Each result is
 * cached in its own static field. If loading fails, the getter returns null and, since the cache
 * stays null, tries again on the next call.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.servicedesk.util.MSPAssetUtilStub;
import com.adventnet.servicedesk.util.MSPCMDBUtilStub;
import com.adventnet.servicedesk.util.MSPDeskUtilStub;
import com.adventnet.servicedesk.util.MSPProjectConfigUtilStub;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MSPFactory {

	private static Logger logger = Logger.getLogger(MSPFactory.class.getName());

	// Cached util instances
	private static MSPDeskUtilStub mspDeskUtil;
	/**
	 * Each cache stays null until its first successful load.
	 */
	private static AccountUtilStub accountUtil;
	private static MSPAssetUtilStub assetUtil;
	private static MSPCMDBUtilStub cmdbUtil;
	private static MSPBillingUtilStub mspBillingUtil;
	private static MSPProjectConfigUtilStub projectConfigUtil;
	
	/**
	 * Each named class must have a public static getInstance() whose result implements the
	 * matching interface; otherwise the cast in the getter throws ClassCastException.
	 */
	private static final String MSPDESKUTIL = "com.adventnet.mspdesk.util.MSPDeskUtil";
	private static final String ACCOUNTUTIL = "com.adventnet.mspdesk.util.AccountUtil";
	private static final String ASSETUTIL = "com.adventnet.servicedesk.asset.util.MSPAssetUtil";
	private static final String CMDBUTIL = "com.adventnet.servicedesk.cmdb.util.MSPCMDBUtil";
	private static final String MSPBILLINGUTIL = "com.adventnet.mspdesk.util.MSPBillingUtil";
	private static final String PROJECTCONFIGUTIL = "com.calvodex.servicedesk.project.config.MSPProjectConfigUtil";
	
	// private constructor
	private MSPFactory() {
	}

	//======================================================
	// Public static methods for getting objects of Util
	//======================================================
	
	public static MSPDeskUtilStub getMSPDeskUtil() {
		// The null check is the only guard; the field is written on the first call that finds it
		// null.
		if(mspDeskUtil == null) {
			mspDeskUtil = (MSPDeskUtilStub) getInstance(MSPDESKUTIL);
		}
		
		return mspDeskUtil;
	}

	public static AccountUtilStub getAccountUtil() {
		if(accountUtil == null) {
			accountUtil = (AccountUtilStub) getInstance(ACCOUNTUTIL);
		}
		
		return accountUtil;
	}

	public static MSPAssetUtilStub getMSPAssetUtil() {
		if(assetUtil == null) {
			assetUtil = (MSPAssetUtilStub) getInstance(ASSETUTIL);
		}
		
		return assetUtil;
	}

	public static MSPCMDBUtilStub getMSPCMDBUtil() {
		if(cmdbUtil == null) {
			cmdbUtil = (MSPCMDBUtilStub) getInstance(CMDBUTIL);
		}
		
		return cmdbUtil;
	}

	public static MSPBillingUtilStub getMSPBillingUtil() {
		if(mspBillingUtil == null) {
			mspBillingUtil = (MSPBillingUtilStub) getInstance(MSPBILLINGUTIL);
		}
		
		return mspBillingUtil;
	}
	
	public static MSPProjectConfigUtilStub getMSPProjectConfigUtil() {
		if(projectConfigUtil == null) {
			projectConfigUtil = (MSPProjectConfigUtilStub) getInstance(PROJECTCONFIGUTIL);
		}
		
		return projectConfigUtil;
	}

	//============================================
	// Private method to get the Instance of Util
	//============================================
	private static Object getInstance(String classname) {
		try {
			Class clazz = Class.forName(classname);

			// getMethod finds only public methods, including inherited ones.
			Method getInstance = clazz.getMethod("getInstance", new Class[]{});

			// The null receiver is accepted only because getInstance is static; an instance method
			// would throw here and be caught below.
			return getInstance.invoke(null, new Object[]{});

		} catch(Exception e) {
			// Only the class name is logged at INFO; the exception text goes to FINE and is hidden
			// at default levels.
			logger.log(Level.INFO, "Exception creating instance of class {0}", classname);
			logger.log(Level.FINE, e.toString());
		}

		return null;		
	}
}
