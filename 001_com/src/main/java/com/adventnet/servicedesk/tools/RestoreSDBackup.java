/*
 * Restores a multi-part backup archive into the product's database and files; main passes the
 * archive path and a restore type to restoreDatabase. That method checks that the server is
 * stopped, reads filelist.txt and backup_info.xml from the chosen part, verifies the listed parts
 * and the build numbers, then extracts each part in two passes so that written files are checked
 * against that part's MD5 list. It then empties tables, reloads them in batches from the extracted
 * .sql files, rebuilds the dynamic and field tables, and unzips the attachment archives. The
 * fields are shared state: con is replaced by several methods, and isAllBackupFile and keyValue
 * carry checksum state from a part's control pass to its full pass.
 */
package com.adventnet.servicedesk.tools;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.DataDictionary;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.ConfigurationParser;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.PersistenceInitializer;
import com.adventnet.persistence.PersistenceUtil;
import com.adventnet.persistence.SchemaBrowserUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.zoho.framework.utils.crypto.CryptoUtil;
import com.zoho.framework.utils.crypto.EnDecryptAES256Impl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.unzip.UnzipUtil;

/**
 * Holds all restore state in fields rather than parameters, so a method that replaces con or
 * resets the table lists changes what every later step sees; the static fields survive across
 * instances within one JVM run.
 */
public class RestoreSDBackup {

/**
 * Reported through isDataRestored; main sets it true only after restoreDatabase returns without
 * the finally block calling System.exit.
 */
private static boolean dataRestoreState = false;
/**
 * dataBaseName starts with a default but is overwritten from ConnectionUtil once the connection is
 * open, and is then passed to the status file and the MSSQL drop walk.
 */
private static String errString = "", dataBaseName = "assetexplorer";
/**
 * Stays -1 until a successful restore calls setErrorCode with 0.
 */
private static int errorCode = -1;
/**
 * Filled by getProductConfig from the persistence configuration; only the ECTag entry is read from
 * it here.
 */
private static HashMap confNameVsValue = new HashMap();
/**
 * Keyed by configuration name; getProductConfig reads the Properties stored under "postgres" for
 * the encryption settings.
 */
private static HashMap confNameVsProps = new HashMap();
/**
 * Replaced from the sdp.restore.skipCRC system property at the start of restoreDatabase; otherwise
 * it keeps this empty list.
 */
private static ArrayList skipCRCList = new ArrayList();
/**
 * Paths recorded by compareCheckSum during control-only extraction; a later full pass accepts
 * these paths without a digest match. It is static, so entries from every part accumulate for the
 * whole run.
 */
private static ArrayList excludeCheckSumList = new ArrayList();
/**
 * The two placeholders bracket plain SCHAR column values inside .sql lines; replace_schar_values
 * finds the text between them and wraps it in a database encryption call.
 */
private String dataDB = null,separator = File.separator, dynamicTablesListSuffix ="DynamicTables.list", start_placeholder = "S'CHAR@N'", end_placeholder = "'S'CHAR@N";
/**
 * When isAllBackupFile is true, extractFiles writes only control files, exempts them from checksum
 * matching and then loads the part's checksum list; when false, every entry is written and checked
 * against that list.
 */
private boolean isAllBackupFile = false, isPartialRestore = false;
/**
 * Shared JDBC connection. updateSetupType, updateReportFunctionsStatus, createDynamicTables,
 * addDynamicColumnTables and the one-by-one retry each close or replace it, so a Statement created
 * earlier must not be reused after those calls.
 */
private Connection con = null;
private RestoreSDBackupUtil restoreUtil;
/**
 * Table name to its SCHAR column names, built by getScharTableCols; the query preprocessing only
 * tests whether a table is a key.
 */
private HashMap<String,ArrayList<String>> scharTableCols = new HashMap<String, ArrayList<String>>();
private HashMap<String,String> storedValues = new HashMap<String,String>();
/**
 * Copied from storedValues for PostgreSQL only and spliced into every pgp_sym_encrypt call that
 * replace_schar_values builds.
 */
private String ecTag = null, cipher = null, s2kmode = null;
/**
 * Bare file names, without directories, that extractFiles refuses to overwrite; filled only when
 * the active database is PostgreSQL.
 */
private Vector doNotReplace = new Vector();

