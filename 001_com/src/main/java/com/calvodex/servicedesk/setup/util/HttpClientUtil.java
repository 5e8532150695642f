package com.calvodex.servicedesk.setup.util;

import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.servicedesk.util.TimeZoneUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.setup.form.ProxySettingsForm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * HttpClientUtil - Utility class for sending http based requests and responses.
 */
public class HttpClientUtil {

    /**
     * Singleton instance of this class.
     */
    private static HttpClientUtil httpClientUtil = null;

    /**
     * Logger object.
     */
    private static Logger logger = Logger.getLogger(HttpClientUtil.class.getName());
    
    /**
     * zoho creator site url
     */
    private static final String CHECK_URL1 = "https://creator.zoho.com/";
    
    /**
     * google site url
     */
    private static final String CHECK_URL2 = "https://www.google.com/";
    
    /**
     * Enumerations representing the type of operation status
     */
    private static final int CONNECTED_SUCCESSFULLY = 1;
    /**
     * These codes, with CONNECTED_SUCCESSFULLY, are what connectToCreator and
     * connectToCreatorViaProxy return. persistOperationStatus stores each one as a STATUS string
     * of the same name. Any other value, including the 0 left when a check throws, is stored as
     * ERROR_IN_EXECUTION.
     */
    private static final int SITE_NOT_REACHABLE = 2;
    private static final int PROXY_NOT_CONFIGURED = 3;
    private static final int NO_INTERNET_CONNECTIVITY = 4;
    private static final int CONNECTED_SUCCESSFULLY_VIA_PROXY = 5;
    private static final int SITE_NOT_REACHABLE_VIA_PROXY = 6;
    
    /**
     * Private constructor for the singleton class.
     */
    private HttpClientUtil() {
    	logger.log(Level.FINE, "HttpClientUtil class has been instantiated");
    }
    
    /**
     * Returns the instance of the singleton class.
     * 
     * @return Its own instance referenced statically.
     */
    public static HttpClientUtil getInstance() {
	if(httpClientUtil == null) {
	    httpClientUtil = new HttpClientUtil();
	}
	
	return httpClientUtil;
    }
    
    /**
     * checkConnectivity
     * @param targetUrl
     * @param httpProxy
     * @return Boolean
     */
    public static Boolean checkConnectivity(String targetUrl, HashMap<String, String> httpProxy) {	
		// Becomes true only when the GET returns exactly 200. Any other status, including a
		// redirect or another 2xx code, or any exception inside the try, leaves it false, so the
		// result is never null.
		Boolean connectivityStatus = false;
		
		// This runs outside the try, so a NumberFormatException from parsing the proxy port
		// reaches the caller instead of yielding false.
		HttpClient httpClient = getHttpClient(httpProxy);
		
		// Creating an object for the GetMethod
		GetMethod httpGet = new GetMethod(targetUrl);
		// Authentication is requested only when a proxy map is given, because only then does
		// getHttpClient register proxy credentials.
		if (httpProxy != null) {
			httpGet.setDoAuthentication(true);
		}
		
		// The finally block releases the connection whether the GET returned, timed out or threw.
		try {
			// Executing the GET method on the target URL
		    int statusCode = httpClient.executeMethod(httpGet);
		    // Check if the status code is 200
		    if(statusCode == 200) {
		    	connectivityStatus = true;
		    }		    		    
		} catch(IOException io) {
			logger.log(Level.SEVERE, "Exception in executing the GET request to the target URL within the method checkConnectivity(String, HashMap<String, String>): {0}", io.getMessage());
		} catch(Exception e) {
			logger.log(Level.SEVERE, "Exception in the process of checking connectivity to the target URL within the method checkConnectivity(String, HashMap<String, String>): {0}", e.getMessage());
		} finally {
			// Releasing the connection
			httpGet.releaseConnection();
		}
		
		return connectivityStatus;
	}
    
