/*
 * Handles every API call that reaches this servlet, whether GET or POST. It works out the response
 * format, authenticates the caller, takes the module name from the path, and then runs that
 * module's executor. The result is written as JSON or as an XML document. One SDPAPIForm per
 * request carries the format, module, technician ID, input string and response key through every
 * step. Failures are reported through the same error-response helper in the requested format. An
 * exception that escapes the whole chain gets a generic "unknown error" reply.
 */
package com.calvodex.servicedesk.sdpapi.servlet;

import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.framework.util.SDHttpRequestWrapper;
import com.calvodex.servicedesk.sdpapi.SDPAPIException;
import com.calvodex.servicedesk.sdpapi.executor.SDPAPIModuleExecutor;
import com.calvodex.servicedesk.sdpapi.util.SDPAPIAuthenticationUtil;
import com.calvodex.servicedesk.sdpapi.util.SDPAPIUtil;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;

public class SDPAPIServlet extends HttpServlet {

	private static Logger logger = Logger.getLogger(SDPAPIServlet.class.getName());
	
	/**
	 * Shared by all requests to this servlet instance; each call passes in its own request,
	 * response and form.
	 */
	private SDPAPIAuthenticationUtil authUtil = SDPAPIAuthenticationUtil.getInstance();
	
	@Override	//NO I18N
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		//GET requests are handled the same way as POST requests
		doPost(request, response);
	}
    
	@Override	
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Created before the try block so the exception handler can still read the chosen format
		// and set a response key.
		SDPAPIForm apiForm = new SDPAPIForm(); 
		try {
			// A missing or empty "format" parameter falls back to "xml". Only the exact value
			// "json" picks JSON output later; "JSON" or any other value takes the XML path.
			String format = (request.getParameter("format") != null) && !("").equals(request.getParameter("format")) ? request.getParameter("format") : "xml"; //No I18N
			apiForm.setFormat(format);
			// When authentication fails, the request stops here without resolving a module.
			if(!authUtil.invokeApiAuthentication(request, response, apiForm, format)) {
				return;
			}
			loadModuleFromRequest(request, apiForm);
			// The boolean this returns is not used here.
			invokeModuleExecutor(request, response, apiForm);
		}
		catch(Exception e) {
			handleAPIException(e, response, apiForm);
		}
	}
	
	private void handleAPIException(Exception apiException, HttpServletResponse response, SDPAPIForm apiForm) {
		// Overwrites any response key set earlier in the request, so every uncaught failure is
		// reported as an unknown error.
		apiForm.setAuthenticationResponseKey("sdp.api.unknown.error"); //No I18N
		try {
			logger.log(Level.SEVERE, "Exception occurred when processing request.", apiException);
			// Reuses the format stored on the form, so the error comes back in the same format the
			// caller asked for.
			authUtil.setErrorMessageInResponse("Failed", "Error when processing request - "+apiException.getMessage(), response, apiForm, apiForm.getFormat());
		}
		catch (Exception exp) {
			logger.log(Level.SEVERE, "Exception occurred when processing request.", exp);
			exp.printStackTrace();
		}
	}
	
	protected void loadModuleFromRequest(HttpServletRequest request, SDPAPIForm apiForm) throws Exception {
	   
		String reqPath = request.getPathInfo();
		
		// For example, the module comes from the part of the path after the servlet mapping, as
		// returned by getPathInfo.
		String module = SDPAPIUtil.getInstance().getModuleFromPath(reqPath);
		
		apiForm.setEntity(module);
	}
	
	protected void loadInputFromRequest(HttpServletRequest request, SDPAPIForm apiForm) throws Exception {
		
		String xmlContentStr = request.getParameter("INPUT_DATA");
		
		String requestFrom = request.getHeader("requestFrom");	//NO I18N
		
		// Native mobile clients send their payload in "data" instead of "INPUT_DATA". The header
		// is compared without regard to case.
		if(requestFrom!=null && requestFrom.equalsIgnoreCase("sdpmobilenative")) //No I18N
		{
			xmlContentStr = request.getParameter("data");	//No I18N
	
		}
		apiForm.setApiInputString(xmlContentStr);
		logger.log(Level.FINE, "API - INPUT_DATA - "+xmlContentStr);
	}
	
	
	private boolean invokeModuleExecutor(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm) throws Exception {
		
		// A technician ID of -1 means the authentication step did not fill in a technician.
		if(apiForm.getTechnicianID()!=-1) {
			
			String module = apiForm.getEntity();
			String moduleClassName = SDPAPIUtil.getInstance().getModuleClassName(module);
			
			// A module with no registered executor class gets a bare 404, not an API error body.
			// This check runs before the empty-module check below.
			if(moduleClassName==null){
				response.sendError(404);
				return false;
			}
			
			if(module!=null && !module.equals("")) {
				
				// Input is only read for modules the license enables; a disabled module gets an
				// error listing the module name, and this method still returns true.
				if(SDPAPIUtil.getInstance().isAPIModuleEnabled(module) ) {
					loadInputFromRequest(request, apiForm);
					if(!loadModuleExecutorOutput(request, response, apiForm)){
						return false;
					}
				}
				else {
					ArrayList paramList = new ArrayList();
					paramList.add(apiForm.getEntity());
					apiForm.addOperationStatus("0",MessageUtil.getInstance().constructMSGForm("error","sdp.api.authentication.license.nomodule",paramList));
					authUtil.setErrorMessageInResponse("Failed", module+" API request is not enabled in the license. Please buy "+apiForm.getEntity()+" Add On license", response, apiForm, apiForm.getFormat()); //NO I18N
				}
				return true;
			}
			else {
				apiForm.setAuthenticationResponseKey("sdp.api.authentication.nomodule.specified"); //No I18N
				return authUtil.setErrorMessageInResponse("Failed", "No module specified in the request.", response, apiForm, apiForm.getFormat()); //NO I18N
			}
		}
		else {
			apiForm.setAuthenticationResponseKey("sdp.api.authentication.get.techinfo.failed"); //No I18N
			return authUtil.setErrorMessageInResponse("Failed", "Unable to get the technician information. Operation not performed.", response, apiForm, apiForm.getFormat()); //NO I18N
		}
	}
	
	protected SDPAPIModuleExecutor getModuleExecutor(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm) throws Exception {
		
		String operationName = apiForm.getOperationName();
		
		String moduleClassName = SDPAPIUtil.getInstance().getModuleClassName(apiForm.getEntity());
		
		// Returns null when no class name is known, which makes this method write a "not
		// supported" error.
		SDPAPIModuleExecutor executor = getModuleExecutor(request, moduleClassName, operationName, apiForm);
		
		if(executor==null) {
			authUtil.setErrorMessageInResponse("Failed", "Module provided in the request is not supported.", response, apiForm, apiForm.getFormat()); //NO I18N
		}
		else{			
			executor.setRequestURL(request.getRequestURL().toString());
		}
		
		return executor;
	}
	
	private SDPAPIModuleExecutor getModuleExecutor(HttpServletRequest request, String moduleExecutorClassName, String operationName, SDPAPIForm apiForm) throws Exception {
		
		if(moduleExecutorClassName!=null && !moduleExecutorClassName.equals("")) {
			
			// The executor is looked up by class name, operation and technician ID, so it can act
			// for the authenticated technician.
			SDPAPIModuleExecutor moduleExecutor = SDPAPIUtil.getInstance().getModuleExecutor(moduleExecutorClassName, operationName, apiForm.getTechnicianID());
			
			moduleExecutor.setResourceBundle(ResourcesUtil.getInstance().getResourceBundle(request));
			
			return moduleExecutor;
		}
		else {
			return null;
		}
	}
	
	private boolean loadModuleExecutorOutput(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm) throws Exception {
		
		SDPAPIModuleExecutor moduleExecutor = getModuleExecutor(request, response, apiForm);
		
		// A null executor means getModuleExecutor has already written the "not supported" error,
		// so nothing more is written here.
		if(moduleExecutor!=null) {
			try {
				// Both catch blocks send the exception itself to the error helper, which builds
				// the message from it.
				Object output = getOutput(request, response, moduleExecutor, apiForm);
				
				if(writeOutputInResponse(request, response, output, apiForm)){
					return true;
				} else {
					return false;
				}
			}
			catch(SDPAPIException sdpex) {
				return authUtil.setErrorMessageInResponse("Failed", sdpex, response, apiForm, apiForm.getFormat()); //NO I18N
			}
			catch(Exception e)
			{
				return authUtil.setErrorMessageInResponse("Failed", e, response, apiForm, apiForm.getFormat()); //NO I18N
			}
		}
		else{
			return true;
		}
	}
	
	protected boolean writeOutputInResponse(HttpServletRequest request, HttpServletResponse response, Object output, SDPAPIForm apiForm) throws Exception {
		
    	String requestFrom = request.getHeader("requestFrom");	//NO I18N
		
		String format = apiForm.getFormat();
		
		// Comparison is case-sensitive: "json" selects JSON, anything else is treated as XML.
		if(format!=null && format.equals("json")) { //No I18N
			
			// String concatenation turns a null output into "null", but the check below still
			// tests the original object for null or an empty string.
			String outputJson = output + ""; 
			
			if(output!=null && !output.equals("")) {
			
				logger.log(Level.INFO, "Writing output response for operation name - "+apiForm.getOperationName()+" : "+output);
				SDPAPIUtil.getInstance().writeOutputResponse(outputJson, response, format, requestFrom);
				// Returns false after a successful write; callers pass this value up without
				// treating it as an error.
				return false;
			}
			else {
				apiForm.setAuthenticationResponseKey("sdp.api.operation.error"); //No I18N
				return authUtil.setErrorMessageInResponse("Failed", "Error when performing required operation.", response, apiForm, format); //No I18N
			}
			
		}
		else {
		
			// A non-Document output throws ClassCastException here, which loadModuleExecutorOutput
			// catches and reports as an error response.
			Document outputXmlDoc = (Document)output;
			
			// A document with no child nodes is treated like a failed operation.
			if(outputXmlDoc!=null && outputXmlDoc.hasChildNodes()) {
						
				logger.log(Level.INFO, "Writing output response for operation name - "+apiForm.getOperationName());
				
				apiForm.setAuthenticationResponseKey("sdp.api.operation.error"); //No I18N
				
				SDPAPIUtil.getInstance().writeOutputResponse(outputXmlDoc, response);
				return false;
			}
			else {
				return authUtil.setErrorMessageInResponse("Failed", "Error when performing required operation.", response, apiForm,format); //No I18N
			}
		}
	}
	
	private Object getOutput(HttpServletRequest request, HttpServletResponse response, SDPAPIModuleExecutor moduleExecutor, SDPAPIForm apiForm) throws Exception {
		
		String reqPath = request.getPathInfo();
		
	    ArrayList<String> urlTokenList = SDPAPIUtil.getInstance().getURLTokenList(reqPath);
	    
		// The operation is read straight from the request parameter, not from the form's operation
		// name.
		String operationName = request.getParameter("OPERATION_NAME"); //No I18N
		
		// These two operations upload files, so the executor first extracts the uploaded items
		// from the request and passes them on instead of an input string.
		if("ADD_ATTACHMENT".equals(operationName) || "APPLY_LICENSE".equals(operationName)) { //No I18N
			Object fileItems = moduleExecutor.addAttachment(request);
			return moduleExecutor.performOperation(fileItems, urlTokenList, apiForm.getFormat());
		}
		else{
			// Other operations get a wrapped request on the executor, so they can read request
			// data along with the form.
			SDHttpRequestWrapper requestWrapper = new SDHttpRequestWrapper(request, apiForm);
			moduleExecutor.setHttpRequest(requestWrapper);
			return moduleExecutor.performOperation(apiForm.getApiInputString(), urlTokenList, apiForm.getFormat());
		}
	}
}
