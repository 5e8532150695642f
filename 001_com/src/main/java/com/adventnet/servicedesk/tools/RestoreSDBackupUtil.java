/*
 * Drives the helper side of restoring a backup archive: it reads connection and backup metadata
 * from XML, asks the operator yes/no/quit questions on the console for restore type "C" or in
 * Swing dialogs for "D", polls a status servlet to see whether the server is up, and rewrites dump
 * text between database dialects. It also keeps an XML progress file under conf listing the tables
 * already restored, so an interrupted run can resume. getRestoreStatusDetails reads that file,
 * checkPartialRestore decides whether to resume, createNewStatusFileContents starts a fresh one
 * and updateStatusFile advances it table by table. Errors and progress go to the shared logout
 * writer, and closeStream or exitRestore close the shared log and console readers.
 */
package com.adventnet.servicedesk.tools;

import com.adventnet.mfw.ConsoleOut;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.calvodex.servicedesk.security.VulnerabilityUtil;
import com.zoho.framework.utils.FileUtils;

import java.awt.BorderLayout;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipInputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * One instance carries the log writer, console readers, status-file paths and partial-restore
 * flags for a single restore run; the protected helpers are meant to be called by subclasses in
 * that same run.
 */
public class RestoreSDBackupUtil {

    /**
     * UTF-8 writer on SDPRestore.log in the working directory; every status method and caught
     * stack trace writes here, and nothing is flushed until closeStream closes it.
     */
    protected BufferedWriter logout = null;
    /**
     * Line reader over System.in used for console yes/no answers and as the password fallback when
     * no console is attached.
     */
    private BufferedReader feedIn = null;
    /**
     * Second wrapper over the same System.in; in this class it is only closed, in closeStream.
     */
    private DataInputStream systemIn = null;
    /**
     * Placeholder tokens found in dumped data; replaceUnwantedChar turns newlinechar into newchar
     * ("\r") and crglinechar into crgchar ("\n"), exactly as paired here.
     */
    private static String newlinechar = "__#CRLF10#__";
    private static String crglinechar = "__#CRLF13#__";
    private static String newchar = "\r";
    private static String crgchar = "\n";
    /**
     * Static retry counter for isServerAlreadyRunning, shared by all instances; it is reset to 0
     * only when a non-empty response arrives and is incremented on each IOException.
     */
    static int currentCount = 0;
    /**
     * With the counter starting at 0, failing calls run as follows: first attempt fails and sets
     * 1, retry; second sets 2, retry; third sets 3 and stops, so three attempts in all. A later
     * call that fails at once begins from the leftover 3 and gets no retry.
     */
    private static final int MAX_COUNT = 3;
    /**
     * Set to true by getRestoreStatusDetails when the progress file lists a restored table named
     * DynamicTables.
     */
    private boolean isDynamicTablesRestored;
    /**
     * Set when the operator declines to resume, or when partialRestoreConfirmation gets a restore
     * type it does not handle; it is never cleared.
     */
    private boolean isPartialRestoreRejected;
    /**
     * XML progress file; the root directory is joined to "conf" with no separator added, so
     * getRootDir must return a path that ends with one.
     */
    String statusFile = null;
    /**
     * Plain-text restore summary written by createStatusFile; deleteStatusFile removes it together
     * with the XML file.
     */
    String strRestoreFileName = null;
    /**
     * Holds whatever fetchPasswordForBackup collected, which is stored before
     * verifyBackupFilePassword runs; it stays null when the archive is not encrypted.
     */
    private String backupFilePassword = null;