    /**
     * getHttpClient
     * @param httpProxy
     * @return HttpClient
     */
    public static HttpClient getHttpClient(HashMap<String, String> httpProxy) {
    	HttpClient httpClient = null;
    	// A new client is built on every call, so no connection or credential state is shared
    	// between calls.
    	httpClient = new HttpClient();
    	
    	// Setting Proxy Credentials, if proxy is configured
		if(httpProxy != null) {			
			// Basic Authentication
			List<String> authPrefs = new ArrayList<String>(1);
		    // Basic is the only scheme listed in the priority, so the proxy credentials below are
		    // offered as Basic.
		    authPrefs.add("Basic");
		    httpClient.getParams().setParameter("http.auth.scheme-priority", authPrefs);
	
			// Setting Host Configuration for HttpClient
		    httpClient.getHostConfiguration().setProxy(httpProxy.get("proxyHost"), Integer.parseInt(httpProxy.get("proxyPort")));
		    // The map must hold proxyHost and a numeric proxyPort. Integer.parseInt throws on a
		    // null or non-numeric port. The AuthScope uses the same host and port, so the
		    // credentials are scoped to that proxy only.
		    httpClient.getState().setProxyCredentials(new AuthScope(httpProxy.get("proxyHost"), Integer.parseInt(httpProxy.get("proxyPort"))), new UsernamePasswordCredentials(httpProxy.get("proxyUsername"), httpProxy.get("proxyPassword")));
		}
		// Setting Request Timeout
		httpClient.setConnectionTimeout(5000);
		// Both limits are 5000 ms: one for opening the connection, one for each wait on a socket
		// read.
		httpClient.setTimeout(5000);
			
		return httpClient;
    }
    
    /**
     * connectToTargetURLAndPost: The PostMethod constructor takes the URL the form data has to be posted in the form of http://www.googole.com...
     * The urlParameters has the format of name/value pairs
     * @param urlParametersMap
     * @param httpProxy
     * @return HashMap<String, String>
     */
    public static HashMap<String, String> connectToTargetURLAndPost(HashMap<String, PostMethod> urlParametersMap, HashMap<String, String> httpProxy) {
    	// Keys match the input map. An entry whose POST throws IOException gets no key here, so a
    	// missing key means that post failed. A non-200 reply body is stored like any other.
    	HashMap<String, String> responseFromTargetURLMap = new HashMap<String, String>();
    	Iterator<Map.Entry<String, PostMethod>> urlParametersMapIterator = urlParametersMap.entrySet().iterator();
    	
    	// One client serves every post in this call, all with the same proxy settings.
    	HttpClient httpClient = getHttpClient(httpProxy);
    	
    	while(urlParametersMapIterator.hasNext()) {
    		Map.Entry<String, PostMethod> urlParametersPair = urlParametersMapIterator.next();
    		
    		// Obtaining the value of the current entry and assigning it to an instance of PostMethod
    		PostMethod httpPost = urlParametersPair.getValue();
    		
    		if (httpProxy != null) {
    			httpPost.setDoAuthentication(true);
            }
    		
    		InputStream is = null;
    		BufferedReader rd = null;    
    		
    		try {    			
    			// Executing the POST Method
        	    httpClient.executeMethod(httpPost);
        	    	    	    	    
        	    // Getting response from target URL
        	    is = httpPost.getResponseBodyAsStream();
        	    // The body is decoded with the platform default charset, not the charset of the
        	    // response.
        	    rd = new BufferedReader(new InputStreamReader(is));
        	    StringBuilder responseFromTargetURL = new StringBuilder();
        	    String line;
        	    while((line = rd.readLine()) != null) {
        	    	// readLine drops line terminators, and each line is followed by '\r' instead.
        	    	// For example, "a\nb\n" is stored as "a\rb\r".
        	    	responseFromTargetURL.append(line).append('\r');
        	    }
        	    responseFromTargetURLMap.put(urlParametersPair.getKey(), responseFromTargetURL.toString());
    		} catch(IOException io) {
    			logger.log(Level.SEVERE, "Exception in the process of writing the urlParameters and flushing or reading the response within the method connectToTargetURLAndPost(HashMap<String, PostedMethod>, HashMap<String, String>): {0}", io.getMessage());
    		} finally {
    			// The streams are closed first. releaseConnection sits in the inner finally, so it
    			// still runs if closing throws.
    			try {
    				if(is != null) {
    					is.close();
    				}
    				if(rd != null) {
    					rd.close();
    				}
    			} catch(IOException io) {
    				logger.log(Level.SEVERE, "Exception in the process of closing DataOutputStream or InputStream or BufferedReader objects within the method connectToTargetURLAndPost(HashMap<String, PostedMethod>, HashMap<String, String>): {0}", io.getMessage());
    			}  catch(Exception e) {
        			logger.log(Level.SEVERE, "Exception in the process of cleaning up objects within the method connectToTargetURLAndPost(HashMap<String, PostedMethod>, HashMap<String, String>): {0}", e.getMessage());
        		} finally {
    				// Releasing the connection
    				httpPost.releaseConnection();
    			}
    		}
    	}
    	    	 
		return responseFromTargetURLMap;    	
    }
			
