/*
 * Serves attachment upload, download and delete requests for three modules, and otherwise renders
 * the attachment JSP. service() first resolves a role for the request's module through
 * hasPermission, then picks a branch from the task or taskname parameter: no task with a POST
 * uploads, fileDownloader streams a stored file, and fileDelete removes one. Uploads go through
 * RequestParser and MultipartUploadParser to doWriteTempFileForPostRequest, which writes the
 * bytes, checks size limits, records the attachment through AttachmentUtil and returns a JSON
 * string. Exceptions that escape a branch end in the outer catch, which writes their message as
 * the response body.
 */
package com.calvodex.fileupload.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.iam.security.UploadedFileItem;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.framework.sqlbuilder.Compare;
import com.calvodex.framework.sqlbuilder.DOManager;
import com.calvodex.framework.sqlbuilder.QueryGenerator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.tomcat.util.http.fileupload.IOUtils;

public class FileUploader extends HttpServlet {


	/**
	 * Entry point for attachments
	 */
	private static String contentType = "text/plain";
    /**
     * Created in init, relative to the process working directory.
     */
    private static File uploadDirectory = new File("fileAttachments");
    /**
     * Repository handed to MultipartUploadParser, which creates it when it is missing.
     */
    private static File tempDirectory = new File("uploadsTemp");
    private static String contentLength = "Content-Length";
    private static int responseCode = 200;
    
    private static Long maxSize = 10 * 1024L * 1024L;
    private static String maxMbSize ="10";
    /**
     * Maintains a mapping between the modules and the access role.
     */
    private Map moduleRoles = new LinkedHashMap();
    final Logger log = Logger.getLogger(FileUploader.class.getName());

    /**
     * Fills the module-to-role map that hasPermission reads; a module absent from it is denied in
     * every branch.
     */
    public void init() throws ServletException {
        uploadDirectory.mkdirs();
        
        // populating the role of required modules.
        moduleRoles.put("software", "ViewInventoryWS");
        moduleRoles.put("PurchaseRequest", "ViewPR");
        moduleRoles.put("WOResolution", "ModifyResolution");
    }

    /**
     * Branches are tested in order: upload (no task), download, delete, then access denial, so a
     * permitted module with an unrecognised task falls through to the JSP include.
     */
    public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        
        RequestParser requestParser = null;
        try {
            SDResourceBundle bnd = new SDResourceBundle(req);
        	
        	res.setContentType(contentType);
            res.setStatus(responseCode);
            
            // taskname is consulted only when task is missing.
            String operation = req.getParameter("task");
            if(operation == null){
                operation = req.getParameter("taskname");
            }
            String module = req.getParameter("module");
        	String uniqueId = req.getParameter("uniqueId");
            // Evaluated once up front; a null or unmapped module gives false.
            boolean hasPermission = this.hasPermission(module);
            
            if ((operation == null)  && hasPermission) {
                String method = req.getMethod();
                if ("POST".equals(method)) {
                	// The attribute holds the parsed multipart items; without it the request body
                	// itself becomes the file contents and the name comes from the qqfile
                	// parameter.
                	if (req.getAttribute("MULTIPART_FORM_REQUEST") != null){
                        requestParser = RequestParser.getInstance(req, new MultipartUploadParser(req, tempDirectory, getServletContext()));
                        // Keeps only the last path segment of the client-supplied name, split on
                        // the platform separator.
                        String fileName = new File(requestParser.getFilename()).getName();
                        // uniqueId must parse as a long; a missing or non-numeric value throws,
                        // and the outer catch writes the exception message.
                        String outJSON = doWriteTempFileForPostRequest(req, requestParser.getUploadedFileItem(), module, fileName, Long.valueOf(uniqueId));
                        writeResponse(res.getWriter(), outJSON);
                	} else {
	                    requestParser = RequestParser.getInstance(req, null);
	                    String fileName = new File(requestParser.getFilename()).getName();
	                    String outJSON = doWriteTempFileForPostRequest(req, null, module, fileName, Long.valueOf(uniqueId));
	                    writeResponse(res.getWriter(), outJSON);
                	}
                	// For resolution attachments the bridge refreshes the work order's attachment
                	// list after the JSON has been written; the implementation class is loaded by
                	// name at runtime.
                	if(("WOResolution").equals(module)){
                		AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface)Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
						sdpBridge.updateWOResolutionAttachments(Long.valueOf(uniqueId), false);                		
                	}
                } 
                else {
                    // The exception message is already a JSON failure object, so the outer catch
                    // writes it unchanged as the body.
                    throw new Exception("{\"failure\":\"" + bnd.getString("sdp.common.addattach.errormessage") + "\"}");
                }
                return;
            }
            