    /**
     * If the helper cannot be built, the exception is only printed and restoreUtil stays null.
     */
    public RestoreSDBackup() {
        try {
            restoreUtil = new RestoreSDBackupUtil();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Expects exactly two arguments: the path of an existing regular file (a backup part) and a
     * restore type that is handed to the helper; any other input only prints a message, which
     * includes the argument when exactly one was given.
     */
    public static void main(String args[]) throws Exception {
        if(args.length == 2 && new File(args[0]).isFile()) {
            RestoreSDBackup rsdp = new RestoreSDBackup();
            rsdp.restoreDatabase(args[0],args[1]);
            dataRestoreState = true;
        }
        else {
            System.out.println("File not found : "+(args.length==1 ? args[0] : ""));
        }
    }
    
    /**
     * Drives the whole restore in a fixed order: password, server check, control-file extraction,
     * part checks, build check, two-pass extraction of every part, table deletion and reload,
     * dynamic tables, field tables, attachment zips, then cleanup. Each stage writes a marker to
     * the status file so that a partial restore can skip finished stages on the next run.
     */
    private void restoreDatabase(String backup_file, String restoreType) throws Exception {
        // Fetched first because extractFiles asks restoreUtil for this password whenever an
        // archive is encrypted.
        restoreUtil.fetchPasswordForBackup(restoreType, backup_file);
        long startTime = System.nanoTime();
        // When the property is set, the helper turns its value into the skip list and replaces the
        // empty default.
        if( System.getProperty("sdp.restore.skipCRC") != null ){
        	skipCRCList = restoreUtil.getSkipCRCList( System.getProperty("sdp.restore.skipCRC") );
        }
        int partDataCount = 0;
        restoreUtil.writeToLog("\nRestoring process started.");
        String sep = File.separator;
        boolean closeDialog = false;
        boolean isProduction = Boolean.FALSE;
        try {
        	com.adventnet.servicedesk.server.utils.SDDataManager.setStandAlone(true);
        	String[] connectionDetails = restoreUtil.fetchConnectionDetails();
            String requestScheme = connectionDetails[0];
            int webPort = Integer.parseInt(connectionDetails[1]);
            String urlStr = requestScheme+"://localhost:";
            urlStr = FOSUtils.getInstance().getCommonServerAccessURL(urlStr,requestScheme);
            urlStr = urlStr+webPort;
            if(!restoreUtil.isServerAlreadyRunning(urlStr)) {
                // Holds the absolute paths of the parts named in filelist.txt; partDataCount
                // counts how many slots are filled.
                String[] partFiles=new String[250];//max number of backups file 250
                isProduction = restoreUtil.getProductionConfirmation(restoreType);
                System.out.println("Extracting backup file....\n");
                String dbserver = restoreUtil.getActiveDBServer();
                // With PostgreSQL the start scripts and wrapper.conf from the backup are kept out
                // of extraction through doNotReplace.
                if(dbserver.equals("postgres")) {
                    //startDB scripts and wrapper.conf are not replaced when postgres is the DB being used
                    doNotReplace.add("startDB.sh");
                    doNotReplace.add("startDB.bat");
                    doNotReplace.add("wrapper.conf");
                }
                String productHome = SDDataManager.getInstance().getRootDir();
                restoreUtil.writeToLog("\nDeleting previous .sql files if any");
                // Clears what an earlier attempt extracted under the root directory before this
                // backup is unpacked there; the same call cleans up before each failure exit
                // below.
                restoreUtil.deleteDir( new File(productHome));
                new File(productHome+separator+"skippedFiles.txt").delete(); //deleting skippedFiles.txt if it exists.
                // First pass in control-only mode: only filelist.txt, skippedFiles.txt, *.data.txt
                // and backup_info.xml from the chosen part are written, so that they can be read
                // before the other parts are touched.
                this.isAllBackupFile = true;
                deCompressData(backup_file);
                this.isAllBackupFile = false;
                // Part names in filelist.txt are resolved against the chosen part's directory; for
                // example /bk/full_part_1.data with the line full_part_2.data gives
                // /bk/full_part_2.data. The control files themselves sit in the root directory.
                String back_dir1 = backup_file.substring(0,backup_file.lastIndexOf(separator));
                String back_dir = productHome;
                //reading the filelist of existing selected partitiion
                if(new File(back_dir+separator+"filelist.txt").exists()) {
                    // Each line names one part; a missing part file logs, clears the root
                    // directory and calls exitRestore instead of counting it.
                    BufferedReader fileListReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(back_dir+separator+"filelist.txt"))));
                    // ready() stops the loop once the reader has no more buffered or available
                    // input, which ends the part list at end of file.
                    while(fileListReader.ready()){
                        partFiles[partDataCount] = back_dir1+separator+fileListReader.readLine();
                        if(new File(partFiles[partDataCount]).exists()){
                            partDataCount++; 
                        } else {
                            restoreUtil.writeToLog("Backup File "+partFiles[partDataCount]+" not found. Restoration cancelled.");
                        	System.out.println("*********************************************************************************");
							System.out.println("Backup File "+partFiles[partDataCount]+" not found. Restoration cancelled.");
                        	System.out.println("*********************************************************************************");
                            restoreUtil.deleteDir(new File(productHome));
                            restoreUtil.exitRestore();
                        }
                    }
                    //Checking for the availability of skippedFiles.txt
                    if(new File(back_dir+separator+"skippedFiles.txt").exists()){
                        // The presence of skippedFiles.txt means the backup left files out; the
                        // helper asks whether to go on, and a refusal removes the marker and
                        // extracted files before calling exitRestore.
                        boolean state = restoreUtil.proceedWithSkippedFiles(restoreType);
						if (!state) {
                            new File(back_dir+separator+"skippedFiles.txt").delete();
                            restoreUtil.deleteDir(new File(productHome));
                            restoreUtil.exitRestore();
                        }
                    }
                    //decompressing the all backup files.
                    this.isAllBackupFile = true;
                    // Extracts the control files of the first listed part again, which also loads
                    // that part's checksum list through loadCheckSum.
                    deCompressData(partFiles[0]);
                    if(fileListReader != null) {
                    	fileListReader.close();
                    }
                    //decompressed all backup files successfully.
                } else {
                    restoreUtil.writeToLog("filelist.txt does not exist in the selected backup file : "+backup_file);
                	System.out.println("*********************************************************************************");
					System.out.println("filelist.txt does not exist in the selected backup file" + backup_file);
                	System.out.println("*********************************************************************************");
                    restoreUtil.deleteDir(new File(productHome));
                    restoreUtil.exitRestore();
                }
                // For MySQL installs, startDB.bat is rewritten to call whichever mysqld binary
                // exists. The file is read whole with CRLF endings kept; if mysqld.exe exists,
                // every "mysqld-nt" becomes "mysqld", and otherwise, if only mysqld-nt.exe exists,
                // every "mysqld" becomes "mysqld-nt". An IOException is only printed, so the
                // restore continues.
                if(!dbserver.equals("postgres")) {
                    try {
                        File startDB = new File((productHome+sep+"bin"+sep+"startDB.bat"));
                        BufferedReader reader = new BufferedReader(new FileReader (startDB));
                        String line  = "";
                        String oldLines = "";
                        //Reading the content in the Windows batch file
                        while( ( line = reader.readLine() ) != null ) {
                            oldLines = oldLines + line + "\r\n";
                        }
                        reader.close();
                        //Code to find whether the mysql version is mysql4 or mysql5
                        File mysql5File = new File(productHome+sep+"mysql"+sep+"bin"+sep+"mysqld.exe"); 
                        File mysql4File = new File(productHome+sep+"mysql"+sep+"bin"+sep+"mysqld-nt.exe"); 
                        if(mysql5File.isFile()) {
                            // If the mysql version is mysql5, replace the mysqld-nt with mysqld 
                            String newLines = oldLines.replaceAll("mysqld-nt", "mysqld");
                            FileWriter writer = new FileWriter(startDB);
                            writer.write( newLines );
                            writer.close();
                        }
                        else if(mysql4File.isFile()) {
                            // If the mysql version is mysql4 add -nt after the command is mysqld command
                            if(oldLines.indexOf("mysqld-nt")>=0)
                                line = "";
                            else {
                                // Runs only when the script does not already say mysqld-nt;
                                // otherwise the replacement would turn mysqld-nt into
                                // mysqld-nt-nt.
                                String newLines = oldLines.replaceAll("mysqld", "mysqld-nt");
                                FileWriter writer = new FileWriter(startDB);
                                writer.write( newLines );
                                writer.close();
                            }
                        }
                        
                    }
                    catch(IOException ioe) {
                        ioe.printStackTrace();
                    }
                }//startDB file updated;
                Thread.sleep(5000);
                // Opened only after the part files are extracted; the list of table names read
                // through it must be non-empty, otherwise the schema was never created and the
                // restore stops.
                this.con = ConnectionUtil.getConnection(dbserver);
                String confDir = productHome+sep+"conf";
                this.dataBaseName = ConnectionUtil.getDataBase();
                List tables = ConnectionUtil.getTbLstFrTDetails();
                //Double confirmation to ensure SDP is started once before restoring
                if ((tables == null) || (tables.isEmpty())) {
                    restoreUtil.writeToLog("0 tables found...Please start and stop the server once and then try to restore the backup data...");
                	System.out.println("*********************************************************************************");
                    System.out.println("0 tables found...Please start and stop the server once and then try to restore the backup data...");
                	System.out.println("*********************************************************************************");
                    restoreUtil.exitRestore();
                }
               
                // backupfilename keeps the path up to "_part_", so /bk/full_part_1.data is stored
                // as /bk/full; the selected file name must contain "_part_", or substring throws.
                LinkedHashMap build_info = restoreUtil.getBuildInfo(back_dir+separator+"backup_info.xml");
                build_info.put("backupfilename",backup_file.substring(0,backup_file.lastIndexOf("_part_")));
                this.dataDB = build_info.get("databaseServer").toString();
                // All three build numbers are parsed as int; a non-numeric value throws
                // NumberFormatException, which the outer catch reports.
                int backup_info_build=Integer.parseInt(build_info.get("build_number").toString());
                int build_info_build= Integer.parseInt(com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getBuildNumber());
                int global_config_build = this.getDBBuildNo();
                
                // The backup build must equal the installed build, and the database's NEW_BUILD_NO
                // must match too unless it is absent (0). For example, backup 14300, installed
                // 14300 and database 14200 is rejected, while a missing row is accepted.
                if(backup_info_build == build_info_build && (backup_info_build==global_config_build || global_config_build==0)) {
                	// For each part, the control pass loads that part's checksum list and exempts
                	// its control files, and the full pass then writes every entry and checks it
                	// against that list; swapping the two calls would check files against the
                	// previous part's list.
                	for( int j = 0 ; j < partDataCount ; j++ ) {
                        this.isAllBackupFile = true;
                        deCompressData(partFiles[j]);
                        this.isAllBackupFile = false;
                        deCompressData(partFiles[j]);
                    }
                    restoreUtil.copySnmpConfigurationsXML(back_dir);
                    restoreUtil.removeZRDuplicateFiles( productHome );
                    
                    // The status details come from the status file left by an earlier attempt;
                    // checkPartialRestore uses them together with the build info and restore type
                    // to decide whether this run resumes.
                    LinkedHashMap restoreStatus = restoreUtil.getRestoreStatusDetails();
                    this.isPartialRestore = restoreUtil.checkPartialRestore( build_info, restoreStatus, restoreType );
                    
                    // When the helper reports that the data restore can be skipped, only a fresh
                    // status file is written and table loading is bypassed.
                    if( ! restoreUtil.skipDataRestore( this.isPartialRestore, restoreStatus ) ) {
                        if ( this.isPartialRestore ) {
                            restoreUtil.writeToLog("\nPartial Restore Initiated.\n");
                        } else {
                           restoreUtil.writeToLog("\nFull Restore Initiated.\n");
                           restoreUtil.createNewStatusFileContents( build_info );
                        }
                        System.out.println("\n\nPlease wait ! Deleting table data in Progress..");
                        System.out.println("0-----------------------50------------------------100(%)");
                        restoreUtil.createStatusFile( backup_file, dbserver, this.dataBaseName );
                        //remove these table from tables as these tables are going to restored separately
                        List tableList = new ArrayList();
                        tableList.add("SB_Applications");
                        tableList.add("TableDetails");
                        tableList.add("ColumnDetails");
                        tableList.add("ConstraintDefinition");
                        tableList.add("FKDefinition");
                        tableList.add("AllowedValues");
                        tableList.add("UniqueKeyDefinition");
                        tableList.add("PKDefinition");
                        tableList.add("FKColumnDefinition");
                        tableList.add("IndexDefinition");
                        tableList.add("Module");
                        // Entered for a full restore or whenever continuePartialRestore() is
                        // false. If it is false, only the tables the status file lists as restored
                        // are emptied; otherwise, which here means a full restore with
                        // continuePartialRestore() true, every table is emptied. The metadata
                        // tables are reloaded in both cases.
                        if ( !this.isPartialRestore || !restoreUtil.continuePartialRestore() ) {
                            if ( !restoreUtil.continuePartialRestore() ) {
                                restoreUtil.writeToLog("\nDeleting previously restored tables...\n");
                                // An empty list of restored tables skips deletion entirely.
                                ArrayList restoredTables = (ArrayList) restoreStatus.get("restoredtables");
                                if( restoredTables.size() > 0 ) {
                                    deleteTableData(dbserver, restoredTables);
                                }
                            } else {
                                restoreUtil.writeToLog("\nDeleting all tables...\n");
                            	deleteTableData(dbserver, tables);
                            }
                            restoreTableData(dbserver, tableList, null);
                        } else {
                        	//Partial restore
                            String toDeleteTable = (String) restoreStatus.get("failuretable");
                            List toDelete = new ArrayList();
                            if(tableList.contains(toDeleteTable)) {
                            	//User is recommended to Full Restore because the reflecting meta data was not inserted in db because of the failure in restoring any of these tables. 
                                restoreUtil.writeToLog("\nData cannot be restore partially because meta information is missing. Full restore initiated.\n");
                                deleteTableData(dbserver, tableList);
                                restoreTableData(dbserver, tableList, null);
                            } else {
                            	restoreUtil.writeToLog("\nDeleting failure table...\n");
                                if( toDeleteTable != null && !"".equals(toDeleteTable)) {
                                    toDelete.add(toDeleteTable);
                                }
                            	restoreUtil.updateStatusFile("removefailuretable");
                                deleteTableData(dbserver,toDelete);
                            }
                        }
                        // Initialising after the metadata is loaded makes the data dictionaries
                        // reflect the restored metadata; the table list is then read again and
                        // ordered by PersistenceUtil.sortTables for loading.
                        PersistenceInitializer.initializeDB(confDir);
                        PersistenceInitializer.initializeMickey(false);
                        tables = ConnectionUtil.getTbLstFrTDetails();
                        tables = PersistenceUtil.sortTables(tables);
                        
                        // These eleven metadata tables were already loaded above, so they are
                        // dropped from the main load list.
                        tables.remove("SB_Applications");
                        tables.remove("TableDetails");
                        tables.remove("ColumnDetails");
                        tables.remove("ConstraintDefinition");
                        tables.remove("FKDefinition");
                        tables.remove("AllowedValues");
                        tables.remove("PKDefinition");
                        tables.remove("UniqueKeyDefinition");
                        tables.remove("FKColumnDefinition");
                        tables.remove("IndexDefinition");
                        tables.remove("Module");
                        // Must run before any data is loaded so that preprocessing knows which
                        // tables carry SCHAR placeholders.
                        this.scharTableCols = getScharTableCols();
                        // The PostgreSQL encryption key and options are read only for that server;
                        // MSSQL uses a database-side symmetric key instead.
                        if("postgres".equals(dbserver)) {
                        	this.storedValues = getProductConfig();
                        	this.ecTag = storedValues.get("ecTag");
                        	this.cipher = storedValues.get("cipher");
                        	this.s2kmode = storedValues.get("s2k-mode");
                        }
                        // Also loads the DynamicTables table itself first, except on a resumed
                        // restore that already did so.
                        LinkedHashMap dynamicTablesHM = this.dynamicTablesList(dbserver);
                        
                        // These field tables are dropped and recreated from the Helpdesk
                        // dictionary in addDynamicColumnTables before their data is loaded.
                        List dynamicColumnTables = new ArrayList();
                        dynamicColumnTables.add("WorkOrder_Fields");
                        dynamicColumnTables.add("SWorkOrder_Fields");
                        dynamicColumnTables.add("Arc_WorkOrder_Fields");
                        dynamicColumnTables.add("WorkOrder_Multi_Fields");
                        dynamicColumnTables.add("SWorkOrder_Multi_Fields");
                        dynamicColumnTables.add("Arc_WorkOrder_Multi_Fields");
                        dynamicColumnTables.add("ServiceCatalog_Fields");
                        dynamicColumnTables.add("SServiceCatalog_Fields");
                        dynamicColumnTables.add("Arc_ServiceCatalog_Fields");
                        dynamicColumnTables.add("Project_Fields");
                        dynamicColumnTables.add("ProjectTemplate_Fields");
                        
                        // The eleven field tables are put into the dynamic map only for this call
                        // because restoreTableData skips every table found in that map; they are
                        // removed again afterwards so that createDynamicTables does not drop and
                        // recreate them.
                        if ( ! restoreUtil.skipTables( this.isPartialRestore, restoreStatus, "default") ) {
                            if ( this.isPartialRestore ) {
                                restoreUtil.updateTableListForPartialRestore( tables, restoreStatus );
                            }
                            // Module values here matter only as map entries; restoreTableData
                            // reads just the keys.
                            dynamicTablesHM.put("WorkOrder_Fields","Helpdesk");
                        	dynamicTablesHM.put("SWorkOrder_Fields","Helpdesk");
                            dynamicTablesHM.put("Arc_WorkOrder_Fields","Helpdesk");
                            System.out.println("\n\nPlease wait ! Restoring in Progress...................");
                        	dynamicTablesHM.put("WorkOrder_Multi_Fields","Helpdesk");
                        	dynamicTablesHM.put("SWorkOrder_Multi_Fields","Helpdesk");
                        	dynamicTablesHM.put("Arc_WorkOrder_Multi_Fields","Helpdesk");
                        	dynamicTablesHM.put("ServiceCatalog_Fields","Helpdesk");
                        	dynamicTablesHM.put("SServiceCatalog_Fields","Helpdesk");
                        	dynamicTablesHM.put("Arc_ServiceCatalog_Fields","Helpdesk");
                        	dynamicTablesHM.put("Project_Fields","Helpdesk");
                        	dynamicTablesHM.put("ProjectTemplate_Fields","Helpdesk");
                        	this.restoreTableData(dbserver, tables, dynamicTablesHM);
                            restoreUtil.updateStatusFile("defaulttablecompleted");
                            // Removed only after loading, so the map passed to createDynamicTables
                            // holds only DynamicTables and the names read from it.
                            dynamicTablesHM.remove("WorkOrder_Fields");
                        	dynamicTablesHM.remove("SWorkOrder_Fields");
                        	dynamicTablesHM.remove("Arc_WorkOrder_Fields");
                        	dynamicTablesHM.remove("WorkOrder_Multi_Fields");
                        	dynamicTablesHM.remove("SWorkOrder_Multi_Fields");
                        	dynamicTablesHM.remove("Arc_WorkOrder_Multi_Fields");
                        	dynamicTablesHM.remove("ServiceCatalog_Fields");
                        	dynamicTablesHM.remove("SServiceCatalog_Fields");
                        	dynamicTablesHM.remove("Arc_ServiceCatalog_Fields");
                        	dynamicTablesHM.remove("Project_Fields");
                        	dynamicTablesHM.remove("ProjectTemplate_Fields");
                        }
                        // Both calls close con and open a new connection from RelationalAPI, and
                        // their SQL errors are only printed.
                        this.updateSetupType(isProduction);
                        this.updateReportFunctionsStatus(dbserver);
                        System.out.println("\n\nPlease wait ! creating dynamic table in Progress...................");
                        // Loads the dictionaries that createDynamicTables and
                        // addDynamicColumnTables look table definitions up in.
                        SchemaBrowserUtil.loadAllDDs();
                        // Each later stage is skipped when the status file marks it done, and it
                        // records its own marker when it finishes: dynamictablecompleted or
                        // dynamiccolumncompleted.
                        if ( ! restoreUtil.skipTables( this.isPartialRestore, restoreStatus, "dynamic") ) {
                            if ( this.isPartialRestore ) {
                                dynamicTablesHM = restoreUtil.updateTableListForPartialRestore( dynamicTablesHM, restoreStatus );
                            }
                            this.createDynamicTables(dbserver, dynamicTablesHM);
                            restoreUtil.updateStatusFile("dynamictablecompleted");
                        }
                        if ( ! restoreUtil.skipTables( this.isPartialRestore, restoreStatus, "dynamiccolumn") ) {
                            if ( this.isPartialRestore ) {
                                restoreUtil.updateTableListForPartialRestore( dynamicColumnTables, restoreStatus );
                            }
                            this.addDynamicColumnTables(dynamicColumnTables, dbserver);
                            restoreUtil.updateStatusFile("dynamiccolumncompleted");
                        }
                    }
                    else {
                        // Even when data loading is skipped, a status file is created, so the
                        // cleanup below has one to delete.
                        restoreUtil.createStatusFile( backup_file, dbserver, this.dataBaseName );
                    }
                    // Runs even when data loading was skipped.
                    if("postgres".equalsIgnoreCase(dbserver)) {
                    	//Appending the superuser password entry to database_params.conf
                    	populateSuperUser();
                    }
                    //unpacking the existing fileAttachments,LuceneIndex,archive,inlineimages
                    try {
                        // Each properties file describes one group of zips; a group whose
                        // properties file is absent is skipped, and any other failure is rethrown
                        // to the outer catch.
                        extractZips("fileAttachments.properties");
                        extractZips("LuceneIndex.properties");
                        extractZips("archive.properties");
                        extractZips("inlineimages.properties");
                    } catch(Exception Ex) {
                        throw Ex;
                    }
                    System.out.println("\n deleting temp files.....");
                    // back_dir is the root directory, so extracted temporary files are removed
                    // before the status file is deleted and error code 0 is set.
                    restoreUtil.deleteDir(new File(back_dir));
                    restoreUtil.deleteStatusFile();
                    this.errString = "Data restored successfully";
                    this.setErrorCode(0,this.errString);
                    // Cleared here; main sets it true afterwards when restoreDatabase returns.
                    this.dataRestoreState = false;
                }
                else {
                    restoreUtil.writeToLog("Backup build number not compatible with existing build\n");
                    System.out.println("Backup build number not compatible with existing build\n");
                    restoreUtil.deleteDir(new File(back_dir));
                    restoreUtil.exitRestore();
                    closeDialog = true;
                }
            }//Server is running
            else {
                // The error string is set for getErrorString, and closeDialog makes the finally
                // block call System.exit(1).
                this.dataRestoreState = false;
                this.errString= "Cannot restore data when "+com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getProductName();
                this.errString= errString+" server is running. \n Please try again after shutting down the server.\n";
				System.out.println("");
                System.out.println("****************************************************");
                System.out.println("SEVERE : Server is running...please stop the server");
                System.out.println("****************************************************");
                restoreUtil.exitRestore();
                closeDialog = true;
            }
        }
        catch(Exception e) {
            // The stack trace goes both to the restore log stream and to the console; closeDialog
            // then forces exit status 1.
            e.printStackTrace(new PrintWriter(restoreUtil.logout));
            e.printStackTrace();
            this.dataRestoreState = false;
            System.out.println("Unable to restore database : "+e.getMessage());
            System.out.println(e.getMessage()+"\n");
            closeDialog = true;
        }
    	finally {
            // Elapsed time in whole seconds; for example 185 s prints 3 min 5 seconds, and
            // anything under 60 s prints 0 min.
            long totalTime = System.nanoTime() - startTime;
            long seconds = totalTime / 1000000000;
            long min = 0;
            if(seconds >= 60) {
                min = seconds / 60;
                seconds = seconds % 60;
            }
            StringBuffer sb = new StringBuffer().append("\nTime Taken: ").append(min).append(" min ").append(seconds).append(" seconds\n");
            System.out.println(sb.toString());
            restoreUtil.writeToLog(sb.toString());
    		// Cleanup runs on every path: the connection and log stream are closed and the
    		// database server is shut down before any exit.
    		this.closeTheGivenObjects(this.con);
            restoreUtil.closeStream();
            ConnectionUtil.stopDBServer  = true;
            ConnectionUtil.shutDownDB();
            // Set on the incompatible-build, server-running and exception paths; exiting here
            // keeps fosPostRestoreTask from running on them.
            if (closeDialog) {
                System.exit(1);
            }
        }
        // Reached only when restoreDatabase finished without setting closeDialog.
        FOSUtils.getInstance().fosPostRestoreTask();
    }
    
    /**
     * Reads NEW_BUILD_NO from GlobalConfig; no row returns 0, which the caller treats as
     * compatible, and a value is trimmed before parsing, so a non-numeric value throws.
     */
    private int getDBBuildNo() throws Exception{
    	Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = this.con.createStatement();
            rs = stmt.executeQuery("select PARAMVALUE from GlobalConfig where PARAMETER='NEW_BUILD_NO'");
				String dbBuildNumber=null;
            if(!rs.next()){
            	return 0;
            }else {
                dbBuildNumber = rs.getString("PARAMVALUE").trim();
            }
            return Integer.parseInt(dbBuildNumber);
        }catch(Exception ex) {
            throw ex;
        }
        finally {
            this.closeTheGivenObjects(rs, stmt);
        }
    }

    /**
     * zipDetails is a properties file name such as fileAttachments.properties in the root
     * directory. With prefixName "bk", ZipCount 2 and FileCountPerParts "120,40", it extracts
     * root/bk_fileAttachments1.zip counting 120 files, then bk_fileAttachments2.zip counting 40,
     * into Path. Missing keys make the parse or the split fail, and the error is logged and
     * rethrown.
     */
    private void extractZips(String zipDetails) throws Exception {
        FileInputStream fis = null;
        try {
            File f = new File(com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir()+File.separator+zipDetails);
            if(f.exists()) {
                // The group name is the file name before ".properties", for example
                // fileAttachments; it forms part of every zip name.
                String attachmentName = zipDetails.substring(0,zipDetails.indexOf(".properties"));
                fis = new FileInputStream(f);
                Properties prop = new Properties();
                prop.load(fis);
                String path = prop.getProperty("Path");
                String prefixName = prop.getProperty("prefixName");
                StringBuffer zipName = new StringBuffer(com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir()).append(File.separator).append(prefixName).append("_").append(attachmentName);
                // A Path of "Root", or a directory this process cannot write to, falls back to the
                // root directory.
                if( path.equals("Root") || (!new File(path).canWrite())) {
                    path = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir();
                }
                int zipCount = Integer.parseInt(prop.getProperty("ZipCount"));
                int totalFileCount = Integer.parseInt(prop.getProperty("TotalFileCount"));
                System.out.println("\n\n*************************************************************");
                System.out.println("Going to Extract \""+attachmentName+"\" zip");
                System.out.println("Total Number of zip(s) Present: "+zipCount);
                System.out.println("Total Number of Files going to Extract from "+attachmentName+" zip(s): "+totalFileCount+"\n");
                restoreUtil.writeToLog("\nGoing to Extract \""+attachmentName+"\" zip");
                restoreUtil.writeToLog("\nTotal Number of zip(s) Present: "+zipCount);
                restoreUtil.writeToLog("\nTotal Number of Files going to Extract from "+attachmentName+" zip(s): "+totalFileCount+"\n");
                // One count per zip, listed in zip order; zip i uses entry i-1, so the list needs
                // at least ZipCount entries.
                String[] countPerParts = prop.getProperty("FileCountPerParts").split(",");
                for (int i = 1; i <= zipCount; i++) {
                    StringBuffer sb = new StringBuffer().append("\n").append(i).append(". Extracting ").append(zipName.toString()).append(i).append(".zip");
                    System.out.println(sb.toString());
                    extractZipFile(new File(zipName.toString()+i+".zip"), path, countPerParts[i-1]);
                }
                System.out.println("\n Extracted Successfully");
            }
        }
        catch(Exception e) {
            restoreUtil.writeToLog("\nException while extracting zip file - "+e.getMessage());
            throw e;
        }
        finally {
            this.closeTheGivenObjects(fis);
        }
    }

    /**
     * Extracts one zip into destDir and draws a 50-column progress bar when fileCount is 100 or
     * more. A zip that does not exist throws at once. An error writing one entry is only logged
     * and the next entry is still processed, while an error reading the zip is logged and
     * rethrown.
     */
    private void extractZipFile(File zipName, String destDir, String fileCount) throws Exception {
        // Canonical form is needed so that the prefix test below compares resolved paths, with
        // ".." segments and links already followed.
        String canonicalDestinationDirPath = new File(destDir).getCanonicalPath();
        if(!zipName.exists()) {
            throw new Exception("Zip is missing: "+zipName.getName());
        }
        else {
            if(zipName.length() >= (1024*1024)) {
                System.out.println("--Size: "+zipName.length()/(1024*1024)+"MB");
            }
            else {
                System.out.println("--Size:  less than 1MB");
            }
            System.out.println("--File Count: "+fileCount);
            int totalCount = Integer.parseInt(fileCount);
            if(totalCount >= 100) {
                System.out.println("0-----------------------50------------------------100(%)");
            }
            else {
                // Under 100 files, totalCount 0 turns the progress marks off.
                totalCount = 0; 
            }
            FileInputStream fis = null;
            BufferedInputStream bis = null;
            byte[] buffer = new byte[10000];
            int count = 0;
            try {
                fis = new FileInputStream(zipName);
                bis = new BufferedInputStream(fis);
                // Entries are read through the plain FileInputStream; the buffered wrapper is only
                // closed.
                ZipInputStream zis = new ZipInputStream(fis);
                ZipEntry entry = zis.getNextEntry();
                while(entry != null) {
                    // Entry names are converted to the local separator before being joined to
                    // destDir.
                    String fileName = getGeneralizedFileName(entry.getName());
                    File file = new File(destDir, fileName);
                    String canonicalDestinationFile = file.getCanonicalPath();
                    // An entry whose resolved path is not inside destDir, such as one named ../x,
                    // aborts the extraction of this zip.
                    if (!canonicalDestinationFile.startsWith(canonicalDestinationDirPath + File.separator)) {
                        throw new Exception("Entry is outside of the target dir: " + fileName);
                    }
                    if(entry.isDirectory()) {
                        file.mkdirs();
                    }
                    else {
                        File destin = new File(destDir, fileName);
                        File parent = destin.getParentFile();
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        BufferedOutputStream out = null;
                        try {
                            out = new BufferedOutputStream(new FileOutputStream(file));
                            int len = 0;
                            while((len = zis.read(buffer,0,buffer.length)) != -1) {
                                out.write(buffer,0,len);
                            }
                            out.flush();
                        }
                        catch(Exception e) {
                            restoreUtil.writeToLog("Exception when writing output - "+e.getMessage());
                        }
                        finally {
                            this.closeTheGivenObjects(out);
                        }
                        count++;
                        if(totalCount != 0) {
                            // Marks every totalCount/50 files; for 200 files the step is 4 and a
                            // mark prints at files 1, 5, 9 and so on, giving 50 marks.
                            if((count%(totalCount/50)) == 1) {
                                System.out.print("=");
                            }
                        }
                    }
                    entry = zis.getNextEntry();
                }
            }
            catch(Exception e) {
                restoreUtil.writeToLog("Exception when extracting zip - "+e.getMessage());
                throw e;
            }
            finally {
                this.closeTheGivenObjects(bis,fis);
            }
        }
    }

    /**
     * Opens a fresh RelationalAPI connection in con and sets the FUNCTIONS parameter to "false"
     * for the database category; any server other than postgres maps to MSSQLDB. SQL failures are
     * only printed.
     */
    private void updateReportFunctionsStatus(String dbserver) throws Exception {
        this.closeTheGivenObjects(this.con);
        this.con = RelationalAPI.getInstance().getConnection();
        String dbType = "POSTGRESQLDB";
        if(!dbserver.equals("postgres")) {
            dbType = "MSSQLDB";
        }
        Statement stmt = null;
        try {
            stmt = this.con.createStatement();
            stmt.executeUpdate("UPDATE GlobalConfig SET PARAMVALUE='"+(Boolean.FALSE)+"' WHERE CATEGORY='"+dbType+"' AND PARAMETER='FUNCTIONS';");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            this.closeTheGivenObjects(stmt);
        }
    }
    
    /**
     * Opens a fresh RelationalAPI connection in con and writes "true" or "false" to ISPRODUCTION.
     * A non-production restore also empties the outgoing mail and EWS server tables; SQL failures
     * are only printed.
     */
    private void updateSetupType(boolean isProduction) throws Exception {
        this.closeTheGivenObjects(this.con);
        this.con = RelationalAPI.getInstance().getConnection();
        Statement stmt = null;
        try {
            stmt = this.con.createStatement();
            stmt.executeUpdate("UPDATE GlobalConfig SET PARAMVALUE='"+isProduction+"' WHERE CATEGORY='BUILDTYPE' AND PARAMETER='ISPRODUCTION';");
            if(!isProduction) {
               stmt.executeUpdate("delete from outgoingmailserver");
               stmt.executeUpdate("delete from OutgoingEWSServer");
            }    
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            this.closeTheGivenObjects(stmt);
        }
    }

    /**
     * Loads each table from root/<Table>.sql (or its lower-case name), then from <Table>_1.sql,
     * <Table>_2.sql and so on. The first line of each file is a statement header, and every later
     * line is appended to it as one statement. Statements are batched until their characters
     * exceed buffer_size, then executed and committed. An empty list returns at once.
     */
    private void restoreTableData(String dbserver, List tables, LinkedHashMap dynamicTablesHM) throws Exception {
        if(tables.isEmpty()) {
            return;
        }
        // The list of tables whose errors may be ignored is lower-cased once here for the
        // substring test in isTableNamePresentInErrorIgnoreList.
        this.error_tables = System.getProperty("sdp.restore.error.ignoretables");
        if(this.error_tables != null) {
            this.error_tables = this.error_tables.toLowerCase();
            System.out.println("\nError Tables : "+this.error_tables);
            restoreUtil.writeToLog("\nError Tables : "+this.error_tables);
        }
        // Default batch limit of 10240 characters; sdp.restore.buffersize_kb is given in KB, so
        // "64" gives 65536, and an unparsable value keeps the default.
        long buffer_size = 10240;
        String bsize = System.getProperty("sdp.restore.buffersize_kb");
        if(bsize != null && !bsize.trim().equals("")) {
            try {buffer_size = Long.parseLong(System.getProperty("sdp.restore.buffersize_kb"))*1024;}catch(Exception e) {}
        }
        Statement stmt = null;
        // Prepared for every server but executed only for MSSQL, where it makes the symmetric key
        // used by encryptbykey available to this connection.
        PreparedStatement stmt2 = this.con.prepareStatement("OPEN SYMMETRIC KEY ZOHO_SYMM_KEY DECRYPTION BY CERTIFICATE ZOHO_CERT");
        try {
            // Manual commit lets each batch be committed on its own, and the retry path can then
            // skip exactly the characters already committed.
            this.con.setAutoCommit(false);
            stmt = this.con.createStatement();
            int size = tables.size();
            String file, line, header, active_table;
            String path = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir()+separator; 
            System.out.println("0-----------------------50------------------------100(%)");
            int extCount = 0;
            // With fewer than 50 tables div is 0 and no progress marks print.
            int div = size/50;
            active_table = null;
            // Names in the dynamic map are lower-cased so that the skip test below ignores case.
            ArrayList<String> dynamicTableList=new ArrayList<String>(); 
            if (dynamicTablesHM!=null) {
                Iterator it = dynamicTablesHM.keySet().iterator();
                while(it.hasNext()) {
                    dynamicTableList.add(it.next().toString().toLowerCase());
                }
            }
            if("mssql".equals(dbserver)) {
                this.open_symmetrickey(stmt2);
            }
            boolean recursive;
            for (int i= 0 ; i < size ; i++){
                file = null;
                recursive = false;
                extCount = 0;
                do {
                	long size_bytes = 0;
                    long completedCharCount=0;
                    long linesAddedInBatch=0;
                    active_table = tables.get(i).toString();
                    restoreUtil.writeToLog("\n"+active_table);
                    // The first file of a table must exist in one of the two casings; otherwise
                    // the table is skipped silently.
                    if( extCount == 0 ){
                        file = path + active_table + ".sql";
                        if ( ! (new File(file)).exists() ) {
                            file = path + active_table.toLowerCase() + ".sql";
                        }
                        if ( ! (new File(file)).exists() ) {
                            break;
                        }
                    }
                    // Tables in the dynamic map are left for createDynamicTables, which recreates
                    // them before loading.
                    if (dynamicTablesHM != null && dynamicTableList.contains(active_table.toLowerCase())) {
                            break;
                    }

                    // Only the first file of a table updates the status file's current table; a
                    // failure there is logged and loading continues.
                    if( extCount == 0 ){
                        try {
                            restoreUtil.updateStatusFile("updatecurrenttable",active_table);
                        }catch(Exception e) {
                            restoreUtil.writeToLog("Exception while trying to update status file : "+e.getMessage());
                        }
                    }
                    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                    // A file whose first line is null, meaning an empty file, is closed without
                    // loading, and the table's loop ends.
                    header = in.readLine();
                    if(header != null) {
                        // Outside PostgreSQL, double quotes are stripped from the header, so
                        // INSERT INTO "Notes" becomes INSERT INTO Notes.
                        if(!"postgres".equals(dbserver)) {
                            header = header.replaceAll("\"", "");
                        }
                        line = in.readLine();
                        // After the last line, the loop runs once more with line null so that any
                        // lines still pending in the batch are flushed.
                        while(line != null || size_bytes > 0) { 
                            if(line != null) {
                                stmt.addBatch(header + preProcessTheQuery(line, active_table, dbserver));
                                // Adds one for the newline readLine removed, so completedCharCount
                                // tracks the offset past the header at which the next batch
                                // starts. With a 10240 limit and 4000-character lines, the third
                                // line brings the count to 12003 and the batch of 3 is flushed.
                                size_bytes = size_bytes + line.length()+1;
                                linesAddedInBatch++;
                            }
                            // Flushes when the size limit is passed or at end of file.
                            if(size_bytes > buffer_size || line == null) {
                                try {
                                    stmt.executeBatch();
                                    this.con.commit();
                                }
                                catch(Exception e) {
                                    // The failed connection and statement are closed first;
                                    // handleBatchException replays the batch line by line on a new
                                    // connection and returns the Statement that the remaining
                                    // batches use.
                                    this.closeTheGivenObjects(stmt,con);
                                    stmt = handleBatchException(e, active_table, dbserver, completedCharCount, linesAddedInBatch, file, header);
                                }
                                // Advanced even after a handled failure, because the retry has
                                // already processed those lines.
                                completedCharCount = completedCharCount + size_bytes;
                                size_bytes = 0;
                                linesAddedInBatch = 0;
                            }
                            if(line != null) {
                                line = in.readLine();
                            }
                        }// each file(.sql) access closes here
                          // Progress marks are counted per table index, one per div tables.
                          if( div != 0) {
                              if((i+1)%div == 0){
                                  System.out.print("=");
                              }
                          }
                          // Looks for the next continuation file in either casing; for example
                          // Order.sql, Order_1.sql and Order_2.sql load in turn, stopping when
                          // Order_3.sql is absent.
                          extCount++;
                          file = path + active_table + "_" + extCount + ".sql";
                          if (!(new File(file)).exists()) {
                              if(! (new File(path + active_table.toLowerCase() + "_" + extCount + ".sql")).exists()) {
                                  recursive = false;
                              }
                              else {
                                  file = path + active_table.toLowerCase() + "_" + extCount + ".sql";
                                  recursive = true;
                              }
                          }
                          else {
                              recursive = true;
                          }
                          this.closeTheGivenObjects(in);
                    } // if(header != null) block ends here
                    else {
                        // The empty-file case leaves recursive false, so this table's loop ends
                        // here.
                        in.close();
                        if( div != 0) {
                            if((i+1)%div == 0){
                                System.out.print("=");
                            }
                        }
                    }
                }while(recursive); // Looping for multiple sql files for a table
            }
            // Final commit for anything not already committed with a batch.
            this.con.commit();
        }
        catch (Exception e) {
        	throw e;
        }
        finally {
            PreparedStatement stmt3=null;
            // On MSSQL the symmetric key is closed on the same connection, whether or not loading
            // succeeded.
            if("mssql".equals(dbserver)) {
                try {
                    stmt3 = close_symmetrickey();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.closeTheGivenObjects(stmt, stmt2,stmt3);
        }
    }
    
    /**
     * Empties each listed table with DELETE, walking the list from last to first. A failing table
     * is printed and flagged while the rest continue, and everything is committed once at the end.
     */
    private void deleteTableData(String dbserver, List delTables) throws Exception {
        String str = null;
        String tmp = null;
        Statement stmt = null;
        boolean flag = false;
        try {
            this.con.setAutoCommit(false);
            int size = delTables.size();
            // Progress divider; for 120 tables it is 2 and a mark prints at each even index, while
            // under 50 tables 50 marks print after the loop.
            int divider = size / 50;
            stmt = this.con.createStatement();
            String deleteStr = "delete from ";
            for(int i = size-1 ; i >= 0 ; i--){
                if( divider != 0 ) {
                    if(i % divider == 0) {
                        System.out.print("=");
                    }
                }
                tmp = (String) delTables.get(i);
                str = deleteStr + tmp;
                try {
                    stmt.executeUpdate(str);
                }
                catch(SQLException e) {
                   System.out.println(e.getMessage()+" : "+str+"\n");
                   flag = true;
                }
            }
            if(divider == 0) {
                for(int i=0; i < 50; i++) {
                    System.out.print("=");
                }
            }
            this.con.commit();
            if(flag == true) {
                System.out.println("Error occured while deletion of all table");
                System.out.println(" data please see the error log");
            }
        } catch(Exception e) {
                throw e;
        } finally {
                this.closeTheGivenObjects(stmt);
        }
    }
    
    /**
     * Prints the part's name and size only in full mode, creates the root directory one level deep
     * if needed, and extracts the archive into it.
     */
    private void deCompressData(String filename) throws Exception {
        Date dt = new Date();
        long curTime = dt.getTime();
        String dest_dir = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir();        
        File backupFile = new File(filename);
        if( ! this.isAllBackupFile) {
        	// The substring keeps the separator, so /bk/full_part_2.data prints as
        	// /full_part_2.data.
        	System.out.println("Please wait extracting backup file "+ filename.substring(filename.lastIndexOf(File.separator)));
        	if(backupFile.length() >= (1024*1024)) {
                System.out.println("--Size: "+backupFile.length()/(1024*1024)+"MB");
            }
            else {
                System.out.println("--Size:  less than 1MB");
            }
        }
        new File(dest_dir).mkdir();
        extractBackupFile(backupFile, new File(dest_dir));
    }

    /**
     * Extraction reads the archive by path through zip4j; the streams opened here are only closed.
     * Failures are logged with the file name, printed and rethrown.
     */
    private void extractBackupFile(File bkupFile, File destDir) throws Exception {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(bkupFile);
            bis = new BufferedInputStream(fis);
            extractFiles(bkupFile.getAbsolutePath(), destDir.getAbsolutePath());
        }
        catch(Exception e) {
            restoreUtil.writeToLog("\nException when extracting backup file: " +(bkupFile.getName())+ " - "+e.getMessage()+"\n");
            e.printStackTrace();
            throw e;
        }
        finally {
            this.closeTheGivenObjects(fis,bis);
        }
    }
    
	/**
	 * Compares only the bare file name, so an entry bin/startDB.sh matches "startDB.sh".
	 */
	private boolean canReplace(String fileName) {
        if( this.doNotReplace.contains(fileName) ) {
            return false;
        }
        return true;
    }
   
    /**
     * Walks every entry of one archive with zip4j, using the backup password if the archive is
     * encrypted. In control-only mode it writes just the four control-file kinds; in full mode it
     * writes every entry except names in doNotReplace, computing an MD5 while copying and handing
     * it to compareCheckSum. A control-only pass ends by loading this part's checksum list.
     */
    private void extractFiles(String backupFileStr, String destinationDirectory) throws Exception {
        net.lingala.zip4j.io.ZipInputStream zipStrm = null;
        String canonicalDestinationDirPath = new File(destinationDirectory).getCanonicalPath();
        byte[] buffer = new byte[10000];
        ZipFile backupFile = new ZipFile(backupFileStr);
        if (backupFile.isEncrypted()) {
            backupFile.setPassword(restoreUtil.getBackupFilePassword());
        }
        List fileHeaderList = backupFile.getFileHeaders();
        for (int i = 0; i < fileHeaderList.size(); i++) {
            FileHeader fileHeader = (FileHeader) fileHeaderList.get(i);
            if (fileHeader != null) {
                String fileName = fileHeader.getFileName();
                // In full mode every entry passes; in control mode only the names needed before
                // the full pass (part list, skipped list, checksum list and build info) pass.
                if(!this.isAllBackupFile || fileName.endsWith("filelist.txt") || fileName.endsWith("skippedFiles.txt") || fileName.endsWith(".data.txt") || fileName.endsWith("backup_info.xml")) {
                    File file = new File(destinationDirectory, getGeneralizedFileName(fileName));
                    String canonicalDestinationFile = file.getCanonicalPath();
                    // Same containment test as in extractZipFile: an entry that resolves outside
                    // the destination aborts the whole extraction.
                    if (!canonicalDestinationFile.startsWith(canonicalDestinationDirPath + File.separator)) {
                        throw new Exception("Entry is outside of the target dir: " + fileName);
                    }
                    // Any entry whose name contains wrapper.conf is first read through a separate
                    // stream to decide whether to keep it; if kept, it falls through to the
                    // ordinary file branch below.
                    if ( fileName.indexOf("wrapper.conf") != -1 && shouldWrapperConfBeSkipped(backupFile.getInputStream(fileHeader)) ) {
                        /* Notify the user that the wrapper.conf file is not restored*/
                        System.out.println("==============================================================================================================");
                        System.out.println("NOTE:\"wrapper.conf\" is not restored.Please make the necessary performance tunings after the data restoration.");
                        System.out.println("     The file can be found at the below location");
                        System.out.println("    "+SDDataManager.getInstance().getConfDir()+ "");
                        System.out.println("==============================================================================================================");
                    }else if(fileHeader.isDirectory()) {
                        // Directory entries are created and given the archive's modification time,
                        // with no checksum check.
                        file.mkdirs();
                        // Attribute - last modified date -
                        long time = fileHeader.getLastModFileTime();
                        file.setLastModified(time);
                    }
                    else {
                        // The parent directories and the replace test use the raw entry name,
                        // while the data is written to the path built from the normalized name.
                        File destin = new File(destinationDirectory, fileName);
                        if(canReplace(destin.getName())) {
                            File parent = destin.getParentFile();
                            if (!parent.exists()) {
                                parent.mkdirs();
                            }
                            BufferedOutputStream out = null;
                            try {
                                zipStrm = backupFile.getInputStream(fileHeader);
                                out = new BufferedOutputStream(new FileOutputStream(file));
                                int len = 0;
                                // The digest is computed from the same bytes as they are written,
                                // so it covers exactly the extracted content.
                                MessageDigest md = MessageDigest.getInstance("MD5");
                                while((len = zipStrm.read(buffer,0,buffer.length)) != -1) {
                                    md.update(buffer, 0, len);
                                    out.write(buffer,0,len);
                                }
                                // The path is normalized to forward slashes with no leading or
                                // trailing slash, which is the form the checksum list is compared
                                // in.
                                compareCheckSum(generalizedFilePath(fileName),convertToHex(md));
                                out.flush();
                            }
                            catch(Exception e) {
                                restoreUtil.writeToLog("\nException while extracting file: "+ fileName +" - "+e.getMessage()+"\n");
                                throw e;
                            }
                            finally {
                                this.closeTheGivenObjects(out);
                                if(zipStrm != null) {
                                	   zipStrm.close(true);
                                }
                            }
                            // Applied after the stream is closed so that the written file receives
                            // the archive's stored attributes.
                            UnzipUtil.applyFileAttributes(fileHeader, file);
                        }
                        else {
                            System.out.println("Not Replaced File: "+destin.getName());
                        }
                    }
                }
            }
        }
        // Loading the list after the loop means keyValue holds this part's digests when the
        // matching full pass runs next.
        if( this.isAllBackupFile ) {
            loadCheckSum( backupFileStr, destinationDirectory );
        }
    }
    // even if one of the condition fails it skips the file
    private boolean shouldWrapperConfBeSkipped(InputStream wrapperStream) throws Exception {
        // Returns false, meaning restore the file, when the backup's wrapper.conf has a value
        // equal to the tray icon class and the OS name contains "Windows", or when the OS name is
        // exactly "Linux" and no value equals that class. For example, a Windows backup with the
        // tray icon restored on Linux returns true and is skipped. The stream is closed here, so
        // the caller opens a new one.
        String trayIconClass = "com.adventnet.start.ProductTrayIcon";
        Properties wrapperProp = new Properties();
        try {
            wrapperProp.load(wrapperStream);
        } finally {
            this.closeTheGivenObjects(wrapperStream);
        }
        if ( wrapperProp.containsValue(trayIconClass) && (System.getProperty("os.name").indexOf("Windows") !=-1)){
            return false;
        }
        if ( "Linux".equals(System.getProperty("os.name")) && !wrapperProp.containsValue(trayIconClass)){
            return false;
        }
        return true;
    }

    public static boolean isDataRestored() {
        return dataRestoreState;
    }
    
    public static String getErrorString() {
        return errString;
    }
    
    public static int getErrorCode() {
        return errorCode;
    }
    /**
     * Sets the code and message together; restoreDatabase calls it only on success, with 0.
     */
    public static void setErrorCode(int ec,String es) {
        errorCode = ec;
        errString = es;
    }
     
  /**
   * Loads the DynamicTables table itself unless a resumed restore has already done so, then maps
   * column 2 of each row to column 3, read as table name to module. DynamicTables is added with
   * module "Asset" and is skipped later by createDynamicTables.
   */
  private LinkedHashMap dynamicTablesList(String dbserver) throws Exception {
	  if(!isPartialRestore || !restoreUtil.isDynamicTablesRestored()) {
		    ArrayList tableNames=new ArrayList();
		    tableNames.add("DynamicTables");
		    restoreTableData(dbserver,tableNames,null);
	  }
	    LinkedHashMap hm=new LinkedHashMap();
	    Statement stmt=null;
	    stmt=this.con.createStatement();
	    // A failure of the query itself propagates, while a failure while reading rows prints and
	    // returns whatever was collected so far.
	    ResultSet rs = stmt.executeQuery("Select * from DynamicTables");
	    try{
		    while(rs.next()){
		    	hm.put(rs.getString(2),rs.getString(3));
		    }
		    hm.put("DynamicTables","Asset");
	    } catch(Exception e){
	    	System.out.println("e==="+e);
	    	return hm;
	    } finally {
	    	this.closeTheGivenObjects(rs, stmt);
	    }
	    return hm;
   }
  
  /**
   * Works in four phases. Each named table's definition is looked up, its TableDetails row deleted
   * and its physical table dropped; the cached definitions are then removed; the tables are
   * recreated in dependency order; and finally their data is reloaded on a new connection.
   * Definitions are captured before removal because createTables needs them after the cache is
   * cleared.
   */
  private void createDynamicTables(String dbserver,LinkedHashMap dynamicTablesHM) throws Exception{
	    ArrayList tdArray = new ArrayList();
	    ArrayList tdModuleArray = new ArrayList();
	    ArrayList tdNameArray = new ArrayList();
	    Statement stmt=null;
	    try{
	        this.closeTheGivenObjects(this.con);
	    	this.con  = RelationalAPI.getInstance().getConnection();  
	    	DatabaseMetaData dbMetaData = this.con.getMetaData();
	    	String catalog = this.con.getCatalog();
	    	stmt  = con.createStatement();
	    	// Lookup order is CMDB, then Helpdesk, then HelpDeskDynamic; a name found in none of
	    	// them gets a null definition, which createTables ignores.
	    	DataDictionary assetDD = SchemaBrowserUtil.getDataDictionary("CMDB");
	    	DataDictionary helpdeskDD = SchemaBrowserUtil.getDataDictionary("Helpdesk");
	    	DataDictionary helpdeskDynamicDD = SchemaBrowserUtil.getDataDictionary("HelpDeskDynamic");
	    	if( dynamicTablesHM != null && dynamicTablesHM.size() > 0 ) {
				TableDefinition dynamicTableDef = null;
	    	    Set keySet = dynamicTablesHM.keySet();
	    	    Iterator itr = keySet.iterator();

	    	    while(itr.hasNext()) {
	    	    	String tableName = (String)itr.next();

	    	    	if ( "DynamicTables".equals(tableName) ) {
	    	    		continue;
	    	    	}

	    	    	dynamicTableDef = assetDD.getTableDefinitionByName(tableName);
	    	    	if(dynamicTableDef ==null){
	    	    		dynamicTableDef = helpdeskDD.getTableDefinitionByName(tableName);
	    	    	}
	    	    	if(dynamicTableDef ==null){
	    	    		dynamicTableDef = helpdeskDynamicDD.getTableDefinitionByName(tableName);
	    	    	}

	    	    	tdArray.add(dynamicTableDef);
	    	    	tdNameArray.add(tableName);
	    	    	tdModuleArray.add(dynamicTablesHM.get(tableName));
	    	    	// Removing the metadata row lets createTableTest see the table as absent and
	    	    	// create it again.
	    	    	stmt.executeUpdate("delete from TableDetails where TABLE_NAME = '"+tableName+"'" );
	    	    	// MySQL drops with foreign key checks off for the session so that referencing
	    	    	// rows do not block the drop; checks are switched back on after each table.
	    	    	if("mysql".equals(dbserver)) {
	    	    		stmt.execute("set SESSION FOREIGN_KEY_CHECKS = 0");
	    	    		try {
	    	    			stmt.executeUpdate("DROP TABLE "+tableName);
	    	    		}
	    	    		catch(Exception e) {
	    	    		}
	    	    	}
	    	    	else if("mssql".equals(dbserver)) {
	    	    		try {
	    	    			// The walk lists are reset for each table so that every MSSQL drop
	    	    			// walk starts without names seen in the previous one.
	    	    			this.addedTableList = new ArrayList();
	    	    			this.visitingTableList = new ArrayList();
	    	    			dropDynamicTablesForMssql(dbMetaData,catalog,dataBaseName,tableName);
	    	    		}
	    	    		catch (Exception e) {
	    	    			continue;
	    	    		}
	    	    	}
	    	    	else if("postgres".equals(dbserver)) {
	    	    		try {
	    	    			// CASCADE also drops dependent constraints on PostgreSQL; a failure
	    	    			// prints and skips to the next table.
	    	    			stmt.executeUpdate("DROP TABLE IF EXISTS "+tableName+" cascade");
	    	    		}
	    	    		catch(Exception e1) {
	    	    			System.out.println("its not present "+tableName+"=="+e1.getMessage());
	    	    			continue;
	    	    		}
	    	    	}
					if("mysql".equals(dbserver)) {
	    	    		stmt.execute("set SESSION FOREIGN_KEY_CHECKS = 1");
	    	    	}
	    	    }
	    	}
	    }
	    catch(Exception exe){
	    	throw exe;
	    	
	    }
	    finally{
	    	this.closeTheGivenObjects(stmt);
	    }
	    // Clears cached definitions so that createTable registers them afresh; a name with no
	    // cached definition is ignored.
	    for(int i=0; i < tdNameArray.size() ; i++){
	    	try{
	    	MetaDataUtil.removeTableDefinition((String)tdNameArray.get(i));
	    	}
	    	catch( Exception e){
	    	}
	    }
	    // Reset because the MSSQL drop walk used these lists for a different purpose.
	    this.addedTableList = new ArrayList();
	    this.visitingTableList = new ArrayList();
	    // Walks the captured definitions from last to first, with createTables creating referenced
	    // tables first through recursion.
	    for(int i=tdArray.size(); i > 0; i--){
	    	createTables(tdArray, tdNameArray, (String)tdModuleArray.get(i-1), (TableDefinition)tdArray.get(i-1));
	    }
	    this.closeTheGivenObjects( this.con );
	    this.con = ConnectionUtil.getConnection(dbserver);
	    // Loads data only for tables that createTableTest actually created in this run.
	    this.restoreTableData(dbserver, dynamicTableArrayList, null);
   }
   
   /**
    * Names already created (or, in the MSSQL walk, already dropped); each name is acted on at most
    * once until the list is reset.
    */
   private ArrayList addedTableList = new ArrayList();
   private ArrayList visitingTableList = new ArrayList();
   /**
    * Depth-first creation: before creating a table, each foreign key's master table that is also
    * in the dynamic set is created first. Masters named CI, CIRelationships or workorder are
    * skipped, as are names already visited, which stops cycles. If A references B, processing A
    * creates B, then A. A master created this way receives the referencing table's module.
    */
   private void createTables(ArrayList tdArray, ArrayList tdNameArray, String tableModuleName, TableDefinition tableDef) throws Exception{
       if ( tableDef != null ) {
           List fkdList = tableDef.getForeignKeyList();
           String tableName = tableDef.getTableName();
           this.visitingTableList.add(tableName);
           try {
               for(int i=0; i < fkdList.size(); i++) {
                   ForeignKeyDefinition fkd = (ForeignKeyDefinition) fkdList.get(i); 
                   String masterTabName = fkd.getMasterTableName();
                   // Names are never removed from visitingTableList, so a table visited once is
                   // not descended into again during this rebuild.
                   if("CI".equalsIgnoreCase(masterTabName) || "CIRelationships".equalsIgnoreCase(masterTabName) || visitingTableList.contains(masterTabName) || "workorder".equalsIgnoreCase(masterTabName)) {
                       continue;
                   }
                   if( tdNameArray.contains(masterTabName) ) {
                       int index = tdNameArray.indexOf(masterTabName);
                       createTables(tdArray,tdNameArray,tableModuleName, (TableDefinition) tdArray.get(index));
                   }
               }
           }
		   catch( Exception e ) {
               e.printStackTrace();
               throw e;
           }
           // Guards against creating a table twice when it is reached both directly and as another
           // table's master.
           if ( !this.addedTableList.contains(tableName) ) {
                  this.addedTableList.add(tableName);
                  createTableTest(tableModuleName, tableDef,tableName);
           }
       }
   }
   
   
   /**
    * Creates the table only when TableDetails has no matching row, then queues it for data
    * loading. For the ServiceCatalog module, a name whose suffix after the last underscore is
    * numeric, such as X_12, goes to HelpDeskDynamic, and other names go to Helpdesk.
    */
   private void createTableTest(String tableModuleName, TableDefinition tableDef, String tableName) throws Exception {
       Criteria crit = new Criteria(Column.getColumn("TableDetails", "TABLE_NAME"), tableName,QueryConstants.LIKE,false);
       DataObject dynamicTabledaob = DataAccess.get("TableDetails", crit);
       if(tableModuleName.equals("ServiceCatalog")){
    	     try{
	    	  String dynamicID = tableName.substring(tableName.lastIndexOf("_")+1);
	    	  Long num = new Long(dynamicID);
	    	  tableModuleName = "HelpDeskDynamic";
    	    }catch(Exception ex){
    	    	tableModuleName = "Helpdesk";
    	    }
       }
       if ( dynamicTabledaob.isEmpty() ) {
           DataAccess.createTable(tableModuleName, tableDef);
           dynamicTableArrayList.add(tableName);
       }
   }
   /**
    * Tables created by createTableTest in this run; createDynamicTables passes it to
    * restoreTableData.
    */
   private ArrayList dynamicTableArrayList = new ArrayList();
   /**
    * Drops an MSSQL table after first dropping, recursively, every dbo table whose foreign keys
    * reference it, found through getExportedKeys. visitingTableList stops cycles and
    * addedTableList stops repeated drops. Errors from the children and from the drop are
    * swallowed.
    */
   private void dropDynamicTablesForMssql(DatabaseMetaData dbMetaData,String catalog,String dataBaseName,String tableName)throws Exception {
	   if( this.visitingTableList.contains(tableName) ) {
		   return;
	   }
	   this.visitingTableList.add(tableName);
	   ResultSet rs = dbMetaData.getExportedKeys(catalog, "dbo", tableName);
	   ArrayList fkTableNames = new ArrayList();
	   while(rs.next()) {
		   
		   
		   fkTableNames.add(rs.getString("FKTABLE_NAME")); //No I18n
	   }
	   this.closeTheGivenObjects(rs);
	   for(int i=0;i<fkTableNames.size();i++) {
		   String fkTableName = (String) fkTableNames.get(i);
		   try{
			   // The metadata can report a missing table name as null or as the text "null"; both
			   // are skipped.
			   if( fkTableName != null && !"null".equalsIgnoreCase(fkTableName) ) {
			   dropDynamicTablesForMssql(dbMetaData,catalog,dataBaseName,fkTableName);
		   }
	      }
		   catch(Exception e) {
			   e.printStackTrace();
		   }
	   }
	   if( !this.addedTableList.contains(tableName) ) {
		   this.addedTableList.add(tableName);
		   Statement stmt1 = null;
	       try {
	          stmt1 = this.con.createStatement();
			  try {
	    	      // Constraint checks are disabled first; if that fails, the drop is still
	    	      // attempted.
	    	      stmt1.executeUpdate("ALTER TABLE "+tableName+"  NOCHECK CONSTRAINT ALL");
	    	  }
	    	  catch(Exception e) {
	    	  
	    	  }
	    	  stmt1.executeUpdate("DROP TABLE "+tableName);
	      }
	      catch(Exception e) {
	    	  
	      }
	      finally {
	    	  this.closeTheGivenObjects(stmt1);
	      }
	   }
   }
  

  /**
   * Drops and recreates each listed table from its Helpdesk dictionary definition, picking up any
   * columns defined after the backup, then reloads the table's data. A missing Helpdesk dictionary
   * makes the whole call do nothing; the first failure is logged and rethrown.
   */
  private void addDynamicColumnTables(List dynamicColumnTables,String dbserver) throws Exception{
	  restoreUtil.writeToLog("\n In addDynamicColumnTables \n");
	  DataDictionary helpdeskDD = SchemaBrowserUtil.getDataDictionary("Helpdesk");
	  if ( helpdeskDD != null ) {
	  try {
		  this.closeTheGivenObjects(this.con);
		  this.con = RelationalAPI.getInstance().getConnection();
		  Iterator it = dynamicColumnTables.iterator();
		  while( it.hasNext() ) {
			  String tableName = (String) it.next();
			  TableDefinition dynamicTableDefn = helpdeskDD.getTableDefinitionByName(tableName);
			  restoreUtil.writeToLog("\n \n Going to drop table "+tableName);
			  // The drop happens before the definition is used, so a table missing from the
			  // dictionary is dropped and then createTable receives null.
			  RelationalAPI.getInstance().dropTable(tableName, false, null);
			  restoreUtil.writeToLog("\n Going to create table "+tableName);
			  RelationalAPI.getInstance().createTable(dynamicTableDefn, null);
		  }
	  } catch(Exception ex) {
		  restoreUtil.writeToLog("Exception while deleting and adding column ");
		  ex.printStackTrace();
		  throw ex;
	  }
	  restoreUtil.writeToLog("\n \n Going to restore tables \n");
	  this.restoreTableData(dbserver, dynamicColumnTables, null);
	  
	  }
 } 
   /**
    * Reads persistence-configurations.xml under the server.home system property, decrypts the
    * ECTag value with the AES-256 implementation, and adds the PostgreSQL encryption algorithm and
    * s2k mode when a "postgres" block exists. Any error is printed and rethrown.
    */
   private HashMap getProductConfig() throws Exception{
		   HashMap<String, String> hm = new HashMap<String, String>(); 
		   try {
			   String fileName = System.getProperty("server.home")+"/conf/Persistence/persistence-configurations.xml";
			   ConfigurationParser parser= new ConfigurationParser(fileName);
			   this.confNameVsValue.putAll(parser.getConfigurationValues());
			   this.confNameVsProps.putAll(parser.getConfigurationProps());
			   String val = (String) confNameVsValue.get("ECTag");
			   // The AES-256 implementation is installed before decrypt so that the tag is decoded
			   // with it.
			   CryptoUtil.setEnDecryptInstance(new EnDecryptAES256Impl());
			   val = CryptoUtil.decrypt(val);
			   hm.put("ecTag",val);
			   Properties props = (Properties) confNameVsProps.get("postgres");
				
				if(props != null) {
					val = props.getProperty("encryption.algo");
					hm.put("cipher",val);
					val =  props.getProperty("encryption.s2kmode");
					hm.put("s2k-mode",val);
				}
		   }
		   catch(Exception e) {
			   e.printStackTrace();
			   throw e;
		   }
		   return hm;
   }
   
   
  /**
   * Collects every column whose DATA_TYPE is SCHAR, grouped by table name, into the existing
   * scharTableCols map, and returns that same map.
   */
  private HashMap getScharTableCols() throws Exception {
	  PreparedStatement pstmt = null;
	  ResultSet rs1 = null;
	  String tempTableName = "";
	  String tempColName = "";
	  try {
		  pstmt = this.con.prepareStatement("select * from TableDetails td join ColumnDetails cd on td.TABLE_ID=cd.TABLE_ID where cd.DATA_TYPE='SCHAR'");
		  rs1= pstmt.executeQuery();
		  while(rs1.next()){
			    tempTableName = rs1.getString("table_name");
			    tempColName = rs1.getString("column_name");
			    if(!scharTableCols.containsKey(tempTableName)){
			    	scharTableCols.put(tempTableName,new ArrayList<String>());
			    }
			    scharTableCols.get(tempTableName).add(tempColName);
		   }
	  } catch(Exception e) {
		  e.printStackTrace();
		  throw e;
	  } finally {
		  this.closeTheGivenObjects(rs1, pstmt);
	  }
	  return scharTableCols;
}
   /**
    * Replaces each start and end placeholder pair with an encryption call around the value between
    * them. On PostgreSQL, (7, S'CHAR@N'abc'S'CHAR@N) becomes (7,
    * pgp_sym_encrypt('abc','<tag>','s2k-mode=<mode>,cipher-algo=<cipher>')); on MSSQL the value
    * goes into encryptbykey with the symmetric key's GUID.
    */
   private String replace_schar_values(String dbserver, String line){
	   while (line.contains(start_placeholder)) {
		   int index1 = line.indexOf(start_placeholder);
		   int index2 = line.indexOf(end_placeholder);
		   int val_index = index1+start_placeholder.length();
		   String value1 = line.substring(val_index,index2);
		   index2 = index2+end_placeholder.length();
		    String substr = line.substring(index1, index2);
		    // replace swaps every occurrence of the same bracketed text, so repeated identical
		    // values are handled in one pass.
		    if(dbserver.equals("postgres")){
		    	line = line.replace(substr, "pgp_sym_encrypt('"+value1+"','" + this.ecTag +"','s2k-mode="+ this.s2kmode +",cipher-algo="+ this.cipher+"')");
		    }else if(dbserver.equals("mssql")){
		    	line = line.replace(substr,"encryptbykey(key_guid('ZOHO_SYMM_KEY'),N'"+value1+"')");
		    }
		}
	   return line;
   }
   
   /**
    * Runs the prepared OPEN SYMMETRIC KEY statement; a failure prints and propagates, which stops
    * the table load.
    */
   private void open_symmetrickey(PreparedStatement stmt2) throws Exception {
	   try {
		   stmt2.execute();
	   }
	   catch(Exception e) {
		   e.printStackTrace();
		   throw e;
	   }
   }
   
   /**
    * Closes the key on the shared connection and returns the statement so that the caller can
    * close it together with the others.
    */
   private PreparedStatement close_symmetrickey() throws Exception {
	   PreparedStatement stmt3=null;
	   try {
		   stmt3 = this.con.prepareStatement("CLOSE SYMMETRIC KEY ZOHO_SYMM_KEY");
		   stmt3.execute();
	   }
	   catch(Exception e) {
		   e.printStackTrace();
		   throw e;
	   }
	   return stmt3;
   }
   
   /**
    * Entries of the form path_digest from the current part's checksum list; each match is removed,
    * so a file that appears twice in an archive needs two matching entries.
    */
   private LinkedList keyValue = new LinkedList();
   
   /**
    * In control-only mode it only records the path as exempt. Otherwise the key path_digest is
    * looked up in keyValue and removed on a match; failing that, exempt paths pass, and the
    * sdp.restore.skipCheckSum=true property passes with a log line. Any other mismatch clears the
    * root directory and throws.
    */
   private void compareCheckSum( String filename,String md) throws Exception {
	   if(this.isAllBackupFile) {
		   excludeCheckSumList.add( filename );
		   return;
	   }
	   StringBuffer sb = new StringBuffer().append(filename).append("_").append(md);
	   // The search runs from the end, and only the first exact match is removed.
	   for(int i=keyValue.size()-1;i!=-1;i--) {
		   if(keyValue.get(i).equals(sb.toString())) {
			   keyValue.remove(i);
			   return;
		   }
	   }
	   for( int i=excludeCheckSumList.size()-1; i!=-1; i-- ) {
		   if( excludeCheckSumList.get(i).equals(filename) ) {
			   return;
		   }
	   }
	   if( System.getProperty("sdp.restore.skipCheckSum") != null && System.getProperty("sdp.restore.skipCheckSum").equals("true")) {
		   restoreUtil.writeToLog("\nFile Skipped for checkSum: " + filename);
		   return;
	   }
	  
	   //CheckSum Error means Data may be got corrupted hence return after deleting;
	   restoreUtil.deleteDir( new File(com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir()) );
	   // Thrown after cleanup; the outer catch in restoreDatabase reports it and exits with status
	   // 1.
	   throw new Exception("Data may be Corrupted: " + filename );
   }
     
    /**
     * Loads the checksum list for one part into keyValue, replacing the previous part's list. The
     * file's path is the root directory string followed directly by the part's base name and
     * ".txt", so root "/opt/app/" and part /bk/x_part_1.data give /opt/app/x_part_1.data.txt,
     * which the control filter's .data.txt suffix admits.
     */
    private void loadCheckSum( String fileName, String dest ) throws Exception {
	    FileInputStream fis = null;
	    BufferedReader reader = null;
	    File checkSum = null;
		String productHome  = SDDataManager.getInstance().getRootDir();
	    try {
	        this.keyValue.clear();
	        StringBuffer sb = new StringBuffer().append(productHome).append(fileName.substring(fileName.lastIndexOf(separator) + 1)).append(".txt");
	        checkSum = new File( sb.toString() );
	        if ( ! checkSum.exists() ) {
	            throw new Exception("Exception occured while restoring, CheckSum file is missing " + fileName + ",path " + sb.toString());
	        }
	        fis = new FileInputStream(checkSum);
	        reader = new BufferedReader(new InputStreamReader(fis));
	        String line;
	        // The file holds pairs of lines, a path and then its digest; an odd line count throws.
	        while ((line = reader.readLine()) != null ) {
	        	String value = reader.readLine();
	        	if(value == null) {
	        		throw new Exception("Exception occured while loading CheckSum file :"+fileName);
	        	}
		        StringBuffer fileWithCheck = new StringBuffer().append(line).append("_").append(value);
		        keyValue.add(fileWithCheck.toString());
	        }
	    } catch(Exception e) {
	    	 // With sdp.restore.skipCheckSum=true, a missing or malformed list is only logged, and
	    	 // keyValue may be empty or partial; otherwise the root directory is cleared and the
	    	 // error is rethrown.
	    	 if( System.getProperty("sdp.restore.skipCheckSum") != null && System.getProperty("sdp.restore.skipCheckSum").equals("true")) {
				System.out.println("skipCheckSum " + e);
				restoreUtil.writeToLog(e.getMessage());
				return;
	        }
	       restoreUtil.deleteDir(new File(productHome));
	       throw e;
	    } finally {
	    	  this.closeTheGivenObjects(fis);
	    }
  }

  /**
   * Finishes the digest and writes each byte as two lowercase hex characters, high nibble first,
   * so MD5's 16 bytes become 32 characters.
   */
  private String convertToHex(MessageDigest md) {
	  byte data[] = md.digest();
	  StringBuffer buf = new StringBuffer();
	  for (int i=0;i<data.length;i++) {
		  // Masking after the shift drops sign extension, so the byte 0xFF (-1) gives nibble 15,
		  // written as 'f', instead of a negative value.
		  int halfbyte = (data[i] >>> 4) & 0x0F;
		  int two_halfs = 0;
		  // Runs twice per byte: first with the high nibble, then, after the assignment below,
		  // with the low nibble; 0x3C becomes "3c".
		  do {
			  if ((0 <= halfbyte) && (halfbyte <= 9))
				  buf.append((char) ('0' + halfbyte));
			  else 
				  buf.append((char) ('a' + (halfbyte - 10)));
			  halfbyte = data[i] & 0x0F;
		  } while(two_halfs++ < 1);
	  }
	  return buf.toString();
  }

	/**
	 * Removes one trailing and one leading slash or backslash and turns backslashes into forward
	 * slashes, so \conf\a.xml becomes conf/a.xml; an empty name throws
	 * StringIndexOutOfBoundsException.
	 */
	private String generalizedFilePath( String fileName ) {
	    if(fileName.charAt(fileName.length() - 1) == '\\' || fileName.charAt(fileName.length() - 1) == '/') {
	        fileName = fileName.substring(0, fileName.length() - 1);
	    }
	    if(fileName.charAt(0) == '\\' || fileName.charAt(0) == '/') {
	        fileName = fileName.substring(1);
	    }
	    fileName = fileName.replace( '\\', '/' );
	    return fileName;
	}
  
  /**
   * Removes one leading and one trailing forward slash and converts the other separator kind to
   * the local one, so on Windows a/b/c.txt becomes a\b\c.txt.
   */
  private String getGeneralizedFileName( String fileName ) {
      if(fileName.charAt(fileName.length() - 1) == '/') {
          fileName = fileName.substring(0, fileName.length() - 1);
      }
      if(fileName.charAt(0) == '/') {
          fileName = fileName.substring(1);
      }
      if( File.separatorChar == '/') {
          fileName = fileName.replace('\\',File.separatorChar);
      } else if( File.separatorChar == '\\') {
          fileName = fileName.replace('/',File.separatorChar);
      }
    return fileName;
  }
  
  /**
   * A failed batch is retried line by line only when its table is in the ignore list or the
   * message mentions a foreign key constraint; any other failure is rethrown and ends the restore.
   */
  private  Statement handleBatchException(Exception e, String active_table, String dbserver, long completedCharCount, long linesAddedInBatch, String file, String header) throws Exception {
	  restoreUtil.writeToLog("\nReason For failure: " + e.getMessage());
	    // Both tests are substring matches, so the retry decision depends on the driver's message
	    // text.
	    if(isTableNamePresentInErrorIgnoreList(active_table) || isExceptionBecauseOf_FK(e.getMessage())) {
	    	Statement stmt;
	    	try{
	    		restoreUtil.writeToLog("\nTrying to restore "+active_table+" again.");
	    		stmt = insertEntriesOneByOneAndIgnoreFK_ERROR(dbserver, completedCharCount , file , active_table,linesAddedInBatch, header);
	    	}
	    	catch (Exception ee){
	    		System.out.println("Failure Message: " + ee.getMessage());
	    		restoreUtil.writeToLog("Failure Message: " + ee.getMessage());
	    		throw ee;
	    	}
	    	return stmt;
	    }
	    else {
	    	System.out.println("Reason For failure: " + e.getMessage());
	    	throw e;
	    }
}

  /**
   * Replays just the failed batch on a new connection with auto-commit on: it skips the header
   * line, then completedCharCount characters, then runs linesAddedInBatch lines one at a time. For
   * example, after two committed batches totalling 20500 characters, a failed batch of 3 lines
   * replays lines starting 20500 characters past the header.
   */
  private  Statement insertEntriesOneByOneAndIgnoreFK_ERROR(String dbserver,long completedCharCount,String file,String active_table,long linesAddedInBatch, String header) throws Exception {
	  restoreUtil.writeToLog("\nInside insertEntriesOneByOneAndIgnoreFK_ERROR");
	  // Replaces the shared connection, so the caller's remaining batches run on this one.
	  this.con = ConnectionUtil.getConnection(dbserver);
	  Statement stmt = this.con.createStatement();
	  PreparedStatement stmt2 = this.con.prepareStatement("OPEN SYMMETRIC KEY ZOHO_SYMM_KEY DECRYPTION BY CERTIFICATE ZOHO_CERT");
	  if("mssql".equals(dbserver)) {
		  stmt2.execute();
	  }
	  BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file) , "UTF-8"));
	  // The header is read and discarded because completedCharCount counts only characters after
	  // it.
	  in.readLine();
	  in.skip(completedCharCount);
	  String line = null;
	  try {
		  // Auto-commit keeps each good row even when a neighbouring row fails.
		  con.setAutoCommit(true);
		  while(linesAddedInBatch!=0) {       
			  try {
				  line = in.readLine();
				  linesAddedInBatch--;
				  stmt.executeUpdate(header + preProcessTheQuery(line, active_table, dbserver));
			  }
			  catch(Exception e) {
				  restoreUtil.writeToLog("\nError ignored = " + e.getMessage());
				  restoreUtil.writeToLog("\n"+line);
				  // After a failure everything is closed; a foreign key error or an ignore-listed
				  // table reconnects (reopening the MSSQL key) and moves to the next line, while
				  // any other error is rethrown.
				  this.closeTheGivenObjects(stmt2,stmt,this.con);
				  if(isExceptionBecauseOf_FK(e.getMessage()) || isTableNamePresentInErrorIgnoreList(active_table)) {
					  con = ConnectionUtil.getConnection(dbserver);
					  stmt = con.createStatement();
					  if("mssql".equals(dbserver)) {
						  stmt2 = con.prepareStatement("OPEN SYMMETRIC KEY ZOHO_SYMM_KEY DECRYPTION BY CERTIFICATE ZOHO_CERT");
						  stmt2.execute();
					  }
				  }
				  else {
					  throw e;
				  }
			  }
		  } // while loop
		  // Manual commit is restored so the caller's batch-and-commit loop behaves as before.
		  con.setAutoCommit(false);
	  }
	  catch (Exception e) {
		  System.out.println("\nException occured while inserting entries one by one for the table "  + active_table + " " + e.getMessage());
		  restoreUtil.writeToLog("\nException occured while inserting entries one by one for the table" + active_table + " " + e.getMessage());
		  throw e;
	  } 
	  finally {
		  this.closeTheGivenObjects(in);// No I18N
	  }
	  return stmt;
}
  
