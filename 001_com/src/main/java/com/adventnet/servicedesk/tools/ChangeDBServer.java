/*
 * Switches the product's database between PostgreSQL and MSSQL, rewrites the connection
 * configuration and creates the target database. main picks the path: the console wizard in
 * update(), a GUI, or an installer call with six positional key=value arguments that writes the
 * configuration and then exits with a status taken from createDB's message. updateDBConfigFile
 * swaps conf/database_params.conf and customer-config.xml with their _pgsql/_mssql copies, then
 * rewrites url, username and encrypted password through updateDBParams, which first reads the old
 * host, port and database back through getDBDetails. createDB connects at server level, issues
 * CREATE DATABASE, compares build numbers when the database already exists, and for MSSQL prepares
 * the master key through the adapter. Static state such as server_homeDir, oldDBType and the
 * confNameVsProps cache is set when the class loads and is shared by all these calls.
 */
package com.adventnet.servicedesk.tools;

import com.adventnet.mfw.ConsoleOut;
import com.adventnet.persistence.ConfigurationParser;
import com.adventnet.servicedesk.server.utils.SDClientUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.zoho.client.report.tool.ZohoReportUploadDataFromDB;
import com.calvodex.db.adapter.mssql.SDMssqlDBAdapter;
import com.calvodex.servicedesk.security.VulnerabilityUtil;
import com.zoho.framework.utils.crypto.CryptoUtil;
import com.zoho.framework.utils.crypto.EnDecryptAES256Impl;
import com.zoho.mickey.exception.DataBaseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds no per-instance state apart from the wizard log, so most entry points are static and can
 * be called without an instance.
 */
public class ChangeDBServer {

	/**
	 * Opened only inside update() and closed when update() ends; getPort writes to it, so getPort
	 * is only usable while update() is running.
	 */
	private PrintWriter log = null;

	private static boolean isWindowsOS = false;

	/**
	 * Resolved once at class load; every conf path in this class that uses sep is built from this
	 * root.
	 */
	private static String server_homeDir = SDDataManager.getInstance().getRootDir();
	private static String sep = File.separator;
	/**
	 * Filled only by getDBUserNameAndPassword, which stores the password after decrypting it.
	 */
	private static String dbUserName = "",dbPassword = "";
	/**
	 * 1 when the active database_params.conf holds a PostgreSQL url and a password, otherwise 2;
	 * computed once in the static block.
	 */
	private static int oldDBType;
	/**
	 * Maps configuration names such as "mssql" to Properties parsed from
	 * persistence-configurations.xml; createDB and getDefaultMasterKey add to it with putAll, so
	 * later parses replace entries under the same name.
	 */
	private static HashMap confNameVsProps = new HashMap();

	public ChangeDBServer() { }

	static {
		// Case-insensitive match on os.name, so a value like "Windows Server" sets the flag.
		String osname = System.getProperty("os.name");
		osname = osname.toLowerCase();
		if (osname.indexOf("windows") != -1) {
			isWindowsOS = true;
		}
		
		// getOldDBType ends the JVM with status 0 if this file cannot be read, so just loading
		// this class needs conf/database_params.conf to exist.
		File dbParamsConfFile = new File(server_homeDir+ sep + "conf" +sep+"database_params.conf");
		oldDBType = getOldDBType(dbParamsConfFile);
	}

	/**
	 * Dispatches by argument count: 1, 7 and 0 are handled, and any other count returns without
	 * doing anything.
	 */
	public static void main(String[] args) throws Exception {
		// A single argument other than "--console" (after trimming) also opens the GUI.
		if (args.length == 1) {
			if ("--console".equals(args[0].trim())) {
				new ChangeDBServer().update();
			} else {
				ChangeDBServerGUI.main(args);
			}
		} else if (args.length == 7) {
			// Called from InstallWizard
			// updating database info
			String dbType = args[0].split("=")[1].trim();
			// Values are read by position (type, host, port, user, password, database name) and
			// the key before "=" is ignored; the seventh argument is never read.
			String host = args[1].split("=")[1].trim();
			String port = args[2].split("=")[1].trim();
			String user;
			String[] tmp = args[3].split("=");
			// String.split drops trailing empty strings, so "user=" yields one element; that case
			// is mapped to an empty value instead of reading index 1.
			if(tmp.length == 1){
				user = "";
			}else{
				user = args[3].split("=")[1].trim();
			}
			String pwd;
			tmp = args[4].split("=");
			if(tmp.length == 1){
				pwd = "";
			}else{
				pwd = args[4].split("=")[1].trim();
			}
			String dbName = args[5].split("=")[1].trim();
			// writing database info to file
			new ChangeDBServer().updateDBConfigFile(dbType, host, port, user, pwd, dbName);
			//creating database
			ConsoleOut.println("---- Creating Database------");
			// Never returns normally: createDBFromInstallWizard always ends in System.exit.
			createDBFromInstallWizard(dbType,host,port,user,pwd,dbName);			
		} else if(args.length == 0) {
			ChangeDBServerGUI.main(args);
		}

	}//end of main.

	/**
	 * Turns createDB's text into a process exit status for the installer: 0 created, 1 build
	 * mismatch or existing database, 2 anything else. An exception's message is classified the
	 * same way as a returned message.
	 */
	public static void createDBFromInstallWizard(	String stype, String server, String port, String user, String pword, String dbName)
	throws Exception {
		String message = null;
		try {
			message = createDB(stype, server, port, user, pword, dbName);
		} catch (Exception ex) {
			message = ex.getMessage();
		}
		// Matches both "Database created " for a new database and "\n Database created" for an
		// existing one whose build matches; the MSSQL " and prepared." suffix keeps the match.
		if (message.contains("Database created")) {
			System.exit(0);
		} else if (message
				.contains("Database server not configured because the database server is compatible to build")
				|| message.contains("Already " + dbName + " DB is available")) {
			System.exit(1);
		} else {
			//Database server not configured
			System.exit(2);
		}
	}
	
	/**
	 * Installer and PostgreSQL path; passes no master key to the full overload.
	 */
	public static String createDB(	String stype, String server, String port, String user, String pword, String dbName) throws Exception
	{
		return createDB(stype, server, port, user, pword, dbName, null);
	}
	