    /**
     * fetchProxyDetails: Method to fetch the proxy details and pass it as a HashMap parameter 
     * required for executing the HTTP request.
     * @return HashMap<String, String>
     */
    public static HashMap<String, String> fetchProxyDetails() {
    	    	
    	// null means no proxy. checkConnectivity and getHttpClient treat a null map as a direct
    	// connection.
    	HashMap<String, String> httpProxy = null;
    	    	
    	try {
    		Boolean proxyConfiguredStatus = ProxySettingsUtil.getInstance().isProxyConfigured();
    		if(proxyConfiguredStatus){
    			httpProxy = new HashMap<String, String>();
    			ProxySettingsForm proxyForm = ProxySettingsUtil.getInstance().getProxyDetails();
    			// These keys must match the ones getHttpClient reads. The map uses
    			// "proxyUsername", while the form getter is getProxyUserName.
    			httpProxy.put("proxyHost", proxyForm.getProxyHost());
    			httpProxy.put("proxyPort", proxyForm.getProxyPort());
    			httpProxy.put("proxyUsername", proxyForm.getProxyUserName());
    			httpProxy.put("proxyPassword", proxyForm.getProxyPassword());
    		}
    	} catch(Exception e) {
    		logger.log(Level.SEVERE, "Exception in fetching the proxy settings within the method fetchProxyDetails(): {0}", e.getMessage());
    		httpProxy = null;
		}
    	    	
		return httpProxy;
    }
    
    /**
     * connectToTargetURLAndPull
     * @param getMethodForPull
     * @param httpProxy
     * @return String
     */
    public static String connectToTargetURLAndPull(GetMethod getMethodForPull, HashMap<String, String> httpProxy) {
    	// Lines are joined with no separator, so "a\nb" becomes "ab", unlike the POST variant,
    	// which adds '\r'. On IOException, whatever was read so far is returned, possibly "",
    	// never null.
    	StringBuilder responseFromTargetURL = new StringBuilder();
    	
    	HttpClient httpClient = getHttpClient(httpProxy);
    	
    	if (httpProxy != null) {
    		getMethodForPull.setDoAuthentication(true);
        }
    	
    	InputStream is = null;
		BufferedReader rd = null;    
		
		try {    			
			// Executing the GET Method
    	    httpClient.executeMethod(getMethodForPull);
    	    	    	    	    
    	    // Getting response from target URL
    	    is = getMethodForPull.getResponseBodyAsStream();
    	    rd = new BufferedReader(new InputStreamReader(is));
    	    String line;
    	    while((line = rd.readLine()) != null) {
    	    	responseFromTargetURL.append(line);
    	    }
		} catch(IOException io) {
			logger.log(Level.SEVERE, "Exception in the process of writing the urlParameters and flushing or reading the response within the method connectToTargetURLAndPull(HashMap<String, PostedMethod>, HashMap<String, String>): {0}", io.getMessage());
		} finally {
			try {
				if(is != null) {
					is.close();
				}
				if(rd != null) {
					rd.close();
				}
			} catch(IOException io) {
				logger.log(Level.SEVERE, "Exception in the process of closing DataOutputStream or InputStream or BufferedReader objects within the method connectToTargetURLAndPull(HashMap<String, PostedMethod>, HashMap<String, String>): {0}", io.getMessage());
			}  catch(Exception e) {
    			logger.log(Level.SEVERE, "Exception in the process of cleaning up objects within the method connectToTargetURLAndPost(HashMap<String, PostedMethod>, HashMap<String, String>): {0}", e.getMessage());
    		} finally {
				// Releasing the connection
				getMethodForPull.releaseConnection();
			}
		}
		
		return responseFromTargetURL.toString();
    }
    