/**
 * Only PostgreSQL and MSSQL lines are transformed; any other server name throws, which stops the
 * load at the first statement.
 */
private String preProcessTheQuery(String line,String active_table, String dbserver) throws Exception {
	  if( dbserver.equals( "postgres" ) ) {
		  line = processTheQueryForPGSQL(line,active_table,dbserver);
 	  }
	  else if( dbserver.equals( "mssql" ) ) {
		  line = processTheQueryForMSSQL(line,active_table,dbserver);
	  }
	  else {
		  throw new Exception("dbserver(" + dbserver + ") does not have method for processing the entry");
	  }
	  return line;
}

/**
 * For PostgreSQL, unwanted characters are replaced first, then SCHAR placeholders, then the
 * "--D--" marker becomes "-" and the N prefix on Unicode literals is dropped, so ", N'x'" becomes
 * ", 'x'".
 */
private String processTheQueryForPGSQL(String line,String active_table, String dbserver) {
	
	line = restoreUtil.replaceUnwantedChar(line);
	if(scharTableCols.containsKey(active_table)){
		line = replace_schar_values(dbserver,line);
	}
	line = line.replaceAll("--D--", "-");
	line = line.replaceAll(", N'", ", '");
	return line;
}

/**
 * For MSSQL, SCHAR placeholders are replaced before the character cleanup, the "--D--" marker is
 * removed entirely, and replaceCRTF is applied last.
 */