            if("fileDownloader".equals(operation) && hasPermission){
                // attachKey is resolved to a file path from its SDeskAttachment row.
                String filePath = getFilePath(req.getParameter("attachKey"));            
                File file = new File(filePath);
                String fileName = file.getName();
                String contentType = req.getContentType();
                int bytesRead = 0;
                int BUF_LEN = 4096;
                byte[] bufr = new byte[BUF_LEN];
                // Narrowed to int for setContentLength; file.length() is 0 for a missing file.
                int fileLength = (int) file.length();
                BufferedInputStream bis = null;
                ServletOutputStream outs = null;
                try {
                    bis = new BufferedInputStream(new FileInputStream(file), BUF_LEN);
                    res.setDateHeader("Expires", 0L);
                    res.setHeader("Pragma", "noCache");
                    		
                    if (req.getProtocol().equals("HTTP/1.1")) {
                        res.setHeader("Cache-Control", "no-cache");
                    }
                    
                    // URL-encoding escapes quotes and non-ASCII characters for the header;
                    // URLEncoder turns spaces into '+', which are switched back, so 'my file.txt'
                    // stays 'my file.txt' while a literal '+' stays encoded as %2B.
                    fileName = java.net.URLEncoder.encode(fileName, "UTF-8");
                    fileName = fileName.replace("+", " ");
                    res.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\";");
                    res.setHeader("Pragma", "public");    
                    res.setHeader("Cache-Control", "max-age=0");
                    res.setContentType("application/x-download");    
                    res.setContentLength(fileLength);
                    outs = res.getOutputStream();
    
                    // Copies in 4096-byte chunks until read returns -1 at end of stream.
                    while ((bytesRead = bis.read(bufr, 0, BUF_LEN)) != -1) {
                        outs.write(bufr, 0, bytesRead);
                    }

                } catch (Exception exp) {
                    exp.printStackTrace();
                    // Errors are only printed before returning; the finally block below still
                    // flushes and closes both streams.
                    return;
                } finally {
                    // The nested finally closes the input file even if flushing or closing the
                    // output stream throws.
                    try {
                        if (outs != null) {
                            outs.flush();
                            outs.close();
                        }
                    } finally {
                        if (bis != null) {
                            bis.close();
                        }
                    }
                }

