/*
 * Wraps the list of UploadedFileItem objects stored under the MULTIPART_FORM_REQUEST request
 * attribute. The constructor fails when that attribute is absent, creates the repository directory
 * if needed, and copies the request parameters into a map only when the first item carries no
 * upload exception. getFile hands RequestParser the first item, so any further items are ignored.
 */
package com.calvodex.fileupload.action;

import com.adventnet.iam.security.UploadedFileItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class MultipartUploadParser {

		final Logger log = Logger.getLogger(MultipartUploadParser.class.getName());
	    private Map<String, String> params = new HashMap<String, String>();
	    private List<UploadedFileItem> uploadedFileItems= new ArrayList<UploadedFileItem>() ;

	    public MultipartUploadParser(HttpServletRequest request, File repository, ServletContext context) throws Exception {
	    	// A missing attribute means there is no multipart data, so headers are logged and
	    	// construction fails.
	    	if(request.getAttribute("MULTIPART_FORM_REQUEST") == null){
	            log.log(Level.INFO, "No files were found when processing the requst. Debugging info follows.");
	            writeDebugInfo(request);
	            throw new Exception("No files were found when processing the requst.");
	    	}
	    	// The attribute must hold a list of UploadedFileItem, or the cast throws.
	    	this.uploadedFileItems =(ArrayList<UploadedFileItem>)request.getAttribute("MULTIPART_FORM_REQUEST");
	    	// Fails only when the directory is absent and cannot be created.
	    	if (!repository.exists() && !repository.mkdirs()) {
	            throw new IOException("Unable to mkdirs to " + repository.getAbsolutePath());
	        }
	    	// An empty list or an errored first item leaves params empty.
	    	if( (this.uploadedFileItems.size() != 0) && (this.uploadedFileItems.get(0).getException()== null) )
	    	{
	    		parseFields(request); 
	    	}
	
	    	
	    }
	
	    private void parseFields(HttpServletRequest request){
	        Enumeration<String> parameters = request.getParameterNames();
	        while (parameters.hasMoreElements()){
	            String param = parameters.nextElement();
		            // Only the first value of a repeated parameter is kept.
		            params.put(param, request.getParameter(param));
	        }
	    }
	
	    public UploadedFileItem getFile() {
	    	if(this.uploadedFileItems.size() != 0){
	            // Returns null when the list is empty, which makes RequestParser fall back to the
	            // qqfile parameter.
	            return this.uploadedFileItems.get(0);
	    	}
            return null;
	    }
	
	    /**
	     * Writes debug info to log
	     * @param request
	     */
	    private void writeDebugInfo(HttpServletRequest request){
	        log.log(Level.INFO, "-- POST HEADERS --");
	        for (Object header : Collections.list(request.getHeaderNames())){
	            // Header name and value fill the {0} and {1} placeholders of the log message.
	            log.log(Level.INFO, "{0}: {1}", new String[]{header.toString(), request.getHeader(header.toString())});
	        }
	        
	        log.log(Level.INFO, "-- POST PARAMS --");
	        for(String key : params.keySet())
	        {
	            log.log(Level.INFO, "{0}: {1}", new String[]{key, params.get(key)});
	        }
	    }
	    
	    public Map<String, String> getParams() 
	    {
            return params;
	    }
	    
	

}