private String processTheQueryForMSSQL(String line,String active_table, String dbserver) {
	
	if(scharTableCols.containsKey(active_table)){
		line = replace_schar_values(dbserver,line);
	}
	line = restoreUtil.replaceUnwantedChar(line);
	line = line.replaceAll("--D--", "");
	line = restoreUtil.replaceCRTF(line);
	return line;
}

/**
 * Closes each argument by its JDBC or I/O type, skipping nulls and types it does not know; a
 * failure is printed and the remaining objects are still closed.
 */
private void closeTheGivenObjects(Object... obj){
	for(int i=0; i < obj.length; i++){
		try {
			if(obj[i] != null) {
				if(obj[i] instanceof  java.sql.Connection) {
					((java.sql.Connection) obj[i]).close();
				}else if(obj[i] instanceof java.sql.Statement) {
					((java.sql.Statement) obj[i]).close();
				}else if(obj[i] instanceof java.io.Reader) {
					((java.io.Reader) obj[i]).close();
				}else if(obj[i] instanceof java.io.Writer) {
					((java.io.Writer) obj[i]).close();
				}else if(obj[i] instanceof java.io.InputStream) {
					((java.io.InputStream) obj[i]).close();
				}else if(obj[i] instanceof java.io.OutputStream) {
					((java.io.OutputStream) obj[i]).close();
				}else if(obj[i] instanceof java.sql.ResultSet) {
					((java.sql.ResultSet) obj[i]).close();
				}
			}
		}
		catch(Exception e) {
			System.out.println("Error while closing the object: " +obj[i].toString()+ "(i: "+i+")");
			e.printStackTrace();
		}
	}
}
   /**
    * Lower-cased value of sdp.restore.error.ignoretables, set in restoreTableData; null means no
    * tables are ignored.
    */
   private String error_tables = null;
   /**
    * A substring test on the whole property value: with "workorder,notes", a table named Order
    * also matches because "order" occurs inside "workorder".
    */
   private boolean isTableNamePresentInErrorIgnoreList(String active_table){
	   if(error_tables != null && error_tables.contains(active_table.toLowerCase())){
		   return true;
	   }
	   return false;
   }
	
	/**
	 * Case-insensitive substring test on the message; a null message throws NullPointerException.
	 */
	private boolean isExceptionBecauseOf_FK(String message) {
		if(message.toLowerCase().contains("foreign key constraint")){
			return true;
		}
		return false;
	}
	
	 /**
	  * Appends the superuser entry to database_params.conf when DBCredentialsAudit has no row for
	  * the user postgres, or when the query fails because that table does not exist; any other
	  * error is printed.
	  */
	 public void populateSuperUser() {
		 Statement stmt = null;
	     ResultSet rs = null;
	     try {
	    	 stmt  = con.createStatement();
	         rs = stmt.executeQuery("select * from DBCredentialsAudit where USERNAME = 'postgres'");
	         if( !rs.next()) {
            	appendSuperUserKey();
             }
	     }
	     catch(Exception ex) {
	    	 if( ex.getMessage().indexOf("does not exist") >=0 ) {
	    		 //Case when the DBCredentialsAudit table is not present
	    		 appendSuperUserKey();
	    		 return;
	    	 }
	    	 System.out.println( "Exception while populating super_user key in database_params file ## " + ex.getCause());
	     }
	     finally {
	    	this.closeTheGivenObjects(rs, stmt);
	     }
	 }
	 /**
	  * Opens database_params.conf in the conf directory in append mode and writes the entry with
	  * no line break before or after it; errors are printed.
	  */
	 private void appendSuperUserKey() {
		 try {
			   String file = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir()+separator+"conf"+separator+"database_params.conf";
		   	   FileWriter fileWritter = new FileWriter(file,true);
		       BufferedWriter bufferWritter = new BufferedWriter(fileWritter);
		       String data = "superuser_pass=<SUPERUSER_PASS>";
		       bufferWritter.write(data);
		       bufferWritter.close();
		   	   fileWritter.close();
		  }
		  catch (Exception ex) {
			  System.out.println(" Exception while writing superuser property in file " + ex.getCause());
		  }
	}
}
