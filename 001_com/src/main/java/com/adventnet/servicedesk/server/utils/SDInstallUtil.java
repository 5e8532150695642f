/*
 * Reads and changes the web server port recorded in a server.xml file. The command-line entry
 * point takes a WEBSERVER=<port> argument and hands the number to ChangeWebPort, which rewrites
 * the file; the process exit code gives the outcome. isPortUsable sorts a port string into one of
 * the status constants, first by range and then by asking PortCheckerUtil whether the port is
 * free. getWebServerPort parses server.xml and picks a port from its Connector elements, returning
 * 0 when none can be read.
 */
package com.adventnet.servicedesk.server.utils;

import com.adventnet.mfw.ConsoleOut;
import com.calvodex.servicedesk.security.VulnerabilityUtil;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SDInstallUtil {
    
	private static final String WEB_SERVICE_NAME = "jboss.web:service=WebServer";
	private static PortCheckerUtil pcUtil = null;
    private static Logger logger= Logger.getLogger(SDInstallUtil.class.getName());
    /**
     * Status codes returned by isPortUsable; a non-numeric string and a number outside the range
     * both map to PORT_OUT_OF_RANGE.
     */
    public static final int NO_PROBLEM = 0;
    public static final int PORT_OCCUPIED_BY_OTHERS = 1;
    public static final int PORT_OUT_OF_RANGE = 3;
    
    public static void main(String args[]) {
    	
    	if (args.length < 2) {
    		ConsoleOut.println("USAGE: com.adventnet.servicedesk.server.utils.SDInstallUtil <server_XML_Location> WEBSERVER=<portno> ");
    		System.exit(1);
    	}
	   	
    	pcUtil = new PortCheckerUtil();
    	Properties p = new Properties();
    	
    	String serverXMLLocation = args[0];
	    
	   	String portParam = args[1]; //WEBSERVER=portno
	   	
	    // The second argument is split on '=' and the part after it is taken as the port, so
	    // WEBSERVER=8080 yields "8080".
	    String splitStr[] = portParam.split("="); 
	    String value = splitStr[1];
	    boolean result = false;
	    
	    try {
	    	   int port = Integer.parseInt(value);
	    	   try {
	       		
					ChangeWebPort.updatePortInServerXml(serverXMLLocation, port);
	       	   		result = true;
				}
				catch(Exception e) {
					e.printStackTrace();
				}
	       }
	       catch(NumberFormatException nfe) {
	    	   ConsoleOut.println("Non integer port was provided.Quitting.");
	    	   System.exit(1);
	       }
	    // Exit status 0 means server.xml was updated; 1 means updatePortInServerXml threw.
	    if (result) System.exit(0);
	    else System.exit(1);
    }
    
    
    public static int isPortUsable(String portNumber) {
    	
    	try {
    		int port = Integer.parseInt(portNumber);
    		// Only 0 through 65535 pass, so "70000" and "-1" both return PORT_OUT_OF_RANGE before
    		// the port checker is consulted.
    		if (port < 0 || port > 65535) return PORT_OUT_OF_RANGE;
    		pcUtil = PortCheckerUtil.getInstance();
            if(!pcUtil.checkPortAvailability(port)  )
            {
               return PORT_OCCUPIED_BY_OTHERS;        
            }
            else return NO_PROBLEM;
    	}
    	catch (NumberFormatException nfe) {
    		return PORT_OUT_OF_RANGE;
    	}
    	catch (Exception e) {
    		return PORT_OCCUPIED_BY_OTHERS;
    	}
    }
    
    public static int getWebServerPort()
    {
    	return getWebServerPort(null);
    }
    
    public static int getWebServerPort(String serverXmlPath)
    {
    	// The home directory comes from the server.home system property, falling back to
    	// SDDataManager's root directory; the default file is <home>/conf/server.xml.
    	String serverHome = System.getProperty("server.home");
        if(serverHome == null) {
    	  serverHome = SDDataManager.getInstance().getRootDir();
        }  
        if(serverXmlPath == null) {
          serverXmlPath = serverHome + File.separator + "conf" + File.separator + "server.xml"; 
        } 
        try
        { 
        	Integer port = 0;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(docFactory);
            Document doc = docBuilder.parse(serverXmlPath);
            NodeList connector = doc.getElementsByTagName("Connector");
            String port_str = "";
            // Each Connector without https scheme whose protocol is not Http11NioProtocol
            // overwrites port_str, so the last such one wins, until an https Connector using
            // ExtendedHttp11Protocol sets its port and ends the scan. Example: a plain connector
            // on 8080 followed by that https connector on 8443 yields 8443.
            for(int i=0; i < connector.getLength(); i++)
            {
            	Element element = (Element) connector.item(i);
            	String scheme = element.getAttribute("scheme");
            	// getAttribute returns an empty string for a missing attribute, so a Connector
            	// without scheme takes the else branch.
            	if(scheme != null && scheme.equals("https")){
            		  String webProtocol =  element.getAttribute("protocol") ;
    				  if( "com.calvodex.servicedesk.protocol.ExtendedHttp11Protocol".equals(webProtocol) ){
                			port_str = element.getAttribute("port");
                			 break;
                       }
            	}else if( !"org.apache.coyote.http11.Http11NioProtocol".equals(element.getAttribute("protocol")) ){
            		port_str = element.getAttribute("port");
    			}
            } 
            // If no Connector qualified, port_str is still empty, parseInt throws, and the catch
            // below leads to a return of 0.
            return Integer.parseInt(port_str);
		}
		catch (Exception e) {
            SDInstallUtil.logger.log(Level.SEVERE, "Unable to get the port from server.xml");
            e.printStackTrace();
		}
         return 0;
    }
    
    
}
