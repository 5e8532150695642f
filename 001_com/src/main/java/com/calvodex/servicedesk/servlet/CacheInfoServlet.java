/*
 * Lets admin users dump cache contents to text files in the server's logs folder. doGet hands the
 * request to fetchCacheInfo. That method checks that the caller holds the SDAdmin role, picks
 * either a summary of all caches or one named cache, and passes the text to
 * writeCacheObjectToFile. The writer splits long text across numbered files and returns a status
 * line, which doGet writes back as the response body. Failures also come back as messages in the
 * body rather than as HTTP error statuses.
 */
package com.calvodex.servicedesk.servlet;

import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that dumps cache information to files in the logs folder.
 */
public class CacheInfoServlet extends HttpServlet {

	private static Logger logger = Logger.getLogger(CacheInfoServlet.class.getName());
	
	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public CacheInfoServlet() {
		super();
	}// end CacheInfoServlet

	
	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		logger.log(Level.INFO, "CacheInfoServlet - doGet invoked");

		String result = fetchCacheInfo(request);
		response.getWriter().write(result);
	}// end doGet method

	
	
	/**
	 * Returns a user-facing message in every case: a refusal, an error text, a not-found note or
	 * the writer's status line.
	 */
	private String fetchCacheInfo(HttpServletRequest request) {
		
		String result = "";
		
		// Any exception while resolving the user or the role stops the request before any cache is
		// read.
		try {
			// Allow only Admin users. To get cache info
			Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
			if (!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin", userId)) {
				result = "Sorry! Restricted access area! Only Admin users are allowed.";
				return result;
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
			result = "Error when trying to check user permission. Unable to fetch results.";
			return result;
		}
		
		String cacheName = request.getParameter("GETCACHE");
		// A missing, empty or literal "null" parameter, in any letter case, selects the
		// whole-cache summary.
		if (cacheName == null || "".equals(cacheName) || "null".equalsIgnoreCase(cacheName)) {
			cacheName = "ALL";
		}// end if

		try {

			if ("ALL".equalsIgnoreCase(cacheName)) {

				// The summary joins the LRU cache statistics and the repository summary, with a
				// blank line between them.
				String cacheObject = CacheUtil.getLRUCacheStatistics() + "\n\n" + CacheManager.getCacheRepository().getCacheSummary(false, true);
				result = writeCacheObjectToFile(cacheObject, cacheName);
			} else {

				// Lookup is by exact name, and the string form of the found object is what gets
				// written.
				Object obj = CacheManager.getCacheRepository().getFromCache(cacheName);

				if (obj != null) {
					result = writeCacheObjectToFile(""+obj, cacheName);
				} else {
					result = "No creamy doughnut for you! Either the cache is not used yet or the cache name is incorrect. Remember, Cache names are case sensitive!";
				}// end if..else
			}// end if..else
		} catch (Exception e) {
			e.printStackTrace();
			result = "Landed in a 'catch' situation - " + e.getMessage();
		} // end try..catch

		if(null == result) {
			result = "You just skipped a Null Pointer! Are you sure you gave the correct cache name?";
		}// end if
		
		return result;
	}// end fetchCacheInfo method
	
	
	/**
	 * Writes the text in chunks of 1,000,000 characters to CacheObject0.txt, CacheObject1.txt and
	 * so on, overwriting files of the same name. Text of that length or less goes to
	 * CacheObject0.txt alone. An IOException becomes an error message returned to the caller
	 * instead of propagating.
	 */
	private String writeCacheObjectToFile(String cacheObject, String cacheName) throws IOException
	{
		logger.log(Level.INFO, "Writing Cache object info to a file *** start ***");
		int fileLength = cacheObject.length();
		FileWriter writer = null;
		int fileSize = 1_000_000; // Each file size - 1MB
		String base_path = SDDataManager.getInstance().getRootDir() + "logs";
		
		try {
			int counter = 0;
			String fileName = "CacheObject" + counter + ".txt";
			
			if (fileLength > fileSize) {
				int fileEndLength = fileSize;
				int fileStartLength = 0;
				// Trace for 2,500,000 characters: the first pass writes 0 to 1,000,000, the second
				// moves the end to 2,000,000, and the third adds the 500,000 left. The end then
				// equals the length, so the loop stops after three files.
				while (fileLength != fileEndLength) {
					fileName = "CacheObject" + counter + ".txt";
					File file = new File(base_path + File.separator + fileName);
					writer = new FileWriter(file);
					// The first chunk keeps the initial end; each later pass advances the end by a
					// full chunk or by whatever remains.
					if (fileStartLength != 0) {
						if (fileLength - fileEndLength > fileSize) {
							fileEndLength = fileEndLength + fileSize;
						} else {
							fileEndLength = fileEndLength + (fileLength - fileEndLength);
						}
					}
					writer.write(cacheObject.substring(fileStartLength, fileEndLength));
					fileStartLength = fileEndLength;
					writer.flush();
					// Each chunk's writer is closed here before the next pass opens a fresh file;
					// the finally block closes the last one again.
					try{
						writer.close();
					}
					catch(Exception e) {
						logger.log(Level.INFO,"Exception while closing writer Object" + e.getMessage());
					}
					counter = counter + 1;

				}
			} else {
				base_path = base_path + File.separator + fileName;
				File file = new File(base_path);
				writer = new FileWriter(file);
				writer.write(cacheObject);
				writer.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "Error while writing cacheObject to file .Message : " + e.getMessage();
		} finally {
			if(writer != null) {
				try{
					writer.close();
				}
				catch(Exception e) {
					logger.log(Level.INFO,"Exception while closing writer Object" + e.getMessage());
				}
			}
		}
		logger.log(Level.INFO, "Writing Cache object info to a file *** end ***");
		return "Output is redirected to file \"CacheObject*.txt\" in logs folder. ";
	}//end writeCacheObjectToFile method

	
	
	
	
	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// POST does nothing beyond logging, so the caller gets an empty body.
		logger.log(Level.INFO, "CacheInfoServlet - doPost invoked");
	}// end doPost method

}// end CacheInfoServlet class
