/*
 * Keeps one shared JDBC connection and the database settings used to open it, all in static
 * fields. Each connect reloads the user name, the decrypted password, the driver and the URL from
 * database_params.conf. It then loads a DBAdapter chosen by server type. If the first attempt
 * fails, the adapter starts the database and the connect is retried once, and stopDBServer records
 * this so shutDownDB later stops only a server started here. The table and database-name helpers
 * go through dbAdapter, so a connect or getDBAdapter call must come first. The active server type
 * is read once from the conf file and then cached.
 */
package com.adventnet.servicedesk.tools;

import com.adventnet.db.adapter.DBAdapter;
import com.adventnet.ds.util.DSPropScanner;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.zoho.framework.utils.crypto.CryptoUtil;
import com.zoho.framework.utils.crypto.EnDecryptAES256Impl;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class ConnectionUtil{
	public static String driver;
	public static String connectionURL;
	public static String username;
	public static String password;
	public static String characterEncoding;
	public static String seperator = File.separator;
	/**
	 * Cached connection that getConnection reuses while it is open; the no-argument helpers query
	 * through it.
	 */
	public static Connection conn;
	/**
	 * Set to true only when this class had the adapter start the database, which tells shutDownDB
	 * whether to stop it.
	 */
	public static boolean stopDBServer=false;
	public static DBAdapter dbAdapter;
	
	/**
	 * Filled by the first getActiveDBServer call and never reset, so later changes to the conf
	 * file are not seen.
	 */
	private static String dbServerName = null;




	/**
	 * The dbserver argument only picks the adapter; the URL and credentials always come from
	 * database_params.conf, not from that server's -ds.xml.
	 */
	public static Connection getConnection(String dbserver) throws Exception {
		if(conn!=null && !conn.isClosed()) {
			return conn;
		}

		setDBParamsFromConf();
		getDBAdapter(dbserver);
		try {
			Class.forName(driver);
			conn = DriverManager.getConnection(connectionURL,username,password);
			System.out.println("Database started");
			
		}catch(Exception e) {
			System.out.println("Database not started. Starting .........");
			// Any failure of the first attempt makes the adapter start the database with the same
			// URL and credentials. The one-second pause precedes a single retry, and if that retry
			// fails its exception reaches the caller.
			dbAdapter.setUpDB(connectionURL, username, password);
			Thread.sleep(1000);
			Class.forName(driver);
			conn = DriverManager.getConnection(connectionURL,username,password);
			stopDBServer = true;
		}
		

 		return conn; 
     
    }
	/** 
	 * This method will return you the connection object of the current active DB server.
	 */
	public static Connection getConnectionNewImpl() throws Exception {
		// Unlike getConnection, this opens a new connection on every call and does not store it in
		// conn, so the caller owns closing it.
		Connection connection = null; 
 			setDBParamsFromConf();
			getDBAdapter(getActiveDBServer());
			try {
				Class.forName(driver);
				connection = DriverManager.getConnection(connectionURL,username,password);
			}catch(Exception e) {
				dbAdapter.setUpDB(connectionURL, username, password);
				Thread.sleep(1000);
				Class.forName(driver);
				connection = DriverManager.getConnection(connectionURL,username,password);
				stopDBServer = true;
			} 
		return connection; 
	}
	/**
	 * Fills the same static fields as setDBParamsFromConf but from
	 * conf/Persistence/<dbserver>-ds.xml, so whichever runs last wins; the password is taken as
	 * stored, with no decryption.
	 */
	public static void parseDSFile(String dbserver) throws Exception {
		String rootdir = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir();
		DSPropScanner scanner = new DSPropScanner();
		System.out.println("Active DB Server = "+dbserver);
		Map properties = scanner.parseDS(rootdir+"conf"+seperator+"Persistence"+seperator+dbserver+"-ds.xml");
		username = (String)properties.get("UserName");
		password = (String)properties.get("Password");
		characterEncoding = (String)properties.get("characterEncoding");
		driver = (String)properties.get("DriverClass");
		connectionURL = getConnectionURL(properties);
		
    }
	
	public static String getCharacterEncoding() {
		return characterEncoding;
	}

	
	public static String getUserName() {
		return username;
	}
	
	public static String getPassword() {
		return password;
	}
	
	public static String getConnectionURL() {
		return connectionURL;
	}

	public static String getConnectionURL(Map connectionProps)  throws Exception{
		String connectionURL = (String)connectionProps.get("ConnectionURL");
		String connectionProp = (String)connectionProps.get("ConnectionProperties");
		System.out.println("Database connectionProp : "+connectionProp);
		if(connectionProp != null)
		{
			// Connection properties are appended only when they mention characterEncoding or
			// useUnicode; otherwise the bare ConnectionURL is returned even if other properties
			// exist.
			int encode = connectionProp.indexOf("characterEncoding");
			int unicode = connectionProp.indexOf("useUnicode");
			if(encode != -1 || unicode != -1)
			{
				// Properties are split on newlines and joined with "&" between lines.
				// For example, "useUnicode=true\ncharacterEncoding=UTF-8" gives URL +
				// "?useUnicode=true&characterEncoding=UTF-8".
				StringTokenizer token = new StringTokenizer(connectionProp,"\n");
				StringBuffer strBuf = new StringBuffer();
				boolean firstToken = true;
				while(token.hasMoreTokens())
				{
					if(!firstToken)
					{
						strBuf.append("&");
					}
					firstToken = false;
					strBuf.append(token.nextToken());
				}
				connectionProp = strBuf.toString();
				connectionURL = connectionURL+"?"+connectionProp;
			}
		}
		return connectionURL;
    }
	
	/**
	 * This method will return the default database name without any connection properties.
	 */
	public static String getDBName()throws Exception{
		return getDBName(conn);
    }

	/**
	 * Cuts the adapter's default database name at its first "?", so "sdp?useUnicode=true" becomes
	 * "sdp".
	 */
	private static String getDBName(Connection con) throws Exception {
		String dbName = dbAdapter.getDefaultDB(con);
		int containsConnProps = dbName.indexOf("?");
		if ( containsConnProps > -1 ) {
			dbName = dbName.substring(0, containsConnProps);
		}
		return dbName;
	}
	
	public static String getDataBase() throws Exception{
		// Unlike getDBName, the adapter's answer is returned without stripping any connection
		// properties.
		return dbAdapter.getDBName(conn);
	}
	
	/**
	 * Any other value, including null, keeps the MySQL adapter class but sets no SQLGeneratorName.
	 * Each call replaces the shared dbAdapter with a fresh instance loaded through the thread's
	 * context class loader.
	 */
	public static DBAdapter getDBAdapter(String dbserver) throws Exception{
			Properties prop = new Properties();
			String dbAdapterClassName ="com.adventnet.db.adapter.mysql.MysqlDBAdapter";
			if("mysql".equals(dbserver)){
				dbAdapterClassName ="com.adventnet.db.adapter.mysql.MysqlDBAdapter";
				prop.put("SQLGeneratorName","com.adventnet.db.adapter.mysql.MysqlSQLGenerator");
			}else if("mssql".equals(dbserver)){
				dbAdapterClassName = "com.adventnet.db.adapter.mssql.MssqlDBAdapter";
				prop.put("SQLGeneratorName","com.adventnet.db.adapter.mssql.MssqlSQLGenerator");
			}else if("postgres".equals(dbserver)) {
				dbAdapterClassName = "com.adventnet.db.adapter.postgres.PostgresDBAdapter";
				prop.put("SQLGeneratorName","com.adventnet.db.adapter.postgres.PostgresSQLGenerator");
			}
			
			dbAdapter = (DBAdapter)Thread.currentThread().getContextClassLoader().loadClass(dbAdapterClassName).newInstance();
			dbAdapter.initialize(prop);
		return dbAdapter;
    }
	
	
	public static void shutDownDB()throws Exception{
		System.out.println("stopping DB Server >>>>> "+stopDBServer);
		// A database that was already running when the connection was made is left running.
		if(stopDBServer)
		dbAdapter.shutDownDB(connectionURL,username,password);
    }
	
	public static List getTableList() throws Exception {
		return dbAdapter.getTables(conn, getDBName());
	}
	
	public static List getTableList(Connection con) throws Exception { //NO OUTPUTENCODING
		return dbAdapter.getTables(con, getDBName(con));
	}
	
	public static List getTbLstFrTDetails() throws Exception {
		return getTbLstFrTDetails(conn);
    }
	
	/**
	 * Returns the names of the tables marked for creation in TableDetails, in table order.
	 */
	public static List getTbLstFrTDetails(Connection con) throws Exception { //NO OUTPUTENCODING
		// The adapter's table list is checked for both spellings of TableDetails; if neither is
		// present, an empty list is returned without querying.
		String dbserverName = getActiveDBServer();
		List tableList = new ArrayList();
		if(dbAdapter.getTables(con).contains("tabledetails") || dbAdapter.getTables(con).contains("TableDetails")){
			String sql = "";
			Statement s = null;
			ResultSet rs = null;
			try{
				String tableColumnId = "TABLE_ID";
				String tableColumnName = "TABLE_NAME";
				String qualifiedTableName ="TableDetails ";
				// CREATETABLE is matched as a boolean on postgres, as the string 'true' on mssql
				// and as 1 otherwise. Only column 2, TABLE_NAME, is kept in the result.
				if("postgres".equals(dbserverName)){
					sql = "SELECT "+tableColumnId+", "+tableColumnName+" FROM "+qualifiedTableName+"where CREATETABLE=true order by TABLE_ORDER";
				}else if("mssql".equals(dbserverName)) {
					sql = "SELECT "+tableColumnId+", "+tableColumnName+" FROM "+qualifiedTableName+"where CREATETABLE='true' order by TABLE_ORDER";
				}else{
					sql = "SELECT "+tableColumnId+", "+tableColumnName+" FROM "+qualifiedTableName+"where CREATETABLE=1 order by TABLE_ORDER";
				}
				s = con.createStatement();
				rs = s.executeQuery(sql);
				while(rs.next()) {
					tableList.add(rs.getString(2));
				}
			}finally{
				// Close errors are printed rather than thrown, so they cannot replace an exception
				// from the query itself.
				try{
					if(rs!=null){
						rs.close();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					if(s!=null){
						s.close();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		}
		return tableList;
	}

	/**
	 * This methods reads the db params from db conf file
	 * @throws Exception
	 */
	private static void setDBParamsFromConf() throws Exception{
		Properties dbProps = new Properties();
        String rootDir = SDDataManager.getInstance().getRootDir();
        // Load errors below are only printed, so a missing or unreadable file leaves every
        // property null rather than failing here.
        String dbParamConfFilePath = rootDir + File.separator + "conf" + File.separator + "database_params.conf";
        FileInputStream fileIS = null;
        try {
        	fileIS = new FileInputStream(new File(dbParamConfFilePath));
        	dbProps.load(fileIS);
        }catch(Exception e) { 
        	e.printStackTrace(); 
        }finally {
        	if(fileIS != null) {
        		try {
        			fileIS.close();
        		}catch(Exception e) {
        			e.printStackTrace();
        		}
        	}
        }
        username = dbProps.getProperty("username");
        password = dbProps.getProperty("password");
        // The password is stored encrypted in the conf file. The AES-256 implementation is
        // installed as CryptoUtil's global instance before decrypting.
        CryptoUtil.setEnDecryptInstance(new EnDecryptAES256Impl());
        password = CryptoUtil.decrypt(password);
        driver = dbProps.getProperty("drivername");
        connectionURL = dbProps.getProperty("url");
	}
	public static String getActiveDBServer() throws Exception {
		if(dbServerName == null) {
			dbServerName = getActiveDBName();
		}
		return dbServerName;
	}
	
	private static String getActiveDBName() throws Exception {
		Properties prop = new Properties();
		String dbParamConfFile =  com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir()+"conf" + File.separator + "database_params.conf";
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(dbParamConfFile);
			prop.load(fis);
			String url = prop.getProperty("url");
			String pwd = prop.getProperty("password");
			// Returns "postgres" only when the url contains "postgresql" and a password entry
			// exists; every other case gives "mssql". A missing file throws out of the method,
			// while close errors are only printed.
			if(url != null && pwd != null && url.indexOf("postgresql") != -1) {
				return "postgres";
			}
			return "mssql";
		} finally {
			try {
				if(fis != null) {
					fis.close();
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
