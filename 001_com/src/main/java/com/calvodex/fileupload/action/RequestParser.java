package com.calvodex.fileupload.action;

import com.adventnet.iam.security.UploadedFileItem;

import javax.servlet.http.HttpServletRequest;

/**
 * This encapsulates all the functionality required to parse an upload request.
 */
public class RequestParser {

	private static String fileParameterName = "qqfile";
	private Long uploadItemSize = 0L;
	private String filename;
	private UploadedFileItem uploadedFileItem;
	
    private RequestParser() {
    }
    
    static RequestParser getInstance(HttpServletRequest request, MultipartUploadParser multipartUploadParser) throws Exception {
        RequestParser requestParser = new RequestParser();
        
        if(multipartUploadParser != null && multipartUploadParser.getFile() != null)
        {
            requestParser.uploadedFileItem = multipartUploadParser.getFile();
            requestParser.uploadItemSize = requestParser.uploadedFileItem.getFileSize();
            requestParser.filename = requestParser.uploadedFileItem.getFileName();
        }
        else
        {
        	
        	requestParser.filename = request.getParameter(fileParameterName);
        }
        return requestParser;
    }


    /**
     * Gets the name of the file.
     *
     * @return
     *      This method can return null if there was a problem
     *      in receiving the file.
     */
    public String getFilename() {
        return filename ;
    }

    /**
     * Returns the size of the uploaded file.
     *
     * @return
     *      0 if no uploaded file item was received.
     */
    public Long getUploadItemSize() {
        return uploadItemSize;
    } 
    
    public UploadedFileItem getUploadedFileItem()
    {
    	return uploadedFileItem;
    }
}
