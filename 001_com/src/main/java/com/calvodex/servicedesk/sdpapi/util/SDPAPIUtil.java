/*
 * Supports the HTTP API layer through one shared helper object that checks technician keys and the
 * remote host, resolves module executor classes from a properties file, and parses, builds and
 * writes XML, JSON or HTML responses. It also turns API query input (return columns, filters, sort
 * order and range) into a report designer query, and records API access log rows when logging is
 * on. For mobile login it can create or reactivate a key, gather the user's roles and render them
 * with a role code that checkForRoleCode later compares. Settings come from
 * SDPAPIXMLUtil.getAPISettings or the GlobalConfig cache, and rows are stored through
 * DataAccessUtil or ResourcesUtil. Callers obtain the object through getInstance, which may return
 * a configured subclass, and the SDPAPI enabled flag is cached on that object.
 */
package com.calvodex.servicedesk.sdpapi.util;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthDBUtil;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.calvodex.servicedesk.network.util.NetworkUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.authentication.internal.LDAPLoginModule;
import com.adventnet.servicedesk.reports.utils.CoreReportDesigner;
import com.adventnet.servicedesk.reports.utils.CriteriaDetails;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.ADAuthenticationUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.sdpapi.SDPAPIException;
import com.calvodex.servicedesk.sdpapi.executor.SDPAPIModuleExecutor;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.calvodex.servicedesk.security.VulnerabilityUtil;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class SDPAPIUtil {

	private static final Logger LOGGER = Logger.getLogger(SDPAPIUtil.class.getName());
	/**
	 * Shared instance created on the first getInstance call; it may be a subclass supplied by
	 * ServiceDeskUtil under the key SDP_API_UTIL.
	 */
	private static SDPAPIUtil sdpApiUtil = null;
	/**
	 * Cached value of the GlobalConfig SDPAPI flag; null means not yet read, and once set it is
	 * not reread for the life of this instance.
	 */
	private Boolean isSDPAPIEnabled = null;

	/**
	 * Protected so a subclass can be created by the configured lookup while other callers go
	 * through getInstance.
	 */
	protected SDPAPIUtil() {
	}

	/**
	 * Synchronized so concurrent first calls create only one instance. Any exception from the
	 * configured lookup is printed and swallowed, and a plain SDPAPIUtil is used whenever the
	 * lookup returned nothing.
	 */
	public static synchronized SDPAPIUtil getInstance() {
		if (sdpApiUtil == null) {
			try {
				ServiceDeskUtil.getInstance();
				sdpApiUtil = (SDPAPIUtil) ServiceDeskUtil.getUtilClassInstance("SDP_API_UTIL", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (sdpApiUtil == null) {
				sdpApiUtil = new SDPAPIUtil();
			}
		}
		return sdpApiUtil;
	}

	/**
	 * Returns whether API access is enabled in the API settings.
	 */
	public boolean isAPIEnabled() throws Exception {
		// Starts at false so a settings DataObject without an APISettings row reports the API as
		// disabled.
		Boolean isAPIEnabled = Boolean.FALSE;
		DataObject settings = SDPAPIXMLUtil.getInstance().getAPISettings();
		Row gcRow = settings.getFirstRow("APISettings");
		if (gcRow != null) {
			isAPIEnabled = (Boolean) gcRow.get("ISAPIENABLED");
		}
		return isAPIEnabled;
	}

	/**
	 * function to check whether SDPAPI feature is enabled or not. Get the entry
	 * with value 'SDPAPI' for column CATEGORY in table GlobalConfig.
	 * 
	 */
	public boolean isSDPAPIEnabled() throws Exception {
		if (isSDPAPIEnabled == null) { // Fetch only if the cache is null.
			DataObject globalConfigDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
			Criteria crit = new Criteria(new Column("GlobalConfig", "CATEGORY"), "SDPAPI", QueryConstants.EQUAL);
			Row gcRow = globalConfigDO.getRow("GlobalConfig", crit);
			// Boolean.valueOf gives true only for the text true in any letter case; any other
			// text, or null, caches false.
			String isEnabled = (String) gcRow.get("PARAMVALUE");
			isSDPAPIEnabled = Boolean.valueOf(isEnabled);
		}
		return isSDPAPIEnabled;
	}

	/**
	 * Validates the given technician key: it must be present, active and not
	 * expired. Returns the DataObject containing the key and login details.
	 * 
	 */
	public DataObject authenticateTech(String techKey) throws SDPAPIException, Exception {
		// Passes a null requestFrom, so the key is converted with getEncryptedTechKey before
		// lookup, and a fresh SDPAPIForm whose response key the caller never sees.
		return authenticateTech(techKey, null, "");
	}

	public DataObject authenticateTech(String techKey, String requestFrom, String operationName) throws SDPAPIException, Exception {
		// Same checks as the four-argument form, with a throwaway SDPAPIForm receiving the failure
		// message key.
		return authenticateTech(techKey, requestFrom, operationName, new SDPAPIForm());
	}

	/**
	 * Checks run in a fixed order: key present, key found, STATUS active, then VALIDITY not
	 * passed. Each failure stores a message key on apiForm before throwing, so the caller can show
	 * a localized reason as well as the exception text. On success the returned DataObject carries
	 * the TechnicianKeyDefinition and AaaLogin rows used by loadTechCredentials and
	 * getTechnicianID.
	 */
	public DataObject authenticateTech(String techKey, String requestFrom, String operationName, SDPAPIForm apiForm) throws SDPAPIException, Exception {
		DataObject keyTableDO = null;
		try {
			// The literal text null, in any case, is rejected the same way as a missing or empty
			// key.
			if (techKey == null || "".equals(techKey) || "null".equalsIgnoreCase(techKey)) {
				apiForm.setAuthenticationResponseKey("sdp.api.authentication.techkey.invalid");
				LOGGER.log(Level.INFO, "Technician key is null or empty. Unable to authenticate.");
				throw new SDPAPIException("Technician key in the request is invalid. Unable to authenticate.");
			}
			// A non-empty requestFrom makes getKeyInfo look the key up as given; otherwise it is
			// converted first.
			keyTableDO = getKeyInfo(techKey, requestFrom); // Get the key details so that each column can be checked.
			if (keyTableDO == null || keyTableDO.isEmpty()) {// If no entry present, invalid key.
				apiForm.setAuthenticationResponseKey("sdp.api.authentication.techkey.notfound");
				LOGGER.log(Level.INFO, "Key not present for technician - auth fail - return false");
				throw new SDPAPIException("API key received is not associated to any technician. Authentication failed.");
			}
			try {
				Row techRow = keyTableDO.getFirstRow("TechnicianKeyDefinition");
				String keyStatus = (String) techRow.get("STATUS");
				// Status comparison ignores case, so Active and ACTIVE pass; any other status such
				// as expired or inactive fails here.
				if (!keyStatus.equalsIgnoreCase("active")) {
					apiForm.setAuthenticationResponseKey("sdp.api.authentication.techkey.inactive");
					LOGGER.log(Level.INFO, "Key received is not active. Cannot perform operation");
					throw new SDPAPIException("Key received in the request is not active. Cannot perform operation.");
				}
				Long validity = (Long) techRow.get("VALIDITY");
				// VALIDITY holds an expiry time in milliseconds, and -1 marks a key that never
				// expires; without the -1 guard such a key would fail because -1 is always below
				// the current time. Example: VALIDITY 1000 with a current time past it is expired,
				// while -1 passes.
				if (validity <= System.currentTimeMillis() && validity != -1) {
					apiForm.setAuthenticationResponseKey("sdp.api.authentication.techkey.expired");
					// Storing expired before throwing means later requests with this key stop at
					// the status check above instead of reaching the validity check.
					updateKeyStatus("expired", keyTableDO); // update the status in the DataObject.
					LOGGER.log(Level.INFO, "Updated key status to expired. Key is expired. cannot be used further.");
					throw new SDPAPIException("Key received in the request is expired. Cannot use the key for further API requests.");
				}
				return keyTableDO;
			} catch (DataAccessException e) {
				LOGGER.log(Level.SEVERE, "Exception when trying to get tech info from DO - " + e.getMessage(), e);
				throw e;
			} catch (Exception ex) {
				LOGGER.log(Level.SEVERE, "Exception when trying to get tech info from DO or when updating tech key info - " + ex.getMessage(), ex);
				throw ex;
			}
		} catch (SDPAPIException sdpapie) {
			throw sdpapie;
		} catch (Exception exp) {
			throw exp;
		}
	}

	/**
	 * Runs the same checks as the form-based variant but reports each failure by numeric code
	 * instead of a message key: 3007 missing key, 3009 unknown key, 3015 inactive key, 3008
	 * expired key. Any other exception is rethrown as SDPAPIException with code 3001, so callers
	 * only ever receive SDPAPIException.
	 */
	public DataObject authenticateTech(String techKey, String operationName) throws SDPAPIException {
		DataObject keyTableDO = null;
		try {
			if (techKey == null || "".equals(techKey) || "null".equalsIgnoreCase(techKey)) {
				LOGGER.log(Level.INFO, "Technician key is null or empty. Unable to authenticate.");
				throw new SDPAPIException("Technician key is null or empty. Unable to authenticate.", 3007);
			}
			// Uses the one-argument lookup, so the key is always converted with
			// getEncryptedTechKey before matching.
			keyTableDO = getKeyInfo(techKey); // Get the key details so that each column can be checked.
			if (keyTableDO == null || keyTableDO.isEmpty()) {// If no entry present, invalid key.
				LOGGER.log(Level.INFO, "Key not present for technician - auth fail - return false");
				throw new SDPAPIException("Invalid key or key not found.", 3009);
			}
			try {
				Row techRow = keyTableDO.getFirstRow("TechnicianKeyDefinition");
				String keyStatus = (String) techRow.get("STATUS");
				if (!keyStatus.equalsIgnoreCase("active")) {
					LOGGER.log(Level.INFO, "Key received is not active. Cannot perform operation");
					throw new SDPAPIException("API Access is disabled for the technician, please enable API access for this technician from Admin/API/API Users", 3015);
				}
				Long validity = (Long) techRow.get("VALIDITY");
				if (validity <= System.currentTimeMillis() && validity != -1) {
					updateKeyStatus("expired", keyTableDO); // update the status in the DataObject.
					LOGGER.log(Level.INFO, "Updated key status to expired. Key is expired. cannot be used further.");
					throw new SDPAPIException("API key is not active.", 3008);
				}
				return keyTableDO;
			} catch (DataAccessException e) {
				LOGGER.log(Level.SEVERE, "Exception when trying to get tech info from DO - " + e.getMessage(), e);
				throw e;
			} catch (Exception ex) {
				LOGGER.log(Level.SEVERE, "Exception when trying to get tech info from DO or when updating tech key info - " + ex.getMessage(), ex);
				throw ex;
			}
		} catch (SDPAPIException sdpapie) {
			throw sdpapie;
		} catch (Exception exp) {
			// Data access and other exceptions lose their type here and keep only their message
			// under code 3001.
			throw new SDPAPIException(exp.getMessage(), 3001);
		}
	}

	/**
	 * Function to update the status of the key as well as update the entry in the
	 * DB with the new status.
	 * 
	 */
	private void updateKeyStatus(String status, DataObject keyTableDO) throws Exception {
		// A one-entry map from column name to new value, which TechnicianKeyUtil applies to the
		// key row held in keyTableDO.
		Hashtable<String, String> updateHash = new Hashtable();
		updateHash.put("STATUS", status);
		TechnicianKeyUtil.getInstance().updateTechnicianKeyInfo(updateHash, keyTableDO);
	}

	/**
	 * Function to fetch the required technician details.
	 * 
	 */
	private DataObject getKeyInfo(String techKey) throws Exception {
		// An empty requestFrom selects the conversion branch of the two-argument form.
		return getKeyInfo(techKey, "");

	}

	private DataObject getKeyInfo(String techKey, String requestFrom) throws Exception {
		// With a requestFrom value the key is matched exactly as received; without one the plain
		// key is first passed through getEncryptedTechKey and the converted value is matched.
		if (requestFrom != null && !requestFrom.equals("")) {
			return TechnicianKeyUtil.getInstance().getTechnicianKeyLoginInfo(techKey);
		} else {
			String encryptedKey = TechnicianKeyUtil.getInstance().getEncryptedTechKey(techKey);
			return TechnicianKeyUtil.getInstance().getTechnicianKeyLoginInfo(encryptedKey);
		}

	}

	/**
	 * Function to construct the credential of the technician from the key details
	 * and set it as the current user credential.
	 * 
	 */
	public Credential loadTechCredentials(DataObject keyDO) throws Exception {
		// Login name and domain come from the first AaaLogin row of the key DataObject returned by
		// authenticateTech.
		String loginName = (String) keyDO.getFirstValue("AaaLogin", "NAME");
		String domainName = (String) keyDO.getFirstValue("AaaLogin", "DOMAINNAME");
		// A missing domain becomes -, the same marker searchDomain shows as Not in Domain, so
		// accounts without a domain are found.
		if (domainName == null) {
			domainName = "-";
		}
		String serviceName = "AdventNetServiceDesk";

		String hostName = "localhost";
		new Properties();
		// Construct a credential object and perform the login.
		WritableCredential wcr = AuthDBUtil.constructCredential(AuthDBUtil.getAccountDO(loginName, serviceName, domainName));
		wcr.setHostName(hostName);
		Credential c = AuthUtil.transform(wcr);
		// Registers the credential as the current user credential through AuthUtil and also
		// returns it to the caller.
		AuthUtil.setUserCredential(c);
		return c;
	}

	/**
	 * Fuction to extract module name from the input path. If the path is
	 * /SDAdmin/getTemplateDatas, then only SDAdmin needs to be returned.
	 */
	public String getModuleFromPath(String reqPath) {
		// The first character is dropped unconditionally, so the path is expected to start with a
		// slash. Example: /request/12 gives request, /admin gives admin, and a null or empty path
		// gives an empty string.
		String module = "";
		if (reqPath != null && !reqPath.equals("")) {
			reqPath = reqPath.substring(1);
			if (reqPath.indexOf("/") != -1) {
				module = reqPath.substring(0, reqPath.indexOf("/"));
			} else {
				module = reqPath;
			}
		}
		return module;
	}

	/**
	 * Function to fetch the executor class name for the given module, as read from
	 * the file SDPAPIModuleExecutors.properties.
	 */
	public String getModuleClassName(String module) {
		// Returns null when the properties file has no entry for the module; the module name only
		// affects log text in the lookup below.
		Map moduleExecutorsMap = getModuleClassNamesMap(module, "SDPAPIModuleExecutors.properties");
		return (String) moduleExecutorsMap.get(module);
	}

	/**
	 * Function to get the module executor class name details from the given
	 * properties file. The details are read once from the file and added to cache
	 * for subsequent requests.
	 **/

	public Map getModuleClassNamesMap(String module, String fileName) {
		// The cache entry is keyed by file name, so every module from the same file shares one
		// map. On a miss the file is read and the map, even an empty one from a failed read, is
		// added to the cache.
		Map moduleClassNamesMap = (Map) CacheUtil.getFromCache("MODULE_CLASS_NAMES", fileName, null, true);

		try {
			if (moduleClassNamesMap == null) { // if not present in cache
				moduleClassNamesMap = getModuleClassNames(module, fileName); // get from properties file
				CacheUtil.addToCache("MODULE_CLASS_NAMES", fileName, moduleClassNamesMap, null);
			}
		} catch (Exception ex) {
			// Cache errors are only logged; the map read so far, possibly null, is still returned.
			LOGGER.log(Level.SEVERE, "Exception when trying to get module class name for module: " + module + " from Cache ", ex);
		}
		return moduleClassNamesMap;
	}

	/**
	 * getModuleClassNames(String module, String fileName) returns a map of all the
	 * entries in the given properties file under the conf directory.
	 *
	 **/
	private Map getModuleClassNames(String module, String fileName) {
		Map returnMap = new HashMap();
		FileInputStream fipStream = null;
		Properties moduleExecutorProps = null;
		try {
			// A null file name falls back to the executor properties file name.
			if (fileName == null) {
				fileName = "SDPAPIModuleExecutors.properties"; // default
			}
			// The file is opened from the conf directory under the root directory reported by
			// SDDataManager.
			fipStream = new FileInputStream(SDDataManager.getInstance().getRootDir() + "conf" + File.separator + fileName);
			moduleExecutorProps = new Properties();
			moduleExecutorProps.load(fipStream);
		} catch (Exception e) {
			// A missing or unreadable file yields an empty map rather than an exception; the
			// finally block still closes the stream.
			return returnMap; // Sending empty map, to avoid NullPointers.
		} finally {
			if (fipStream != null) {
				try {
					fipStream.close();
				} catch (Exception ex) {
					LOGGER.log(Level.SEVERE, "Exception when trying to close file input stream when getting module class name for - " + module, ex);
				}
			}
		}
		// Reached only after a successful load, so every property name and value is copied into
		// the plain map.
		for (String name : moduleExecutorProps.stringPropertyNames()) {
			returnMap.put(name, moduleExecutorProps.getProperty(name));
		}
		return returnMap;
	}

	/**
	 * Function to get individual tokens separated by '/' from the URI. For example,
	 * /sdpapi/Operation/getTemplateDatas will have ArrayList with the elements
	 * Operation and getTemplateDatas.
	 * 
	 */
	public ArrayList<String> getURLTokenList(String reqPath) {
		ArrayList<String> urlTokenList = new ArrayList<String>();
		// StringTokenizer skips empty tokens, so repeated or trailing slashes add no empty
		// entries. Example: /sdpapi/request/12/ gives request and 12; a path with a single token
		// gives an empty list.
		StringTokenizer token = new StringTokenizer(reqPath, "/");
		if (token.hasMoreTokens()) {
			token.nextToken(); // Discard the leading sdpapi token
			while (token.hasMoreTokens()) {
				urlTokenList.add(token.nextToken());
			}
		}
		return urlTokenList;
	}

	/**
	 * Function to parse the input xml string and construct an xml document and
	 * return it. If the input xml string is invalid, an exception will be thrown.
	 */
	public Document getXMLDoc(String xmlStr) throws Exception {
		Document xmlDoc = null;
		try {
			// Null, empty or literal null input returns a null Document instead of throwing, so
			// callers must handle null.
			if (xmlStr != null && !"".equals(xmlStr) && !"null".equalsIgnoreCase(xmlStr)) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setIgnoringElementContentWhitespace(true);
				factory.setIgnoringComments(true);
				// The whitespace and comment options are set on the factory before the builder is
				// obtained from it through VulnerabilityUtil.
				DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(factory);
				InputSource inputSrc = new InputSource(new StringReader(xmlStr));
				inputSrc.setEncoding("UTF-8");
				xmlDoc = docBuilder.parse(inputSrc);
			} else {
				LOGGER.log(Level.INFO, "No xml string data to construct xml document");
			}
			return xmlDoc;
		} catch (Exception e) {
			// Parse errors are logged and printed, then rethrown unchanged for the caller.
			LOGGER.log(Level.SEVERE, "Exception when parsing input xml string data to construct xml document", e);
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Returns the given Document as a String.
	 * 
	 */
	public String getDocumentAsString(Document doc) throws Exception {
		// Uses an identity transform into a StringWriter with indentation turned on; response
		// writers in this class call the SDPAPIXMLUtil version instead.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		StreamResult res = new StreamResult(new StringWriter());
		transformer.transform(new DOMSource(doc), res);
		return res.getWriter().toString();
	}

	/**
	 * function to fetch the USER_ID of the technician from the DO and return it.
	 * 
	 */
	public Long getTechnicianID(DataObject keyDO) {
		try {
			// Any exception while reading USER_ID gives -1 instead of propagating.
			return (Long) keyDO.getFirstValue("AaaLogin", "USER_ID");
		} catch (Exception e) {
			return Long.valueOf("-1");
		}
	}

	/**
	 * Function to log and send xmlresponse as well as to wrap the exception
	 * messages into an output xml.
	 */

	public void sendXMLErrorResponse(String status, Exception ex, String operationName, HttpServletResponse response, String format, int errorCode, Long technicianID) throws Exception {
		// Logs the full stack trace here, then sends only the exception message; the delegate
		// writes through writeCMDBOutputResponse, so JSON output is converted from the XML built
		// there.
		LOGGER.log(Level.SEVERE, "Exception when performing operation - " + operationName, ex);
		sendXMLErrorResponse(status, ex.getMessage(), operationName, response, format, errorCode, technicianID);
	}

	/**
	 * Writes one ErrorLog row only when ENABLEAPILOGS is true in the API settings; TYPE 200 marks
	 * a successful call and OWNERID records the technician.
	 */
	public void addSuccessAccessLog(HttpServletRequest request, String operationName, Long technicianID) throws Exception {

		DataObject settings = SDPAPIXMLUtil.getInstance().getAPISettings();
		Boolean isAPILogEnabled = (Boolean) settings.getFirstRow("APISettings").get("ENABLEAPILOGS");

		NetworkUtil nwUtil = new NetworkUtil();
		if (isAPILogEnabled) {
			DataObject dObj = ResourcesUtil.getInstance().constructDataObject();
			Row row = new Row("ErrorLog");
			// MESSAGE holds the DNS name that NetworkUtil resolves for the caller's remote
			// address.
			row.set("MESSAGE", nwUtil.getDNSName(request.getRemoteAddr()));
			row.set("ACTION", operationName);
			String probCause = request.getRequestURI();
			// Everything after userkey= is replaced so the key itself is not stored. Example:
			// /sdpapi/request/userkey=ABC is saved as /sdpapi/request/userkey=... ; a match at
			// index 0 or 1 is left as is.
			if (probCause.indexOf("userkey=") > 1) {
				probCause = probCause.substring(0, probCause.indexOf("userkey="));
				probCause = probCause + "userkey=...";
			}
			row.set("PROBABLECAUSE", probCause);
			row.set("TYPE", "200");
			row.set("OWNERID", technicianID);
			row.set("ERRORMODULE", "Operation");
			row.set("OCCURREDTIME", System.currentTimeMillis());
			dObj.addRow(row);
			ResourcesUtil.getInstance().add(dObj);
		}
	}

	/**
	 * Same row as addSuccessAccessLog except TYPE holds the numeric error code of the failed call.
	 */
	public void addFailureAccessLog(HttpServletRequest request, String operationName, Long technicianID, int errorCode) throws Exception {

		DataObject settings = SDPAPIXMLUtil.getInstance().getAPISettings();
		Boolean isAPILogEnabled = (Boolean) settings.getFirstRow("APISettings").get("ENABLEAPILOGS");

		NetworkUtil nwUtil = new NetworkUtil();
		if (isAPILogEnabled) {
			DataObject dObj = ResourcesUtil.getInstance().constructDataObject();
			Row row = new Row("ErrorLog");
			row.set("MESSAGE", nwUtil.getDNSName(request.getRemoteAddr()));
			row.set("ACTION", operationName);
			String probCause = request.getRequestURI();
			if (probCause.indexOf("userkey=") > 1) {
				probCause = probCause.substring(0, probCause.indexOf("userkey="));
				probCause = probCause + "userkey=...";
			}
			row.set("PROBABLECAUSE", probCause);
			row.set("OWNERID", technicianID);
			row.set("TYPE", errorCode);
			row.set("ERRORMODULE", "Operation");
			row.set("OCCURREDTIME", System.currentTimeMillis());
			dObj.addRow(row);
			ResourcesUtil.getInstance().add(dObj);
		}
	}

	/**
	 * Builds the result element with error code and technician id through SDPAPIXMLUtil, wraps it
	 * in an operation element and writes it with writeCMDBOutputResponse, which parses the XML and
	 * converts it when format is json.
	 */
	public void sendXMLErrorResponse(String status, String message, String operationName, HttpServletResponse response, String format, int errorCode, Long technicianID) throws Exception {
		LOGGER.log(Level.SEVERE, "Sending response - status - " + status + " - message - " + message + " for operation - " + operationName);
		String resultElement = SDPAPIXMLUtil.getInstance().getResultElement(status, message, errorCode, technicianID);
		String outputElement = SDPAPIXMLUtil.getInstance().wrapOperationElement(resultElement, operationName);
		writeCMDBOutputResponse(outputElement, response, format, "");
	}

	/**
	 * Logs the exception with its stack trace and sends only its message as an XML response.
	 */
	public void sendXMLErrorResponse(String status, Exception ex, String operationName, HttpServletResponse response) throws Exception {
		LOGGER.log(Level.SEVERE, "Exception when performing operation - " + operationName, ex);
		sendXMLErrorResponse(status, ex.getMessage(), operationName, response);
	}

	/**
	 * Error and success responses share one path; only the status text tells them apart.
	 */
	public void sendXMLErrorResponse(String status, String message, String operationName, HttpServletResponse response) throws Exception {
		sendXMLResponse(status, message, operationName, response);
	}

	/**
	 * Always writes XML, whatever format the request used; callers needing JSON use sendResponse
	 * or sendJSONResponse.
	 */
	public void sendXMLResponse(String status, String message, String operationName, HttpServletResponse response) throws Exception {
		LOGGER.log(Level.SEVERE, "Sending response - status - " + status + " - message - " + message + " for operation - " + operationName);
		// Going through getInstance lets a getResultElement override in the configured subclass
		// take effect.
		String resultElement = getInstance().getResultElement(status, message);
		String outputElement = SDPAPIXMLUtil.getInstance().wrapOperationElement(resultElement, operationName);
		writeOutputResponse(outputElement, response);
	}

	/**
	 * Function to take the given operation name and result element and wrap them
	 * with <operation></operation> tags.
	 */

	public String wrapOperationElement(String element, String operationName) {
		StringBuffer buff = new StringBuffer();
		// The operation name is inserted as given, so it must already be valid inside an XML
		// attribute value.
		buff.append("<operation name=\"" + operationName + "\">");
		buff.append(element);
		buff.append("</operation>");
		LOGGER.log(Level.INFO, "XML Response for operation - " + operationName + " : " + buff.toString());
		return buff.toString();
	}

	/**
	 * Function to take the status and message and wrap them in <status> and
	 * <message> tags with <result></result> tags around them.
	 * 
	 */

	public String getResultElement(String status, String message) {
		StringBuffer buff = new StringBuffer();
		try {
			// The message is escaped with XSSEncoder; if that fails a fixed generic message is
			// sent instead, while status is inserted without escaping.
			message = XSSEncoder.getInstance().encodeXML(message);
		} catch (Exception e) {
			message = "Some unexpected exception occurred while performing the operation.";
			e.printStackTrace();
		}
		buff.append("<result>");
		buff.append("<status>" + status + "</status>");
		buff.append("<message>" + message + "</message>");
		buff.append("</result>");
		return buff.toString();
	}

	/**
	 * Function to send output response back as string data.
	 * 
	 */
	public void writeOutputResponse(String output, HttpServletResponse response) throws Exception {
		writeOutputResponse(output, response, "xml","");
	}

	/**
	 * The content type follows the format: json and html are matched ignoring case and anything
	 * else, including null, is XML, always with UTF-8. JSON and XML text are printed as given; for
	 * html the text is parsed as XML and rendered by HTMLRenderer. requestFrom does not change the
	 * output.
	 */
	public void writeOutputResponse(String output, HttpServletResponse response, String format,String requestFrom) throws Exception {
		if ("json".equalsIgnoreCase(format)) {
			response.setHeader("Content-Type", "application/json;charset=UTF-8");
		} else if ("html".equalsIgnoreCase(format)) {
			response.setHeader("Content-Type", "text/html;charset=UTF-8");
		} else {
			response.setHeader("Content-Type", "text/xml;charset=UTF-8");
		}
		response.setCharacterEncoding("UTF-8");
		PrintWriter pout = response.getWriter();
		if ("json".equalsIgnoreCase(format)) {
			pout.print(output);
		} else if ("html".equalsIgnoreCase(format)) {
			Document xmlOutputDoc = getXMLDoc(output);

			new HTMLRenderer().convertToHTML(xmlOutputDoc, pout);
		} else {
			pout.print(output);
		}
		// Closing the writer ends the response body, so nothing can be written to this response
		// afterwards.
		pout.close();
	}

	/**
	 * Function to send output response back as document object. This response is
	 * marshalled using the function getDocumentAsString of SDPAPIXMLUtil.
	 * 
	 */

	public void writeOutputResponse(Document xmlOutputDoc, HttpServletResponse response) throws Exception {
		// Document responses from this overload are always serialized as XML.
		writeOutputResponse(xmlOutputDoc, response, "xml");
	}

	/**
	 * Unlike writeOutputResponse, the output must be XML text in every format, because json output
	 * is produced by parsing it and converting the Document with SDPAPIJSONUtil.
	 */
	public void writeCMDBOutputResponse(String output, HttpServletResponse response, String format,String requestFrom) throws Exception {
		if ("json".equalsIgnoreCase(format)) {
			response.setHeader("Content-Type", "application/json;charset=UTF-8");
		} else if ("html".equalsIgnoreCase(format)) {
			response.setHeader("Content-Type", "text/html;charset=UTF-8");
		} else {
			response.setHeader("Content-Type", "text/xml;charset=UTF-8");
		}
		response.setCharacterEncoding("UTF-8");
		PrintWriter pout = response.getWriter();
		if ("json".equalsIgnoreCase(format)) {
			Document xmlOuputDoc = getXMLDoc(output);
			JSONObject json = SDPAPIJSONUtil.getInstance().getDocumentAsString(xmlOuputDoc);
			pout.print(json.toString());
		} else if ("html".equalsIgnoreCase(format)) {
			Document xmlOutputDoc = getXMLDoc(output);
			new HTMLRenderer().convertToHTML(xmlOutputDoc, pout);
		} else {
			pout.print(output);
		}
		pout.close();
	}

	/**
	 * Document variant of writeCMDBOutputResponse: json via SDPAPIJSONUtil, html via HTMLRenderer,
	 * otherwise XML serialized by SDPAPIXMLUtil.
	 */
	public void writeCMDBOutputResponse(Document xmlOutputDoc, HttpServletResponse response, String format) throws Exception {
		if ("json".equalsIgnoreCase(format)) {
			response.setHeader("Content-Type", "application/json;charset=UTF-8");
		} else if ("html".equalsIgnoreCase(format)) {
			response.setHeader("Content-Type", "text/html;charset=UTF-8");
		} else {
			response.setHeader("Content-Type", "text/xml;charset=UTF-8");
		}
		response.setCharacterEncoding("UTF-8");
		PrintWriter pout = response.getWriter();
		if ("json".equalsIgnoreCase(format)) {
			JSONObject json = SDPAPIJSONUtil.getInstance().getDocumentAsString(xmlOutputDoc);
			pout.print(json.toString());
		} else if ("html".equalsIgnoreCase(format)) {
			new HTMLRenderer().convertToHTML(xmlOutputDoc, pout);
		} else {
			pout.write(SDPAPIXMLUtil.getInstance().getDocumentAsString(xmlOutputDoc));
		}
		pout.close();
	}

	/**
	 * Produces the same headers and body as writeCMDBOutputResponse for a Document.
	 */
	public void writeOutputResponse(Document xmlOutputDoc, HttpServletResponse response, String format) throws Exception {
		if ("json".equalsIgnoreCase(format)) {
			response.setHeader("Content-Type", "application/json;charset=UTF-8");
		} else if ("html".equalsIgnoreCase(format)) {
			response.setHeader("Content-Type", "text/html;charset=UTF-8");
		} else {
			response.setHeader("Content-Type", "text/xml;charset=UTF-8");
		}
		response.setCharacterEncoding("UTF-8");
		PrintWriter pout = response.getWriter();
		if ("json".equalsIgnoreCase(format)) {
			pout.print(SDPAPIJSONUtil.getInstance().getDocumentAsString(xmlOutputDoc).toString());
		} else if ("html".equalsIgnoreCase(format)) {
			new HTMLRenderer().convertToHTML(xmlOutputDoc, pout);
		} else {
			pout.write(SDPAPIXMLUtil.getInstance().getDocumentAsString(xmlOutputDoc));
		}
		pout.close();
	}

	/**
	 * 
	 * Function to wrap the parameters in the begin and end details tag.
	 * 
	 */
	public String wrapDetailsElement(String element) {
		// The element text is inserted unchanged, so it must already be well-formed XML.
		return "<Details>" + element + "</Details>";
	}

	/**
	 * 
	 * Function to wrap the parameters in the begin and end details tag, along with
	 * the given type parameter.
	 * 
	 */
	public String wrapDetailsElement(String element, String type) {
		// Neither the type value nor the element text is escaped.
		return "<Details type=\"" + type + "\">" + element + "</Details>";
	}

	/**
	 * 
	 * function used to wrap the given element with record tags.
	 * 
	 */

	public String wrapRecordElement(String element) {
		return "<record>" + element + "</record>";
	}

	public String wrapRecordElement(String element, String uri) {
		return "<record URI=\"" + uri + "\">" + element + "</record>";
	}

	/**
	 * 
	 * Function to convert the given properties object into the corresponding
	 * elements.
	 * 
	 */
	public String convertToElements(Properties data, String xmlType) throws Exception {
		// Keys are lowercased and then escaped, values escaped, and element order follows the hash
		// order of the Properties keys. NEW builds each pair through
		// SDPAPIXMLUtil.appendParameterElement, OLD writes key-named tags, and any other type
		// yields an empty string. Example: key Subject becomes the element name subject in OLD
		// form.
		StringBuffer buff = new StringBuffer();
		Enumeration<Object> dataEnum = data.keys();
		while (dataEnum.hasMoreElements()) {
			String key = (String) dataEnum.nextElement();
			String value = data.getProperty(key);
			key = XSSEncoder.getInstance().encodeXML(key.toLowerCase());
			value = XSSEncoder.getInstance().encodeXML(value);
			if (xmlType.equals("NEW")) {
				SDPAPIXMLUtil.getInstance().appendParameterElement(key, value, buff);
			} else if (xmlType.equals("OLD")) {
				buff.append("<" + key + ">" + value + "</" + key + ">");
			}
		}
		return buff.toString();
	}

	/**
	 * 
	 * Function to convert the given Hashtable into the corresponding elements.
	 * 
	 */
	@SuppressWarnings({ "unchecked", "unchecked" })
	public String convertToElements(Hashtable data, String xmlType) throws Exception {
		// Keys and values of any type are turned into text with String.valueOf before being
		// lowercased and escaped as in the Properties version.
		StringBuffer buff = new StringBuffer();
		Enumeration<Object> dataEnum = data.keys();
		while (dataEnum.hasMoreElements()) {
			Object key1 = dataEnum.nextElement();
			Object value1 = data.get(key1);
			String key = String.valueOf(key1);
			String value = String.valueOf(value1);
			key = XSSEncoder.getInstance().encodeXML(key.toLowerCase());
			value = XSSEncoder.getInstance().encodeXML(value);
			if (xmlType.equals("NEW")) {
				SDPAPIXMLUtil.getInstance().appendParameterElement(key, value, buff);
			} else if (xmlType.equals("OLD")) {
				buff.append("<" + key + ">" + value + "</" + key + ">");
			}
		}
		return buff.toString();
	}

	/**
	 * Method to convert workorders linked hash map to corresponding elements
	 * 
	 */

	@SuppressWarnings({ "unchecked", "unchecked" })
	public String workordersToElements(LinkedHashMap data) throws Exception {
		// Each outer value must be a HashMap of field to value, and its entries become parameters
		// inside one Workorder element; workorders keep the insertion order of the LinkedHashMap.
		// A null field value gives an empty parameter, and field names are passed without
		// lowercasing.
		StringBuffer buff = new StringBuffer();
		buff.append("<Workorders>");
		for (Iterator i = data.keySet().iterator(); i.hasNext();) {
			Object key = i.next();
			Object value = data.get(key);
			buff.append("<Workorder>");
			for (Iterator enu = ((HashMap)value).keySet().iterator(); enu.hasNext();) {
				// Field names must be strings; any other key type fails on this cast.
				Object key1 = (String) enu.next();
				Object value1 = ((HashMap)value).get(key1);
				String valueStr = "";
				if (value1 != null) {
					valueStr = XSSEncoder.getInstance().encodeXML(String.valueOf(value1));
				}
				SDPAPIXMLUtil.getInstance().appendParameterElement(String.valueOf(key1), valueStr, buff);
			}
			buff.append("</Workorder>");
		}

		buff.append("</Workorders>");
		return buff.toString();
	}

	/**
	 * Method to convert requesters hashtable to corresponding elements
	 * 
	 */

	public String requesterToElements(Hashtable data) throws Exception {
		// Each key becomes the requester id and each value must be a Hashtable with username, dept
		// and site entries; a missing entry is written as the text null by string concatenation.
		StringBuffer buff = new StringBuffer();
		buff.append("<Requesters>");
		for (Iterator i = data.keySet().iterator(); i.hasNext();) {
			Object key = i.next();
			Hashtable value = (Hashtable) data.get(key);
			buff.append("<Requester>");
			buff.append("<id>" + String.valueOf(key) + "</id>");
			buff.append("<name>" + (String) value.get("username") + "</name>");
			buff.append("<dept>" + (String) value.get("dept") + "</dept>");
			buff.append("<site>" + (String) value.get("site") + "</site>");
			buff.append("</Requester>");
		}
		buff.append("</Requesters>");
		return buff.toString();
	}

	/**
	 * 
	 * Function to convert the given LinkedHashMap into the corresponding elements.
	 * 
	 */
	public String convertToElements(LinkedHashMap data, String xmlType) throws Exception {
		// No technician id is passed on to appendParameterElement.
		return convertToElements(data, xmlType, null);
	}

	/**
	 * Entries are written in insertion order. An ArrayList value goes to the list form of
	 * appendParameterElement with its key unchanged; any other non-null value is stringified and
	 * escaped, with its key lowercased and escaped. A null value gives an empty string and its key
	 * unchanged. Example in NEW form: Priority=High becomes parameter priority with value High,
	 * while Tags=[a, b] is passed as a list under Tags.
	 */
	public String convertToElements(LinkedHashMap data, String xmlType, Long techID) throws Exception {
		StringBuffer buff = new StringBuffer();
		for (Iterator i = data.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			Object value = data.get(key);
			String valueStr = "";
			ArrayList valsList = new ArrayList();
			if (value != null) {
				if (value instanceof ArrayList) {
					valsList = (ArrayList) value;
				} else {
					valueStr = String.valueOf(value);
					key = XSSEncoder.getInstance().encodeXML(key.toLowerCase());
					valueStr = XSSEncoder.getInstance().encodeXML(valueStr);
				}
			}
			if (xmlType.equals("NEW")) {
				// valsList starts as an empty list, so it is never null here; an empty list value
				// falls through to the single-value form with an empty string.
				if (valsList != null && !valsList.isEmpty()) {
					SDPAPIXMLUtil.getInstance().appendParameterElement(key, valsList, buff, techID);
				} else {
					SDPAPIXMLUtil.getInstance().appendParameterElement(key, valueStr, buff, techID);
				}
			} else if (xmlType.equals("OLD")) {
				// OLD form writes only the scalar text, so list values come out as empty elements.
				buff.append("<" + key + ">" + valueStr + "</" + key + ">");
			}
		}
		return buff.toString();
	}

	/**
	 * 
	 * Function to construct and return the module executor.
	 * 
	 */

	public SDPAPIModuleExecutor getModuleExecutor(String moduleClassName, String operationName, Long technicianID) throws Exception {
		// The executor class must be on the class path, have a public constructor taking a String
		// operation name and a Long technician id, and implement SDPAPIModuleExecutor; otherwise
		// reflection or the cast throws.
		Class execClass = Class.forName(moduleClassName);
		Class[] constructorArgsType = { String.class, Long.class };
		Constructor classConstructor = execClass.getConstructor(constructorArgsType);
		Object[] constructorArgs = { operationName, technicianID };
		SDPAPIModuleExecutor executor = (SDPAPIModuleExecutor) classConstructor.newInstance(constructorArgs);
		return executor;
	}

	/**
	 * 
	 * Function to log the given message to console and throw the same inside an
	 * API exception
	 * 
	 */

	public void logAndThrowAPIException(Level logLevel, String message) throws SDPAPIException {
		LOGGER.log(logLevel, message);
		// Code 3001 is the general error code used across this class.
		throw new SDPAPIException(message, 3001);
	}

	/**
	 * 
	 * Function to log the given message and exception to console and throw the same
	 * inside an API exception
	 * 
	 */

	public void logAndThrowAPIException(Level logLevel, String message, Exception e) throws SDPAPIException {
		LOGGER.log(logLevel, message, e);
		// The cause's message is appended to the text and the exception itself is logged, but it
		// is not attached to the thrown SDPAPIException.
		throw new SDPAPIException(message + " - " + e.getMessage(), 3001);
	}

	/**
	 * 
	 * Returns the module ID for the name specified.
	 * 
	 */
	public Long getModuleID(String moduleName) throws Exception {
		// Returns -1 for a null name, null when no Report_Modules row has that MODULE_NAME, and
		// the MODULE_ID otherwise.
		Long moduleId = -1L;
		if (moduleName != null) {
			Row moduleRow = DataAccessUtil.getInstance().get("Report_Modules", new Criteria(Column.getColumn("Report_Modules", "MODULE_NAME"), moduleName, QueryConstants.EQUAL, false)).getFirstRow("Report_Modules");
			moduleId = moduleRow != null ? (Long) moduleRow.get("MODULE_ID") : null;
		}
		return moduleId;
	}

	/**
	 * 
	 * Return the column ids and data types of the columns in the given return
	 * column list.
	 * 
	 */
	public HashMap getReturnColumnAndType(Long moduleId, ArrayList returnColumnList, Locale locale) throws Exception {
		// Builds an ordered map from COLUMN_ID to DATA_TYPE for the module's report columns. A
		// column is usable when DISPLAY_STATUS is true or it has an APIDISPLAY_NAME. Requested
		// names are compared with display names after they pass through APIResourceBundle for the
		// locale, so callers must send localized names.
		LinkedHashMap<Long, Long> columns = new LinkedHashMap<Long, Long>();
		DataObject dObj = ReportUtil.getInstance().getAllReportColumnDetails(moduleId);
		Iterator it = dObj.getRows("ReportColumnDetails", (Criteria) null);
		Row row = null;
		String displayName = null;
		APIResourceBundle bnd = new APIResourceBundle(locale);
		boolean isEmptySet = returnColumnList.size() == 0;
		Integer defReturnColumnSize = (Integer) SDPAPIXMLUtil.getInstance().getAPISettings().getFirstRow("APISettings").get("DEFAULT_RETURN_COLUMNS");
		int i = 0;
		boolean fetchAllColumns = false;
		// With an empty request list a negative DEFAULT_RETURN_COLUMNS means no limit, so every
		// usable column is returned.
		if (defReturnColumnSize < 0) {
			fetchAllColumns = true;
		}
		// fetch all the columns if the input contains '*'
		if (!isEmptySet) {
			// With named columns, * alone decides whether all usable columns are returned;
			// otherwise only matching names are kept.
			fetchAllColumns = returnColumnList.contains("*");
		}
		ArrayList multiValueColumns = new ArrayList();
		while (it.hasNext()) {
			row = (Row) it.next();
			displayName = row.get("DISPLAY_NAME").toString();
			// Resource bundle
			try {
				// Names missing from the bundle keep their stored DISPLAY_NAME because the lookup
				// exception is ignored.
				displayName = bnd.getString(displayName).trim();
			} catch (Exception e) {
			}
			// Resource bundle
			if (fetchAllColumns) {
				if ((Boolean) row.get("DISPLAY_STATUS") || row.get("APIDISPLAY_NAME") != null) {
					columns.put((Long) row.get("COLUMN_ID"), (Long) row.get("DATA_TYPE"));
				}
			} else if (isEmptySet || returnColumnList.contains(new String(displayName.getBytes(), "UTF-8"))) {
				if ((Boolean) row.get("DISPLAY_STATUS") || row.get("APIDISPLAY_NAME") != null) {
					// The counter i counts distinct output columns: each column without an
					// APIDISPLAY_NAME counts once, and rows sharing an APIDISPLAY_NAME count once
					// together.
					if (row.get("APIDISPLAY_NAME") == null) {
						i++;
					} else {
						if (!multiValueColumns.contains((String) row.get("APIDISPLAY_NAME"))) {
							i++;
							multiValueColumns.add((String) row.get("APIDISPLAY_NAME"));
						}
					}
					// The limit only applies when no columns were named. Example with limit 3 and
					// rows A (no API name), B (API name X), C (X), D and E (no API name): i
					// becomes 1, 2, 2, 3, 4, so the loop stops at E and A, B, C and D are
					// returned.
					if ((i > defReturnColumnSize) && isEmptySet) {
						break;
					}
					columns.put((Long) row.get("COLUMN_ID"), (Long) row.get("DATA_TYPE"));
				}
			}
		}
		return columns;
	}

	/**
	 * 
	 * Return the list of column ids of the columns in the given return column list.
	 * 
	 */
	public Long[] getReturnColumnIDs(Long moduleId, ArrayList returnColumnList, Locale locale) throws Exception {
		// Same matching as getReturnColumnAndType but without * handling or grouping by
		// APIDISPLAY_NAME; returns null when no column matches.
		ArrayList<Long> columns = new ArrayList<Long>();
		DataObject dObj = ReportUtil.getInstance().getAllReportColumnDetails(moduleId);
		Iterator it = dObj.getRows("ReportColumnDetails", (Criteria) null);
		Row row = null;
		String displayName = null;
		APIResourceBundle bnd = new APIResourceBundle(locale);
		boolean isEmptySet = returnColumnList.size() == 0;

		while (it.hasNext()) {
			row = (Row) it.next();
			displayName = row.get("DISPLAY_NAME").toString();
			// Resource bundle
			try {
				displayName = bnd.getString(displayName).trim();
			} catch (Exception e) {
			}
			// Resource bundle
			if (isEmptySet || returnColumnList.contains(new String(displayName.getBytes(), "UTF-8"))) {
				if ((Boolean) row.get("DISPLAY_STATUS") || row.get("APIDISPLAY_NAME") != null) {
					columns.add((Long) row.get("COLUMN_ID"));
				}
			}
		}
		Long[] list = null;
		if (columns.size() > 0) {
			Integer defReturnColumnSize = (Integer) SDPAPIXMLUtil.getInstance().getAPISettings().getFirstRow("APISettings").get("DEFAULT_RETURN_COLUMNS");
			// With an empty request list and a limit other than -1, the array holds min(limit,
			// matches) ids. Example: limit 5 and 8 matching columns give 5 ids and the loop stops
			// once i reaches 5; named columns are all kept.
			if (defReturnColumnSize != -1 && isEmptySet) {
				list = new Long[Math.min(defReturnColumnSize, columns.size())];
			} else {
				list = new Long[columns.size()];
			}
			int i = 0;
			for (Long column : columns) {
				list[i++] = column;
				if ((i == defReturnColumnSize) && isEmptySet) {
					break;
				}
			}
		}
		return list;
	}

	/**
	 * 
	 * Return the list of column ids for the given sort columns.
	 * 
	 */
	private ArrayList getOrderByColumnIDs(Long moduleId, ArrayList<XmlSortColumn> sortColumns, Locale locale) throws Exception {
		// Sort field names are resolved through getReturnColumnIDs, so the ids follow
		// ReportColumnDetails row order rather than sort order, and names that match no usable
		// column are dropped silently.
		ArrayList list = new ArrayList();
		for (XmlSortColumn obj : sortColumns) {
			list.add(obj.fieldName);
		}
		Long[] sortColIds = getReturnColumnIDs(moduleId, list, locale);
		list.clear();
		if (sortColIds != null) {
			for (Long sortColumn : sortColIds) {
				list.add(sortColumn);
			}
		}
		return list;
	}

	/**
	 * 
	 * Returns the CriteriaDetails Object that are contained under the FILTER tag.
	 * 
	 */
	public ArrayList getCriteriaColumns(Long moduleId, ArrayList<XmlCriteria> criterias, Locale locale) throws SDPAPIException, Exception {
		// First copies every ReportColumnDetails row with its DISPLAY_NAME replaced by the
		// localized name, then resolves each filter against those copies by exact trimmed name and
		// builds one CriteriaDetails per filter with column id, operator id, formatted values and
		// match type.
		ArrayList criteriaList = new ArrayList();
		DataObject dObj = ReportUtil.getInstance().getAllReportColumnDetails(moduleId);
		Iterator it = dObj.getRows("ReportColumnDetails", (Criteria) null);
		Row row = null, clonedRow = null;
		String displayName = null;
		APIResourceBundle bnd = new APIResourceBundle(locale);
		// Resource bundle.
		DataObject filteredCols = ResourcesUtil.getInstance().constructDataObject();
		while (it.hasNext()) {
			row = (Row) it.next();
			// Changing a clone leaves the rows of the DataObject returned by ReportUtil unchanged.
			clonedRow = (Row) row.clone();
			displayName = clonedRow.get("DISPLAY_NAME").toString();
			try {
				displayName = bnd.getString(displayName).trim();
			} catch (Exception e) {
			}
			clonedRow.set("DISPLAY_NAME", displayName);
			filteredCols.addRow(clonedRow);
		}
		// Resource bundle.
		for (XmlCriteria obj : criterias) {
			row = filteredCols.getRow("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails", "DISPLAY_NAME"), obj.fieldName.trim(), QueryConstants.EQUAL));
			// Fall back to 'CI Name' when no column named 'Name' is found.
			if (row == null && "Name".equals(obj.fieldName.trim())) {
				// The caller's XmlCriteria is modified here, so a later error message names CI
				// Name.
				obj.fieldName = "CI Name";
				row = filteredCols.getRow("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails", "DISPLAY_NAME"), obj.fieldName, QueryConstants.EQUAL));
			}
			// Unknown names and columns hidden from both the UI and the API are rejected alike
			// with code 3025.
			if (row == null || (!(Boolean) row.get("DISPLAY_STATUS") && row.get("APIDISPLAY_NAME") == null)) { // Error if the input has a column that does not match any column
				throw new SDPAPIException("Invalid field name '" + obj.fieldName + "' specified.", 3025);
			} else {
				CriteriaDetails cds = new CriteriaDetails();
				cds.columnID = (Long) row.get("COLUMN_ID");
				Long dataTypeID = (Long) row.get("DATA_TYPE");
				// An operator that matches no criteria name for the column yields a null
				// criteriaID.
				cds.criteriaID = getCriteriaID(moduleId, row, obj.comparisionOperator.trim(), locale);
				cds.value = getValues(obj.values, dataTypeID);
				// The relational operator is optional; when absent the CriteriaDetails default
				// match type stays.
				if (obj.relOperator != null) {
					cds.matchType = obj.relOperator.trim();
				}
				criteriaList.add(cds);
			}

		}
		return criteriaList;
	}

	/**
	 * 
	 * Returns the criteria ID for the given criteria name.
	 * 
	 */
	private String getCriteriaID(Long moduleId, Row row, String operator, Locale locale) throws Exception {
		// The lowercased operator is matched exactly against CRITERIA_NAME of the criteria
		// ReportUtil offers for this column and locale.
		operator = operator.toLowerCase();
		DataObject dObj = ReportUtil.getInstance().getCriterias(moduleId, (Long) row.get("COLUMN_ID"), locale);
		row = dObj.getRow("ReportCriteria", new Criteria(Column.getColumn("ReportCriteria", "CRITERIA_NAME"), operator, QueryConstants.EQUAL));
		if (row != null) {
			return row.get("CRITERIA_ID").toString();
		} else {
			return null;
		}
	}

	/**
	 * 
	 * Returns the values for the criteria from the list of input values passed.
	 * 
	 */
	private String getValues(Object[] values, Long dataTypeID) {
		{
			// Joins the trimmed values with commas. Data types 1, 2, 3 and 6, listed in hmap as
			// Integer, Long, Double and Date, are left unquoted and all others are wrapped in
			// double quotes. Example: values 5 and 7 give 5,7 for type 2 and "5","7" for a text
			// type. A null or empty array gives null.
			if (values != null) {
				String returnValue = null;
				String comma = ",";
				String doubleQuote = "\"";
				ArrayList typelist = new ArrayList();
				typelist.add(1);
				HashMap hmap = new HashMap();
				hmap.put("Integer", 1L);
				hmap.put("Long", 2L);
				hmap.put("Double", 3L);
				hmap.put("Date", 6L);
				for (Object value : values) {
					if (returnValue != null) {
						if (hmap.containsValue(dataTypeID)) {
							returnValue = returnValue + comma + value.toString().trim();
						} else {
							returnValue = returnValue + comma + doubleQuote + value.toString().trim() + doubleQuote;
						}
					} else {
						if (hmap.containsValue(dataTypeID)) {
							returnValue = value.toString().trim();
						} else {
							returnValue = doubleQuote + value.toString().trim() + doubleQuote;
						}
					}
				}
				return returnValue;
			} else {
				return null;
			}
		}
	}

	/**
	 * 
	 * Constructs the report designer object and returns the sql query.
	 * 
	 */
	public HashMap getSelectQuery(String moduleName, Document inputXML, int pageNumber, Locale locale) throws SDPAPIException {
		return getSelectQuery(moduleName, inputXML, pageNumber, locale, null);
	}

	/**
	 * Synchronized on the shared instance, so API queries are built one at a time. Steps run in
	 * this order: module id, return columns, filters and sorts, designer configuration, query
	 * generation, range, sort direction; the result map holds the SelectQuery under SQL_QUERY,
	 * column types in display order under COLUMN_TYPE_DETAILS, and multi-value details when
	 * present.
	 */
	public synchronized HashMap getSelectQuery(String moduleName, Document inputXML, int pageNumber, Locale locale, String returnColumns) throws SDPAPIException {
		try {
			Long moduleId = getModuleID(moduleName);
			ArrayList returnColumnList = null;

			// Retrieve the individual pieces of the input XML.
			if (inputXML != null) {
				returnColumnList = SDPAPIXMLUtil.getInstance().getReturnColumnList(inputXML);
			} else {
				returnColumnList = new ArrayList();
				if (returnColumns != null) {
					// Names are split on commas without trimming, so each must match a localized
					// display name exactly.
					String tmp[] = returnColumns.split(",");
					for (String columnName : tmp) {
						returnColumnList.add(columnName);
					}
				}
			}
			ArrayList<XmlCriteria> criterias = SDPAPIXMLUtil.getInstance().getCriterias(inputXML);
			ArrayList<XmlSortColumn> sortColumns = SDPAPIXMLUtil.getInstance().getSortColumnDetails(inputXML);
			// The designer object is fetched for the user id that ServiceDeskUtil reports for the
			// current user.
			CoreReportDesigner crd = DesignerObject.getDesignerObject(ServiceDeskUtil.getInstance().getUserId());
			if (moduleId == null) {
				throw new SDPAPIException("No rows found for the CI Type [" + moduleName + "]", 3000);
			}
			crd.setModuleID(moduleId);
			HashMap displayColumns = getReturnColumnAndType(moduleId, returnColumnList, locale);
			// Ids are copied in the LinkedHashMap's order, the same order used for typeDetails
			// below, so position n of the select list matches type n.
			Long[] columnIds = new Long[displayColumns.size()];
			int i = 0;
			for (Iterator it = displayColumns.keySet().iterator(); it.hasNext();) {
				columnIds[i++] = (Long) it.next();
			}
			crd.setDisplayColumnList(columnIds);
			if (sortColumns.size() > 0) {
				crd.setTabularOrder(getOrderByColumnIDs(moduleId, sortColumns, locale));
			} else {
				crd.setTabularOrder(null);
			}
			if (criterias.size() > 0) {
				crd.setCriteriaDetails(getCriteriaColumns(moduleId, criterias, locale)); // getCriteria values
			} else {
				crd.setCriteriaDetails(null);
			}
			Hashtable sqlinfo = crd.getQuery(locale, false, true);
			SelectQuery sql = (SelectQuery) sqlinfo.get("select_query_object");
			// Range from the input XML if present, else from the page number and fetch size.
			if (inputXML != null) {
				Properties prop = SDPAPIXMLUtil.getInstance().getReturnRangeDetails(inputXML);
				// A missing or non-numeric startindex or limit makes new Long throw, which the
				// catch below reports with code 3001.
				Long startIndex = new Long(prop.getProperty("startindex"));
				Long limit = new Long(prop.getProperty("limit"));
				sql.setRange(new Range(startIndex.intValue(), limit.intValue()));
			} else {
				Integer maxRows = (Integer) SDPAPIXMLUtil.getInstance().getAPISettings().getFirstRow("APISettings").get("FETCH_SIZE");
				// Paging uses FETCH_SIZE rows per page, and a page number of 0 or less counts as
				// page 1. Example: FETCH_SIZE 50 and page 3 give start index 101 and 50 rows; page
				// 1 starts at 1. A FETCH_SIZE of 0 or less gives Range(1, -1).
				pageNumber = (pageNumber <= 0 ? 1 : pageNumber);
				int startIndex = pageNumber;
				if (pageNumber > 1) {
					startIndex = ((pageNumber - 1) * maxRows) + 1;
				}
				if (maxRows > 0) {
					sql.setRange(new Range(startIndex, maxRows));
				} else {
					sql.setRange(new Range(1, -1));
				}
			}

			// Only the first sort column's order is read, and it is applied to every sort column
			// of the generated query; only the exact lowercase text desc gives descending.
			if (sortColumns.size() > 0) {
				XmlSortColumn temp = sortColumns.get(0);
				boolean isAscending = true;
				if ("desc".equals(temp.sortOrder)) {
					isAscending = false;
				}
				List<SortColumn> sortLists = sql.getSortColumns();
				for (SortColumn scol : sortLists) {
					scol.setAscending(isAscending);
				}
			}
			HashMap sqlDetails = new LinkedHashMap();
			sqlDetails.put("SQL_QUERY", sql);
			// The SQL text is rendered only for this log line; callers use the SelectQuery object.
			Logger.getLogger(SDPAPIUtil.class.getName()).log(Level.INFO, "Final SQL Query : " + RelationalAPI.getInstance().getSelectSQL(sql));
			ArrayList typeDetails = new ArrayList(displayColumns.size());
			for (Iterator it = displayColumns.keySet().iterator(); it.hasNext();) {
				typeDetails.add(displayColumns.get(it.next()));
			}
			sqlDetails.put("COLUMN_TYPE_DETAILS", typeDetails);

			// The multi-value entries are copied only when the designer produced multi-value
			// functions.
			if (sqlinfo.containsKey("multivalue_functions")) {
				sqlDetails.put("multivalue_functions", (String) sqlinfo.get("multivalue_functions"));
				sqlDetails.put("multivalue_columnHeader", (Hashtable) sqlinfo.get("multivalue_columnHeader"));
				sqlDetails.put("multivalue_columnRDT", (Hashtable) sqlinfo.get("multivalue_columnRDT"));
				sqlDetails.put("multicolumn_details", (Hashtable) sqlinfo.get("multicolumn_details"));
			}
			return sqlDetails;
		} catch (SDPAPIException sdex) {
			throw sdex;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Known designer messages map to API codes: an unknown operator gives 3026 and missing
			// select columns give 3025 with a generic text; all other failures give 3001 with the
			// original message.
			if (ex.getMessage() != null && ex.getMessage().indexOf("Unknown operator name specified") >= 0) {
				throw new SDPAPIException(ex.getMessage(), 3026);
			}
			if (ex.getMessage() != null && ex.getMessage().indexOf("Select columns not given") >= 0) {
				throw new SDPAPIException("Field or column name is not found.", 3025);
			}
			throw new SDPAPIException(ex.getMessage(), 3001);
		}
	}

	/**
	 * Function to create the select query object for table TechnicianKeyDefinition
	 * to fetch all the records of the same.
	 */
	public SelectQuery getAPIUsersSelectQuery() {
		// Left joins keep key rows whose login or user row is missing, with null user columns;
		// LOGIN_ID is selected under the alias CheckBox.
		SelectQuery sql = new SelectQueryImpl(Table.getTable("TechnicianKeyDefinition"));
		String[] loginId = { "LOGIN_ID" };
		Join join1 = new Join("TechnicianKeyDefinition", "AaaLogin", loginId, loginId, Join.LEFT_JOIN);
		sql.addJoin(join1);
		String[] userId = { "USER_ID" };
		Join join2 = new Join("AaaLogin", "AaaUser", userId, userId, Join.LEFT_JOIN);
		sql.addJoin(join2);
		sql.addSelectColumn(Column.getColumn("TechnicianKeyDefinition", "LOGIN_ID", "CheckBox"));
		sql.addSelectColumn(Column.getColumn("TechnicianKeyDefinition", "TECHNICIANKEY"));
		sql.addSelectColumn(Column.getColumn("TechnicianKeyDefinition", "VALIDITY"));
		sql.addSelectColumn(Column.getColumn("TechnicianKeyDefinition", "STATUS"));
		sql.addSelectColumn(Column.getColumn("TechnicianKeyDefinition", "READ_OPERATION"));
		sql.addSelectColumn(Column.getColumn("TechnicianKeyDefinition", "ADD_OPERATION"));
		sql.addSelectColumn(Column.getColumn("TechnicianKeyDefinition", "UPDATE_OPERATION"));
		sql.addSelectColumn(Column.getColumn("TechnicianKeyDefinition", "DELETE_OPERATION"));
		sql.addSelectColumn(Column.getColumn("AaaUser", "USER_ID"));
		sql.addSelectColumn(Column.getColumn("AaaUser", "FIRST_NAME"));
		return sql;
	}

	/**
	 * Without restricted access every address is allowed. With it, the address must match an
	 * APIAllowedRemoteHosts entry exactly, and any exception, including a missing settings row,
	 * denies access.
	 */
	public boolean isAllowed(String ipAddress) {
		boolean isallow = true;
		try {
			DataObject settings = SDPAPIXMLUtil.getInstance().getAPISettings();

			Row row = settings.getFirstRow("APISettings");
			Boolean isRestrictedAccess = (Boolean) row.get("ISRESTRICTEDACCESS");

			if (isRestrictedAccess) {
				// check allowed host in DO
				DataObject dObj = DataAccessUtil.getInstance().get("APIAllowedRemoteHosts", new Criteria(Column.getColumn("APIAllowedRemoteHosts", "IPADDRESS"), ipAddress, QueryConstants.EQUAL));
				// Access is granted only when the lookup result contains the APIAllowedRemoteHosts
				// table.
				if (!dObj.containsTable("APIAllowedRemoteHosts")) {
					isallow = false;
				}
			} else {
				isallow = true;
			}
		} catch (Exception ex) {
			isallow = false;
		}
		return isallow;

	}

	/**
	 * Only the exception message is sent, in the format chosen by sendResponse.
	 */
	public void sendErrorResponse(String status, Exception ex, String operationName, HttpServletResponse response, String format) throws Exception {
		sendResponse(status, ex.getMessage(), operationName, response, format);
	}

	public void sendErrorResponse(String status, String message, String operationName, HttpServletResponse response, String format) throws Exception {
		sendResponse(status, message, operationName, response, format);
	}

	/**
	 * The operation name is not included in the JSON output.
	 */
	public void sendJSONResponse(String status, String message, String operationName, HttpServletResponse response) throws Exception {
		JSONObject resultElement = SDPAPIJSONUtil.getInstance().getResultElement(status, message);
		JSONObject outputElement = SDPAPIJSONUtil.getInstance().wrapOperationObject(resultElement);
		writeOutputResponse(outputElement.toString(), response, "json","");
	}

	public void sendJSONErrorResponse(String status, String message, String operationName, HttpServletResponse response) throws Exception {
		sendJSONResponse(status, message, operationName, response);
	}

	/**
	 * Returns a rendered roles response, or a plain failure text instead of throwing. A key is
	 * looked up by user name; for requests from sdpmobilenative with auto key generation on, a
	 * missing key is created and an expired key reactivated. Then credentials are loaded, roles
	 * gathered and rendered as XML or JSON together with user details and a role code. Any
	 * exception becomes Login Failed. followed by its message.
	 */
	public String authenticateUserAndPopulateRoles(String userName, String format,String requestFrom, HttpServletRequest req  ) {
		String responseString = null;

		try {
			
			DataObject technicianKeyLoginInfoFromUserName = TechnicianKeyUtil.getInstance().getTechnicianKeyLoginInfoFromUserName(userName);
			HashMap technicianDetails = null;
			Long userId = -1l;
			
			List rolesForUser = null;
			//Auto generating the Tech Key 
		    if ((technicianKeyLoginInfoFromUserName == null || technicianKeyLoginInfoFromUserName.isEmpty()) && requestFrom!= null && requestFrom.equals("sdpmobilenative") &&  getInstance().getAllowAutoApiKeyGeneration()) {
			    //Generating new API key for the user:
		    		String userDomain = null;
		    		if(getInstance().isADAuthenticationEnabled()) {
		    			userDomain = getInstance().searchDomain(userName, false);
		    		}
		    		// The localAuthDomainName request attribute, when set, overrides the domain
		    		// found by the directory search.
		    		if(req.getAttribute("localAuthDomainName")!= null) {
		    			userDomain = (String) req.getAttribute("localAuthDomainName");
		    		} 
		    		String technicianKey = TechnicianKeyUtil.getInstance().generateTechAPIKey(userName, userDomain);
					Long userID = getInstance().getUserIdForUserDomainNames(userName,userDomain);
					// No login for this name and domain means the generated key is not stored and
					// login fails.
					if(userID == null) {
						return "Login Failed. Technician Key not generated for the user";
					}
				    String userType = ServiceDeskUtil.getInstance().getUserType(userID);
				    if("requester".equalsIgnoreCase(userType) && !getInstance().getAllowMobileAppsForRequester()) {
				    	return "Requesters are not allowed to use mobile application";
				    }
				    // Only technicians, and requesters when allowed, get the new key stored with
				    // validity -1, which authenticateTech treats as never expiring. Other user
				    // types leave the lookup empty, so userId stays -1 and login fails below.
				    if((("requester".equalsIgnoreCase(userType)) && getInstance().getAllowMobileAppsForRequester()) || "technician".equalsIgnoreCase(userType)) {
						TechnicianKeyUtil.getInstance().addTechnicianKeyInfo(technicianKey, "-1", TechnicianKeyUtil.getInstance().getLoginID(userID));
						// Getting the User Key Info from the DB :
						technicianKeyLoginInfoFromUserName = TechnicianKeyUtil.getInstance().getTechnicianKeyLoginInfoFromUserName(userName);
				    }
		    }
		    if (technicianKeyLoginInfoFromUserName != null && !technicianKeyLoginInfoFromUserName.isEmpty()) {
				
				String technicianKey = (String) technicianKeyLoginInfoFromUserName.getFirstValue("TechnicianKeyDefinition", "TECHNICIANKEY");
			    userId = (Long) technicianKeyLoginInfoFromUserName.getFirstValue("AaaLogin", "USER_ID");
			    String userType = ServiceDeskUtil.getInstance().getUserType(userId);
			    if("requester".equalsIgnoreCase(userType) && !getInstance().getAllowMobileAppsForRequester()) {
			    	return "Requesters are not allowed to use mobile application";
			    }
			    Long technicianValidity = (Long) technicianKeyLoginInfoFromUserName.getFirstValue("TechnicianKeyDefinition", "VALIDITY");
			    
			    // Outside this mobile auto-generation case an expired key is still returned here,
			    // since this method makes no other validity check. Reactivation keeps the same key
			    // value but sets STATUS active and VALIDITY -1.
			    if (technicianValidity < System.currentTimeMillis() && technicianValidity != -1 && requestFrom!= null && requestFrom.equals("sdpmobilenative") && getInstance().getAllowAutoApiKeyGeneration()) {
				
					Hashtable updateHash = new Hashtable();
					updateHash.put("TECHNICIANKEY", technicianKey);
					updateHash.put("STATUS", "active");
					updateHash.put("VALIDITY", new Long("-1")); //reactivate the key here
					LOGGER.log(Level.INFO, "Key already present for technician. regen expired key .. Updating technicianid:" + userId);
					TechnicianKeyUtil.getInstance().updateTechnicianKeyInfo(updateHash, technicianKeyLoginInfoFromUserName);
	    	
			    }
			    loadTechCredentials(technicianKeyLoginInfoFromUserName);
				
				if (technicianKey == null || (technicianKey.equals(""))) {
					return "Login Failed. Technician Key not generated for the user";
				}
				Hashtable userDetails = getRolesForUser(userId);
				rolesForUser = (List) userDetails.get("roles");
				
				technicianDetails = new HashMap();
				technicianDetails.put("technicianKey", technicianKey);
				technicianDetails.put("technicianName", (String)userDetails.get("name"));
				technicianDetails.put("technicianId", userId);
				technicianDetails.put("technicianEmail", ServiceDeskUtil.getInstance().getUserEMailID(userId));
				technicianDetails.put("technicianDept", ServiceDeskUtil.getInstance().getUserDeptName(userId));
				technicianDetails.put("technicianType", ServiceDeskUtil.getInstance().getUserType(userId));
			}
			// userId stays -1 only when no key row was found, which is also when rolesForUser is
			// null; this return keeps it from being used.
			if (userId == -1) {
				return "Login Failed. Technician Key not generated for the user";
			}
			// The role code is the absolute value of the role list's hashCode; checkForRoleCode
			// computes it the same way so a client can later tell whether the user's roles
			// changed.
			int roleCode = rolesForUser.hashCode();
			if(roleCode < 0){
				roleCode *= -1;
			}
			/* Allowing the close comment role for orgs where enabled */
			if(!ServiceDeskUtil.getInstance().isAssetBuild() && isCloseConfirmationEnabled()){
				// Added after the role code is computed, matching checkForRoleCode, which never
				// adds it.
				rolesForUser.add("CloseComment");
			}
			
			// Any format other than exactly json, including null, is answered in XML.
			if(format == null || ! format.equals("json")){
				return SDPAPIXMLUtil.getInstance().populateUserAuthRoles(rolesForUser, technicianDetails, roleCode);
			}
			responseString =  SDPAPIJSONUtil.getInstance().populateUserAuthRoles(rolesForUser, technicianDetails, roleCode);
		}
		catch(Exception ee) {
			ee.printStackTrace();
			responseString =   "Login Failed. "+ee.getMessage(); 
		}
		
		return responseString;
	}

	/**
	 * Joins user to login, account, authorized roles and their implied roles, and collects the
	 * names of both the direct roles (ar1) and the implied roles (ar2) into a set so duplicates
	 * appear once. The returned Hashtable holds the role list under roles and FIRST_NAME under
	 * name.
	 */
	public Hashtable getRolesForUser(Long userID) throws Exception {
		ArrayList tableNames = new ArrayList(7);
		tableNames.add("AaaUser");
		tableNames.add("HelpDeskCrew");
		tableNames.add("AaaLogin");		
		tableNames.add("AaaAccount");
		tableNames.add("AaaAuthorizedRole");
		tableNames.add("AaaImpliedRole");
		tableNames.add("AaaRole");

		SelectQuery sql = new SelectQueryImpl(Table.getTable("AaaUser", "au"));
		Join aaaLogin = new Join("AaaUser", "AaaLogin", new String[] { "USER_ID" }, new String[] { "USER_ID" }, "au", "al", Join.INNER_JOIN);
		Join aaaAccount = new Join("AaaLogin", "AaaAccount", new String[] { "LOGIN_ID" }, new String[] { "LOGIN_ID" }, "al", "aac", Join.INNER_JOIN);
		Join aaaAuthorizedRole = new Join("AaaAccount", "AaaAuthorizedRole", new String[] { "ACCOUNT_ID" }, new String[] { "ACCOUNT_ID" }, "aac", "aar", Join.INNER_JOIN);
		Join aaaRole1 = new Join("AaaAuthorizedRole", "AaaRole", new String[] { "ROLE_ID" }, new String[] { "ROLE_ID" }, "aar", "ar1", Join.LEFT_JOIN);
		Join aaaImpliedRole = new Join("AaaRole", "AaaImpliedRole", new String[] { "ROLE_ID" }, new String[] { "ROLE_ID" }, "ar1", "air", Join.LEFT_JOIN);
		Join aaaRole2 = new Join("AaaImpliedRole", "AaaRole", new String[] { "IMPLIEDROLE_ID" }, new String[] { "ROLE_ID" }, "air", "ar2", Join.LEFT_JOIN);
		// joins done

		sql.addJoin(aaaLogin);
		sql.addJoin(aaaAccount);
		sql.addJoin(aaaAuthorizedRole);
		sql.addJoin(aaaRole1);
		sql.addJoin(aaaImpliedRole);
		sql.addJoin(aaaRole2);

		sql.addSelectColumn(Column.getColumn("au", "USER_ID"));
		sql.addSelectColumn(Column.getColumn("au", "FIRST_NAME"));
		sql.addSelectColumn(Column.getColumn("al", "LOGIN_ID"));
		sql.addSelectColumn(Column.getColumn("aac", "ACCOUNT_ID"));
		sql.addSelectColumn(Column.getColumn("aar", "*"));
		sql.addSelectColumn(Column.getColumn("ar1", "ROLE_ID"));
		sql.addSelectColumn(Column.getColumn("ar1", "NAME"));
		sql.addSelectColumn(Column.getColumn("air", "*"));
		sql.addSelectColumn(Column.getColumn("ar2", "ROLE_ID"));
		sql.addSelectColumn(Column.getColumn("ar2", "NAME"));
		sql.setCriteria(new Criteria(Column.getColumn("au", "USER_ID"), userID, QueryConstants.EQUAL));

		DataObject rolesDO = DataAccessUtil.getInstance().get(sql);

		Set roles = new HashSet();
		Row row;
		// Rows are read by table alias; with no matching user the role set stays empty apart from
		// a possible cost flag.
		if (rolesDO.containsTable("au")) {
			Iterator iter = rolesDO.getRows("ar1");
			while (iter.hasNext()) {
				row = (Row) iter.next();
				roles.add(row.get("NAME"));
			}
			iter = rolesDO.getRows("ar2");
			while (iter.hasNext()) {
				row = (Row) iter.next();
				roles.add(row.get("NAME"));
			}
		}

		// A synthetic role name flags users allowed to see cost, so it also changes the role code.
		if(isTechAllowedToViewCost(userID)){
			roles.add("allowedToViewCost");
		}
		
		List userRoles = new ArrayList(roles);
		Hashtable userDetails = new Hashtable();
		userDetails.put("roles", userRoles);
		userDetails.put("name", rolesDO.getFirstValue("au", "FIRST_NAME"));
		LOGGER.log(Level.FINE, "roles for user: "+userID+" are  >> "+userRoles);
		return userDetails;
	}

	/**
	 * Recomputes the absolute hashCode of the current role list and compares it with the code the
	 * client holds. Example: adding or removing any role changes the list and usually its code, so
	 * an older code returns false.
	 */
	public boolean checkForRoleCode(int roleCode, Long techID) throws Exception {
		Hashtable userDetails = getRolesForUser(techID);
		List roles = (List) userDetails.get("roles");
		
		int currentRoleCode = roles.hashCode();
		if(currentRoleCode < 0){
			currentRoleCode *= -1;
		}
		
		if(currentRoleCode != roleCode){
			return false;
		}
		return true;
	}

	/**
	 * A null id, a missing SDUser row or a null flag gives false; the flag is turned into text
	 * first, so null reads as false.
	 */
	private boolean isTechAllowedToViewCost(Long techID) throws Exception {
		if(techID == null){
			return false;
		}
		SelectQueryImpl sql = new SelectQueryImpl(new Table("SDUser"));
		sql.addSelectColumn(Column.getColumn("SDUser", "USERID"));
		sql.addSelectColumn(Column.getColumn("SDUser", "ALLOWEDTOVIEWCOST"));
		sql.setCriteria(new Criteria(Column.getColumn("SDUser", "USERID"), techID, QueryConstants.EQUAL));
		DataObject dob = DataAccessUtil.getInstance().get(sql);
		if(dob.containsTable("SDUser")){
			Boolean isAllowed = Boolean.valueOf(dob.getFirstValue("SDUser", "ALLOWEDTOVIEWCOST") + "");
			return isAllowed;
		}
		return false;
	}
	
	/**
	 * Returns the MANDATORY flag of the CloseComment field on the CloseRequest_Opt form; with
	 * several rows the last one read wins, and with none the result is false.
	 */
	public Boolean isCloseConfirmationEnabled() throws Exception{
		List tableNames = new ArrayList();
		boolean isEnabled = false;

		tableNames.add("Form_Customizer");
		
		Criteria formCriteria = new Criteria(Column.getColumn("Form_Customizer", "FORM_NAME"), "CloseRequest_Opt", QueryConstants.EQUAL);
		Criteria fieldCriteria = new Criteria(Column.getColumn("Form_Customizer","FIELD_NAME"), "CloseComment", QueryConstants.EQUAL);
		
		formCriteria = formCriteria.and(fieldCriteria);
		DataObject dobj1 = DataAccessUtil.getInstance().get("Form_Customizer",formCriteria);
		
		for (Iterator list1 = dobj1.getRows("Form_Customizer"); list1.hasNext();) {
			Row r = (Row) list1.next();
			isEnabled =(Boolean)r.get("MANDATORY");
		}
		return isEnabled;
	}

	public boolean authenticate(String userName, String password) {
		return authenticate(userName, password, null);
	}
	
	/**
	 * The domain comes from the argument or from a directory search over public domains. Directory
	 * checks come first, then LDAP, and with neither configured the result is false; any exception
	 * also gives false. The LDAP check uses a fixed service name and the - domain, not domainName.
	 */
	public boolean authenticate(String userName, String password, String domain){
		try {
			boolean result = false;
			String domainName = null;
			
			if(domain != null) {
				domainName = domain;
			} else {
				domainName = searchDomain(userName, false);
			}

			if (isADAuthenticationEnabled()) {
				String serverName = ADAuthenticationUtil.getInstance().getDomainController(domainName);
				result = ADAuthenticationUtil.getInstance().authenticateUser(serverName, domainName, userName, password);
			} else if (isLDAPAuthenticationEnabled()) {
				LDAPLoginModule ldap = new LDAPLoginModule();
				result=ldap.authenticateUser(userName, password, "AdventNetServiceDesk", "-");
			}
			return result;
		} catch (Exception ee) {
			ee.printStackTrace();
			return false;
		}

	}

	/**
	 * Queries the PAM module named SDRelationalLoginModule with a left join to SDPamConf; it
	 * counts as enabled only when an SDPamConf row joins. Query errors are logged and rethrown.
	 */
	public boolean isADAuthenticationEnabled() throws Exception{
		boolean result = false;
			String tableName = "AaaPamModule";
	        String tableName1 = "SDPamConf";
	        SelectQuery sq = new SelectQueryImpl(Table.getTable(tableName));
	        sq.addSelectColumn(Column.getColumn(tableName, "PAMMODULE_ID"));
	        sq.addSelectColumn(Column.getColumn(tableName, "NAME"));
	        sq.addSelectColumn(Column.getColumn(tableName1, "PAMMODULE_ID"));
	        String[] baseColumns = { "PAMMODULE_ID" };
	        String[] referenceColumns = { "PAMMODULE_ID" };
	        Join j1 = new Join(tableName, tableName1, baseColumns, referenceColumns, Join.LEFT_JOIN);
	        sq.addJoin(j1);
	        Criteria c = new Criteria(Column.getColumn("AaaPamModule", "NAME"), "SDRelationalLoginModule", QueryConstants.EQUAL);
	        sq.setCriteria(c);
	        DataObject dObject;
			try {
				dObject = DataAccessUtil.getInstance().get(sq);
				LOGGER.log(Level.FINE, "Login Module DataObject : {0}", dObject);
		        if (!dObject.isEmpty() &&  dObject.containsTable("SDPamConf")) {
		           result = true;  
		        } 
			} catch (Exception e) {
				LOGGER.log(Level.INFO, "Exception while gettting isADAuthentication : {0}", e.getMessage());
				e.printStackTrace();
				throw e;
			}
			return result;
	}

	/**
	 * Same query as isADAuthenticationEnabled but for the LDAPLoginModule entry.
	 */
	public boolean isLDAPAuthenticationEnabled() throws Exception{
		boolean result = false;
		String tableName = "AaaPamModule";
        String tableName1 = "SDPamConf";
        SelectQuery sq = new SelectQueryImpl(Table.getTable(tableName));
        sq.addSelectColumn(Column.getColumn(tableName, "PAMMODULE_ID"));
        sq.addSelectColumn(Column.getColumn(tableName, "NAME"));
        sq.addSelectColumn(Column.getColumn(tableName1, "PAMMODULE_ID"));
        String[] baseColumns = { "PAMMODULE_ID" };
        String[] referenceColumns = { "PAMMODULE_ID" };
        Join j1 = new Join(tableName, tableName1, baseColumns, referenceColumns, Join.LEFT_JOIN);
        sq.addJoin(j1);
        Criteria c = new Criteria(Column.getColumn("AaaPamModule", "NAME"), "LDAPLoginModule", QueryConstants.EQUAL);
        sq.setCriteria(c);
        DataObject dObject;
		try {
			dObject = DataAccessUtil.getInstance().get(sq);
			LOGGER.log(Level.FINE, "Login Module DataObject : {0}", dObject);
	        if (!dObject.isEmpty() &&  dObject.containsTable("SDPamConf")) {
	           result = true;  
	        } 
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while gettting isLDAPAuthentication : {0}", e.getMessage());
			e.printStackTrace();
			throw e;
		}
		LOGGER.log(Level.INFO, "IsLDAPAuthentication Result : {0}", result);
		
		return result;
		
	}

	/**
	 * Finds login rows whose NAME is LIKE the search text; unless local search is requested, the
	 * login's domain must also match a DomainInfo domain flagged ISPUBLIC. Results are sorted by
	 * domain and joined with a pipe, with - shown as Not in Domain. Example: rows CORP and - give
	 * CORP|Not in Domain. No match gives null, and exceptions are only logged.
	 */
	public String searchDomain(String search, Boolean isSearchLocalAuth) {
		String strDomainList = null;
		int domainCount = 0;
		try {

			SelectQueryImpl sql = new SelectQueryImpl(new Table("AaaLogin"));
			sql.addSelectColumn(new Column("AaaLogin", "*"));

			Join IdJoin = new Join("AaaLogin", "SDUser", new String[] { "USER_ID" }, new String[] { "USERID" }, Join.LEFT_JOIN);
			Join DomainJoin = new Join("SDUser", "DomainInfo", new String[] { "DOMAIN_ID" }, new String[] { "DOMAINID" }, Join.LEFT_JOIN);

			Criteria crt1 = new Criteria(new Column("AaaLogin", "NAME"), search, QueryConstants.LIKE, false);

			if (isSearchLocalAuth == false) {
				Criteria crt2 = new Criteria(new Column("AaaLogin", "DOMAINNAME"), new Column("DomainInfo", "DOMAINNAME"), QueryConstants.LIKE);
				Criteria crt3 = new Criteria(new Column("DomainInfo", "ISPUBLIC"), "true", QueryConstants.LIKE);
				crt1 = crt1.and(crt2);
				crt1 = crt1.and(crt3);
			}
			SortColumn sortColumn = new SortColumn(new Column("AaaLogin", "DOMAINNAME"), true);

			sql.addSortColumn(sortColumn);
			sql.addJoin(IdJoin);
			sql.addJoin(DomainJoin);

			sql.setCriteria(crt1);
			DataObject daob = ResourcesUtil.getInstance().get(sql);

			Iterator it = daob.getRows("AaaLogin");
			int intPos = 0;
			while (it.hasNext()) {
				Row r = (Row) it.next();
				String strData = null;

				strData = r.get("DOMAINNAME").toString();

				if (strData != null && "-".equals(strData)) {
					strData = "Not in Domain";
				}
				if (intPos == 0) {
					strDomainList = strData;
					domainCount = 1;
				} else {
					strDomainList = strDomainList + "|" + strData;
					domainCount++;
				}

				intPos++;
			}
		} catch (Exception domainNameSearch) {
			LOGGER.log(Level.INFO, domainNameSearch.getMessage());
		}

		return strDomainList;
	}

	/**
	 * Remove the given entry from the input hashMap and log according to the value
	 * of the entry.
	 * 
	 */
	public void removeOperationStatus(LinkedHashMap hashMap) throws SDPAPIException {
		// Removes OPERATIONSTATUS from the map. Failure or Failed also removes MESSAGE, logs it as
		// severe and throws it; Success removes and logs MESSAGE at info. Any other status leaves
		// MESSAGE in the map, and an absent status does nothing.
		String operStatus = (String) hashMap.remove("OPERATIONSTATUS");
		if (operStatus != null) {
			// If it is a failure case, log the message as severe, else log as info. and
			// throw the exception in case of failure.
			if (operStatus.equals("Failure") || operStatus.equals("Failed")) {
				String message = (String) hashMap.remove("MESSAGE");
				LOGGER.log(Level.SEVERE, message);
				throw new SDPAPIException(message);

			} else if (operStatus.equals("Success") || operStatus.equals("Success")) {
				String message = (String) hashMap.remove("MESSAGE");
				LOGGER.log(Level.INFO, message);
			}
		}
	}

	/**
	 * Adds a slash between URL and id only when needed and always ends with one. Example:
	 * /sdpapi/request with id 12 gives /sdpapi/request/12/, as does /sdpapi/request/.
	 */
	public String getURIElement(String requestURL, String id) {
		if (requestURL.endsWith("/")) {
			return requestURL + id + "/";
		} else {
			return requestURL + "/" + id + "/";
		}
	}

	/**
	 * Long.valueOf rejects null, blanks, surrounding spaces and non-digits with
	 * NumberFormatException, which is turned into an SDPAPIException.
	 */
	public Long validateID(String paramId) throws SDPAPIException {
		try {
			Long id = Long.valueOf(paramId);
			return id;
		} catch (NumberFormatException e) {
			throw new SDPAPIException("Invalid ID found, Re-Enter the correct ID to proceed.");
		}
	}

	// to get the details.
	public Properties getElementAsProp(Object inputData, String format) throws SDPAPIException, JSONException, Exception {
		// inputData must be a String in both branches; JSON input is read from the details
		// element, anything else is parsed as XML and read from the Details element.
		Properties detailsProp = null;
		if ("json".equalsIgnoreCase(format)) {
			detailsProp = SDPAPIJSONUtil.getInstance().getElementAsProperties((String) inputData, "details");
		} else {
			detailsProp = SDPAPIXMLUtil.getInstance().getElementAsProperties(getInstance().getXMLDoc((String) inputData), "Details");
		}
		return detailsProp;

	}

	/**
	 * Only exactly json selects JSON here; other spellings such as JSON are answered in XML.
	 */
	public void sendResponse(String status, String message, String operationName, HttpServletResponse response, String format) throws Exception {
		if (format != null && format.equals("json")) {
			sendJSONResponse(status, message, operationName, response);
		} else {
			sendXMLResponse(status, message, operationName, response);
		}
	}

	/**
	 * Maps request, change and cmdb to the module names ServiceDeskUtil checks, and task is always
	 * enabled. For any other module the name stays null when passed to isModuleEnabled, and admin,
	 * technician, requester and site are then accepted regardless.
	 */
	public boolean isAPIModuleEnabled(String module) throws Exception {

		ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();
		String moduleName = null;
		if ("request".equalsIgnoreCase(module)) {
			moduleName = "Requests";
		} else if ("change".equalsIgnoreCase(module)) {
			moduleName = "ChangeModule";
		} else if ("cmdb".equalsIgnoreCase(module)) {
			moduleName = "CMDBModule";
		} else if ("task".equalsIgnoreCase(module)) {
			return true;
		}

		if (sdUtil.isModuleEnabled(moduleName) || "admin".equalsIgnoreCase(module) || "technician".equalsIgnoreCase(module) || "requester".equalsIgnoreCase(module) || "site".equalsIgnoreCase(module)) {
			return true;
		}
		return false;

	}

	public Long getUserIdForUserDomainNames(String userName, String domainName) throws Exception {

		return getUserIdForUserDomainNames(userName, domainName, null);
	}

	/**
	 * A null domain becomes - to match accounts without a domain. With an MSP license and an
	 * account id, the user must also belong to a department whose site is mapped to that account.
	 * Returns the first matching USER_ID or null.
	 */
	public Long getUserIdForUserDomainNames(String userName, String domainName, Long accountId) throws Exception {

		if (domainName == null) {
			domainName = "-";
		}

		Long userId = null;

		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("AaaLogin"));
		sqImpl.addSelectColumn(new Column("AaaLogin", "*"));
		Criteria cc1 = new Criteria(new Column("AaaLogin", "NAME"), userName, QueryConstants.EQUAL, false);
		Criteria cc2 = new Criteria(new Column("AaaLogin", "DOMAINNAME"), domainName, QueryConstants.EQUAL, false);
		cc1 = cc1.and(cc2);
		if (ServiceDeskUtil.getInstance().isMSPLicense() && accountId != null) {
			Join join = new Join("AaaLogin", "UserDepartment", new String[] { "USER_ID" }, new String[] { "USERID" }, Join.INNER_JOIN);
			Join join1 = new Join("UserDepartment", "DepartmentDefinition", new String[] { "DEPTID" }, new String[] { "DEPTID" }, Join.INNER_JOIN);
			Join join2 = new Join("DepartmentDefinition", "AccountSiteMapping", new String[] { "SITEID" }, new String[] { "SITEID" }, Join.INNER_JOIN);
			cc1 = cc1.and(new Criteria(new Column("AccountSiteMapping", "ACCOUNTID"), accountId, QueryConstants.EQUAL));
			sqImpl.addJoin(join);
			sqImpl.addJoin(join1);
			sqImpl.addJoin(join2);
		}
		sqImpl.setCriteria(cc1);

		DataObject dO = DataAccessUtil.getInstance().get(sqImpl);
		if (dO.containsTable("AaaLogin")) {
			Row aaaUserRow = dO.getFirstRow("AaaLogin");
			userId = (Long) aaaUserRow.get("USER_ID");
		}

		return userId;

	}

	/**
	 * Reads the GlobalConfig cache; only the text true, in any letter case, enables it, and a
	 * missing cache or row gives false.
	 */
	public boolean getAllowMobileAppsForRequester() throws Exception {
		boolean isAllowed = false;
		DataObject globalConfigDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
		if (globalConfigDO != null){
			Criteria globalConfigCategory = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "RequesterFeatures", QueryConstants.EQUAL);
			Criteria globalConfigCriteria = globalConfigCategory.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "ALLOW_MOBILEAPPS_FOR_REQUESTERS", QueryConstants.EQUAL));
			Row row = globalConfigDO.getRow("GlobalConfig", globalConfigCriteria);
			if(row != null){
				String value = (String) row.get("PARAMVALUE");
				if(value.equalsIgnoreCase("true")){ 
					isAllowed = true;
				} 
			}
		}
		return isAllowed;
	}
	
	/**
	 * Reads the current row from the database and stores true for the text true in any case and
	 * false for any other non-empty value, inserting the row if none exists.
	 * getAllowMobileAppsForRequester reads ServiceDeskUtil's GlobalConfig cache instead of this
	 * row.
	 */
	public void setAllowMobileAppsForRequester(String allowMobileAppsForRequester)throws Exception
	{
		Criteria crit1=null;
		Criteria crit2=null;
		Criteria criteria=null;
		Column column1=Column.getColumn("GlobalConfig", "CATEGORY");
		Column column2=Column.getColumn("GlobalConfig", "PARAMETER");
		crit1=new Criteria(column1,"RequesterFeatures",QueryConstants.EQUAL,false);
		crit2=new Criteria(column2,"ALLOW_MOBILEAPPS_FOR_REQUESTERS",QueryConstants.EQUAL,false);
		criteria=crit1.and(crit2);

	    DataObject serverDO=DataAccessUtil.getInstance().get("GlobalConfig",criteria);
		if(allowMobileAppsForRequester!=null && allowMobileAppsForRequester!="")
		{
			if(allowMobileAppsForRequester.equalsIgnoreCase("true"))
			{
				allowMobileAppsForRequester="true";
			}
			else
			{
				allowMobileAppsForRequester="false";
			}
			
			if(serverDO.isEmpty())
			{
			  		
				Row nameRow=new Row("GlobalConfig");
				nameRow.set("CATEGORY","RequesterFeatures");
				nameRow.set("PARAMETER","ALLOW_MOBILEAPPS_FOR_REQUESTERS");
				nameRow.set("PARAMVALUE",allowMobileAppsForRequester);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().add(serverDO);
			}
			else
			{
				serverDO.set("GlobalConfig","PARAMVALUE",allowMobileAppsForRequester);
				ResourcesUtil.getInstance().update(serverDO);
			}
		}
	}
	
	/**
	 * Asset builds always allow it; otherwise the SSP entry in the GlobalConfig cache must hold
	 * true in any letter case.
	 */
	public boolean getAllowAutoApiKeyGeneration() throws Exception {
		boolean isAllowed = false;
		if(ServiceDeskUtil.getInstance().isAssetBuild()){
			return true;
		}
		
		DataObject globalConfigDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
		if (globalConfigDO != null){
			Criteria globalConfigCategory = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "SSP", QueryConstants.EQUAL);
			Criteria globalConfigCriteria = globalConfigCategory.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "ALLOW_AUTO_API_KEY_GENERATION", QueryConstants.EQUAL));
			Row row = globalConfigDO.getRow("GlobalConfig", globalConfigCriteria);
			if(row != null){
				String value = (String) row.get("PARAMVALUE");
				if(value.equalsIgnoreCase("true")){ 
					isAllowed = true;
				} 
			}
		}
		return isAllowed;
	}
	
	/**
	 * Stores true or false under the SSP category, inserting the row when none exists and updating
	 * PARAMVALUE otherwise.
	 */
	public void setAllowAutoApiKeyGeneration(String allowAutoApiKeyGeneration)throws Exception
	{
		Criteria crit1=null;
		Criteria crit2=null;
		Criteria criteria=null;
		Column column1=Column.getColumn("GlobalConfig", "CATEGORY");
		Column column2=Column.getColumn("GlobalConfig", "PARAMETER");
		crit1=new Criteria(column1,"SSP",QueryConstants.EQUAL,false);
		crit2=new Criteria(column2,"ALLOW_AUTO_API_KEY_GENERATION",QueryConstants.EQUAL,false);
		criteria=crit1.and(crit2);

	    DataObject serverDO=DataAccessUtil.getInstance().get("GlobalConfig",criteria);
		if(allowAutoApiKeyGeneration!=null && allowAutoApiKeyGeneration!="")
		{
			if(allowAutoApiKeyGeneration.equalsIgnoreCase("true"))
			{
				allowAutoApiKeyGeneration="true";
			}
			else
			{
				allowAutoApiKeyGeneration="false";
			}
			
			if(serverDO.isEmpty())
			{
				Row nameRow=new Row("GlobalConfig");
				nameRow.set("CATEGORY","SSP");
				nameRow.set("PARAMETER","ALLOW_AUTO_API_KEY_GENERATION");
				nameRow.set("PARAMVALUE",allowAutoApiKeyGeneration);
				serverDO.addRow(nameRow);
				ResourcesUtil.getInstance().add(serverDO);
			}
			else
			{
				serverDO.set("GlobalConfig","PARAMVALUE",allowAutoApiKeyGeneration);
				ResourcesUtil.getInstance().update(serverDO);
			}
		}
	}
	