	/**
	 * Reports most failures as a returned message instead of an exception, and callers look for
	 * substrings such as "Database server not configured". The flow is: create at server level,
	 * inspect the existing database on failure, then prepare it for MSSQL only if dbConfsuccess is
	 * still true.
	 */
	public static String createDB(	String stype, String server, String port, String user, String pword, String dbName, String masterKey) throws Exception
	{

		String message = "";
		String dbUrl = null;
		Connection conn = null;
		Statement stmt = null;
		boolean dbConfsuccess = true;
		String dataBase = dbName;
		String url = "https://docs.example/database-errors-troubleshoot.html";
		
		ConsoleOut.println("========================================================\n");
		ConsoleOut.println(" database = " + dataBase);
		ConsoleOut.println("========================================================\n");

		if (dataBase == null) {
			throw new Exception("Unknown product [ "+dataBase+ " ]");
		}
		// For PostgreSQL the superuser key check runs first; populateSuperUser shuts the database
		// server down through ConnectionUtil before returning.
		if("postgres".equals(stype)) {
			populateSuperUser() ;
		}

		// create db here.
		try {
			dbUrl = getConnectionURL(stype, server, port, null);

			conn = DriverManager.getConnection(dbUrl, user, pword);
			// The version check runs before anything is created; the early-return text contains
			// "Microsoft SQL Server 2005", which update() treats as an error.
			if("mssql".equals(stype) && !checkMssqlVersion(conn))
			{
				if (conn != null && !conn.isClosed()) {
					conn.close();
				}
				return "Microsoft SQL Server 2005 is not supported. Please upgrade to a supported version.\nYou can find the supported SQL versions here \n https://docs.example/system-requirements.html%24sql";
			}
			stmt = conn.createStatement();
			// Any failure here, including a database that already exists, goes to the catch block
			// below.
			stmt.executeUpdate("create database " + dataBase);
			message = "Database created ";
		} catch (Exception e) {
			// An open connection means the server was reachable, so the failure is treated as
			// "database already exists": the code reconnects to that database and reads its stored
			// build number. Without a connection, the driver's message is returned unchanged.
			if (conn != null && !conn.isClosed()) {
				conn.close();
				//Already servicedesk DB is available
				dbUrl = getConnectionURL(stype, server, port, dataBase);
				conn = DriverManager.getConnection(dbUrl, user, pword);
				stmt = conn.createStatement();
				String installedSDPBuildNo = "NA";
				String databaseBuildNo = "NA";
				try {
					// If GlobalConfig is missing or the lookup fails, the inner catch sets the
					// "Already ... DB is available" message and both build numbers stay "NA", so
					// the comparison below is skipped.
					ResultSet rs = stmt.executeQuery("select PARAMVALUE from GlobalConfig where CATEGORY = 'BuildNumber' and PARAMETER = 'NEW_BUILD_NO'");
					if (rs.next()) {
						databaseBuildNo = rs.getString(1);
					}
					rs.close();
					// Standalone mode is set before asking SDDataManager for the installed build
					// number.
					SDDataManager.setStandAlone(Boolean.TRUE);
					installedSDPBuildNo = SDDataManager.getInstance().getBuildNumber();
				} catch (Exception ex) {
					message = "\n Already " + dataBase + " DB is available";
					ConsoleOut.println( "WARNING : " +ex.getMessage());
				}
				// Example: database "14300" and installed "14300" give "\n Database created" (exit
				// 0 from the installer path); database "14200" against installed "14300" appends
				// the mismatch text.
				if (databaseBuildNo != null && !"NA".equals(databaseBuildNo)) {
					ConsoleOut.println("========================================================\n");
					ConsoleOut.println("Product version from Installed location : " + installedSDPBuildNo);
					ConsoleOut.println("Product version from database server : " + databaseBuildNo);					
					ConsoleOut.println("\n========================================================");
					if(databaseBuildNo != null && installedSDPBuildNo != null 
							&& databaseBuildNo.trim().equals(installedSDPBuildNo.trim())) {
						message = "\n Database created";
					} else {
						//Database server not configured."
						message += "\n Database server not configured because the database server is compatible to build " +
								databaseBuildNo + " and\nnow you are installed " + installedSDPBuildNo + " build "+
								"\nPlease Install the build " + databaseBuildNo + " and then try.";
						// Clearing the flag stops the MSSQL preparation step, so a database from
						// another build is not changed.
						dbConfsuccess = false;
					}
				}
			} else {
				//Database server not configured
				message = e.getMessage();
			}
		} finally {
			// The unsupported-version return has already closed conn, so this block skips it on
			// that path.
			if (conn != null && !conn.isClosed()) {
				stmt.close();
				conn.close();
				
			}
		}

		//prepare Database for MsSql
		if(dbConfsuccess && "mssql".equals(stype) ) {
			try{
				// Reconnects with DatabaseName set, so preparation runs inside the newly created
				// or matching database.
				dbUrl = getConnectionURL(stype, server, port, dataBase);	
				conn = DriverManager.getConnection(dbUrl, user, pword);

				//Preparing database.
				Properties dbProps = new Properties();
				String serverDir = SDDataManager.getInstance().getRootDir();
				
				// load the mssql persistence configuration and set the master key password on it
				try{					
					// The MSSQL adapter settings come from persistence-configurations.xml; the
					// generator name is copied to SQLGeneratorName, and the master key is set open
					// with the supplied password before initialize.
					String fileName = serverDir+"/conf/Persistence/persistence-configurations.xml";
					com.adventnet.persistence.ConfigurationParser parser= new com.adventnet.persistence.ConfigurationParser(fileName); 
					confNameVsProps.putAll(parser.getConfigurationProps());
					// HashMap.get returns the stored Properties object itself, so the setProperty
					// calls below also change the entry held in confNameVsProps.
					dbProps = (Properties) confNameVsProps.get("mssql");
					String val = dbProps.getProperty("sqlgenerator");
					dbProps.setProperty("SQLGeneratorName",val);
					dbProps.setProperty("masterkey.open", "true");
					dbProps.setProperty("masterkey.password", masterKey);
				} catch(Exception e){
					System.out.println("Error while parsing product-config.xml file "+e);
					e.printStackTrace();
					throw e;
				}
					
				// initialize must run before prepareDatabase so the adapter already has the master
				// key settings when it prepares the database.
				SDMssqlDBAdapter db  = new SDMssqlDBAdapter();

				db.initialize(dbProps);
				db.prepareDatabase(conn);
				message = message + " and prepared.";
			} catch (DataBaseException d) {
				if(d.getMessage() != null) {
					System.out.println(d.getMessage());
				}
				// The error code is turned into a label, for example 1004 gives
				// "OPEN_MASTER_KEY_FAILED ". The text contains "Database server not configured",
				// so update() reports it and leaves the config files unchanged.
				message += "\n Database server not configured. " + errorMessages(d.getErrorCode())
						+"\n For more info, go to " + url;
			}catch (Exception e) {
				// Any other failure replaces the whole message, dropping the earlier "Database
				// created" text.
				message = "\n Database server not configured " + e.getMessage();
				e.printStackTrace();
			} finally {
				if (conn != null && !conn.isClosed()) {
					stmt.close();
					conn.close();
				}
			}
		}
		return message;
	
	}
	