    /**
     * connectToCreatorAndPersist: Method to check connectivity with creator and persist the status of the operation performed by the method
     * @return int
     */
    public static int connectToCreatorAndPersist() {
    	//Variable for storing the status of the operation status
    	int operationStatus = connectToCreator();
    	
    	// Persisting the operation status into the connectivity status table
    	persistOperationStatus(operationStatus);
    	
    	// The status is returned even when persisting fails, because persistOperationStatus only
    	// logs its errors.
    	return operationStatus;
    }
    
    /**
     * connectToCreator: Method to check connectivity with creator
     * @return int
     */
    public static int connectToCreator() {
    	//Variable for storing the status of the operation status
    	int operationStatus = 0;
    	    	
    	//Check connectivity to the Creator site
    	Boolean connectivityStatus = checkConnectivity(CHECK_URL1, null);
    	
    	// Order of checks: Creator directly, then the second site directly, then the proxy path
    	// only if both fail.
    	if(connectivityStatus) {
    		operationStatus = CONNECTED_SUCCESSFULLY;
    	} else {
    		// Check connectivity to another site like google
    		connectivityStatus = checkConnectivity(CHECK_URL2, null);
    		
    		// The second site is reachable but Creator is not, so the fault is put on Creator
    		// rather than on connectivity.
    		if(connectivityStatus) {
    			// If connectivity to second site like google is fine, then definitely connectivity to creator is failing
    			operationStatus = SITE_NOT_REACHABLE;
    		} else {
    			// If isProxyConfigured throws, operationStatus stays 0, which
    			// persistOperationStatus stores as ERROR_IN_EXECUTION.
    			Boolean proxyConfiguredStatus = false;
    			
    			try {
    				// Checking if proxy is configured or not
    				proxyConfiguredStatus = ProxySettingsUtil.getInstance().isProxyConfigured();
    				if(proxyConfiguredStatus) {
    					// Attempting to connect via proxy
    					operationStatus = connectToCreatorViaProxy();    					
    				} else {
    					operationStatus = PROXY_NOT_CONFIGURED;
    				}
    				    				    				    				  
    			} catch(Exception e) {
    				logger.log(Level.SEVERE, "Exception thrown in the method connectToCreator: {0}", e.getMessage());
    			}
    		}
    	}
    	
    	return operationStatus;
    }

    /**
     * connectToCreatorViaProxyAndPersist: Method to check connectivity with creator via proxy and persist the status of the operation performed by the method
     * @return int
     */
    public static int connectToCreatorViaProxyAndPersist() {
    	//Variable for storing the status of the operation status
    	int operationStatus = connectToCreatorViaProxy();
    	
    	// Persisting the operation status into the connectivity status table
    	persistOperationStatus(operationStatus);
    	
    	return operationStatus;
    }
    