/**
 Builds the site restriction criteria for the current user.
 */
	public Criteria getSiteCriteria(String critTableName,String critSiteColumn)throws Exception
	{
		// Returns null, meaning no restriction, for SDAdmin users and users without the Restrict
		// site access role. Otherwise it builds an IN criterion over the current user's associated
		// sites, OR'ed with a null-site criterion when the user has the Resources not in any site
		// role; null is returned whenever neither criterion was built.
		Object[] siteIds=(ServiceDeskUtil.getInstance().getAssociatedSites(ServiceDeskUtil.getInstance().getUserId())).toArray();
		Criteria siteCriteria=null;
		if(!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin"))
		{
			if(ServiceDeskUtil.getInstance().isUserContainsRole("Restrict site access"))
			{
			if(siteIds !=null && siteIds.length > 0)
			{
				siteCriteria=new Criteria(Column.getColumn(critTableName, critSiteColumn), siteIds, QueryConstants.IN); 
			}
			if(ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site"))
			{
				if(siteCriteria!=null)
				{
					siteCriteria=siteCriteria.or(new Criteria(Column.getColumn(critTableName, critSiteColumn), null,
							 QueryConstants.EQUAL));
				}
				else
				{
					siteCriteria=new Criteria(Column.getColumn(critTableName, critSiteColumn), null,
							 QueryConstants.EQUAL);
				}
			}
			}
	    }
		return siteCriteria;
	}
	
	public boolean isUserAllowedToViewSupportGroup(Long userId, Long supportGroupId) throws Exception {
		// The group is visible only if it exists and passes the current user's site criterion; the
		// site check uses the user id ServiceDeskUtil reports as current.
		SelectQueryImpl sq = new SelectQueryImpl(Table.getTable("QueueDefinition"));
		sq.addSelectColumn(Column.getColumn("QueueDefinition", "QUEUEID"));
		sq.addSelectColumn(Column.getColumn("QueueDefinition", "QUEUENAME"));
		sq.addSelectColumn(Column.getColumn("QueueDefinition", "SITEID"));
		Criteria supportGroupCriteria = new Criteria(Column.getColumn("QueueDefinition", "QUEUEID"), supportGroupId, QueryConstants.EQUAL);
		Criteria siteCriteria = getSiteCriteria("QueueDefinition", "SITEID");
		if(siteCriteria != null) {
			sq.setCriteria(supportGroupCriteria.and(siteCriteria));
		} else {
			sq.setCriteria(supportGroupCriteria);
		}
		boolean isUserAllowed = false;
		DataObject supportGroupDO = DataAccessUtil.getInstance().get(sq);
		if(supportGroupDO != null) {
			Row supportGroupRow = supportGroupDO.getFirstRow("QueueDefinition");
			if(supportGroupRow != null && supportGroupRow.get("QUEUEID") != null) {
				isUserAllowed = true;
			}
		}
		return isUserAllowed;
	}
	
	public boolean isUserAllowedToViewDepartment(Long userId, Long departmentId) throws Exception {
		// Same check as isUserAllowedToViewSupportGroup, applied to DepartmentDefinition and its
		// SITEID column.
		SelectQueryImpl sq = new SelectQueryImpl(Table.getTable("DepartmentDefinition"));
		sq.addSelectColumn(Column.getColumn("DepartmentDefinition", "DEPTID"));
		sq.addSelectColumn(Column.getColumn("DepartmentDefinition", "DEPTNAME"));
		sq.addSelectColumn(Column.getColumn("DepartmentDefinition", "SITEID"));
		Criteria departmentCriteria = new Criteria(Column.getColumn("DepartmentDefinition", "DEPTID"), departmentId, QueryConstants.EQUAL);
		Criteria siteCriteria = getSiteCriteria("DepartmentDefinition", "SITEID");
		if(siteCriteria != null) {
			sq.setCriteria(departmentCriteria.and(siteCriteria));
		} else {
			sq.setCriteria(departmentCriteria);
		}
		boolean isUserAllowed = false;
		DataObject departmentDO = DataAccessUtil.getInstance().get(sq);
		if(departmentDO != null) {
			Row departmentRow = departmentDO.getFirstRow("DepartmentDefinition");
			if(departmentRow != null && departmentRow.get("DEPTID") != null) {
				isUserAllowed = true;
			}
		}
		return isUserAllowed;
	}
}