	private static String getConnectionURL(String stype, String server, String port, String database) throws Exception{
		String dbUrl = null;
		if ("mssql".equals(stype)) {
			if(database == null)
			{
				dbUrl = "jdbc:sqlserver://" + server + ":" + port + ";Tds=8.0;PrepareSql=3;XaEmulation=false;";
			}
			else
			{
				dbUrl = "jdbc:sqlserver://" + server + ":" + port + ";DatabaseName=" + database + ";Tds=8.0;PrepareSql=3;XaEmulation=false;";
			}
			// Loads the driver class explicitly so DriverManager can find it for this URL.
			Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
		} else if ("postgres".equals(stype)) {	
			if(database == null)
			{
				dbUrl = "jdbc:postgresql://" + server + ":" + port + "/";
			}
			else
			{
				dbUrl = "jdbc:postgresql://" + server + ":" + port + "/" + database;
			}
			Class.forName("org.postgresql.Driver");
		}
		return dbUrl;	
	}

	/**
	 * Returns exactly "yes" when a connection opens; otherwise it returns a readable diagnosis,
	 * and callers compare the result with "yes".
	 */
	public static String isDBServerRunning(String stype, String server, String port,String user,String pword) throws Exception {

		String isRunning = "yes";
		String dbUrl = null;
		if ("mssql".equals(stype)) {
			dbUrl = "jdbc:sqlserver://" + server + ":" + port + ";Tds=8.0;PrepareSql=3;XaEmulation=false;";
			Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
		} else if ("postgres".equals(stype)) {
			dbUrl = "jdbc:postgresql://" + server + ":" + port + "/";
			Class.forName("org.postgresql.Driver");
		}

		Connection conn = null;
		try {
			conn = DriverManager.getConnection(dbUrl, user, pword);			
		} catch (Exception e) {
			ConsoleOut.println("--------------------------------------------------");
			ConsoleOut.println(e.getMessage());
			ConsoleOut.println("--------------------------------------------------");
			// indexOf > 0 needs the word after the first character; "refused" is matched
			// case-sensitively, while the checks below lower-case the message first.
			if (e.getMessage().indexOf("refused") > 0) {
				if ("mssql".equals(stype)) {
					isRunning = "Connection refused  exception is thrown by SQL server when it is unable to connect to the server. " +
							"\nThere may be a number of reasons why this could happen:\n\n" +
							"1)  The server name is misspelled or the port number is incorrect. \n" +
							"2)  SQL Server is not configured to use TCP/IP. Either enable TCP/IP from SQL Server's Network Utility app. " +
							"\n3)  There is a firewall blocking port 1433 on the server. To check whether TCP/IP is enabled and \n" +
							"the port is not blocked you can use \"telnet <server_host> 1433\"\n";
				} else if ("postgres".equals(stype)) {
					isRunning = "Please verify the following\n\n" +
							"1)  Please check the PostgreSQL server is running or not\n" +
							"2)  The server name is misspelled or the port number is incorrect.\n" +
							"3)  If the PostgreSQL server is remote machine may be the firewall blocking the port number you have entered\n" +
							"4)  If none of the root causes matches please contact your system administrator";
				}
			} else if (e.getMessage().toLowerCase().indexOf("access denied") > 0) {
				isRunning = "Access denied :-( please check the User name and password";
			} else if (e.getMessage().toLowerCase().indexOf("port out of range") > 0) {
				isRunning = "Out of range :-( Invalid port number";
			} else if (e.getMessage().toLowerCase().indexOf("unknownhost") > 0) {
				isRunning = "Unknown Host " + server + " : Please check the server name you have entered";
			} else {
				// An unrecognised failure returns the driver's own message.
				isRunning = e.getMessage();
			}
		} finally {
			if (conn != null && !conn.isClosed()) {
				conn.close();
			}
		}
		return isRunning;
	}