    /**
     * connectToCreatorViaProxy: Method to check connectivity with creator via proxy
     * @return int
     */
    public static int connectToCreatorViaProxy() {
    	//Variable for storing the status of the operation status
    	int operationStatus = 0;
    	    	    	
    	// Obtaining the proxy details
		HashMap<String, String> httpProxy = fetchProxyDetails();
		
		// Attempting to connect via proxy
		Boolean connectivityStatus = checkConnectivity(CHECK_URL1, httpProxy);
		
		// If fetchProxyDetails returned null, both checks in this method ran without a proxy.
		if(connectivityStatus) {
			operationStatus = CONNECTED_SUCCESSFULLY_VIA_PROXY;
		} else {
			// Check connectivity to another site like google
    		connectivityStatus = checkConnectivity(CHECK_URL2, httpProxy);
    		
    		if(connectivityStatus) {
    			// If connectivity to second site like google is fine, then definitely connectivity to creator is failing
    			operationStatus = SITE_NOT_REACHABLE_VIA_PROXY;
    		} else {
    			// This status is reached only after the proxy path fails. The direct path reports
    			// PROXY_NOT_CONFIGURED instead.
    			operationStatus = NO_INTERNET_CONNECTIVITY;
    			                    			
	   			//Tries to insert into the Systemlog
			 	try {
			 		// Only this outcome writes a system log entry. A failure to write it is logged
			 		// and leaves the status unchanged.
			 		ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Zoho Creator - Connection", "Unable to establish connection to Zoho Creator", "Not able to connect to the Creator. Please check the proxy settings.", ErrorLogUtil.INFO, ErrorLogUtil.ADD);
			 	} catch(Exception e) {
			 		logger.log(Level.SEVERE, "Exception in trying to populate System Log within the method connectToCreatorViaProxy: {0}", e.getMessage());
			 	}
    		}
		}
					
		return operationStatus;
    }
    
    /**
     * persistOperationStatus
     * @param operationStatus
     */
    public static void persistOperationStatus(int operationStatus) {
    	try {				
    		// No criteria is set on this update. Each status writes either SUCCESS_TIME or
    		// ERROR_TIME and leaves the other column untouched, so the last success time survives
    		// later failures.
    		UpdateQuery uq = new UpdateQueryImpl("Connectivity_Status");
    		
    		// The time comes from TimeZoneUtil's IST milliseconds, not from the raw system clock.
    		Timestamp timestamp = new Timestamp(TimeZoneUtil.getInstance().getCurrentTimeInISTMillis().longValue());
    		
    		if(operationStatus == CONNECTED_SUCCESSFULLY) {
    			uq.setUpdateColumn("SUCCESS_TIME", timestamp);
    			uq.setUpdateColumn("STATUS", "CONNECTED_SUCCESSFULLY");
    		} else if(operationStatus == SITE_NOT_REACHABLE) {
    			uq.setUpdateColumn("ERROR_TIME", timestamp);
    			uq.setUpdateColumn("STATUS", "SITE_NOT_REACHABLE");
    		} else if(operationStatus == PROXY_NOT_CONFIGURED) {
    			uq.setUpdateColumn("ERROR_TIME", timestamp);
    			uq.setUpdateColumn("STATUS", "PROXY_NOT_CONFIGURED");
    		} else if(operationStatus == NO_INTERNET_CONNECTIVITY) {
    			uq.setUpdateColumn("ERROR_TIME", timestamp);
    			uq.setUpdateColumn("STATUS", "NO_INTERNET_CONNECTIVITY");
    		} else if(operationStatus == CONNECTED_SUCCESSFULLY_VIA_PROXY) {
    			uq.setUpdateColumn("SUCCESS_TIME", timestamp);
    			uq.setUpdateColumn("STATUS", "CONNECTED_SUCCESSFULLY_VIA_PROXY");
    		} else if(operationStatus == SITE_NOT_REACHABLE_VIA_PROXY) {
    			uq.setUpdateColumn("ERROR_TIME", timestamp);
    			uq.setUpdateColumn("STATUS", "SITE_NOT_REACHABLE_VIA_PROXY");
    		} else {
    			uq.setUpdateColumn("ERROR_TIME", timestamp);
    			uq.setUpdateColumn("STATUS", "ERROR_IN_EXECUTION");
    		}
    		
    		ResourcesUtil.getInstance().update(uq);	
    	} catch(RemoteException r) {
    		logger.log(Level.SEVERE, "RemoteException thrown in the method persistOperationStatus: {0}", r.getMessage());
    	} catch(DataAccessException d) {
    		logger.log(Level.SEVERE, "DataAccessException thrown in the method persistOperationStatus: {0}", d.getMessage());
    	} catch(Exception e) {
    		logger.log(Level.SEVERE, "Exception thrown in the method persistOperationStatus: {0}", e.getMessage());
    	}
    }
}
