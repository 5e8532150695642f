/*
 * Checks at startup that the configured web server port is free. If PortCheckerUtil reports the
 * port taken, the user is prompted on the console for another one, and ChangeWebPort writes it
 * into the server.xml under server.home. When no port change succeeds, the server.xml in the
 * working directory's parent instead gets parseBodyMethods set on every Connector. Both outcomes
 * end the process with status 0, while declining to enter a new port ends it with status 1.
 */
package com.adventnet.servicedesk.server.utils;

import com.calvodex.servicedesk.security.VulnerabilityUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SDResourceCheck
{
	private static final String WEB_SERVICE_NAME = "jboss.web:service=WebServer";
    private static PortCheckerUtil pcUtil = null;
	public static void main(String ar[])
	{
		pcUtil = new PortCheckerUtil();
		int webport = SDInstallUtil.getWebServerPort();
		boolean webFail = false;
		boolean result = false;
		
		Properties p = new Properties();
				
		String msg = "";
		int newPort = 0;
		if(!pcUtil.checkPortAvailability(webport)  )
		{
			webFail = true;
			
			String newWebPort = getUserInputPort("Web Server"); 
			if(newWebPort!= null)
			{
				p.setProperty(WEB_SERVICE_NAME, newWebPort);
			}
			// getUserInputPort exits the process rather than return null or unparsable text, so
			// this parse receives a number string.
			newPort = Integer.parseInt(newWebPort);
			
		}
		
		
		// The properties hold an entry only when the user supplied a new port, so this check
		// guards the server.xml rewrite.
		if(p.size() > 0)
		{
		   try {
            	
            	ChangeWebPort.updatePortInServerXml(System.getProperty("server.home") + File.separator + "conf"+File.separator+"server.xml", newPort);
            	result = true;
            			
            }
            catch(Exception e) {
            	e.printStackTrace();
            }
		}
		// After a successful port change the process exits here; the parseBodyMethods update runs
		// only in the other cases.
		if(webFail && result)
		{
			System.out.println("Web server port was occupied initially. It is possible that another instance of server is already running");
			System.exit(0);
		}
		else
		{			
		    System.out.println(msg);
		    try {
			    // This resolves to conf/server.xml in the parent of the current working directory,
			    // which can differ from the server.home file used above.
			    String rootDir =  System.getProperty("user.dir")+File.separator+".."+File.separator;			    
			    String filePath = rootDir + File.separator + "conf" + File.separator + "server.xml";
			    addParseBodyMethods(filePath);
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
		    }
		}
	    System.exit(0);
	}
	
	/**
	 * Loops on the console until the user enters an integer port that PortCheckerUtil reports
	 * free, and returns it as text. Answering n, reaching end of input or a read error exits with
	 * status 1; any answer other than y or n repeats the question.
	 */
	private static String getUserInputPort(String label)
	{
		
		String input = null;
		String portVal = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
	    try
	    {
	    	while(true)
			{
	    		System.out.print("Do you want to enter a different "+ label +" port ? Enter y/n ");
				input = in.readLine();
				if(input == null || "n".equals(input))
				{
				    System.exit(1);
				    break;
				}
	     	    if("y".equals(input))
				{
				    System.out.println("Enter the "+label+" port");
				    portVal = in.readLine();
					if(portVal!= null)
					{
						int port = -1;
						try
						{
							port = Integer.parseInt(portVal);
						}
						catch( NumberFormatException nfe)
						{
							System.out.println("A non integer port was given.");
							// Clearing portVal means text that failed to parse is never returned;
							// the null check after the loop exits instead.
							portVal = null;
						}
						if(pcUtil.checkPortAvailability(port)  )
						{
							break;
						}
					}
				}
				
		  }
		}
		catch(Exception e)
		{
			System.out.println(" Error reading input");
			System.exit(1);
		}
	    if(portVal == null)
	    {
	    	System.exit(1);
	    }
		return portVal;
	}
	
	/**
	 * Sets parseBodyMethods to POST,PUT,DELETE on every Connector in the given file and writes the
	 * document back indented. Errors are printed, not thrown, and a parse failure leaves the file
	 * untouched.
	 */
	private static void addParseBodyMethods(String filePath)
	{
		FileInputStream fis = null;
	    try {

	    	File file = new File(filePath);
	    	fis = new FileInputStream(file);
	    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    	DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(factory);
	    	Document doc = docBuilder.parse(fis);	    
	    	Element root = doc.getDocumentElement();
	    	
	    	NodeList connList = root.getElementsByTagName("Connector");
	    	int len = connList.getLength();
	    	for (int i = 0; i < len; i++) {
	    		Element connectorEl =(Element)(connList.item(i));
	    		connectorEl.setAttribute("parseBodyMethods", "POST,PUT,DELETE");	  
	    	}
	    	
	    	TransformerFactory fac = TransformerFactory.newInstance();
			Transformer trans = fac.newTransformer();
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource domSource = new DOMSource(root);
			// The document is fully parsed before this FileWriter truncates the same file; only
			// the root element is serialised, so nodes outside it are not written back.
			FileWriter writer = new FileWriter(new File(filePath));
			try {
				StreamResult streamResult = new StreamResult(writer);
				trans.transform(domSource, streamResult);
				writer.flush();
			} finally {
				writer.close();
			}
			
	    }catch(Exception ex) {
	    	ex.printStackTrace();
	    }
	    finally
	    {
	    	
	    	try
	   	    {
	   	    	if(fis != null) {
	   	    		fis.close();
	   	    	}
	   	    }catch(Exception e){
	   	    }
	    }
	}
	
	
	
}
