/*
 * Stores an image sent as a base64 data URI and replies with the path it can be fetched from.
 * doPost builds a folder from the web root, an "inline" directory (or "inline_tmp" under an MSP
 * license), the sanitised Module parameter and the current user's id. It then decodes the image,
 * re-encodes it as PNG under a millisecond-timestamp name and prints the relative URL. GET
 * requests are only logged.
 */
package com.calvodex.servicedesk.servlet;

import com.adventnet.servicedesk.notification.util.Base64Coder;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.security.SecurityUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ImageUploadServlet extends HttpServlet
{	
	private static Logger logger = Logger.getLogger(ImageUploadServlet.class.getName());
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		logger.log(Level.INFO, "ImageUploadServlet doGet invoked");
	}// end doGet method

	
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		logger.log(Level.INFO, "ImageUploadServlet doPost invoked");
		
		PrintWriter out = response.getWriter();
		
		String resultStr = ""; 
		try{
			
			
		    String module = request.getParameter("Module"); //needed for dir
		    String base64Data = request.getParameter("dataURI");
		    
		    // Without both parameters the method returns an empty body; the finally block still
		    // closes the writer.
		    if(null == module || null == base64Data)
		    {
		    	return;
		    }// end if
		    
		    
		    String name = null;
		    Long userId = ServiceDeskUtil.getInstance().getUserId(); //for inline folder structure
		    String fileSep = File.separator;
		    String inlinePath = "inline";
		    if(ServiceDeskUtil.getInstance().isMSPLicense()) {
		    	inlinePath = "inline_tmp";
		    }
		    String module_safeStr = SecurityUtil.getInstance().removeDirectoryTraversalChars(module);
		    String filePath = request.getRealPath("/") + inlinePath + fileSep + module_safeStr + fileSep + userId.toString();

		    /******************************* 
	    	 * base64Data will be like - 
		    	 * data:image/png;base64,iVBO.........
		    	 * so, data:image/png;base64, is 22 chars long 
		    ********************************/
		    base64Data = base64Data.substring(22);
		    // Everything after the first 22 characters is treated as base64, so the format that
		    // gets decoded is whatever the bytes hold, not what the prefix names.
		    byte[] imgBytes = Base64Coder.decode(base64Data);
		    // ImageIO.read returns null when no installed reader recognises the bytes;
		    // ImageIO.write then throws, and the catch turns that into a 500 status.
		    BufferedImage bufImg = ImageIO.read(new ByteArrayInputStream(imgBytes));
		    name = System.currentTimeMillis() + ".png"; //generate a unique name
		    
		    File mkdirs = new File(filePath); //performs mkdir & mkdirs
		    mkdirs.mkdirs();
		    
		    File imgOutFile = new File(filePath + fileSep + name);
		    ImageIO.write(bufImg, "png", imgOutFile);
		    
		    // For Module "Request" and user 5 this gives "/inline/Request/5/<millis>.png", which
		    // matches the folder written above.
		    resultStr = "/" + inlinePath + "/" + module_safeStr + "/" + userId + "/" + name;
		    out.print(resultStr);
			
		}
	    catch(Exception e)
	    {
	    	logger.log(Level.SEVERE, "Exception @ ImageUploadServlet -> doPost(...) : {0}", e);
	    	response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	    }// end try..catch..finally
	    finally
	    {
			out.close();
		}// end finally
	    
	    
	    
		
	}// end doPost method
	
}// end ImageUploadServlet class
