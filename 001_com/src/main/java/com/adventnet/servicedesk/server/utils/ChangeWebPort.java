/*
 * Sets the web server port and the HTTP or HTTPS scheme from the command line, and offers static
 * helpers that copy connector keystore settings into the launcher script and wrapper.conf. main
 * checks the arguments, may ask on the console for consent or a free port, then calls
 * changePortAndScheme to update TrayIconInfo.xml and sslSupport to replace conf/server.xml with a
 * template and set its port. XML edits are saved through writeToFile. homeDir and pcUtil are
 * static state set in main and read by sslSupport, getUserInputPort and the script and wrapper
 * helpers; before main runs, homeDir is "." and pcUtil is null.
 */
package com.adventnet.servicedesk.server.utils;

import com.adventnet.mfw.ConsoleOut;
import com.calvodex.servicedesk.security.VulnerabilityUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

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

public class ChangeWebPort {
	private static final String WEB_SERVICE_NAME= "jboss.web:service=WebServer";
	private static PortCheckerUtil pcUtil = null;
	/**
	 * Defaults to the working directory; main replaces it, and the file paths in sslSupport,
	 * updateRunForSSLCert and updateWrapperForSSLCert are built from it.
	 */
	private static String homeDir = ".";
	private static Logger logger = Logger.getLogger(ChangeWebPort.class.getName());
    /**
     * Set by main when conf/MSPDesk.eear exists; in that case conf/server.xml must already be
     * present or main exits with status 1 before anything is changed.
     */
    private static boolean isMSP = false;
	public static void main(String args[]){

		// Arguments are the port, an optional protocol, an optional validate flag and an optional
		// confirm flag; only the port is required.
		if(args.length < 1) {
			ConsoleOut.println("USAGE: changeWebPort.sh/bat <WEBSERVER-PORT-NUMBER> <http or https>");
			System.exit(1);
		}

		// The root dir from SDDataManager takes priority; the server.home system property is used
		// only when it is null.
		homeDir = SDDataManager.getInstance().getRootDir();
		if(homeDir == null) {
			homeDir = System.getProperty("server.home");
		}
        try{
        	String mspdeskPath=homeDir+File.separator+"conf"+File.separator+"MSPDesk.eear";
        	File f1=new File(mspdeskPath);
        	if(f1.exists()){
        		isMSP=true;
        	}
        	if(isMSP){
        		String filePath=homeDir+File.separator+"conf"+File.separator+"server.xml";
        		File f= new File(filePath);
        		if(!f.exists()){
        			logger.log(Level.WARNING, "Kindly start and stop the server once and  then try to change the web port");
        			System.exit(1);
        		}
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
		// Boolean.parseBoolean gives true only for "true" in any case, so a third argument such as
		// "yes" leaves this false. When it is true, both the availability check and the port
		// prompt are skipped and the given port is used as is.
		boolean validatePortAvailability = Boolean.FALSE; 
		if(args.length >= 3) {
			validatePortAvailability = Boolean.parseBoolean(args[2]);
		}
		// Defaults to true; a fourth argument other than "true" in any case turns off the http
		// confirmation prompt.
		boolean confirmToDeleteCert = Boolean.TRUE;
		if(args.length >= 4) {
			confirmToDeleteCert = Boolean.parseBoolean(args[3]);
		}
		pcUtil = new PortCheckerUtil();
		String serverXmlPath = SDDataManager.getInstance().getRootDir()+"conf"+File.separator+"server.xml";
		int webport;
		String warning="\nWARNING: Changes in webserver port and protocol should be updated in the agents if agent mode is used for scanning Windows machines.\nProcedure for updating these details in the agent is available under Admin tab --> Agent Settings --> Help card.\n";
		try {
			
			// A non-integer first argument goes to the NumberFormatException handler and exits
			// with status 1.
			webport = Integer.parseInt(args[0]);
			boolean isSSL = false;
			boolean result = false;
			if(args.length>1)
			{
				String protocol = args[1];
				// Only "https", compared ignoring case, selects SSL; a missing second argument or
				// any other value means HTTP.
				if(protocol != null && protocol.equalsIgnoreCase("https")) {
					isSSL = true;
				}
			}
			boolean isPortAvailable = Boolean.FALSE;
			// The confirmation is asked before any file changes, because the http path of
			// sslSupport deletes the keystore file; answering n or closing input exits with status
			// 1.
			if(confirmToDeleteCert && !isSSL) {
				getConfirmToDeleteCert();
			}
			if(!validatePortAvailability) {
				isPortAvailable = pcUtil.checkPortAvailability(webport);
			}
			String msg = "";
			// ask the user for another port if the given one is occupied
			if(!isPortAvailable && !validatePortAvailability) {
				// getUserInputPort exits with status 1 instead of returning null, so a returned
				// value is a port that passed the availability check.
				String newWebPort=getUserInputPort("Web Server");
				if(newWebPort != null){
					webport=Integer.parseInt(newWebPort);
				}
				
		    }
			
			  // TrayIconInfo.xml is updated first and its boolean result is not checked; the
			  // success message depends only on sslSupport.
			  changePortAndScheme( Integer.toString(webport), isSSL);
			  result = sslSupport(isSSL,Integer.toString(webport));
              if(result && isSSL) {
                 ConsoleOut.println(warning);
                 // The reported port is read back from server.xml rather than taken from webport,
                 // so it shows what was actually written.
                 ConsoleOut.println("\n Web Server Port set as " +SDInstallUtil.getWebServerPort(serverXmlPath) + ", Web Server configured to support HTTPS protocol.\n");
              } else if(result && !isSSL){
				 ConsoleOut.println(warning);
				 ConsoleOut.println("\n Web Server Port set as " +SDInstallUtil.getWebServerPort(serverXmlPath)+ ", Web Server configured to support HTTP protocol.\n");
			  }
			  
		}
		catch(NumberFormatException nfe){
			ConsoleOut.println("Non integer port was provided.Quitting.");
			System.exit(1);
		}
		catch (Exception e) {
			
			// This reports the port currently in server.xml, which is still the old one when the
			// failure came before sslSupport wrote the file.
			ConsoleOut.println("Problem occured while trying to change web server port. Web server port is "+SDInstallUtil.getWebServerPort(serverXmlPath));
			e.printStackTrace();
        }
		// Status 0 covers success and the other caught failures. Status 1 comes from the usage,
		// MSP, non-integer port and prompt exits.
		System.exit(0);
	}
	/**
	 * Replaces conf/server.xml with a template and then sets the port. For example, https with
	 * 8443 copies homeDir/conf/server_https.xml over server.xml and writes port="8443" on its
	 * first Connector. Returns false on any exception, such as a missing template or no Connector
	 * element; failures inside writeToFile are not seen, and the method still returns true.
	 */
	private static boolean sslSupport(boolean isSSL,String newWebPort){
		String serverHome= SDDataManager.getInstance().getRootDir();
		try {
			String fileName=serverHome+File.separator+"conf"+File.separator+"server_http.xml";
			String filePath = homeDir + File.separator+"conf"+File.separator+"server.xml";
			File f=new File(filePath);
			if(isSSL){
				fileName=homeDir+File.separator+"conf"+File.separator+"server_https.xml";
			}
			else{
				// switching to http: remove the keystore referenced by the current connector
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				File portFile = new File(filePath);
				DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(factory);
				Document document = docBuilder.parse(portFile);

				Element rootElement = document.getDocumentElement();

				NodeList nlist = rootElement.getElementsByTagName("Connector");
				Element portElement= (Element)nlist.item(0);
				// The keystore reference has to be read from the current server.xml before the
				// template copy below overwrites it, or it would be lost. Its path is taken
				// relative to the root dir, and the delete result is ignored.
				String keystorefile = portElement.getAttribute("keystoreFile");
				File keyFile = new File(SDDataManager.getInstance().getRootDir()+ File.separator+keystorefile);
				keyFile.delete();
			}
			File file = new File(fileName);
			URL url = file.toURL();
			// The template is copied line by line over server.xml, with platform line endings; the
			// writer and reader are closed in finally even when reading fails.
			BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
			String line = null;
			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new FileWriter(f));
				while ((line = reader.readLine()) != null) {
					writer.write(line,0,line.length());
					writer.newLine();
				}
				writer.flush();
			} finally {
				if (writer != null) {
					writer.close();
				}
				reader.close();
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			File portFile = new File(filePath);
			DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(factory);

			Document document = docBuilder.parse(portFile);

			Element rootElement = document.getDocumentElement();

			NodeList nlist = rootElement.getElementsByTagName("Connector");
			// Only the first Connector is edited; any later Connector keeps the port from the
			// template.
			Element portElement= (Element)nlist.item(0);
			String oldPortNumber = portElement.getAttribute("port");
			portElement.setAttribute("port", newWebPort);
			
			writeToFile(rootElement, filePath);
			
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			ConsoleOut.println("Exception while trying to write server file "+isSSL);
			return false;
		}
	}
	/**
	 * Serializes the element with indentation over fileName, replacing its contents. Exceptions
	 * are printed and not rethrown, so callers cannot detect a failed write.
	 */
	private static void writeToFile(Element rootElement,String fileName){
		try
		{
			TransformerFactory fac = TransformerFactory.newInstance();
			Transformer trans = fac.newTransformer();
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource domSource = new DOMSource(rootElement);
			FileWriter writer = new FileWriter(new File(fileName));
			StreamResult streamResult = new StreamResult(writer);
			try
			{
				trans.transform(domSource,streamResult);
				writer.flush();
			}
			finally
			{
				writer.close();
			}
		}
		catch(Exception ex)
		{
			System.err.println("Exception while writing file "+ex);
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loops until the user gives an available port. Only lowercase y and n are recognised; any
	 * other answer repeats the question, and n or end of input exits with status 1. Ports above
	 * 65535, and ports that checkPortAvailability rejects, cause another prompt; no lower bound is
	 * checked here, so a value such as -5 goes straight to the availability check.
	 */
	private static String getUserInputPort(String portName){
		String input = null;
		String portVal = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			while (true) {
				ConsoleOut.print("Do you want to change the " + portName + " port ? Enter y/n ");
				input = in.readLine();
				if (input == null || "n".equals(input)) {
					System.exit(1);
					break;
				} else {
					if ("y".equals(input)) {
						ConsoleOut.println("Enter the " + portName + " port");
						portVal = in.readLine();
						if (portVal != null) {
							int port = -1;
							try {
								port = Integer.parseInt(portVal);
								if (port > 0xFFFF) {
									ConsoleOut.println("Given port number is out of range. Please enter a port number between 0 and 65535.");
									continue ;
								}
							} catch (NumberFormatException nfe) {
								ConsoleOut.println("A non integer port was given.");
								// After a parse failure the availability check below runs on -1;
								// if it passes, the loop ends with portVal null and the method
								// exits with status 1.
								portVal = null;
							}
							if (pcUtil.checkPortAvailability(port) == true) {
								break;
							}
						}
					}
				}
			}
		}catch (Exception e) {
			ConsoleOut.println(" Error reading input");
			System.exit(1);
        }
		if(portVal == null) {
			System.exit(1);
		}
		return portVal;
	}
	
	/**
	 * Rewrites the WebPort and RequestScheme attributes of the first SDP-PROPERTIES element in
	 * TrayIconInfo.xml; both are written even when their values are unchanged. Returns false if
	 * the file cannot be read or parsed or the element is missing, and true otherwise.
	 */
	public static boolean changePortAndScheme(String newWebPort, boolean isSSL) {
		try {
			String filePath = SDDataManager.getInstance().getRootDir() + "conf" +File.separator+"TrayIconInfo.xml";
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			File portFile = new File(filePath);
			DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(factory);

			Document document = docBuilder.parse(portFile);

			Element rootElement = document.getDocumentElement();

			NodeList nlist = rootElement.getElementsByTagName("SDP-PROPERTIES");
			Element portElement= (Element)nlist.item(0);
			String portValue = portElement.getAttribute("WebPort");
			portElement.setAttribute("WebPort", newWebPort);

			String newSchemeValue = "http";
			if(isSSL){
				newSchemeValue = "https";
			}

			String schemeValue = portElement.getAttribute("RequestScheme");
			boolean changeSchemeValue = true;
			if(schemeValue.equals(newSchemeValue)) {
				changeSchemeValue = false;
			}
			boolean changePortValue = true;
			if(newWebPort.equals(portValue)) {
				changePortValue = false;
			}
			portElement.setAttribute("RequestScheme", newSchemeValue);

			writeToFile(rootElement, filePath);
		}catch (Exception e) {
			e.printStackTrace();
			ConsoleOut.println("Exception while trying to write server file "+isSSL);
			return false;
		}      
		return true;
	}


	/**
	 * With a null location, the server.home property is preferred over the root dir, which is the
	 * reverse of main's order. Only the first Connector's port changes. A failure is printed and
	 * swallowed; only closing the stream can throw to the caller.
	 */
	public static void updatePortInServerXml(String serverXMLLocation,Integer port) throws Exception{
		if(serverXMLLocation == null) {
			String serverHome = System.getProperty("server.home");
			if(serverHome == null){
				serverHome = SDDataManager.getInstance().getRootDir();
			}
			serverXMLLocation=serverHome+File.separator+"conf"+File.separator+"server.xml";
		}
		FileInputStream fis=null;
		try {
			File file = new File(serverXMLLocation);
			fis=new FileInputStream(file);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(factory);
			Document doc = docBuilder.parse(fis);
			Element root =doc.getDocumentElement();
			NodeList connList= root.getElementsByTagName("Connector");
			Element connectorEl = (Element)connList.item(0);
			connectorEl.setAttribute("port", Integer.toString(port));			
			writeToFile(root, serverXMLLocation);
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(fis != null){
				fis.close();
			}
		}

	}

	/**
	 * Reads keystoreFile, keystorePass and keystoreType from the first Connector of the given
	 * file. A missing attribute comes back as an empty string from DOM getAttribute. A null
	 * fileName gives an empty Properties, and any exception gives null, so callers must check for
	 * null before use.
	 */
	public static Properties getSSLConnectorProp(String fileName) {
		Properties sslProp=new Properties();
		try {
			if(fileName != null){
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				File portFile = new File(fileName);
				DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(factory);

				Document document = docBuilder.parse(portFile);

				Element rootElement = document.getDocumentElement();

				NodeList nlist = rootElement.getElementsByTagName("Connector");
				Element element= (Element)nlist.item(0);
				String keystoreFile=element.getAttribute("keystoreFile");
				sslProp.put("keystoreFile",keystoreFile);

				String keystorePass=element.getAttribute("keystorePass");
				sslProp.put("keystorePass",keystorePass);

				String keystoreType=element.getAttribute("keystoreType");
				sslProp.put("keystoreType",keystoreType);
			}
			return sslProp;     
		}catch (Exception e) {
			return null;
		}

	}

	/**
	 * Rewrites the launcher script so the JVM gets the keystore as javax.net.ssl system
	 * properties: run.bat when os.name contains Windows, run.sh otherwise. The new text goes to
	 * temp_<name> and is swapped in only if the original can be deleted; the catch blocks remove
	 * the temp file and leave the original untouched.
	 */
	public static void updateRunForSSLCert(Properties sslConProp,boolean isSSL) throws Exception{
		String sslStrFroWin = null;
		String sslStrFroOther = null;
		logger.log(Level.INFO, "Updating the bin file for the starting of SDP bin.bat or bin.sh");
		if(isSSL){
			String keystoreFile=sslConProp.getProperty("keystoreFile");
			String keystorePass=sslConProp.getProperty("keystorePass");
			String keystoreType=sslConProp.getProperty("keystoreType");
			if(keystoreFile != null &&  keystorePass != null){
				// The stored keystore path gets a ../ prefix, so a/b.keystore becomes
				// ../a/b.keystore.
				String sslStr = "../"+keystoreFile;
				if(keystoreType != null && !keystoreType.equals("")){
					sslStrFroWin = " -Djavax.net.ssl.keyStore=\""+sslStr+"\" -Djavax.net.ssl.keyStoreType=\""+keystoreType+"\" -Djavax.net.ssl.keyStorePassword=\""+keystorePass+"\"";
					// The non-Windows form leaves values unquoted and ends with a quote, because
					// it takes the place of the closing quote of the options string it is appended
					// to.
					sslStrFroOther = " -Djavax.net.ssl.keyStore="+sslStr+" -Djavax.net.ssl.keyStoreType="+keystoreType+" -Djavax.net.ssl.keyStorePassword="+keystorePass+"\"";
				} else {
					sslStrFroWin = " -Djavax.net.ssl.keyStore=\""+sslStr+"\" -Djavax.net.ssl.keyStorePassword=\""+keystorePass+"\"";
					sslStrFroOther = " -Djavax.net.ssl.keyStore="+sslStr+" -Djavax.net.ssl.keyStorePassword="+keystorePass+"\"";
				}
			}
		}

		String osName = System.getProperty("os.name");
		String fileName = "run.bat";
		if(osName.indexOf("Windows")<0) {
			fileName = "run.sh";
		}
		String file=homeDir+File.separator+"bin"+File.separator+fileName;
		String file1=homeDir+File.separator+"bin"+File.separator+"temp_"+fileName;

		try {
			String line = null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(file))));
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(file1)));
			
			while ((line = reader.readLine()) != null) {
				// Only lines holding -Dconnection.track are edited; every other line is copied as
				// is.
				if(line.contains("-Dconnection.track")){
					if(osName.indexOf("Windows")<0) {
						// For example, in run.sh a line ending in -Dconnection.track=true" loses
						// its trailing quote when isSSL is set and gains
						// -Djavax.net.ssl.keyStore=../k -Djavax.net.ssl.keyStorePassword=p", so
						// the quote now closes after the new options. On a later run, the lazy
						// regex removes everything from keyStore= through the password and its
						// quote, including any keyStoreType between them, and puts back the single
						// quote.
						String regexStr = " -Djavax.net.ssl.keyStore=.*?-Djavax.net.ssl.keyStorePassword=.*?\"";
						line = line.replaceAll(regexStr, "\"");
						if(isSSL) {
							// When isSSL is set but the keystore file or password is null, the
							// option strings stay null and concat throws; the generic catch then
							// deletes the temp file and the script is left unchanged.
							line = line.replaceAll("\"$", "");
							line = line.concat(sslStrFroOther);
						}
					}else {
						// On Windows the removed span runs from keyStore= through the quoted
						// password value, and the new quoted options are appended at the end of
						// the line.
						String regexStr = "-Djavax.net.ssl.keyStore=.*?-Djavax.net.ssl.keyStorePassword=\".*?\"";
						line = line.replaceAll(regexStr, "");
						if(isSSL) {
							line = line.concat(sslStrFroWin);
						}
					}
				}
				writer.write(line, 0, line.length());
				writer.newLine();
			}

			writer.flush();
			writer.close();
			reader.close();
			File source = new File(file);
			File temp = new File(file1);
			// If the original cannot be deleted, the rename is skipped, the original stays
			// unchanged and temp_<name> remains on disk.
			if(source.delete()){
				    temp.renameTo(source);
			}
			logger.log(Level.INFO, "Update of {0} is successfully completed.",file);
			
		} catch(IOException ioEx) {
			logger.log(Level.SEVERE, "Error during the run.bat/run.sh operation: {0}", ioEx.getMessage());
			new File(file1).delete();
			ioEx.printStackTrace();
			
		} catch(Exception e) {
			logger.log(Level.SEVERE, "Error while updating the bin.bat/bin.sh : {0}",e.getMessage());
			new File(file1).delete();
			e.printStackTrace();
		}
	}

	/**
	 * Makes two passes over wrapper.conf. The first copies every line, trimmed, to wrapper1.conf,
	 * except wrapper.java.additional.N=value entries, whose values are kept in file order. The
	 * second copies wrapper1.conf back and, after the first line starting with "# Java Additional
	 * Parameters", writes the kept values renumbered from 1 without keystore options, then the new
	 * keystore options when isSSL is set. Without that marker line the additional entries are not
	 * written back. wrapper1.conf is deleted in finally.
	 */
	public static void updateWrapperForSSLCert(Properties sslConProp,boolean isSSL) throws Exception{
		logger.log(Level.INFO, "To update the wrapper.conf file.. in updateWrapperForSSLCert()");
		
		String file=new StringBuilder().append(homeDir).append(File.separator).append("conf").append(File.separator).append("wrapper.conf").toString();
		String file1=new StringBuilder().append(homeDir).append(File.separator).append("conf").append(File.separator).append("wrapper1.conf").toString();
		// insert makes the block appear once, after the first marker line only; max holds the last
		// entry number written.
		Boolean insert=true;
		int max=0;

		try {
			String line = null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(file))));
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(file1)));
			ArrayList<String> javaAddtionalValues = new ArrayList<String>();
			// collect the wrapper.java.additional entries and copy everything else
			while ((line = reader.readLine()) != null) {
				line=line.trim();
				if (line.startsWith("wrapper.java.additional.")){
					int index=line.indexOf("=");
					if(index >-1){
						String temp = line.substring(0, index);
						String value = line.substring(index+1, line.length());
						javaAddtionalValues.add(value);
						String temp1 = temp.substring(24);
						temp1 = temp1.trim();
						continue;
					}
				}
				writer.write(line,0,line.length());
				writer.newLine();
			}
			writer.flush();
			writer.close();
			reader.close();
			// write back, renumbering the entries and replacing the keystore settings
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(file1))));
			writer = new BufferedWriter(new FileWriter(new File(file)));
			while ((line = reader.readLine()) != null) {
				writer.write(line,0,line.length());
				writer.newLine();
				if (line.startsWith("# Java Additional Parameters") && insert){
					for(int len=0;len<javaAddtionalValues.size();len++){
						String value = javaAddtionalValues.get(len);
						// For example, .3=-Xmx1g, .7=-Djavax.net.ssl.keyStore=../k and .9=-Dfoo
						// come back as .1=-Xmx1g and .2=-Dfoo. With isSSL and a file and password
						// set, .3 is the keystore, .4 the password, and .5 the type when it is
						// non-empty.
						if(value.contains("Djavax.net.ssl.keyStore") || value.contains("Djavax.net.ssl.keyStoreType") || value.contains("Djavax.net.ssl.keyStorePassword")){
							continue;
						}else{
							max++;
							String temp="wrapper.java.additional."+max+"="+javaAddtionalValues.get(len);
							writer.write(temp,0,temp.length());
							writer.newLine();
						}
					}
					if(isSSL){
						String keystoreFile=sslConProp.getProperty("keystoreFile");
						String keystorePass=sslConProp.getProperty("keystorePass");
						String keystoreType=sslConProp.getProperty("keystoreType");
						// With isSSL set but no keystore file or password, the old keystore
						// entries are still dropped and none are added.
						if(keystoreFile != null &&  keystorePass != null){
							String sslStrFroWin = "../"+keystoreFile;
							max++;
							String temp="wrapper.java.additional."+max+"="+"-Djavax.net.ssl.keyStore="+sslStrFroWin;
							writer.write(temp,0,temp.length());
							writer.newLine();
							max++;
							temp="wrapper.java.additional."+max+"="+"-Djavax.net.ssl.keyStorePassword="+keystorePass;
							writer.write(temp,0,temp.length());
							writer.newLine();
							if(keystoreType != null && !keystoreType.equals("")){
								max++;
								temp="wrapper.java.additional."+max+"="+"-Djavax.net.ssl.keyStoreType="+keystoreType;
								writer.write(temp,0,temp.length());
								writer.newLine();
							}
						}
					}
					insert=false;
				}
			}
			writer.flush();
			writer.close();
			reader.close();
		}catch(Exception e) {
			logger.log(Level.SEVERE, "Error in updateWrapperconf", e.getMessage());
			e.printStackTrace();
			logger.log(Level.SEVERE, "Error::::::::::", e);
		
		} finally {
			new File(file1).delete();
		}
	}
	/**
	 * Repeats the question until the answer is y in any case; n in any case, end of input or a
	 * read error exits with status 1, so the method returns only after consent.
	 */
	private static void getConfirmToDeleteCert()throws Exception{
		String input = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			StringBuilder query = new StringBuilder();
			query.append("Switching to http mode will delete the certificate present in the system. ");
			query.append("Do you want to continue(y/n)? ");
			do {
				ConsoleOut.print(query.toString());
				input = in.readLine();
				if(input == null || "n".equalsIgnoreCase(input)){
					System.exit(1);
					break;
				}
			} while (! ("y".equalsIgnoreCase(input)));
		}catch (Exception e) {
			ConsoleOut.println(" Error reading input");
			System.exit(1);
	    }
	}
}