	/**
	 * Console wizard. The loop body ends in return or break on its first pass: any answer other
	 * than 1 or 2 returns, and both setup branches break. The PostgreSQL branch writes the config
	 * before creating the database; the MSSQL branch writes it only after createDB succeeds.
	 */
	private void update() throws Exception {

		int iteration = 0;
		try {

			// Autoflush is on, so each log line reaches changedbserver.log in the working
			// directory at once.
			log = new PrintWriter(new FileOutputStream("changedbserver.log"), true);
			log.println("************************************************************");
			log.println("\t\t DB Server Setup wizard Error Log");
			log.println("************************************************************");
			log.println("");

			// Changing the database under a running server is refused.
			if (new SDClientUtil().isServerAlreadyRunning()) {
				ConsoleOut.println("Server is running please shutdown and try again");
				log.println("Server is running please shutdown and try again");
				return;
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

			String command;
			String host_name = null, port = null, user = null, pwd = null, dbName = null;

			do {

				iteration++;

				ConsoleOut.println("************************************************************");
				ConsoleOut.println("\t\t DB Server Setup wizard");
				ConsoleOut.println("************************************************************");
				ConsoleOut.println("");
				ConsoleOut.println("\t 1) Setup POSTGRESQL Server");
				ConsoleOut.println("\t 2) Setup MSSQL Server");
				ConsoleOut.println("\t 3) Quit");
				ConsoleOut.print("\t\tGo to [1/2/3] : ");

				command = in.readLine();

				if (!("1".equals(command.trim()) || "2".equals(command.trim()))) {
					log.println("Exit [selecting option 4]");
					return;
				} else {

					ConsoleOut.println("");
					ConsoleOut.print("               Host : ");
					host_name = in.readLine();
					ConsoleOut.print("               Port : ");
					port = in.readLine();
					ConsoleOut.print("               User : ");
					user = in.readLine();
					ConsoleOut.print("           Password : ");
					pwd = in.readLine();
					ConsoleOut.print("            DB Name : ");
					dbName = in.readLine();
					String stype = "postgres";
					String masKey = "";


					if ("2".equals(command.trim())) {
						ConsoleOut.print("Master Key Password : ");
						masKey = in.readLine();
						stype = "mssql";
					}

					// The status is only printed; createDB still runs when the server is
					// unreachable and reports its own error.
					String running = isDBServerRunning(stype, host_name, port, user, pwd);
					if (!"yes".equals(running)) {
						ConsoleOut.println("");
						ConsoleOut.println("DB Server status : [ Not Available ]");
					} else {
						ConsoleOut.println("");
						ConsoleOut.println("DB Server status : [ Available ]");
					}

					if ("1".equals(command.trim())) {
						log.println("Setting up PostgreSQL Server");
						updateDBConfigFile("postgres", host_name, port, user, pwd, dbName);
						ConsoleOut.println("---- Creating Database------");
						String message  = createDB(stype,host_name, port, user, pwd, dbName);
						String success = "PostgreSQL Sever configuration added successfully.";
						if (message.indexOf("Database server not configured") >= 0) {
							ConsoleOut.println("Error : " + message);
						} else {
							ConsoleOut.println(message);
						}						
						ConsoleOut.println("----------------------------");
						ConsoleOut.println(success);
						break;
					} else if ("2".equals(command.trim())) {
						log.println("Setting up MSSQL Server");
						ConsoleOut.println("---- Creating Database------");
						try 
						{
							// The master key is encrypted before it is passed to createDB and
							// saved; if encryption fails, the message is printed and the entered
							// value is used as typed.
							CryptoUtil.setEnDecryptInstance(new EnDecryptAES256Impl());
							masKey = CryptoUtil.encrypt(masKey);
						} catch (Exception e) {
							System.out.println("Exception while encrypting the maskterKey " + e);
						}
						String message = createDB(stype,host_name, port, user, pwd, dbName, masKey);
						String success = "MS SQl Sever configuration added successfully.";
						if (message.indexOf( "Database server not configured") >= 0
								|| message.indexOf("Microsoft SQL Server 2005") >= 0) {
							ConsoleOut.println("Error : " + message);
						} else {
							// MSSQL configuration and master key are written only when neither
							// error marker appears, so a failed preparation leaves the existing
							// files as they were.
							updateDBConfigFile("mssql", host_name, port, user, pwd, dbName);
							saveMasterKeyPassword(masKey);
							ConsoleOut.println(message);
						}						
						ConsoleOut.println("----------------------------");
						ConsoleOut.println(success);
						break;
					}
				}

			} while (true);

		} catch(Exception e) {
			e.printStackTrace();
			log.println(e.getMessage());
		} finally {
			if(log != null){
				log.close();
			}
		}
	}

	/**
	 * Returns connection details parsed from a database_params file as an ordered map with the
	 * keys PORT, DATABASE, HOST, USER, PASSWORD and masterKey, with the password decrypted.
	 * masterKey is filled only for "mssql" and is "" otherwise.
	 */
	public static HashMap getDBDetails(String serverType,boolean isSelectAction) throws Exception {
		String separator = File.separator;
		String currentDB = getActiveDBName();
		HashMap hash = new LinkedHashMap();
		//Get the db params from database_params.conf 
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		String serverDir = SDDataManager.getInstance().getRootDir();
		Properties dbProps = new Properties();
		String dbParamConfFilePath = serverDir + File.separator+"conf"+File.separator+"database_params.conf";


		// When selecting a type that is not active, the stored copy is read instead: "mssql" reads
		// database_params.conf_mssql, and "postgres" reads database_params.conf_pgsql.
		if(isSelectAction && !(currentDB.equals(serverType)))
		{
			dbParamConfFilePath = dbParamConfFilePath+"_";
			if("postgres".equals(serverType))
			{
				dbParamConfFilePath = dbParamConfFilePath + "pgsql";
			}
			else{
				dbParamConfFilePath = dbParamConfFilePath + serverType;
			}
		}


		FileInputStream fileIS = null;
		try
		{
			fileIS = new FileInputStream(new File(dbParamConfFilePath));
			dbProps.load(fileIS);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}finally{
			if(fileIS != null){
				fileIS.close();
			}
		}
		String url = dbProps.getProperty("url");
		String userName = dbProps.getProperty("username");
		String password = dbProps.getProperty("password");
		// CryptoUtil uses one instance set globally, so each use in this class sets the AES-256
		// implementation right before encrypting or decrypting.
		CryptoUtil.setEnDecryptInstance(new EnDecryptAES256Impl());
		password = CryptoUtil.decrypt(password);
		String serverName = "", port = "", dbName = "", hostPort = "", masterKey = "";
		// The part after "//" holds host, port and database.
		String[] urlSplit = url.split("//");
		String urlParams = urlSplit[1];
		if("mssql".equals(serverType)){
			masterKey = CryptoUtil.decrypt(getDefaultMasterKey());
		}
		if(url.indexOf("postgresql") != -1) {
			hostPort = urlParams.substring(0, urlParams.indexOf("/"));
			if(urlParams.contains(""+"?")){
				dbName = urlParams.substring(urlParams.indexOf("/")+1, urlParams.indexOf(""+"?"));
				
			}else{
				dbName = urlParams.substring(urlParams.indexOf("/")+1, urlParams.length());

			}

		}else {
			String[] splitStr = urlParams.split(";");
			hostPort = splitStr[0];
			String params = splitStr[1];
			params = params.substring(params.indexOf("DatabaseName"));
			if(params.indexOf(";") > 0) {
				params = params.substring(params.indexOf("DatabaseName"), params.indexOf(";"));
			}
			dbName = params.split("=")[1];

		}

		// With no colon the whole value is the host and PORT stays "".
		if (hostPort.contains(":")) {
			String[] splStr = hostPort.split(":");
			serverName = splStr[0];
			port = splStr[1];
		} else {
			serverName = hostPort;
		}	
		hash.put("PORT", port);
		hash.put("DATABASE", dbName);
		hash.put("HOST", serverName);
		hash.put("USER", userName);
		hash.put("PASSWORD", password);
		hash.put("masterKey", masterKey);
		return hash;
	}


	/**
	 * Makes the chosen type active by swapping files. PostgreSQL that is already active is only
	 * rewritten in place, and customer-config.xml is left alone. Otherwise the current
	 * database_params.conf is backed up to the other type's copy before the stored copy for the
	 * chosen type replaces it, so the settings of the type being left are kept. Checking for the
	 * required copy happens after that backup.
	 */
	public void updateDBConfigFile(String server, String host, String port,
			String user, String pwd, String dbName) throws Exception {
		
		if("postgres".equals(server))
		{
			File dbParamsFile = new File(server_homeDir+ sep + "conf" +sep+"database_params.conf");
			File dbParamsBackupFilePgsql = new File(server_homeDir+ sep + "conf" +sep+"database_params.conf_pgsql");
			
			boolean isPrePgSQL = false;
			isPrePgSQL = checkPgSQL(dbParamsFile);
			
			
			Properties dbProps = new Properties();
			if(isPrePgSQL)
			{
				loadProperties(dbProps, dbParamsFile);
				updateDBParams(server,dbProps,user,pwd,host,port,dbName);
				HashMap map = new HashMap();
				map.put("HOST", host);
				map.put("PORT", port);
				map.put("USER", user);
				map.put("PASSWORD", pwd);
				map.put("DATABASE", dbName);
				saveZReportsConfigDBParams(map,server,server_homeDir);
				// The early return also skips the report-tool update at the end of the method,
				// which is why it was called just above.
				return; //No Change in the Customer-config file
			}
			File dbParamsBackupFileMssql = new File(server_homeDir+ sep + "conf" +sep+"database_params.conf_mssql");
			copyFileTo(dbParamsFile,dbParamsBackupFileMssql);  //backup TO MSSQL file
			
			if(!dbParamsBackupFilePgsql.exists())
			{
					throw new Exception("database_params.conf_pgsql file is not present in conf folder. Please check and try.");
			}
			
			// updateDBParams runs only after this copy, because it reads the old host, port and
			// database from the file now in place in order to replace them.
			copyFileTo(dbParamsBackupFilePgsql,dbParamsFile);
			
			loadProperties(dbProps, dbParamsFile);
			updateDBParams(server,dbProps,user,pwd,host,port,dbName);
			
			
			
			String xmlFile = server_homeDir + sep + "conf" + sep + "customer-config.xml";
			File psrc = new File(xmlFile);
			
			File psqlSrc = new File(server_homeDir+ sep + "conf" +sep+"customer-config.xml_pgsql");
			
			if(!psqlSrc.exists())
			{
				throw new Exception("customer-config.xml_pgsql file is not present in conf folder. Please check and try.");
			}
			
			copyFileTo(psqlSrc,psrc);
			
		}
		else
		{
			File dbParamsFile = new File(server_homeDir+ sep + "conf" +sep+"database_params.conf");
			boolean isPrePgSQL = false;
			isPrePgSQL = checkPgSQL(dbParamsFile);
			if(isPrePgSQL)
			{
				File dbParamsBackupFilePgsql = new File(server_homeDir+ sep + "conf" +sep+"database_params.conf_pgsql");
				// The active PostgreSQL settings are kept in _pgsql before _mssql is copied over
				// them; when MSSQL is already active no backup is made and _mssql still replaces
				// the current file.
				copyFileTo(dbParamsFile,dbParamsBackupFilePgsql);  //backup PGSQL file
			}
			File dbParamsBackupFileMssql = new File(server_homeDir+ sep + "conf" +sep+"database_params.conf_mssql");
			
			Properties dbProps = new Properties();
			if(!dbParamsBackupFileMssql.exists())
			{
					throw new Exception("database_params.conf_mssql file is not present in conf folder. Please check and try.");
			}
			
			copyFileTo(dbParamsBackupFileMssql,dbParamsFile);
			
			loadProperties(dbProps, dbParamsFile);
			updateDBParams(server,dbProps,user,pwd,host,port,dbName);
			String xmlFile = server_homeDir + sep + "conf" + sep + "customer-config.xml";
			
			File psrc = new File(xmlFile);
			
			File psqlSrc = new File(server_homeDir+ sep + "conf" +sep+"customer-config.xml_mssql");
			
			if(!psqlSrc.exists())
			{
				throw new Exception("customer-config.xml_mssql file is not present in conf folder. Please check and try.");
			}
			
			copyFileTo(psqlSrc,psrc);
			
		}
		
		HashMap map = new HashMap();
		map.put("HOST", host);
		map.put("PORT", port);
		map.put("USER", user);
		map.put("PASSWORD", pwd);
		map.put("DATABASE", dbName);
		saveZReportsConfigDBParams(map,server,server_homeDir);
	}
	
	/**
	 * Rewrites the report upload tool's database_connection_params.conf by reading every line,
	 * replacing those whose text contains a known key, and writing the whole buffer back. The
	 * checks run in order, so a line is changed by the first key it contains. The password goes
	 * through that tool's own PwdEncryptor, not CryptoUtil.
	 */
	public static void saveZReportsConfigDBParams(HashMap map,String dbType,String serverDir) throws Exception{
		BufferedReader bfr = null;
		String content = null;
		try{
			bfr = new BufferedReader(new FileReader(serverDir+File.separator+"zreports"+File.separator+"uploadtool"+File.separator+"conf"+File.separator+"database_connection_params.conf"));
			String line = null;
			while((line = bfr.readLine()) != null){
				if(line.contains("HOSTNAME")){
					line = "HOSTNAME="+map.get("HOST");
				}else if(line.contains("DBTYPE")){
					// A type other than mssql or postgres leaves the DBTYPE line unchanged.
					if("mssql".equalsIgnoreCase(dbType)){
						line = "DBTYPE=sqlserver";
					}else if("postgres".equalsIgnoreCase(dbType)){
						line = "DBTYPE=postgresql";
					}
				}else if(line.contains("PORT")){
					line = "PORT="+map.get("PORT");
				}else if(line.contains("USERNAME")){
					line = "USERNAME="+map.get("USER");
				}else if(line.contains("PASSWORD")){
					line = "PASSWORD="+ZohoReportUploadDataFromDB.PwdEncryptor.encrypt((String) map.get("PASSWORD"));
				}else if(line.contains("DBNAME")){
					line = "DBNAME="+map.get("DATABASE");
				}
				// Every line, changed or not, is joined with "\n", so the original line separators
				// are replaced.
				if(content == null){
					content = line+"\n";
				}else{
					content = content + line + "\n";
				}

			}
		}catch(Exception e){
			throw new Exception("Exception in reading the content from the database_connection_params.conf" + e.getMessage());
		}finally{
			if(bfr != null){
				bfr.close();
			}
		}

		FileWriter fw = null;
		try{
			fw = new FileWriter(serverDir+File.separator+"zreports"+File.separator+"uploadtool"+File.separator+"conf"+File.separator+"database_connection_params.conf");
			fw.write(content);
		}catch(Exception e){
			throw new Exception("Exception in writing the database_connection_params.conf" + e.getMessage());
		}finally{
			if(fw != null){
				fw.close();
			}
		}
	}

	/**
	 * Doubles every backslash, for example "C:\x" becomes "C:\\x". The index variable points past
	 * the pair just written, so when the loop reaches the inserted backslash, the search finds the
	 * next original one, or breaks when there is none.
	 */
	public String escapeBackslash(String str)throws Exception{
		StringBuffer s = new StringBuffer(str);
		int index = 0;
		for(int i=0; i<s.length();i++){
			char c = s.charAt(i);
			if(c=='\\'){

				index = s.indexOf("\\", index);
				if(index < 0){
					break;
				}

				s.insert(index,'\\');
				index += 2;
			}
		}
		return s.toString();
	}

	/**
	 * Falls back to 65432 when the text is not an integer, or to 1433 for mssql; the parse error
	 * goes to the wizard log.
	 */
	private int getPort(String server, String portNumber) throws Exception {

		int port = 65432;
		try {
			port = Integer.parseInt(portNumber);
		} catch (Exception e) {
			log.println(e.getMessage());
			if ("mssql".equals(server)) {
				port = 1433;
			}
		} 
		return port;
	}	

	/**
	 * Uses the same rule as checkPgSQL: "postgres" only when url contains "postgresql" and a
	 * password is set, and "mssql" in every other case, including missing keys.
	 */
	public static String getActiveDBName() throws Exception{

		Properties prop = new Properties();
		String dbParamConfFile = SDDataManager.getInstance().getRootDir()+ "conf" + sep + "database_params.conf";
		loadProperties(prop, new File(dbParamConfFile));

		String url = prop.getProperty("url");
		String pwd = prop.getProperty("password");

		if(url != null && pwd != null){
			if(url.indexOf("postgresql") != -1){
				return "postgres";
			}
		}
		return "mssql";
	}

	/**
	 * Rewrites server/default/conf/datasource-configuration.xml for the chosen type: JNDI name,
	 * SQL generator, adapter class and function-pattern file. The MSP generator classes are used
	 * when the license's product name equals the MSP display string.
	 */
	private void updateDataSourceFile(String dbserver,String serverdir) throws Exception{
		String conf_path = serverdir + sep + "server" + sep;
		conf_path +=  "default" + sep + "conf" + sep+"datasource-configuration.xml";
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		// Any external entity resolves to an empty localhost.dtd created in the working directory,
		// so parsing does not need the real DTD file.
		docBuilder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				try { 
					new File("localhost.dtd").createNewFile();
					return new InputSource(new FileInputStream("localhost.dtd")); 
				} catch(Exception e) {
					e.printStackTrace();
				}
				return null; 
			}
		});
		Properties prop = new Properties();
		prop.setProperty("DBSERVER", dbserver);
		String productDisplayName = getProductDisplayName(serverdir);
		if("mssql".equals(dbserver)) {	
			prop.setProperty("JNDINAME", "MSSQLDS");
			if("AdventNet CalvoDex ServiceDesk Plus - MSP".equals(productDisplayName)) {
				prop.setProperty("SQLGENERATOR", "com.adventnet.servicedesk.db.generator.MSPMsSQLGenerator");
			}else {
				prop.setProperty("SQLGENERATOR", "com.adventnet.db.adapter.mssql.MssqlSQLGenerator");			
			}
			prop.setProperty("DBADAPTOR","com.calvodex.db.adapter.mssql.SDMssqlDBAdapter");
			prop.setProperty("SQL_FUNCTION_PATTERN_FILE", "conf/Persistence/mssql_functionpatterns.txt");
		} else if("postgres".equals(dbserver)) {
			prop.setProperty("JNDINAME", "PostgresDS");
			if("AdventNet CalvoDex ServiceDesk Plus - MSP".equals(productDisplayName)) {
				prop.setProperty("SQLGENERATOR", "com.adventnet.servicedesk.db.generator.MSPPostgresSQLGenerator");
			}else {
				prop.setProperty("SQLGENERATOR", "com.adventnet.db.adapter.postgres.PostgresSQLGenerator");
			}
			prop.setProperty("DBADAPTOR","com.adventnet.db.adapter.postgres.PostgresDBAdapter");
			prop.setProperty("SQL_FUNCTION_PATTERN_FILE", "conf/Persistence/postgres_functionpatterns.txt");
		}
		Document doc = docBuilder.parse(new FileInputStream(conf_path));
		updateProperties(doc,prop);	

		doc.getDoctype();
		//set the doctype
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// The output is re-indented and its DOCTYPE system id is set back to
		// datasource-configuration.dtd, because the resolver above stood in for it while parsing.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "datasource-configuration.dtd");
		StreamResult result = new StreamResult(new File(conf_path));
		DOMSource source = new DOMSource(doc);
		transformer.transform(source, result);

	}


	/**
	 * Updates only the first "adapter" element: its classname and name attributes, then walks
	 * adapter, then its child elements, then their child elements, then the name/value elements
	 * inside. Text nodes are skipped.
	 */
	private void updateProperties(Document doc,Properties prop) { 
		String jndiname 	= prop.getProperty("JNDINAME");
		String sqlgenerator = prop.getProperty("SQLGENERATOR");
		String dbadaptor 	= prop.getProperty("DBADAPTOR");
		String dbserver 	= prop.getProperty("DBSERVER");
		String sqlFuntion 	= prop.getProperty("SQL_FUNCTION_PATTERN_FILE");

		NodeList adapter = doc.getElementsByTagName("adapter");

		Element ele = (Element)adapter.item(0);
		ele.setAttribute("classname",dbadaptor);
		ele.setAttribute("name",dbserver);

		NodeList adapter_child = adapter.item(0).getChildNodes();
		int len = adapter_child.getLength();
		for (int i=0;i<len;i++)
		{
			Node property = adapter_child.item(i);			
			if(property.getNodeType() != Node.TEXT_NODE)
			{					
				NodeList property_child = property.getChildNodes();				
				int len_pro = property_child.getLength();
				for(int j=0;j<len_pro;j++)
				{
					Node property_chd = property_child.item(j);
					if(property_chd.getNodeType() != Node.TEXT_NODE)
					{
						NodeList name_value = property_chd.getChildNodes();
						int len_name_val = name_value.getLength();
						// name holds the text of the previous element in the same group, so a
						// value element is replaced when it follows a name element such as
						// "jndiname". Example: <name>jndiname</name><value>X</value> turns X into
						// MSSQLDS for mssql.
						String name = null;
						for (int k=0;k<len_name_val;k++)
						{
							Node nv_chd = name_value.item(k);
							if(nv_chd.getNodeType() != Node.TEXT_NODE)
							{
								if("jndiname".equals(name)){
									nv_chd.getFirstChild().setNodeValue(jndiname);
								}else if("sqlgenerator".equals(name)){
									nv_chd.getFirstChild().setNodeValue(sqlgenerator);								
								}else if("sql_function_pattern_file".equals(name)){
									nv_chd.getFirstChild().setNodeValue(sqlFuntion);
								}
								name = nv_chd.getFirstChild().getNodeValue();							
							}
						}
					}
				}
			}	
		}

	}


	/**
	 * Reads the Name attribute of the first Product element in lib/AdventNetLicense.xml, or in
	 * lib/StandardEvaluation.xml when the first file is absent; a null serverDir means the install
	 * root.
	 */
	public static String getProductDisplayName(String serverDir) throws Exception{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		if (serverDir == null) {
			serverDir = SDDataManager.getInstance().getRootDir();
		}
		File f = new File(serverDir + sep+"lib"+sep+"AdventNetLicense.xml");
		if(!f.exists())
		{
			f = new File(serverDir + sep+"lib"+sep+"StandardEvaluation.xml");
			if(!f.exists()) {
				// Raised only when neither license file exists; the name shown is the evaluation
				// file's.
				throw new Exception("License file not found ["+f.getName()+"]");		
			}

		}
		Document doc = docBuilder.parse(new FileInputStream(f));
		Element product_tag = (Element)doc.getElementsByTagName("Product").item(0);
		String productName= product_tag.getAttribute("Name");
		return productName;
	}

	/**
	 * Loads username and the decrypted password from the active database_params.conf into the
	 * static fields, replacing earlier values.
	 */
	public static void getDBUserNameAndPassword() throws Exception
	{
		Properties dbProps = new Properties();
		String dbParamConfFilePath = server_homeDir + File.separator+"conf"+File.separator+"database_params.conf";
		FileInputStream fileIS = null;
		try
		{
			fileIS = new FileInputStream(new File(dbParamConfFilePath));
			dbProps.load(fileIS);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}finally{
			fileIS.close();
		}
		dbUserName = dbProps.getProperty("username");
		dbPassword = dbProps.getProperty("password");
		CryptoUtil.setEnDecryptInstance(new EnDecryptAES256Impl());
		dbPassword=CryptoUtil.decrypt(dbPassword);
	}

	/**
	 * Same test as checkPgSQL but returns 1 or 2, and ends the JVM with status 0 instead of
	 * throwing when the file cannot be loaded; the static block calls it at class load.
	 */
	public static int getOldDBType(File src)  {

		Properties prop = new Properties();
		String url = "", pwd = "";
		try{
			loadProperties(prop, src);
		}catch(Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
		url = prop.getProperty("url");
		pwd = prop.getProperty("password");
		if(url != null && pwd != null){
			if(url.indexOf("postgresql") != -1){
				return 1;
			}
		}
		return 2;
	}
	
	/**
	 * True only when url contains "postgresql" and a password is present; a read failure is thrown
	 * to the caller.
	 */
	public static boolean checkPgSQL(File src) throws Exception {

		Properties prop = new Properties();
		String url = "", pwd = "";
		loadProperties(prop, src);
		url = prop.getProperty("url");
		pwd = prop.getProperty("password");
		if(url != null && pwd != null){
			if(url.indexOf("postgresql") != -1){
				return true;
			}
		}
		return false;
	}

	/**
	 * The stream is closed in finally, so it is released even when load throws.
	 */
	private static void loadProperties(Properties props, File src) throws IOException {
		FileInputStream in = new FileInputStream(src);
		try {
			props.load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Rewrites url, username and password in database_params.conf, starting from the properties
	 * already loaded from it. Exceptions inside the try block end the method without rethrowing,
	 * so callers carry on.
	 */
	private static void updateDBParams(String dbServer, Properties properties, String uname, String pwd, String sname, String sport, String db) throws Exception {

		FileOutputStream out = null;
		String oldHost = "",oldPort = "",oldDBName = "",comments = "";
		HashMap<String,String> oldDBDetails = null;
		// The old values must be read before the FileOutputStream below opens, because opening the
		// stream truncates the same file that getDBDetails parses.
		oldDBDetails = getDBDetails(dbServer, false);
		try { 
			if (properties != null) {
				File src = new File(server_homeDir + sep + "conf" + sep + "database_params.conf");
				comments = "Updated hostname, port, database, username and password";
				out = new FileOutputStream(src);
				String url = properties.getProperty("url");
				if (url != null) {
					oldHost = oldDBDetails.get("HOST");
					oldPort = oldDBDetails.get("PORT");
					oldDBName = oldDBDetails.get("DATABASE");
					if("mssql".equals(dbServer)) {
						String domain = getDomainName(uname,false);
						if(domain != null) {
							url = url+";domain="+domain;
							uname = getDomainName(uname, true);
						}
					}
					url = url.replace(oldHost + ":" + oldPort, sname + ":" + sport);
					url = url.replace(oldDBName, db);
					properties.put("url", url);
				}
				// A null username or password removes the key instead of storing an empty value.
				if (uname != null) {
					properties.put("username", uname);
				} else {
					properties.remove("username");
				}
				if (pwd != null) {
					CryptoUtil.setEnDecryptInstance(new EnDecryptAES256Impl());
					// Stored encrypted; getDBDetails and getDBUserNameAndPassword decrypt it with
					// the same implementation.
					pwd = CryptoUtil.encrypt(pwd);
					properties.put("password", pwd);
				}else {
					properties.remove("password");
				}
				properties.store(out, comments);
			}	
		} catch(Exception ex) {
			return;
		}finally {
			if(out != null) {
				out.close();	
			}
		}
	}

	/**
	 * Splits at the first backslash: "CORP\bob" gives "CORP" when isUser is false and "bob" when
	 * it is true. Without a backslash, or with null input, it returns null.
	 */
	public static String getDomainName(String uname, boolean isUser) throws Exception {
		String domain = null;
		if(uname != null && uname.indexOf("\\") != -1){
			int index = uname.indexOf("\\");
			domain = uname.substring(0, index);
			uname = uname.substring(index+1,uname.length());
			if(isUser) {
				domain = uname;
			}
		}
		return domain;
	}


	/**
	 * Copies character by character using the platform default charset; the target file is
	 * overwritten.
	 */
	private static void copyFileTo(File src, File target) throws IOException {		
		FileReader in = new FileReader(src);
		FileWriter out = new FileWriter(target);
		int c;

		while ((c = in.read()) != -1)
			out.write(c);

		in.close();
		out.close();
	}

	/**
	 * Writes the given (already encrypted) master key into the value attribute of the matching
	 * property elements in conf/customer-config.xml, then writes the whole document back in
	 * indented form.
	 */
	public void saveMasterKeyPassword(String masKey) throws Exception{

		try {
			String sep = File.separator;
			String serverDir = SDDataManager.getInstance().getRootDir();
			String fileName = serverDir + sep + "conf" + sep + "customer-config.xml";

			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			docFactory.setIgnoringElementContentWhitespace(true);
			docBuilder.setEntityResolver(new EntityResolver() {
				// Entities with a public id resolve to a stream holding only an XML declaration,
				// so no external DTD is fetched; a null result leaves default resolution for the
				// others.
				public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
					try {
						if (publicId == null)
						{
							return null;
						}
						return new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));
					} catch (Exception e) {}
					return null;
				}
			});

			Document doc = docBuilder.parse(new FileInputStream(fileName));

			doc.setXmlStandalone(true);


			NodeList nodeList = doc.getElementsByTagName("property");

			for (int i = 0; i < nodeList.getLength(); i++) 
			{
				// The string form of the name attribute node is searched for the substring, so
				// every matching property in the file gets the new value, not just the first one.
				if (nodeList.item(i) != null && nodeList.item(i).getAttributes().getNamedItem("name").toString().contains("masterkey.password") ) {
					nodeList.item(i).getAttributes().getNamedItem("value").setNodeValue(masKey);
				}

			}


			Transformer transformer = TransformerFactory.newInstance().newTransformer();

			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StreamResult result = new StreamResult(new File(fileName));

			DOMSource source = new DOMSource(doc);

			transformer.transform(source, result);
		}
		catch (Exception e) {
			System.out.println(" Exception while saving MaskerKey Password to customer-config.xml " + e);
			e.printStackTrace();
			throw e;
		} 
	}


	/**
	 * Returns the mssql configuration's masterkey.password as stored, or "" when there is no mssql
	 * configuration. It reads from the server.home system property, not SDDataManager's root, and
	 * also fills confNameVsProps.
	 */
	private static String getDefaultMasterKey()throws Exception {
		String val = "";
		try
		{
			String fileName = System.getProperty("server.home")+"/conf/Persistence/persistence-configurations.xml";
			ConfigurationParser parser= new ConfigurationParser(fileName); 
			confNameVsProps.putAll(parser.getConfigurationProps());
			Properties props = (Properties)confNameVsProps.get("mssql");
			if(props != null)
			{
				val = props.getProperty("masterkey.password");
			}
		}
		catch (Exception e) {
			System.out.println(" Exception while parsing customer-config.xml file  " + e);
			e.printStackTrace();
			throw e;
		}
		return val;
	}

	/**
	 * Parses customer-config.xml_mssql with a builder from VulnerabilityUtil and takes
	 * masterkey.password from the configuration named "mssql" (case-insensitive). The last
	 * matching property wins, and the value is decrypted before return.
	 */
	public static String loadDefaultMasterKeyfrom_mssql()throws Exception{

		String val = "";
		try{
			File productconfigFile = new File(SDDataManager.getInstance().getRootDir() +"conf"+File.separator+"customer-config.xml_mssql" );
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = VulnerabilityUtil.getInstance().applyXXEFix(dbFactory);
			Document doc = dBuilder.parse(productconfigFile);
			NodeList nList = doc.getElementsByTagName("configuration");
			if(nList != null && nList.getLength() > 0){
				for (int i = 0; i < nList.getLength(); i++) {
					Node node = nList.item(i);
					Element eElement = (Element)node;
					if(eElement.getAttribute("name").equalsIgnoreCase("mssql")){
						NodeList children = eElement.getElementsByTagName("property");
						for(int j = 0; j < children.getLength(); j++){
							Node cnode = children.item(j);
							Element cElement = (Element)cnode;
							if(cElement.getAttribute("name").equalsIgnoreCase("masterkey.password")){
								val = cElement.getAttribute("value");
							}                            
						}
					}
				}
			}
		}
		catch(Exception e){
			System.out.println("Exception while fetching the values from customer-config.xml_mssql."+e);
			e.printStackTrace();
			throw e;
		}
		CryptoUtil.setEnDecryptInstance(new EnDecryptAES256Impl());
		val = CryptoUtil.decrypt(val);
		return val;
	}
	
	/**
	 * Maps adapter error codes to label text for createDB's failure message; any other code gives
	 * a generic preparing-database message.
	 */
	public static String errorMessages(int errorCode)	{
		
		String error_Message = "";
		switch(errorCode){
		case 1002:
			error_Message = "MASTER_KEY_NOT_CREATED ";
			break;
		case 1003:
			error_Message = "CREATE_MASTER_KEY_FAILED ";
			break;
		case 1004:
			error_Message = "OPEN_MASTER_KEY_FAILED ";
			break;
		case 1005:
			error_Message = "ASSOCIATE_MASTER_KEY_WITH_SERVICE_MASTER_KEY_FAILED";
			break;
		case 1006:
			error_Message = "CERTIFICATE_NOT_CREATED";
			break;
		case 1007:
			error_Message = "CREATE_CERTIFICATE_FAILED";
			break;
		case 1010:
			error_Message = "CREATE_SYMMETRIC_KEY_FAILED";
			break;
		case 1015:
			error_Message = "ERROR_WHILE_RETRIVING_DATABASE_METADATA";
			break;
		case 1016:
			error_Message = "ERROR_WHILE_CREATING_STATEMENT";
			break;
		default:
			error_Message = "Error while preparing Database ";
			break;
		}
		return error_Message;
	}
	
	/**
	 * A major version of 9 or below returns false, and so does a failure to read metadata.
	 * Example: 9 gives false, 10 gives true.
	 */
	public static boolean checkMssqlVersion(Connection conn)  {
		DatabaseMetaData metaData = null;
		boolean versionGrt2005 = true;
		int version = 0;
		try {
			metaData = conn.getMetaData();
			version = metaData.getDatabaseMajorVersion();
			versionGrt2005 = (version > 9) ? true : false;
		} catch (SQLException sqle) {
			ConsoleOut.println("Exception occurs while getting major version of SQL server "+ sqle);
			return false;
		}
		if (!versionGrt2005) {
			ConsoleOut.println(" SQL version 2005 is not supported.");
			return false;
		}
		return true;
	}
	
	/**
	 * Appends the postgres super user pass key to database_params.conf when it is not yet recorded.
	 *
	 */
	public static void populateSuperUser() {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {			
			// A missing DBCredentialsAudit row, or a missing table reported as "does not exist",
			// leads to appending the key; other errors are only printed.
			con = ConnectionUtil.getConnection("postgres");
			stmt = con.createStatement();
			rs = stmt.executeQuery("select * from DBCredentialsAudit where USERNAME = 'postgres'");
			if (!rs.next()) {
				appendSuperUserKey();
			}
			rs.close();
		} catch (Exception ex) {
			if(ex.getMessage().indexOf("does not exist") >= 0) {
				appendSuperUserKey();
			} else {
				ConsoleOut.println("Exception while populating super_user key in database_params file ## " + ex.getCause());
			}
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
				if (stmt != null && !stmt.isClosed()) {
					stmt.close();
				}
				// Runs on every path, success included, so the database server is shut down once
				// this check finishes.
				ConnectionUtil.stopDBServer = true;
				ConnectionUtil.shutDownDB();
			} catch (Exception ex) {
				ConsoleOut.println("Exception  occurs while closing resources #### "+ ex.getMessage());
			}
		}
	}
	
	/**
	 * Opens database_params.conf in append mode so the existing properties stay, and adds the
	 * fixed superuser_pass entry; write failures are printed, not thrown.
	 */
	private static void appendSuperUserKey()  {
		try{
			String file =server_homeDir + sep + "conf"+ sep + "database_params.conf";
			FileWriter fileWritter = new FileWriter(file, true);
			BufferedWriter bufferWritter = new BufferedWriter(fileWritter);
			String data = "superuser_pass=ENCRYPTED_SUPERUSER_PASSWORD_PLACEHOLDER";
			bufferWritter.write(data);
			bufferWritter.close();
			fileWritter.close();
		}catch (Exception ex){
			ConsoleOut.println(" Exception while writing superuser property in file " + ex.getCause());
		}	
	}
	
} //end of class.
