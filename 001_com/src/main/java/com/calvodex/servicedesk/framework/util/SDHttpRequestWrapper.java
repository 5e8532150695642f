/*
 * Wraps a servlet request so that multipart uploads or a form-encoded body can be turned into
 * saved attachment files and a map of parameters. initFileUpload picks a path by content type.
 * Multipart items go one at a time through uploadAttachment, which checks size and target folder,
 * copies the file and appends its name to comma-terminated lists. The lists are then put into
 * dataMap. getParameter and getParameterValues read the real request first and fall back to that
 * map. Names of items that could not be stored pile up in failedUploads, which callers read after
 * initFileUpload returns.
 */
package com.calvodex.servicedesk.framework.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.iam.security.UploadedFileItem;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.FileUtils;

public class SDHttpRequestWrapper extends HttpServletRequestWrapper{
    HttpServletRequest httpRequest = null;
    /**
     * Holds the copied request parameters and the upload summary keys; getUploadDetailsMap hands
     * out this same instance.
     */
    HashMap dataMap = new HashMap();
    /**
     * attach, attSize and inlineImages each grow as "name," entries, one per stored file, so they
     * end with a trailing comma.
     */
    String attach = "";
    String attPath = "" ;
    String attSize = "";
    String inlineImages = "";
    String inlineImgFolder = "";
    String technicianId = "";
    String entity = "";
    String entityid = null;
    SDPAPIForm apiForm = null;
    private String payloadString = "";

    /**
     * initFileUpload and uploadAttachment both read apiForm without a null check, so uploads need
     * this constructor.
     */
    public SDHttpRequestWrapper (HttpServletRequest request, SDPAPIForm apiForm){
        super(request);
        this.httpRequest = request;
        this.apiForm = apiForm;
    }
    
    /**
     * apiForm stays null here, so this form only serves the parameter lookups backed by the copied
     * map.
     */
    public SDHttpRequestWrapper (HttpServletRequest request, Map dataMap){
        super(request);
        this.httpRequest = request;
       this.dataMap = new HashMap(dataMap);
    }