                return;
            }
            
            if (("fileDelete".equals(operation) && hasPermission)) {
                // Delete replies in plain text: 'success', or the exception message.
                res.setContentType("text/xml");
                res.setCharacterEncoding("UTF-8");
                PrintWriter out = res.getWriter();
                try {
                    DataObject dObj = null;
                    Long attachId = null;
                    String fileName = null;
                    // Resolution attachments are looked up and deleted through the bridge, which
                    // also records history and refreshes the work order; other modules go through
                    // getAttachmentDO and PR history.
                    if(("WOResolution").equals(module)){
                        AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface)Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                        String attachKey = req.getParameter("attachKey");
                        if(attachKey != null){
                        	dObj = sdpBridge.getWOResolutionAttachments(null, false, req.getParameter("attachKey"));
                        }
                        if(!(dObj.isEmpty())){
                            attachId = (Long) dObj.getFirstRow("SDeskAttachment").get("ATTACHMENTID");
                            Long woID = (Long) dObj.getFirstRow("WoResolutionAttachment").get("WORKORDERID");
                            fileName = AttachmentUtil.getInstance().deleteAttachments(attachId);
                            // History and refresh are skipped when the row has no work order or
                            // the returned file name is empty.
                            if(woID != null && !fileName.isEmpty()){
                            	sdpBridge.updateResolutionAttachmentDeleteHistory(woID, fileName);
                            	sdpBridge.updateWOResolutionAttachments(woID, true);
                            }
                        }
                    }else{
                        dObj = getAttachmentDO(req.getParameter("attachKey"));
                        attachId = (Long) dObj.getFirstRow("SDeskAttachment").get("ATTACHMENTID");
                        fileName = AttachmentUtil.getInstance().deleteAttachments(attachId);
                        // updatePRHistory writes rows only when the lookup result contains an
                        // attachments table.
                        this.updatePRHistory(dObj, fileName);
                    }
                    out.print("success");
                } catch (Exception exp) {
                    exp.printStackTrace();
                    out.print(exp.getMessage());
                }
                // Closing the writer ends the response on both the success and error paths.
                out.close();

                return;
            }
             
            // Any task with a denied module ends here with a JSON access-denied message.
            if (!hasPermission) {
                this.writeResponse(res.getWriter(), "{\"failure\":\"" + new SDResourceBundle(req).getString("sdp.api.errormessage.access.denied") + "\"}");
                return;
            }

            // Passes the including servlet's path to the JSP; the container sets that attribute
            // only when this servlet runs through an include.
            req.setAttribute("moduleUrl", req.getAttribute("javax.servlet.include.servlet_path"));
            // response now to be output as HTML
            RequestDispatcher rd = req.getRequestDispatcher("/attach/attach.jsp");
            rd.include(req, res);
            return;
        } catch (Exception e) {
            // Logs the full stack trace but sends only the message text; for the non-POST upload
            // case that message is JSON.
            this.log.log(Level.SEVERE, "Problem handling upload request", e);
            this.writeResponse(res.getWriter(), e.getMessage());
            return;
        }
    }

    /**
     * Method to check if role associated with requested module is assigned to
     * the user or not.
     * @param module
     * @return
     * @throws Exception
     */
    private boolean hasPermission(String module) throws Exception {
        boolean hasRole = false;
        // A null or unknown module gives a null role, and so false without any role lookup.
        String role = (String) this.moduleRoles.get(module);
        if (role != null) {
            hasRole = ServiceDeskUtil.getInstance().isUserContainsRole(role);
        }
        return hasRole;
    }

    
    /**
     * Stores one upload and returns JSON: {"attachdetails":[...]} on success, or
     * {"failure":message} when the item carries an error, the copy fails, or the size is out of
     * range. The parsed multipart item supplies the bytes, or the raw request body does when the
     * item is null.
     */
    private String doWriteTempFileForPostRequest(HttpServletRequest req, UploadedFileItem uploadedFileItem, String module, String fileName, Long uniqueId) throws Exception {
    	SDResourceBundle bnd = new SDResourceBundle(req);
    	StringBuffer buffer = new StringBuffer();
    	buffer.append("{\"attachdetails\":[");
        
    	Long userId = ServiceDeskUtil.getInstance().getUserId();
    	
	    String fs = System.getProperty("file.separator");
		// Relative to the working directory: Attachments/<module>/<userId>.
		String filePath = "Attachments"+fs+module+fs+userId;
		File mkdir = new File(filePath);
		mkdir.mkdirs();
		Date dt= new Date(new Date().getTime());
		// US-locale month abbreviation followed by a four-digit year, used as one folder level of
		// the final store path.
		SimpleDateFormat sd = new SimpleDateFormat("MMMyyyy",Locale.US);
	   String date = sd.format(dt);
		
		// AttachmentUtil may change the name before the collision check below.
		fileName= AttachmentUtil.getInstance().checkAndUpdateFileName(fileName,module,String.valueOf(userId),String.valueOf(uniqueId));
		
		String fileAttachmentPath = ServiceDeskUtil.getInstance().getAttachmentPath()+fs+"fileAttachments"+fs+module+fs+date+fs+uniqueId;
		
		File uploadFile = new File(fileAttachmentPath+fs+fileName);
		int attIndex=fileName.lastIndexOf(".");
		String name=fileName;
		String ext="";
		String fileName1=fileName;
		int incrementfileNameCount=1;
		if(attIndex !=-1)
		{
			name=fileName.substring(0, attIndex);
			ext=fileName.substring(attIndex);
		}
		// Appends a counter before the extension until no file of that name exists: 'report.pdf'
		// becomes 'report(1).pdf', then 'report(2).pdf', and a name with no dot becomes
		// 'notes(1)'. The check looks in fileAttachmentPath, while the bytes are written under
		// filePath.
		while(uploadFile.exists()){
			fileName1 = name+"("+incrementfileNameCount+")"+ext;
			incrementfileNameCount++;
			uploadFile = new File(fileAttachmentPath+fs+fileName1);
			
		}
		fileName = fileName1;

        if(uploadedFileItem != null){
        	// An upload error recorded on the item is turned into a message by its error code, and
        	// nothing is written.
        	if(uploadedFileItem.getException() != null){
        		return "{\"failure\":\"" + AttachmentUtil.getInstance().getErrorMessage(uploadedFileItem.getException().getErrorCode()) + "\"}";
        	}else{
        		try {
        			FileUtils.copyFile(uploadedFileItem.getUploadedFile(), new File(filePath, fileName));
				} catch (Exception e) {
					e.printStackTrace();
					return "{\"failure\":\"" + bnd.getString("sdp.common.file.notmoved") + "\"}";
				}
        	}
        } else {
        	// Streams the whole request body into the file; the size limit is applied only after
        	// the file is written.
        	writeToTempFile(req.getInputStream(), new File(filePath, fileName));
        }
        
        Long fileSize = new File(filePath, fileName).length();
        // The configured limit is in megabytes: a setting of 5 becomes 5 × 1024 × 1024 = 5,242,880
        // bytes, and maxMbSize turns it back into '5' for the message.
        Long maxSize=Long.valueOf(ServiceDeskUtil.getInstance().getFileAttachmentSize());
        if(maxSize==null){
	        maxSize = 10 * 1024L * 1024L;
        }
        else{
        	maxSize = maxSize * 1024L * 1024L;
        }
        String maxMbSize = String.valueOf(maxSize / (1024L * 1024L));
        // An oversized file is deleted and a failure returned, whether or not the deletion
        // succeeds.
        if(fileSize > maxSize){
        	try{
        		List temp = new ArrayList();
	    		// The path handed for deletion is the relative file path prefixed with
	    		// .<sep>bin<sep>.
	    		temp.add("."+fs+"bin"+fs+filePath+fs+fileName);
	    		AttachmentUtil.getInstance().deleteAttachments(temp);
	    		return "{\"failure\":\"" + bnd.getString("sdp.common.maxattach.message",new Object[] {maxMbSize}) + "\"}";
        	}
        	catch (Exception e) {
        		e.printStackTrace();
        		return "{\"failure\":\"" + bnd.getString("sdp.common.maxattach.message",new Object[] {maxMbSize}) + "\"}";
        	}
        }
        // Zero-byte files are deleted and rejected the same way.
        if(fileSize < 1){
	    	try{
	    		List temp = new ArrayList();
	    		temp.add("."+fs+"bin"+fs+filePath+fs+fileName);
	    		AttachmentUtil.getInstance().deleteAttachments(temp);
	    		return "{\"failure\":\"" + bnd.getString("sdp.common.minattach.message") + "\"}";
	    	}
	    	catch (Exception e) {
	    		e.printStackTrace();
	    		return "{\"failure\":\"" + bnd.getString("sdp.common.minattach.message") + "\"}";
	    	}
        }
        
        // The size is passed as a decimal string of the written file's byte length, and the
        // current time as milliseconds.
        DataObject addedObj = AttachmentUtil.getInstance().addAttachments(fileName, ((new File(filePath, fileName).length())+""),module, userId, uniqueId,new Date().getTime());
        if(addedObj.containsTable("SDeskAttachment")){
	        Row attachRow = addedObj.getFirstRow("SDeskAttachment");
	        // Integer division truncates: 3,145,728 bytes gives 3072 KB, which is at least 1024
	        // and becomes 3 MB; 1,572,864 bytes gives 1536 KB and then 1 MB; under 1024 bytes
	        // shows as 0 KB.
	        Long attachmentSize = (Long)attachRow.get("ATTACHMENTSIZE") / 1024;
	        String unit = "KB";
	        if(attachmentSize >= 1024){
	            attachmentSize = attachmentSize / 1024;
	            unit = "MB";
	        }
	        // The name is URL-encoded, so spaces appear as '+' in the JSON; when the table is
	        // absent the array stays empty.
	        buffer.append("{\"file\": \""+java.net.URLEncoder.encode(fileName, "UTF-8") +"\",");
	        buffer.append("\"size\": \"("+attachmentSize+" "+unit+")\",");
	        buffer.append("\"fileid\": \""+attachRow.get("ATTACHMENTKEY")+"\"}");
        }
    	buffer.append("]}");
    	
    	return buffer.toString();
    }
    
    
    /**
     * Rethrows any copy failure as an IOException carrying only the message; the output stream is
     * closed quietly in every case and the input stream is left open.
     */
    private File writeToTempFile(InputStream in, File out) throws IOException {
        FileOutputStream fos = null;
        try {
        	fos = new FileOutputStream(out);
            IOUtils.copy(in, fos);
            return out;
        }catch(Exception e){
        	e.printStackTrace();
        	throw new IOException(e.getMessage());
        }
        finally {
        	IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Writes the response to the PrintWriter.
     * @param responseJSON
     */
    private void writeResponse(PrintWriter writer, String responseJSON) {
        writer.print(responseJSON);
    }
    
    
    private String getFilePath(String attachKey) throws Exception{
        Criteria cri = new Criteria(Column.getColumn("SDeskAttachment", "ATTACHMENTKEY"), attachKey, QueryConstants.EQUAL);
        DataObject dObj = DataAccessUtil.getInstance().get("SDeskAttachment", cri);
        if(dObj.containsTable("SDeskAttachment")){
            // The regex matches the first dot plus any one following character, which is replaced
            // by the configured attachment root; quoteReplacement keeps backslashes or dollar
            // signs in that root literal.
            return ((String)dObj.getFirstRow("SDeskAttachment").get("ATTACHMENTPATH")).replaceFirst("\\..", Matcher.quoteReplacement(ServiceDeskUtil.getInstance().getAttachmentPath()));
        }
        // Null when no row matches the key.
        return null;
    }
    /**
     * Selects the id and request id of the attachment with the given key through the query
     * builder.
     */
    private DataObject getAttachmentDO(String attachKey) throws Exception{
        QueryGenerator queryObj = new QueryGenerator("purchaseRequest", "SDeskAttachment");
        queryObj.addFields(new String[] {"attachment_id", "attachment_request_id"});
        queryObj.addCriteria(new Compare ("attachment_key", attachKey, QueryConstants.EQUAL));
        return new DOManager().getDataObject(queryObj);
    }
    
    /**
     * Adds a PRHistory row and a linked PRHistoryDiff row marking the attachment name as removed,
     * both in one DataObject; nothing happens unless dObj has an attachments table.
     */
    private void updatePRHistory(DataObject dObj, String fileName) throws Exception {
    	if(dObj.containsTable("attachments")){
            DataObject attDO = ResourcesUtil.getInstance().constructDataObject();
            Long modId = (Long)dObj.getFirstRow("attachments").get("REQUESTID");
            Row historyRow = new Row("PRHistory");
            historyRow.set("REQUESTID", modId);
            historyRow.set("OPERATIONOWNERID", ServiceDeskUtil.getInstance().getUserId());
            historyRow.set("OPERATIONTIME", Long.valueOf(new Date().getTime()));
            historyRow.set("COMMENTS", "PR Attachment Removed");
            attDO.addRow(historyRow);
            
            Row historyDiffRow = new Row("PRHistoryDiff");
            // Copies the history row's HISTORYID into the diff row so the two rows stay linked
            // when the DataObject is added.
            historyDiffRow.set("HISTORYID", historyRow.get("HISTORYID"));
            historyDiffRow.set("COLUMNNAME", "ATTACHMENTNAME");
            historyDiffRow.set("CURRENT_VALUE", fileName);
            historyDiffRow.set("OPERATION", "R");
            attDO.addRow(historyDiffRow);
            attDO = ResourcesUtil.getInstance().add(attDO);
    	}
    }
}
