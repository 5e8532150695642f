/*
 * Serves the web API by decoding the request path into a module and taking input as XML or JSON
 * from a header, a parameter or the request body. It authenticates a technician key, or falls back
 * to an existing login session, and checks a role for the operation. It then passes the input to a
 * module executor and writes the output document back. doGet delegates to doPost, where each
 * failed check writes one error response through the shared utility singleton, with a numeric
 * code, and returns. isRemoteServer reads a global configuration flag, and getLocale turns a
 * stored user locale string into a Locale.
 */
package com.calvodex.servicedesk.sdpapi.servlet;

import com.adventnet.authentication.Credential;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.iam.security.UploadedFileItem;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.sdpapi.SDPAPIException;
import com.calvodex.servicedesk.sdpapi.executor.SDPAPIModuleExecutor;
import com.calvodex.servicedesk.sdpapi.util.APIResourceBundle;
import com.calvodex.servicedesk.sdpapi.util.SDPAPIUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;
import org.w3c.dom.Document;

public class APIServlet extends HttpServlet {

	private static Logger logger = Logger.getLogger(APIServlet.class.getName());

	/**
	 * GET and POST follow the same path, so every input the handler reads may come from the query
	 * string as well as the form body.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
                // Set before the first getParameter call, because parameters decoded before this
                // would use the container's default charset.
                request.setCharacterEncoding("UTF-8");
		boolean bypassAuthentication=false;
		// The header wins over the parameter of the same name; the value is only compared with the
		// mobile client name further down and passed to key authentication.
		String requestFrom = request.getHeader("requestFrom");
		if(requestFrom==null){
			requestFrom = request.getParameter("requestFrom");
		}
		String operationName = null;
		operationName = request.getParameter("OPERATION_NAME");
		// An absent or empty format becomes json and is lower-cased here, but it is only checked
		// against xml and json after the input and key checks, so earlier error responses may use
		// this unchecked value or a hard-coded xml.
		String format = request.getParameter("format");
		if(format == null || format.equals("")) {
			format = "json";
		}
		format = format.toLowerCase();
		try{
			String hostAddress = request.getRemoteAddr();
			// A host that is not allowed is rejected with code 3015, always in XML whatever format
			// was requested.
			if(!SDPAPIUtil.getInstance().isAllowed(hostAddress)){
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "API access is not available for the host "+hostAddress,"", response, "xml", 3015, null);
				return;
			}
			//decode the request URI before stripping the /api prefix
			String reqPath = URLDecoder.decode(request.getRequestURI(), "UTF-8").replaceFirst("^/api","");
			// Built from the browser locale; after key authentication it is replaced by one built
			// from the technician's stored locale.
			APIResourceBundle bnd = new APIResourceBundle( request.getLocale());
			
			if(isRemoteServer()){
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", bnd.getString("sdp.api.remoteserver.operations.warning"), "", response, format, 3006, null);
				return;	
			}
			
			String module = SDPAPIUtil.getInstance().getModuleFromPath(reqPath);
			String executorName = SDPAPIUtil.getInstance().getModuleClassName(module);
			// A module without an executor class gets a bare 404 and no API error body, before the
			// enabled check and any authentication.
			if(executorName==null){
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			ArrayList<String> urlTokenList = null;
			if(module != null && !module.equals("")){
				urlTokenList = SDPAPIUtil.getInstance().getURLTokenList(reqPath);
			}

			if (!SDPAPIUtil.getInstance().isAPIEnabled()) {
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "API is disabled. Operation not performed.", operationName, response, "xml", 3017, null);
				return;
			}
			// A path that yields more than one token counts as a URL-style request: no input data
			// is read, and the operation is taken from the path.
			Boolean isURLRequest = Boolean.FALSE;

			String techKey = request.getParameter("TECHNICIAN_KEY");

			if(techKey != null) {
				techKey = techKey.trim();
			}

			// For the mobile client, AUTHTOKEN from the header, else the parameter, replaces any
			// TECHNICIAN_KEY, and it must be present.
			if(requestFrom !=null && requestFrom.equals("sdpmobilenative")){
				techKey = request.getHeader("AUTHTOKEN");
				if(techKey==null){
					techKey =  request.getParameter("AUTHTOKEN");
				}
				if(techKey==null){
					SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "AUTHTOKEN not found in the request", "", response, "xml", 3003, null);
					return;
				}
			}
			Document inputXmlDoc = null;
			JSONObject inputJSON = null;
			if(urlTokenList.size()>1){
				isURLRequest = Boolean.TRUE;
			}
			if(isURLRequest == false) {
				String xmlContentStr = null;
				// The body is read only when neither an INPUT_DATA header nor parameter is
				// present; when both are present the header is used.
				if(request.getHeader("INPUT_DATA") == null && request.getParameter("INPUT_DATA") == null) {
					BufferedReader reader = null;
					InputStream inputStream = null;
					// The upload handler leaves the uploaded items in this attribute, and the code
					// reads only the first one.
					if(request.getAttribute("MULTIPART_FORM_REQUEST") != null) {  //get the input for file attachment request
						ArrayList<UploadedFileItem> fileList = (ArrayList)request.getAttribute("MULTIPART_FORM_REQUEST");
						UploadedFileItem inputFileItem = fileList.get(0); //first element in the list contains input xml
						// An exception on the item means the upload was refused. If file extension
						// or content type limits are configured, the reasons message is used;
						// otherwise the size message is used. The file name and the size limit
						// fill the message placeholders.
						if((inputFileItem).getException()!=null){
						        logger.log(Level.SEVERE, "Restricted due to largefilesize or restricted file extention/contenttype");
						        SDResourceBundle sbnd = new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId());
						        String error[] = {fileList.get(0).getFileName(),ServiceDeskUtil.getInstance().getFileAttachmentSize()};
                                                        String extension = ServiceDeskUtil.getInstance().getAttachmentConfigParamValue("FileExtensions");
                                                        String contenttype = ServiceDeskUtil.getInstance().getAttachmentConfigParamValue("FileContentTypes");
						        String message = "sdp.api.attachment.fail.reasons";
						        if((extension != null && !"".equals(extension.trim()))||(contenttype != null && !"".equals(contenttype.trim()))) {
						            message = "sdp.api.attachment.fail.reasons";
                                                        }	else {
						            message = "sdp.api.attachment.upload.size.failed";
						        }
							String errorMessage = sbnd.getString(message,error);
						        SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", errorMessage, "", response, "xml", 3003, null);
						        return;
						}
						inputStream = fileList.get(0).getDiskFileItem().getInputStream();
						// No charset is given, so the stream is decoded with the platform default
						// charset.
						reader = new BufferedReader(new InputStreamReader(inputStream));
					} else {
						reader = new BufferedReader(new InputStreamReader(request.getInputStream()));
					}
				
					String message = null;
					// Lines are joined with "\n", so line endings become \n and no newline is left
					// at the end. An empty body leaves the string null, which is answered with
					// code 3003.
					while((message = reader.readLine()) != null) {
						if(xmlContentStr != null) {
							xmlContentStr+="\n"+message;
						} else {
							xmlContentStr = message;
						}
					}
					// Only the uploaded file's stream is closed here; the servlet container owns
					// the request stream.
					if(inputStream!=null){
						inputStream.close();
					}
				} else if(request.getHeader("INPUT_DATA") != null) {
					xmlContentStr = request.getHeader("INPUT_DATA");
					
				} else if(request.getParameter("INPUT_DATA") != null) {
					xmlContentStr = request.getParameter("INPUT_DATA");
					
				}
				if(xmlContentStr == null) {
					
					SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "No XML data specified.", "", response, "xml", 3003, null);
					return;
				}
					
				
				// The input is parsed as XML first. If parsing throws, it is parsed as JSON, and a
				// JSON syntax error reaches the outer catch and is reported with code 3001.
				try {
					inputXmlDoc = SDPAPIUtil.getInstance().getXMLDoc(xmlContentStr);
				}catch(Exception e) {
					e.printStackTrace();
					inputJSON = new JSONObject(xmlContentStr);
				}
				if(inputXmlDoc == null && inputJSON == null ){
					SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "Invalid XML OR request Format.", "", response, "xml", 3004, null);
				
					return;
				}
			}
			
			// A key that is null, blank or the literal "null" counts as missing. The request then
			// goes on only if a login session already exists, and in that case the key lookup and
			// role check are skipped and the session user's id is used.
			if(techKey == null || techKey.trim().equals("") || techKey.equals("null")) {
				bypassAuthentication=ServiceDeskUtil.getInstance().getLoginId() != null;
				if(!bypassAuthentication){
					SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "API key not found in request, API Key should be passed as a POST attribute in the name TECHNICIAN_KEY","", response, format, 3005, null);
					return;
				}
			}
			if(!("xml".equalsIgnoreCase(format) || "json".equalsIgnoreCase(format))){
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "Invalid output format '"+format+"' specified.", "", response, "xml", 3014, null);
				return;
			}
			try {
				if(isURLRequest == false) {
					// Form-style requests must name one of the four operations. URL-style requests
					// become delete when any path token equals "delete", and read otherwise.
					if(!("read".equals(operationName) || "add".equals(operationName) || "update".equals(operationName) ||"delete".equals(operationName))) {
						SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "Invalid operation name.", "", response, format, 3006, null);
						return;
					}
				} else {
					if(urlTokenList.contains("delete")){
						operationName = "delete";
					} else { 
						operationName = "read";
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "Operation name is not found or invalid operation name.", "", response, format, 3006, null);
				return;
			}
			logger.log(Level.INFO,"SDPAPI ENABLED - operation name "+operationName);
			//Get the key data object
			DataObject keyDO = null;
			try {
				if(!bypassAuthentication){
					// A key that maps to nothing returns null or an empty object, and the check
					// below rejects that with code 3007.
					keyDO = SDPAPIUtil.getInstance().authenticateTech(techKey, requestFrom, operationName); 
					logger.log(Level.INFO, "The KEY DO for technician  - is empty "+(keyDO == null || keyDO.isEmpty()));
				}
			} catch(SDPAPIException sdpapiex) {
				sdpapiex.printStackTrace();	
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", sdpapiex, operationName, response, format, sdpapiex.getErrorCode(), null);
				return;
			} catch(Exception e) {
				e.printStackTrace();
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", e, operationName, response, format, 3001, null);
				return;
			}
			if( !bypassAuthentication && (keyDO == null || keyDO.isEmpty())){
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "Authentication failed for input key. Operation not performed.", operationName, response, format, 3007, null);					
				return; 				
			} 
			Long technicianID=null;
			// On the key path, -1 means no technician could be found for the key.
			technicianID = bypassAuthentication ? ServiceDeskUtil.getInstance().getUserId(): SDPAPIUtil.getInstance().getTechnicianID(keyDO);
			if(!bypassAuthentication && technicianID == -1){
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "Unable to get the technician information. Operation not performed.", operationName, response, format, 3001, technicianID);					
				return;
			}
			if(!bypassAuthentication){
				Credential crd = SDPAPIUtil.getInstance().loadTechCredentials(keyDO);
				// The bundle is switched to the technician's own locale, so a denial message below
				// is in their language.
				bnd = new APIResourceBundle(getLocale(technicianID));
				String roleName = null;
				// By this point operationName is one of read, add, update or delete, so one role
				// is always chosen. A missing role throws, and the outer handler reports it in XML
				// with code 3015.
				if(operationName.equals("read")){
					roleName = "ViewInventoryWS";
				}else if(operationName.equals("add")){
					roleName = "CreateInventoryWS";
				}else if(operationName.equals("update")){
					roleName = "ModifyInventoryWS";
				}else if(operationName.equals("delete")){
					roleName = "DeleteInventoryWS";
				}
				if(!crd.getRoles().contains(roleName)){
					Object[] param = new Object[1];
					param[0]=operationName;
					throw new SDPAPIException(bnd.getString("sdp.api.access.denied",param), 3015);
				}
			}
			if(module == null || module.equals("")){
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "No module specified in the request.", operationName, response, format, 3010, technicianID);					
				return;
			}
			// A second lookup for the same module; this time a missing class name gives an API
			// error with code 3010 rather than a 404.
			String moduleClassName = SDPAPIUtil.getInstance().getModuleClassName(module);
			if(moduleClassName == null || moduleClassName.equals("")){
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "Module provided in the request is not supported.", operationName, response, format, 3010, technicianID);					
				return;
			}

			SDPAPIModuleExecutor moduleExecutor = SDPAPIUtil.getInstance().getModuleExecutor(moduleClassName, operationName, technicianID);
			moduleExecutor.setRequestURL(URLDecoder.decode(request.getRequestURL().toString(), "UTF-8"));
			try { 
				Document outputXmlDoc = null;
				// JSON input is set only when XML parsing failed. For URL-style requests both
				// inputs are null, so the executor works from the path tokens alone.
				if(inputJSON != null) {
					outputXmlDoc = (Document) moduleExecutor.performOperation(inputJSON, urlTokenList, null);
				} else {
					outputXmlDoc = (Document) moduleExecutor.performOperation(inputXmlDoc, urlTokenList, null);
				}
				// A null output, or one with no child nodes, is reported as a failed operation
				// with code 3001.
				if(outputXmlDoc == null ||!outputXmlDoc.hasChildNodes()){
					SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "Error when performing required operation.", operationName, response, format, 3001, technicianID);					
					return;
				}
				logger.log(Level.INFO,"Writing output response for operation name - "+operationName);
				SDPAPIUtil.getInstance().writeCMDBOutputResponse(outputXmlDoc, response, format);
			} catch(SDPAPIException sdpex) {
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", sdpex, operationName, response, format, sdpex.getErrorCode(), technicianID);
				return;
			} catch(Exception e) {
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", e, operationName, response, format, 3001, technicianID);
				return;
			}
		} catch(SDPAPIException sdex){
			try{
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", sdex.getMessage(), operationName, response, "xml", 3015, null);
			}catch(Exception exp){
				logger.log(Level.SEVERE, "Exception occurred when processing request.", exp);
				exp.printStackTrace();
			}
		}catch(Exception e) {
			e.printStackTrace();
			try{
				logger.log(Level.SEVERE, "Exception occurred when processing request.", e);
				SDPAPIUtil.getInstance().sendXMLErrorResponse("Failed", "Error when processing request - "+e.getMessage(), operationName, response, "xml", 3001, null);
			}catch(Exception exp){
				logger.log(Level.SEVERE, "Exception occurred when processing request.", exp);
				exp.printStackTrace();
			}
		}
	}

	/**
	 * Splits a stored locale such as "fr_FR" on the underscore into language "fr" and country
	 * "FR". A null value falls back to "en_US".
	 */
	private Locale getLocale(Long technicianId) throws Exception{
		String localeStr = ResourcesUtil.getInstance().getUserLocale(technicianId);
		if(localeStr == null){
			localeStr = "en_US";
		}
		String tmp[] = localeStr.split("_");
		return new Locale(tmp[0],tmp[1]);
	}

	/**
	 * Reads the PARAMVALUE of the cached GlobalConfig row whose CATEGORY matches IsRemoteServer.
	 * Boolean.valueOf is true only for the text "true" in any case, so a missing value or any
	 * other text counts as not remote.
	 */
	private Boolean isRemoteServer() throws Exception{
		boolean isRemote = false;
		DataObject  gcDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
		String paramVal = (String)gcDO.getValue("GlobalConfig","PARAMVALUE", new Criteria(Column.getColumn("GlobalConfig","CATEGORY"),"IsRemoteServer",QueryConstants.LIKE,false));
		if(paramVal != null && Boolean.valueOf(paramVal)){
			isRemote = true;
		}
		return isRemote;
	}
}