    public void initFileUpload(String entity) throws Exception{
      // When the API form itself targets attachments and no entity is given, nothing is read and
      // dataMap keeps none of the upload keys.
      if(("attachment".equals(apiForm.getEntity()) || "attachments".equals(apiForm.getEntity())) && "".equals(entity)){
          return;
      }
      this.entity = entity;
	try{
              String contentType = httpRequest.getContentType();
            // Any other content type, or none, skips reading but still stores the five upload keys
            // below, as empty strings.
            if(contentType!=null && contentType.contains("multipart/form-data")){
		  getValuesFromMultiPart();   
               }
              else if(contentType !=null && contentType.contains("application/x-www-form-urlencoded")){
                  getPayloadParameters();
              }
	  // These puts run after the request parameters are copied, so they replace any form parameter
	  // of the same name.
	  dataMap.put("attach", this.attach );
	  dataMap.put("attSize",this.attSize);
	  dataMap.put("attPath",this.attPath);
	  dataMap.put("INLINEIMAGES",this.inlineImages);
	  dataMap.put("MOD_IND",this.inlineImgFolder);
	}catch (Exception e)
	{
	    e.printStackTrace();
	    throw e;
	}
	
    }
    /**
     * entityid must be set before delegating, because uploadAttachment reads it to decide whether
     * to make the file name unique.
     */
    public void initFileUpload(String entity, String entityid) throws Exception
    {
    	this.entityid =entityid;
    	this.initFileUpload(entity);
    }
    private void getValuesFromMultiPart() throws Exception{
        try{
            if(httpRequest.getAttribute("MULTIPART_FORM_REQUEST")!= null){
                    // The uploaded items arrive as a list stored under this request attribute, not
                    // from the raw body.
                    ArrayList<UploadedFileItem> fileList = (ArrayList<UploadedFileItem>) httpRequest.getAttribute("MULTIPART_FORM_REQUEST");
                     for(UploadedFileItem uploadedFileItem : fileList){
                         if(uploadedFileItem.getException()==null){
                                uploadAttachment(uploadedFileItem);
			}
			else{
				// Items that carry an exception are not copied; only their original names are
				// recorded.
				failedUploads.add(uploadedFileItem.getFileName());
                        }
                      }
                     }

                   // Every parameter is copied with its first value only, since getParameter
                   // returns a single string.
                   Enumeration params = httpRequest.getParameterNames();
                    while(params.hasMoreElements())
                    {
                            String param = (String)params.nextElement();
                            dataMap.put(param, httpRequest.getParameter(param));
                    }

        
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    private void getPayloadParameters() throws Exception{
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        // Reading the body through getReader consumes it, so later reads of the body by other code
        // find it empty.
        BufferedReader bufferReader = httpRequest.getReader();
        while ((line = bufferReader.readLine()) != null) {
            stringBuilder.append(line);
        }
        // Only the first pair that starts with INPUT_DATA or input_data is kept; all other pairs
        // are ignored.
        String[] stringBuilderArr = stringBuilder.toString().split("&");
        for(int i=0;i<stringBuilderArr.length;i++){
            String inputString = stringBuilderArr[i];
            if(inputString.startsWith("INPUT_DATA") || inputString.startsWith("input_data")){
                payloadString = inputString;
                break;
            }
        }
        if("".equals(payloadString)){
            return;
        }
        // The whole pair is decoded before the key is cut off, e.g. "INPUT_DATA=%7B%7D" becomes
        // "INPUT_DATA={}" and then "{}".
        payloadString = URLDecoder.decode(payloadString, "UTF-8");
        if(payloadString.indexOf("INPUT_DATA=") != -1){
            // 11 is the length of "INPUT_DATA=" (and of "input_data="), so the substring starts
            // just after the equals sign.
            payloadString = payloadString.substring(payloadString.indexOf("INPUT_DATA=")+11, payloadString.length());
        }
        else if(payloadString.indexOf("input_data=") != -1){
             payloadString = payloadString.substring(payloadString.indexOf("input_data=")+11, payloadString.length());
        }
    }
    
    public String getPayloadString() throws Exception{
        return payloadString;
    }
    
    /**
     * The live request value wins; the map is consulted only when the request value is null or
     * empty.
     */
    public String getParameter(String key){
       String value = "";
           value = httpRequest.getParameter(key);
       if((dataMap.containsKey(key)) && (value ==null || value.equals(""))){
                value = dataMap.get(key).toString();
                // An empty stored value is reported as null, the same as an absent parameter.
                if(value.equals("")){
                    return null;
                }
        }

        return value;
    }
    
    public void uploadAttachment(UploadedFileItem attachmentItem) throws Exception{
        // 3145728 is 3 × 1024 × 1024, the limit used when no AttachmentSize setting is found.
        long maxSize = 3145728l; //3MB in bytes
	String moduleName = "".equals(entity)? apiForm.getEntity():entity;
	String moduleID = entityid;
        if(moduleName.equals("request"))
        {
         this.inlineImgFolder = "WorkOrder";
        }
        // Commas are replaced because stored names are later joined and split on commas.
        String dummyFileName = attachmentItem.getFileName().replace(",","_");
        String userAgent = httpRequest.getHeader("User-Agent");
	// Windows clients may send a full client path, e.g. "C:\docs\a.txt" is cut to "a.txt" at the
	// last backslash.
	if (userAgent != null && userAgent.contains("Windows")) {
            if(dummyFileName.indexOf("\\")>=0){
		int idx = dummyFileName.lastIndexOf("\\");
		dummyFileName = dummyFileName.substring(idx + 1, dummyFileName.length());
            }
        }
        // getName drops any directory part that uses the server's own separator.
        String fileName = new File(dummyFileName).getName();
        String replSpecialChars =StringUtil.getInstance().replaceSpecialCharactersInFileName(fileName);
        fileName = replSpecialChars;
        String targetPath = null;
        // The technician ID names the per-user subfolder; without a logged-in user ID it falls
        // back to the API request's USERID parameter.
        Long userIDFromCred = ServiceDeskUtil.getInstance().getUserId();
        if(userIDFromCred!=null){
           this.technicianId= userIDFromCred.toString() ;
        }else{
           this.technicianId = apiForm.getHttpRequest().getParameter("USERID");
        }
        if(moduleID!=null && !"".equals(moduleID)){
	   fileName = AttachmentUtil.getInstance().checkAndUpdateFileName(fileName, moduleName,technicianId, moduleID);//ensures name uniqueness of attachments
        }
        DataObject globaConfigDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
        Criteria cri = new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"),"AttachmentSize",QueryConstants.EQUAL);
        Object globalObj = globaConfigDO.getValue("GlobalConfig","PARAMVALUE",cri);
        if(globalObj !=null)
        {
          // The configured value is in megabytes, e.g. "10" becomes 10 × 1024 × 1024 = 10485760
          // bytes.
          maxSize = Long.parseLong(globalObj.toString());
          maxSize = maxSize*1024*1024;
        }
        long sizeInBytes = attachmentItem.getFileSize();
	// The comparison is strict, so a file exactly at the limit is listed as failed.
	if(sizeInBytes < maxSize)
	{
       		String baseFolder = "Attachments" + File.separator + moduleName;
       		targetPath = baseFolder + File.separator + technicianId;
       		// Inline images go under the web application's real path in inline/<folder>, where the
       		// folder is "WorkOrder" only for the request module and empty otherwise.
       		if(attachmentItem.getFieldName().equals("INLINEIMAGES"))
       		{
       			baseFolder = httpRequest.getRealPath("/") + "inline" +File.separator+ inlineImgFolder;
       			targetPath =  baseFolder + File.separator + technicianId;
       		}
			try{
       	
			   File mkdir = new File(targetPath);
                               File uploadedFile = new File(targetPath+File.separator+fileName);
                               // The resolved file must sit under baseFolder; otherwise nothing is
                               // written and the name is recorded as failed.
                               if(!isInsideFolder(new File(baseFolder), uploadedFile))
                               {
                               	failedUploads.add(attachmentItem.getFileName());
                               	return;
                               }
                           // Directories are created only after the containment check passes.
                           mkdir.mkdirs();
                               FileUtils.copyFile(attachmentItem.getUploadedFile(), uploadedFile);
                               apiForm.addFileUpload(uploadedFile);
                              
                              if(attachmentItem.getFieldName().equals("INLINEIMAGES"))
                              {
                              	inlineImages +=  fileName + ",";
                              }
                              else
                              {
                              	attach += fileName+",";
                              	attSize += sizeInBytes + ",";
                              	// attPath names only the module folder, without the technician
                              	// subfolder.
                              	attPath = "Attachments"+File.separator+ moduleName ;
                              }
         				}catch(Exception e){
         					e.printStackTrace();
      						failedUploads.add(attachmentItem.getFileName());
         				}
    	}
	else
	{
		failedUploads.add(attachmentItem.getFileName());
	}
    }
    
    /**
     * Compares canonical paths with a trailing separator on the base, so with base
     * /x/Attachments/request, the file /x/Attachments/request2/a passes no prefix test and is
     * rejected.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException{
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }
    
    public String getInlineImgAry(String key){
	// Returns the string form of whatever is stored under key in the copied map.
	return dataMap.get(key).toString();
    }
    
    public String[] getParameterValues(String key){
        if(dataMap.get(key) != null && !"".equals(dataMap.get(key).toString())){
            // split drops trailing empty strings, so "a.txt,b.txt," yields ["a.txt", "b.txt"];
            // unlike getParameter, this never consults the live request.
            String []parameterValues = dataMap.get(key).toString().split(",");
            return parameterValues;
        }
        
        return null;
    }

    /**
     * Collects the client-supplied names of items that were too large, carried an error, fell
     * outside the folder or failed to copy.
     */
    private List failedUploads = new ArrayList();
    
    public List getFailedUploads()
    {
    	return failedUploads;
    }


    /**
     * Returns the live map, so changes made by the caller show up in later getParameter lookups.
     */
    public HashMap getUploadDetailsMap(){

        return dataMap;
    }


}