    public RestoreSDBackupUtil() {
        try {
            // Any failure here is only printed, so fields assigned after the failing step stay
            // null; for example, if the root-directory lookup throws, statusFile and
            // strRestoreFileName are null.
            logout = new BufferedWriter(new java.io.OutputStreamWriter(new FileOutputStream("SDPRestore.log"), "UTF8"));
            feedIn = new BufferedReader(new java.io.InputStreamReader(System.in));
            systemIn = new DataInputStream(System.in);
            isDynamicTablesRestored = false;
            isPartialRestoreRejected = false;
            statusFile = SDDataManager.getInstance().getRootDir() + "conf" + File.separator + "restoreStatus.xml";
            strRestoreFileName = SDDataManager.getInstance().getRootDir() + "conf" + File.separator + "restorestatus.txt";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setBackupFilePassword(String password) {
        this.backupFilePassword = password;
    }

    public String getBackupFilePassword() {
        return this.backupFilePassword;
    }

    /**
     * Returns {scheme, port} taken from the Connector elements of server.xml, starting from the
     * defaults "https" and "443" that survive when the file cannot be read or parsed.
     */
    public String[] fetchConnectionDetails() {
        // If server.dir is unset the path begins with "null" and parsing fails, so the defaults
        // are returned.
        String serverHome = System.getProperty("server.dir");
        String filePath = serverHome+File.separator+"conf"+File.separator+"server.xml";//No I18n
        String[] connectionDetails = new String[2];
        connectionDetails[0] = "https"; //By default always initializing https as the scheme 
        connectionDetails[1] = "443";   
        try{
            File f = new File(filePath);           
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(factory);
            org.w3c.dom.Document document = docBuilder.parse(f);
            Element rootElement = document.getDocumentElement();
            NodeList conlist = rootElement.getElementsByTagName("Connector");//No I18n
            Element conElem = null;        

            //Lets check whether we are running under https, if so lets set it, else lets find http port number and set it.

            for (int i = 0; i < conlist.getLength(); i++) {

                // The first Connector whose scheme attribute is exactly "https" wins, and its port
                // is returned at once; a missing port attribute comes back as the empty string.
                conElem = (Element) conlist.item(i);
                if ("https".equals(conElem.getAttribute("scheme"))) {
                    connectionDetails[0] = "https";
                    connectionDetails[1] = conElem.getAttribute("port");
                    return connectionDetails;
                }
            }    
            //No https connector found so get the first connector port available.
            conElem = (Element) conlist.item(0);
            // With no https connector the first Connector's port is used. If there are no
            // Connector elements at all, conElem is null, the next line throws, and the generic
            // catch leaves the result as {"http", "443"} because the scheme was already changed.
            connectionDetails[0] = "http";
            connectionDetails[1] = conElem.getAttribute("port");
            return connectionDetails;

        }catch (ParserConfigurationException p) {
            ConsoleOut.println("A serious exception while configuring the parser to read the server.xml file in the method fetchConnectionDetails: {0}"+p.getMessage());
        }catch (SAXException s) {
            ConsoleOut.println("A SAXException while trying to read the server.xml file in the method fetchConnectionDetails: {0}"+s.getMessage());
        }catch (Exception e) {
            ConsoleOut.println("Exception while trying to read the server.xml file in the method fetchConnectionDetails: {0}"+e.getMessage());
        }
        // Reached only after one of the catches above, carrying whatever the array held at the
        // moment of failure.
        return connectionDetails;
    }

    /**
     * "C" asks on the console and "D" in a dialog; any other restore type returns false without
     * asking. A quit or cancel answer ends the process instead of returning.
     */
    protected boolean getProductionConfirmation(String restoreType) throws Exception {
        boolean isProduction = Boolean.FALSE;
        if ("C".equalsIgnoreCase(restoreType)){
                    String message = "Are you restoring this data in 'Production build' ?:  Type 'Y' (or) 'N'. To cancel the restore type 'Q' and Enter ::";//No I18N
                    isProduction = getConfirmationFromConsole(message);
        }
        else if ("D".equalsIgnoreCase(restoreType)){
                String message = "Are you restoring this data in 'Production build' ?: click 'Yes' or 'No'. To cancel the restore operation click 'Cancel' ::";
                String title = "Production Setup Confirmation";//No i18N
                String options = "YES_NO_CANCEL";
                isProduction = getConfirmationFromDialog(message,title,options);
        }
        return isProduction;
    }

    /**
     * Two-argument form used by partialRestoreConfirmation, so that prompt also offers Cancel.
     */
    private boolean getConfirmationFromDialog(String message, String title) throws Exception {
       return getConfirmationFromDialog(message,title,"YES_NO_CANCEL");//No I18N
    }

    /**
     * Maps the dialog answer to a boolean: YES gives true, NO gives false, and Cancel or closing
     * the window exits the process. An options string other than the two handled leaves n at 0,
     * which equals YES_OPTION, so true is returned without any dialog being shown.
     */
    private boolean getConfirmationFromDialog(String message, String title, String options) throws Exception {
         Boolean isConfirm = Boolean.FALSE;
        try{
            int n = 0;
            if(options.equals("YES_NO_CANCEL")){
                n = JOptionPane.showConfirmDialog(null,message, title,JOptionPane.YES_NO_CANCEL_OPTION);
            }
            else if(options.equals("YES_NO_OPTION")){
                n = JOptionPane.showConfirmDialog(null,message, title,JOptionPane.YES_NO_OPTION);
            }
            // exitRestore calls System.exit, so this branch never returns to the caller.
            if (n== JOptionPane.CLOSED_OPTION || n== JOptionPane.CANCEL_OPTION){
                exitRestore();
            }
            else if (n == 1)
                isConfirm = Boolean.FALSE;
            else if (n == 0)
                isConfirm = Boolean.TRUE;
        }
        catch (Exception e)
            {
                // Any exception, including one from the dialog itself, is only printed and the
                // method returns false.
                e.printStackTrace();
            }
            return isConfirm;
    }

    /**
     * Repeats the prompt until the trimmed, case-insensitive reply is y/yes (true) or n/no
     * (false); q/quit exits the process and every other reply re-prompts. At end of input readLine
     * gives null, trim throws, and the catch returns false.
     */
    private boolean getConfirmationFromConsole(String message) throws Exception {
        Boolean bolYN=true;// this is the boolean to decide whether to continue or not
        Boolean isConfirm = Boolean.FALSE;
        try{
                while (bolYN)
                {
                    ConsoleOut.print(message);
                    String strYN = feedIn.readLine();
                    if(strYN.trim().equalsIgnoreCase("y") || strYN.trim().equalsIgnoreCase("yes"))
                        {
                            bolYN = false;
                            isConfirm = Boolean.TRUE;
                        }
                        else if(strYN.trim().equalsIgnoreCase("n") || strYN.trim().equalsIgnoreCase("no"))
                        {
                            bolYN=false;
                            isConfirm = Boolean.FALSE;
                        }
                        else if (strYN.trim().equalsIgnoreCase("quit") || strYN.trim().equalsIgnoreCase("q")) {
                            exitRestore();
                        }
                }
        }
        catch (Exception e)
            {
                e.printStackTrace();
            }
            return isConfirm;
    }

    /**
     * Any restore type other than "C" gets a Yes/No dialog. Closing that dialog returns
     * CLOSED_OPTION, which exits the restore.
     */
    protected boolean proceedWithSkippedFiles(String restoreType) throws Exception{
        boolean canContinue = Boolean.FALSE;
        if ("C".equalsIgnoreCase(restoreType)){
            // The console prompt does not mention quitting, but 'q' or 'quit' still exits through
            // getConfirmationFromConsole.
            canContinue = getConfirmationFromConsole("Some files were skipped during backup. Please refer skipped files list from the backup to know the files list that were missed. Should the restore proceed?: Type 'Y' (or) 'N'.");
        }
        else{
        String message = "Some files were skipped during backup. Please refer skipped files list from the backup to know the files list that were missed. Should the restore proceed?";
        String title = "Ignore Skipped Files Confirmation";//No i18N
        String options = "YES_NO_OPTION";
        canContinue = getConfirmationFromDialog(message,title,options);
        }
        return canContinue;
    }

    protected String getActiveDBServer() throws Exception {
        return ConnectionUtil.getActiveDBServer();
    }

    /**
     * Copies rootDir/SnmpConfigurations.xml into rootDir/conf. An existing copy there is first
     * saved under a name suffixed with the current millisecond time, so repeated restores keep
     * every earlier file. A null rootDir or a missing source file means nothing is copied.
     */
    protected void copySnmpConfigurationsXML(String rootDir) throws Exception{

        if(rootDir != null){
            String sourceString = rootDir + File.separator + "SnmpConfigurations.xml";
            File sourceFile = new File(sourceString);
            if(sourceFile.exists()){
                String destinationString = rootDir + File.separator + "conf" + File.separator + "SnmpConfigurations.xml";
                File destinationFile = new File(destinationString);
                if(destinationFile.exists()){
                    String newDestinationString = rootDir + File.separator + "conf" + File.separator + "SnmpConfigurations_"+System.currentTimeMillis()+".xml"; 
                    File newDestinationFile = new File(newDestinationString);
                    FileUtils.copyFile(destinationFile,newDestinationFile);
                }

                FileUtils.copyFile(sourceFile,destinationFile);
            }
        }
    }

    /**
     * Turns the two-character text sequence backslash-r backslash-n into a real CRLF, and
     * backslash-t into a tab. For example the text a\tb becomes "a", TAB, "b". A lone backslash-r
     * with no backslash-n after it is left as it is.
     */
    protected String replaceCRTF(String data) {

        try {
            data = data.replaceAll("\\\\r\\\\n", "\r\n");//No I18N
            data = data.replaceAll("\\\\t", "\t");//No I18N
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Deletes backup artifacts inside the directory rather than the directory itself. It removes
     * names containing .sql, .list, .zip, .properties or .data.txt after the first character, plus
     * three fixed names; other files and subdirectories stay. Because any position counts,
     * "x.zip.bak" is deleted, while a name that starts with the extension, such as ".zip", is
     * kept. A path that is not a directory makes listFiles return null, and the loop then throws.
     */
    protected void deleteDir(File file) throws Exception {

        File[] files = file.listFiles();

        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();

            if ((fileName.indexOf(".sql") > 0) || (fileName.indexOf(".list") > 0) || (fileName.indexOf(".zip") > 0) || (fileName.indexOf(".properties") > 0) || (fileName.indexOf(".data.txt") > 0)) {
                files[i].delete();
            }
            if (fileName.equals("filelist.txt") || fileName.equals("backup_info.xml") || fileName.equals("skippedFiles.txt")) {
                files[i].delete();
            }
        }
    }

    /**
     * Restores line breaks from the placeholder tokens, drops every NUL character, and appends one
     * "\n". For example "a__#CRLF13#__b\0c" becomes "a\nbc\n".
     */
    protected String replaceUnwantedChar(String data) {
        StringBuffer buffer = new StringBuffer();
        try {
            data = data.replaceAll(RestoreSDBackupUtil.crglinechar, RestoreSDBackupUtil.crgchar);
            data = data.replaceAll(RestoreSDBackupUtil.newlinechar, RestoreSDBackupUtil.newchar);
            StringCharacterIterator iterator = new StringCharacterIterator(data);
            char character = iterator.current();
            while (character != CharacterIterator.DONE) {
                if (character != '\0') {
                    buffer.append(character);
                }
                character = iterator.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The newline is appended even when an exception was caught, so a null input yields just
        // "\n".
        buffer.append("\n");
        return buffer.toString();
    }

    /**
     * Adjusts backslash escaping by the pair (dbserver, dataDB). With mysql and mssql, or mysql
     * and postgres, every single backslash is doubled, so C:\x becomes C:\\x. With mssql and mysql
     * every doubled backslash is halved. All other pairs are returned unchanged.
     */
    protected String replaceBSChar(String data, String dbserver, String dataDB) {

        try {

            if (dbserver.equals("mysql") && dataDB.equals("mssql")) {//No I18N
                data = data.replaceAll("\\\\", "\\\\\\\\");//No I18N
            }

            if (dbserver.equals("mssql") && dataDB.equals("mysql")) {//No I18N
                data = data.replaceAll("\\\\\\\\", "\\\\");//No I18N
            }

            if (dbserver.equals("mysql") && dataDB.equals("postgres")) {//No I18N
                data = data.replaceAll("\\\\", "\\\\\\\\");//No I18N
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Sends GET to url + the status servlet path and returns true only when the whole response
     * body equals the marker string exactly. A refused connection returns false at once, while
     * other IOExceptions are retried after 500 ms while canCheckAgain allows it. An empty body
     * returns false without resetting the counter.
     */
    protected boolean isServerAlreadyRunning(String url) {
        boolean toReturn = false;
        String servlet = "/servlets/SDServerStatusServlet";//No I18N

          BufferedInputStream is = null;
          HttpURLConnection connection = null;
          ByteArrayOutputStream bos = null;
          try {
            connection = openConnection(url+servlet);
            if(connection == null){
                return false;
            }

            connection.setRequestMethod("GET");//No I18N
            is = new BufferedInputStream(connection.getInputStream());
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length = -1;
            if(is != null){
                while ((length = is.read(buffer,0,buffer.length))!=-1) {
                    bos.write(buffer, 0, length);
                }
                byte[] result = bos.toByteArray();
                
                if(result.length > 0){
                    // The body is decoded with the platform default charset before the exact
                    // comparison.
                    String resultString = new String(result);
                    // Any non-empty reply resets the shared counter, so the next call starts with
                    // the full three attempts again.
                    currentCount = 0;
                    if (resultString.equals("ServiceDeskServerRunning")){//No I18N
                        toReturn = true;
                    }
                    else{
                        toReturn = false;
                    }
                }
            }
            else{
                toReturn = false;
            }
        
          } 
          catch (ConnectException ce) {
              // ConnectException is caught before its parent IOException, so a refused connection
              // is never retried.
              return false;
          }
          catch (IOException ie) {
              // The count is raised before the check; trace from 0: the first failure sets 1, 1 <
              // 3 so it sleeps and retries.
              currentCount ++;
              if(canCheckAgain()){
                  try {
                      Thread.sleep(500);
                } catch (Exception ex) {
                  ex.printStackTrace();
                }
                // The retry is a recursive call, and its result becomes this frame's result; this
                // frame's finally still closes its own stream and connection.
                toReturn = isServerAlreadyRunning(url);
              }
              else{
                  return toReturn;
              }
          }
          catch (Exception e) {
              e.printStackTrace();
          }
          finally {
              // Cleanup failures are ignored so that they cannot replace the value already chosen.
              try {
                  if (is != null) {
                      is.close();
                  }
                  closeConnection(connection);
                  if(bos!=null){
                      bos.close();
                  }
              }
              catch (Exception e){}
          }
          return toReturn;
      }

    private boolean canCheckAgain() {
        return currentCount < MAX_COUNT ;
    }

      /**
       * Any URL containing "https" anywhere, even in its path, takes the TLS branch. That branch
       * installs trustAllCerts and TrustAllHostNameVerifier, so every server certificate and host
       * name is accepted. Both branches only configure the connection; nothing is sent until the
       * caller reads the response.
       */
      private HttpURLConnection openConnection(String urlStr) throws Exception  {
         URL urlObj = new URL(urlStr);
          if(urlStr.contains("https")){
              SSLContext sc = SSLContext.getInstance("SSL");
              sc.init(null, trustAllCerts, new SecureRandom());
              HttpsURLConnection connection = (HttpsURLConnection)urlObj.openConnection();
              connection.setSSLSocketFactory(sc.getSocketFactory());
              connection.setHostnameVerifier(new TrustAllHostNameVerifier());
              connection.setDoInput(true);
              connection.setDoOutput(true);
              return connection;
          }
          else{
              HttpURLConnection connection = (HttpURLConnection)urlObj.openConnection();
              connection.setDoInput(true);
              connection.setDoOutput(true);
              return connection;
          }
      }

      /**
       * The two check methods are empty and never throw, so every certificate chain passes; the
       * list of accepted issuers is empty.
       */
      private TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
              public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                  return new X509Certificate[0];
              }
              public void checkClientTrusted(X509Certificate[] certs, String authType) {}

              public void checkServerTrusted(X509Certificate[] certs, String authType) {}

            }
      };

      public class TrustAllHostNameVerifier implements HostnameVerifier {
          /**
           * Returns true for every host name, whatever the certificate presents.
           */
          public boolean verify(String hostname, SSLSession session) {
              return true;
          }
      }

      /**
       * Disconnect releases the underlying socket; a null connection is ignored.
       */
      private void closeConnection(HttpURLConnection connection) {
          if (connection != null)  {
              connection.disconnect();
              connection = null;
          }
      }

    /**
     * Parses backup_info.xml and both prints and stores the text of the first element of each tag,
     * under keys that differ from the tag names, in this order: backup_date, database,
     * no_of_tables, databaseServer, build_number, backupid. A missing required tag throws
     * NullPointerException to the caller. The LinkedHashMap keeps this display order.
     */
    protected LinkedHashMap getBuildInfo(String backup_info) throws Exception {
            LinkedHashMap hash = new LinkedHashMap();
            if (new File(backup_info).isFile()) {
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(docFactory);
                Document doc = docBuilder.parse(backup_info);
                NodeList nodelist = doc.getElementsByTagName("backup-date");
                ConsoleOut.println("");
                ConsoleOut.println("*************************************************************" + backup_info);
                ConsoleOut.println("\t Backpup data    : " + nodelist.item(0).getFirstChild().getNodeValue());
                hash.put("backup_date", nodelist.item(0).getFirstChild().getNodeValue());
                nodelist = doc.getElementsByTagName("database");
                ConsoleOut.println("\t Database name   : " + nodelist.item(0).getFirstChild().getNodeValue());
                hash.put("database", nodelist.item(0).getFirstChild().getNodeValue());
                nodelist = doc.getElementsByTagName("number-of-table");
                ConsoleOut.println("\t Total Tables    : " + nodelist.item(0).getFirstChild().getNodeValue());
                hash.put("no_of_tables", nodelist.item(0).getFirstChild().getNodeValue());
                nodelist = doc.getElementsByTagName("db-server");
                ConsoleOut.println("\t Database Server : " + nodelist.item(0).getFirstChild().getNodeValue());
                hash.put("databaseServer", nodelist.item(0).getFirstChild().getNodeValue());
                nodelist = doc.getElementsByTagName("build-number");
                ConsoleOut.println("\t Build Number    : " + nodelist.item(0).getFirstChild().getNodeValue());
                hash.put("build_number", nodelist.item(0).getFirstChild().getNodeValue());
                try{
                    nodelist = doc.getElementsByTagName("backupid");
                    ConsoleOut.println("\t Backupid        : " + nodelist.item(0).getFirstChild().getNodeValue());
                    hash.put("backupid", nodelist.item(0).getFirstChild().getNodeValue());
                }
                catch (NullPointerException ne){
                    ConsoleOut.println("Backupid value not found in backup file. Backupfile generated before partial restore changes");
                    hash.put("backupid", "");
                }
                ConsoleOut.println("*************************************************************");
                ConsoleOut.println("");
            }
            else {
                // The message names backup-info.xml, but the path that was checked is the one
                // passed in.
                throw new Exception("backup-info.xml not found : " + backup_info);
            }

            return hash;
        }

    /**
     * Reads the progress file into a map, or returns null when the file is missing or any expected
     * element cannot be read; checkPartialRestoreEligibility treats null as not resumable. As a
     * side effect it sets isDynamicTablesRestored.
     */
    protected LinkedHashMap getRestoreStatusDetails() throws Exception{
            LinkedHashMap hash = new LinkedHashMap();
            if (new File(statusFile).isFile()) {
                try{
                    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                    Document doc = docBuilder.parse(statusFile);
                    NodeList nodelist = doc.getElementsByTagName("restore-date");
                    hash.put("restore_date", nodelist.item(0).getFirstChild().getNodeValue());
                    nodelist = doc.getElementsByTagName("backupfilename");
                    hash.put("backupfilename", nodelist.item(0).getFirstChild().getNodeValue());
                    nodelist = doc.getElementsByTagName("backupid");
                    hash.put("backupid", nodelist.item(0).getFirstChild().getNodeValue());
                    nodelist = doc.getElementsByTagName("db-server");
                    hash.put("db-server", nodelist.item(0).getFirstChild().getNodeValue());
                    nodelist = doc.getElementsByTagName("database");
                    hash.put("database", nodelist.item(0).getFirstChild().getNodeValue());
                    nodelist = doc.getElementsByTagName("restoredtables");
                    // Only element children are used; the whitespace text nodes that indentation
                    // leaves between them are skipped.
                    NodeList childlist = nodelist.item(0).getChildNodes();
                    ArrayList restoredTableList = new ArrayList();
                    for (int i = 0; i < childlist.getLength(); i++) {
                        Node newChild = childlist.item(i);
                        if(newChild.getNodeType() == Node.ELEMENT_NODE){
                            // An empty table element has no first child, which throws, and the
                            // whole method then returns null.
                            String tempVal = newChild.getFirstChild().getTextContent();
                            restoredTableList.add(tempVal);
                            if(tempVal.equals("DynamicTables")){
                                isDynamicTablesRestored = true;
                            }
                        }
                    }
                    hash.put("restoredtables", restoredTableList);
                    nodelist = doc.getElementsByTagName("failuretable");
                    // The failuretable element can be empty because createNewStatusFileContents
                    // writes it with no text, and updateStatusFile empties it again after each
                    // table.
                    if(nodelist.item(0).hasChildNodes())
                    hash.put("failuretable", nodelist.item(0).getFirstChild().getNodeValue());
                    else
                    hash.put("failuretable", "");

                    nodelist = doc.getElementsByTagName("defaulttablecompleted");
                    // The three completion flags are stored as the strings "true" or "false", and
                    // skipDataRestore and skipTables compare them as strings.
                    hash.put("defaulttablecompleted", nodelist.item(0).getFirstChild().getNodeValue());
                    nodelist = doc.getElementsByTagName("dynamictablecompleted");
                    hash.put("dynamictablecompleted", nodelist.item(0).getFirstChild().getNodeValue());
                    nodelist = doc.getElementsByTagName("dynamiccolumncompleted");
                    hash.put("dynamiccolumncompleted", nodelist.item(0).getFirstChild().getNodeValue());

                }
                catch(Exception e){
                    // The error is logged and null is returned, so a damaged progress file is
                    // treated the same as a missing one.
                    logout.write("\nException while trying to read contents of restoreStatus.xml file : " + e.getMessage());
                    e.printStackTrace(new PrintWriter(logout));
                    return null;
                }
            }
            else {
                logout.write("\nrestoreStatus.xml file not found.\n");
                return null;
            }
            return hash;
    }

    /**
     * Asks whether to resume: "C" uses the console and "D" a Yes/No/Cancel dialog. Any other type
     * returns false without asking, yet it still marks the resume as rejected.
     */
    private boolean partialRestoreConfirmation(String restoreType) throws Exception{
        boolean isPartialRestore = Boolean.FALSE;
        if("C".equalsIgnoreCase(restoreType)) {
            String message = "A previous restore is still incomplete. Type 'Y' if you wish to restore from where you left (or) 'N' to restore from the scratch. Type 'Q' to cancel the restore operation. Enter: ";
            isPartialRestore = getConfirmationFromConsole(message);
        }
        else if ("D".equalsIgnoreCase(restoreType)) {
            String message = "A previous restore is still incomplete. Do you wish to continue from last restore?";
            String title = "Restore Type Selection";//No i18N
            isPartialRestore = getConfirmationFromDialog(message,title);
        }
        // A "no" answer, or a type that is not handled, sets the rejected flag, which stays set
        // for the rest of this instance.
        if(isPartialRestore == Boolean.FALSE) this.isPartialRestoreRejected = true;
        logout.write("\nIs Partial Restore : "+Boolean.toString(isPartialRestore));
        return isPartialRestore;
    }
    
    /**
     * All of the following must hold to resume: a status map exists; the backup's backupid is
     * non-empty and equals the stored one; the active database server is non-empty and equals the
     * stored db-server; the database name is non-empty and equals the stored one; and at least one
     * table is already restored. For example, with matching ids and "mysql" on both sides but
     * different database names, the result is false.
     */
    private boolean checkPartialRestoreEligibility(LinkedHashMap currentRestoreInfo, LinkedHashMap restoreStatus) throws Exception {

        if(restoreStatus == null){
            return false;
        }
        if("".equals(currentRestoreInfo.get("backupid").toString())){// BackupID is "" for backups generated before Partial Restore changes.
            return false;
        }
        else if(currentRestoreInfo.get("backupid").toString().equals(restoreStatus.get("backupid").toString())){
            String dbserver = getActiveDBServer();
            if("".equals(dbserver)){
                return false;
            }
            // A null server name would throw here; checkPartialRestore logs that and returns
            // false.
            if(dbserver.equals(restoreStatus.get("db-server").toString())){
                String dbname = ConnectionUtil.getDataBase();
                if("".equals(dbname)){
                    return false;
                }
                if(dbname.equals(restoreStatus.get("database").toString())){
                    ArrayList<String> restoredTables = (ArrayList) restoreStatus.get("restoredtables");
                    if(restoredTables.size() > 0) return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks eligibility first and asks the operator only when the run is eligible; any exception
     * is logged and means no resume.
     */
    protected boolean checkPartialRestore(LinkedHashMap currentRestoreInfo, LinkedHashMap restoreStatus, String restoreType) throws Exception {
        boolean isPartialRestoreEligibile = false;
        try{
            isPartialRestoreEligibile = checkPartialRestoreEligibility(currentRestoreInfo, restoreStatus);
            logout.write("\nIs Partial Restore Eligible : "+Boolean.toString(isPartialRestoreEligibile));
            if(isPartialRestoreEligibile == false){
                return false;
            }
            return partialRestoreConfirmation(restoreType);
        }
        catch(Exception e){
            logout.write("\nException while trying to check eligibility for Partial Restore : " + e.getMessage());
            e.printStackTrace(new PrintWriter(logout));
        }
        return false;
    }

    /**
     * Removes both the XML progress file and the text summary, so it must run before
     * createStatusFile if both are being rebuilt.
     */
    protected void deleteStatusFile() throws Exception {
        if(new File(statusFile).exists()){
            new File(statusFile).delete();
        }
        if(new File(strRestoreFileName).exists()){
            new File(strRestoreFileName).delete();
        }
    }

    /**
     * Writes the plain-text summary of this restore, replacing any earlier one. The time uses a
     * 12-hour clock with an AM/PM marker, and lines are separated by "\n" followed by the platform
     * line separator.
     */
    protected void createStatusFile(String backup_file, String dbserver, String dataBaseName) throws Exception {
        File restoreFile = null;
        restoreFile = new File(this.strRestoreFileName);
        if (restoreFile.exists()) {
            restoreFile.delete();
        }
        FileWriter out = new FileWriter(restoreFile);
        out.write("Restore Started\n");
        out.write(System.getProperty("line.separator") + "Backup File:" + backup_file + "\n");
        Date dt = new Date();
        DateFormat df = new SimpleDateFormat("dd.MMM.yyyy hh:mm:ss a");
        out.write(System.getProperty("line.separator") + "Date and Time of Restoring: " + (df).format(dt));
        out.write(System.getProperty("line.separator") + "Database Server: " + dbserver);
        out.write(System.getProperty("line.separator") + "Database Name : " + dataBaseName);
        out.flush();
        out.close();
    }

    /**
     * Starts a fresh progress file, deleting both status files first. It records the date, backup
     * file name, active server and database, build number, and backupid, leaves restoredtables and
     * failuretable empty, and sets the three completion flags to "false". currentRestoreInfo must
     * hold a backupfilename entry, which getBuildInfo does not add; without it the toString call
     * throws.
     */
    protected void createNewStatusFileContents(LinkedHashMap currentRestoreInfo) throws Exception {
        this.deleteStatusFile();
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        Document statusDocument = docBuilder.newDocument();
        Element rootElement = statusDocument.createElement("partial_restore_info");
        statusDocument.appendChild(rootElement);
        Date currentDate = new Date();
        Element nodeElement = statusDocument.createElement("restore-date");
        // The date uses Date.toString format, and updateStatusFile refreshes the same element for
        // the removefailuretable action.
        nodeElement.appendChild(statusDocument.createTextNode(currentDate.toString()));
        rootElement.appendChild(nodeElement);
        nodeElement = statusDocument.createElement("backupfilename");
        nodeElement.appendChild(statusDocument.createTextNode(currentRestoreInfo.get("backupfilename").toString()));
        rootElement.appendChild(nodeElement);
        String dbserver = getActiveDBServer();
        nodeElement = statusDocument.createElement("db-server");
        nodeElement.appendChild(statusDocument.createTextNode(dbserver));
        rootElement.appendChild(nodeElement);
        String dbname = ConnectionUtil.getDataBase();
        nodeElement = statusDocument.createElement("database");
        nodeElement.appendChild(statusDocument.createTextNode(dbname));
        rootElement.appendChild(nodeElement);
        nodeElement = statusDocument.createElement("build-number");
        nodeElement.appendChild(statusDocument.createTextNode(currentRestoreInfo.get("build_number").toString()));
        rootElement.appendChild(nodeElement);
        nodeElement = statusDocument.createElement("backupid");
        nodeElement.appendChild(statusDocument.createTextNode(currentRestoreInfo.get("backupid").toString()));
        rootElement.appendChild(nodeElement);
        // Left empty here; updateStatusFile adds a table child each time the table in failuretable
        // is finished.
        nodeElement = statusDocument.createElement("restoredtables");
        rootElement.appendChild(nodeElement);
        nodeElement = statusDocument.createElement("failuretable");
        rootElement.appendChild(nodeElement);
        nodeElement = statusDocument.createElement("defaulttablecompleted");
        nodeElement.appendChild(statusDocument.createTextNode("false"));
        rootElement.appendChild(nodeElement);
        nodeElement = statusDocument.createElement("dynamictablecompleted");
        nodeElement.appendChild(statusDocument.createTextNode("false"));
        rootElement.appendChild(nodeElement);
        nodeElement = statusDocument.createElement("dynamiccolumncompleted");
        nodeElement.appendChild(statusDocument.createTextNode("false"));
        rootElement.appendChild(nodeElement);

        Source xmlSource = new DOMSource(statusDocument);
        // Opening the stream truncates the file, so a failed transform leaves an empty progress
        // file, which getRestoreStatusDetails then reports as unreadable.
        FileOutputStream outStream = new FileOutputStream(statusFile);
        Result result = new StreamResult(outStream);
        try {
            Transformer transformer = null;
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // indent-number is understood by the JDK's built-in transformer; a transformer that
            // rejects it throws here, and the catch below logs that.
            transformerFactory.setAttribute("indent-number", 5);
            transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(xmlSource, result);
        } catch (Exception e) {
            logout.write("\nException while trying to write to status file : " + e.getMessage());
            e.printStackTrace(new PrintWriter(logout));
            // The finally block still flushes and closes the stream after this return.
            return;
        }
        finally {
            outStream.flush();
            outStream.close();
        }
    }

    /**
     * Passing null empties failuretable after the current table is moved into restoredtables.
     */
    protected void updateStatusFile(String action) throws Exception {
        updateStatusFile(action, null);
    }

    /**
     * failuretable holds the table now being restored. For updatecurrenttable and the three
     * completion actions, that table is appended to restoredtables and failuretable is set to
     * value, or emptied if value is null; completion actions also set their flag to "true". Trace:
     * with failuretable "A", calling ("updatecurrenttable", "B") adds a table element for A and
     * sets failuretable to "B". A crash leaves B only in failuretable, so a resumed run repeats
     * it. Other action strings rewrite the file unchanged.
     */
    protected void updateStatusFile(String action, String value) throws Exception {
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        Document statusDocument = docBuilder.parse(statusFile);
        if("updatecurrenttable".equals(action) || "defaulttablecompleted".equals(action) || "dynamictablecompleted".equals(action) || "dynamiccolumncompleted".equals(action)){
            Node node = statusDocument.getElementsByTagName("failuretable").item(0);
            Node restoreNode = statusDocument.getElementsByTagName("restoredtables").item(0);
            String restoredTable = null;
            if(node.hasChildNodes()){
                restoredTable = node.getFirstChild().getTextContent();
            }
            if(restoredTable != null && !"".equals(restoredTable)){
                Element childNode = statusDocument.createElement("table");
                childNode.appendChild(statusDocument.createTextNode(restoredTable));
                restoreNode.appendChild(childNode);
            }
            if(value != null){
                if(node.hasChildNodes()){
                    node.getFirstChild().setTextContent(value);
                }
                else{
                    node.appendChild(statusDocument.createTextNode(value));
                }
            }
            else if(node.hasChildNodes()){
                node.removeChild(node.getFirstChild());
            }
            if(!"updatecurrenttable".equals(action)){
                Node updateNode = statusDocument.getElementsByTagName(action).item(0);
                // Works because createNewStatusFileContents gives each flag a "false" text child
                // to overwrite.
                updateNode.getFirstChild().setTextContent("true"); //No I18N
            }
        } 
        else if("removefailuretable".equals(action)){
            // removefailuretable replaces the text only when some already exists, so an empty
            // failuretable stays empty even when a value is given; nothing is moved to
            // restoredtables.
            Node node = statusDocument.getElementsByTagName("failuretable").item(0);
            if(node.hasChildNodes()){
                if(value == null) value = "";
                node.getFirstChild().setTextContent(value);
            }
            Date currentDate = new Date();
            Node updateNode = statusDocument.getElementsByTagName("restore-date").item(0);
            updateNode.getFirstChild().setTextContent(currentDate.toString());
        }

        // The file is truncated before the transform runs; a transform failure is only logged,
        // leaving the file empty or partly written.
        FileOutputStream statusOutputStream = new FileOutputStream(new File(statusFile));
        Source xmlSource = new DOMSource(statusDocument);
        Result result =new StreamResult(statusOutputStream);
        try{
            Transformer transformer = null;
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            transformerFactory.setAttribute("indent-number", 5);
            transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT,"yes");
            transformer.transform(xmlSource, result);
        }
        catch(Exception e){
            logout.write("\nException while trying to update the status file : " + e);
        }
        finally{
            statusOutputStream.flush();
            statusOutputStream.close();
        }
    }

    /**
     * Removes already-restored table names from tableList in place. remove(Object) drops only the
     * first match, so a name listed twice keeps its later copy; a null list is left as is.
     */
    protected void updateTableListForPartialRestore(List tableList, LinkedHashMap restoreStatus) {
        ArrayList<String> restoredTables = (ArrayList) restoreStatus.get("restoredtables");
        for(int i=0 ; i<restoredTables.size(); i++){
            String str = restoredTables.get(i);
            if(tableList != null && tableList.contains(str)){
                tableList.remove(str);
            }
        }
    }

    /**
     * Returns a new map in the original order without any key already restored; the input map is
     * not changed. A null map returns null, and non-String keys or values fail the casts.
     */
    protected LinkedHashMap updateTableListForPartialRestore(LinkedHashMap tableListMap, LinkedHashMap restoreStatus) {
        ArrayList<String> restoredTables = (ArrayList) restoreStatus.get("restoredtables");
        LinkedHashMap newTableListMap = new LinkedHashMap();
        if(tableListMap != null){
            Set entrySet = tableListMap.entrySet();
            Iterator itr = entrySet.iterator();
            while(itr.hasNext()){
                Map.Entry mapEntry = (Map.Entry) itr.next();
                String key = (String) mapEntry.getKey();
                String value = (String) mapEntry.getValue();
                if(!restoredTables.contains(key)){
                    newTableListMap.put(key, value);
                }
            }
            return newTableListMap;
        }
        return null;
    }

    /**
     * True only when resuming and all three phase flags read "true", so the whole data phase can
     * be skipped.
     */
    protected boolean skipDataRestore(boolean isPartialRestore, LinkedHashMap restoreStatus) {
        if(isPartialRestore && "true".equals((String) restoreStatus.get("defaulttablecompleted")) && "true".equals((String) restoreStatus.get("dynamictablecompleted")) && "true".equals((String) restoreStatus.get("dynamiccolumncompleted"))){
            return true;
        }
        return false;
    }

    /**
     * Per-phase form of skipDataRestore: "default", "dynamic" or "dynamiccolumn" each checks its
     * own flag, and any other type is never skipped.
     */
    protected boolean skipTables(boolean isPartialRestore, LinkedHashMap restoreStatus, String tableType) {

        if("default".equals(tableType)){
            return isPartialRestore && "true".equals((String) restoreStatus.get("defaulttablecompleted"));
        }
        else if("dynamic".equals(tableType)){
            return isPartialRestore && "true".equals((String) restoreStatus.get("dynamictablecompleted"));
        }
        else if("dynamiccolumn".equals(tableType)){
            return isPartialRestore && "true".equals((String) restoreStatus.get("dynamiccolumncompleted"));
        }
        else{
            return false;
        }
    }

    /**
     * False once the operator has declined to resume in partialRestoreConfirmation.
     */
    public boolean continuePartialRestore() {
        return !isPartialRestoreRejected;
    }

    public boolean isDynamicTablesRestored() {
        return this.isDynamicTablesRestored;
    }

    /**
     * Adds no newline, so callers include their own; an IOException, such as writing after
     * closeStream, is sent to java.util.logging instead.
     */
    public void writeToLog(String msg){
        try {
            logout.write(msg);
        } catch (IOException ex) {
            Logger.getLogger(RestoreSDBackupUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Closing feedIn and systemIn closes System.in itself, so no console read can succeed after
     * this call.
     */
    public void closeStream() throws IOException {
        if(logout != null) logout.close();
        if(feedIn != null) feedIn.close();
        if(systemIn != null) systemIn.close();
    }

    /**
     * Ends the JVM with status 0 even when reached through cancel, a wrong password or an error.
     */
    protected void exitRestore() throws IOException {
        closeStream();
        System.exit(0);
    }

    /**
     * For each name in dir/zreports/newmodules/processed, deletes the file of the same name in
     * dir/zreports/newmodules. dir must end with a separator. Failures are only logged, and delete
     * quietly leaves a non-empty directory in place.
     */
    public void removeZRDuplicateFiles(String dir) {
                try{
                String processed = dir + "zreports" + File.separator + "newmodules" + File.separator + "processed";
                String newMod = dir + "zreports" + File.separator + "newmodules";
                File f=new File(processed);
                if(f.exists())
                {
                    String[] processedFiles=f.list();
                    for(String processedFileName:processedFiles)
                    {
                        File file=new File(newMod+File.separator+processedFileName);
                        if(file.exists())
                            file.delete();

                    }
                }
                }catch(Exception exception){writeToLog("Exception while removing ZR duplicate files:"+exception);}

            } 

    /**
     * Prompts only when the archive is encrypted: "C" reads from the console and "D" from a
     * password dialog. A blank entry re-prompts recursively, and a non-blank one is stored and
     * then checked by verifyBackupFilePassword, which exits the process on failure. Other restore
     * types store nothing, so the password stays null.
     */
    public void fetchPasswordForBackup(String restoreType,String backupFileName) throws Exception {
    ZipFile zipFile = new ZipFile(new File(backupFileName));
    if(zipFile.isEncrypted()){ //If a backup file is encrypted, then ask for password either in console or in dailog box.
        if("C".equalsIgnoreCase(restoreType)) {
            ConsoleOut.print("Enter password to extract the backup file: ");
            // System.console() is null when the process has no terminal, for example with
            // redirected input; the password is then read as an echoed line from feedIn.
            String manPasword = (System.console()!=null)?(new String(System.console().readPassword())).trim():feedIn.readLine().trim(); 
            if("".equals(manPasword)) { fetchPasswordForBackup(restoreType,backupFileName); }
            else{
                setBackupFilePassword(manPasword);
                verifyBackupFilePassword(backupFileName, restoreType);
            }
        }
        else if ("D".equalsIgnoreCase(restoreType)) {
                JPanel panel = new JPanel();
                panel.setLayout(new BorderLayout());
                JLabel label = new JLabel("Enter password to extract the backup file:");
                label.setHorizontalAlignment(SwingConstants.LEFT);
                JPasswordField passwordField =  new JPasswordField();
                passwordField.setMinimumSize(new java.awt.Dimension(44, 19));
                panel.add(label,BorderLayout.NORTH);
                panel.add(passwordField,BorderLayout.SOUTH);
                String[] options = new String[]{"Confirm"}; //No I18N
                // With a single "Confirm" button, pressing it returns index 0, which equals
                // OK_OPTION; closing the dialog returns CLOSED_OPTION.
                final int option = JOptionPane.showOptionDialog(null, panel, "Enter password", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
                if(option==JOptionPane.CLOSED_OPTION){
                    writeToLog("Cannot proceed with the backup process without password."); //No I18N
                    exitRestore();
                }
                if(option == JOptionPane.OK_OPTION){ 
                    String tempPassword = new String(passwordField.getPassword()).trim();
                    if("".equals(tempPassword)) { fetchPasswordForBackup(restoreType,backupFileName); }
                    else{
                        setBackupFilePassword(tempPassword);
                        verifyBackupFilePassword(backupFileName, restoreType);
                    }
                 }
            }
        }
    }

    /**
     * Checks the password by reading up to 10000 bytes from the first entry whose name ends with
     * neither "zip" nor ".data.txt". If every entry has those endings, the last entry is read.
     * Every failure ends the process, and success returns silently.
     */
    private void verifyBackupFilePassword(String backupFileName, String restoreType) throws Exception {

        try{
            ZipFile verifyFile = new ZipFile(new File(backupFileName));
            if(verifyFile.isEncrypted()){ verifyFile.setPassword(getBackupFilePassword()); }
            List fileHeaders = verifyFile.getFileHeaders();
            net.lingala.zip4j.model.FileHeader toCheckHeader = null;
            for(int i=0;i<fileHeaders.size();i++){
                toCheckHeader = (net.lingala.zip4j.model.FileHeader)fileHeaders.get(i);
                if(!(toCheckHeader.getFileName().endsWith("zip") || toCheckHeader.getFileName().endsWith(".data.txt"))){
                    break;
                }
            }
            // An archive with no entries leaves toCheckHeader null; the resulting exception
            // reaches the generic catch and exits the restore.
            ZipInputStream ipStrm = verifyFile.getInputStream(toCheckHeader);
            byte[] buffer = new byte[10000];
            ipStrm.read(buffer);
            ipStrm.close(true);
        }
        catch (ZipException ze){
            // code 5: wrong password
            if(ze.getCode() == 5){
                // The console message has no trailing newline and is followed straight away by the
                // exit.
                if("C".equalsIgnoreCase(restoreType)) { ConsoleOut.print("Please enter the correct password to restore the backup file."); }
                else if ("D".equalsIgnoreCase(restoreType)) { JOptionPane.showMessageDialog(null, "Please enter the correct password to restore the backup file.","Incorrect password", JOptionPane.ERROR_MESSAGE); }
                exitRestore();
            }
            else {
                writeToLog("Some error occurred during backup password verification. Hence, exiting the restore process");
                ze.printStackTrace();
                exitRestore();
            }
        }
        catch(Exception e) {
            writeToLog("Some error occurred during backup password verification. Hence, exiting the restore process");
            e.printStackTrace();
            exitRestore();
        }
    }
    
    /**
     * Splits a comma-separated list and lower-cases each item without trimming. For example "A, B"
     * gives ["a", " b"], and "" gives [""]. A null input throws inside the try, so null is
     * returned and "null" is logged.
     */
    public ArrayList getSkipCRCList(String str) {
        ArrayList skipList = new ArrayList();
        try {
            String[] tempList = str.split(",");
            for(String curVal:tempList) {
                skipList.add(curVal.toLowerCase());
            }
        }
        catch (Exception e) {
            writeToLog("Exception while trying to populate skipCRCList.");
            e.printStackTrace();
            skipList = null;
        }
        writeToLog("Final skip CRC check list : "+skipList);
        return skipList;
    }
}
