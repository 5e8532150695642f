/*
 * Gathers server diagnostics into a per-user gzip-compressed zip archive and can mail it along
 * with uploaded attachments. sendMail reads the request parameters and gets a timestamped archive
 * name from the one-argument constructor. It checks each uploaded attachment name against the
 * user's attachment directory and, when defaultFile is present, calls createSupportZip. That
 * method regenerates report files through createSupportFileContents and createlicenseFile, zips a
 * fixed list of 49 paths via zipRecursively and getFileContents, gzips the zip and deletes the
 * intermediate zip. The static helpers share only the logger and the cached instance; each
 * instance holds its generated name.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.tools.prevalent.Wield;
import com.calvodex.servicedesk.action.AESessionUtil;
import com.calvodex.servicedesk.form.SupportRequestBean;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;
import com.calvodex.servicedesk.servlet.PerformanceDebug;
import com.calvodex.servicedesk.tools.ScheduleStatistics;
import com.calvodex.servicedesk.tools.TableDataCount;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;
import com.sun.management.OperatingSystemMXBean;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServlet;

/**
 * Instances carry only the generated archive name; the archive work itself is done by static
 * methods, so sendMail reads fileName from a fresh instance rather than from the cached one.
 */
public class SupportZipUtil extends HttpServlet{
	
	/**
	 * Set by the one-argument constructor from getFileName; stays empty when the no-argument
	 * constructor is used.
	 */
	public String fileName = "" ;
	public String fileLink = "" ;
	
    public boolean stillZipping = true;
	private static Logger logger = Logger.getLogger(SupportZipUtil.class.getName());
	 /**
	  * Cached instance handed out by getInstance; null until the first call.
	  */
	 public static SupportZipUtil supportUtilObj = null;
	    /**
	     * Asks ServiceDeskUtil for the class registered under the SUPPORTZIP_UTIL key and falls
	     * back to a plain instance when that lookup yields null, so later calls return the same
	     * cached object.
	     */
	    public static SupportZipUtil getInstance() throws Exception{
		if (supportUtilObj == null) {
		    ServiceDeskUtil.getInstance();
		    supportUtilObj = (SupportZipUtil) ServiceDeskUtil.getUtilClassInstance("SUPPORTZIP_UTIL", null);
		   
		    if(supportUtilObj == null){
		    	supportUtilObj = new SupportZipUtil();
		    }
		}
		return supportUtilObj;
	}

	    /**
	     * Stamps fileName with the current time and build number at construction, so two instances
	     * built in the same second get the same name.
	     */
	    public SupportZipUtil(String userName) {
		fileName = getFileName();
	    }
	
	    public SupportZipUtil() {
	}
        
        /**
         * Writes support/<userName>/<fileName>.zip.gz under the parent of the working directory.
         * Being static synchronized, concurrent calls run one at a time and cannot interleave
         * writes to the same support directory. IOExceptions in the zip and gzip steps are logged
         * rather than thrown to the caller.
         */
        public static synchronized void createSupportZip( String messageToSupport, String fileName, String userName )throws Exception
	{   
            // Canonical parent of the working directory plus a trailing separator; every collected
            // path below is built by appending to it.
            String SERVER_HOME = new File(".."+File.separator).getCanonicalPath() + File.separator;
            // Report files such as systemInfo.xml and upgradeDetails.html must be regenerated
            // before the list below is zipped, otherwise stale or missing copies would be packed.
            createSupportFileContents(SERVER_HOME);
            try{
                File supportDir =new File(".." + File.separator + "support" + File.separator + userName);
                // Clears any archive left by an earlier run for the same user before recreating
                // the directory; a delete failure surfaces as a RuntimeException, which the
                // IOException handler below does not catch.
                deleteDirectoryIfExists(supportDir);
                supportDir.mkdirs();
                // outFilename keeps the bare name for the final .zip.gz, while fileName is rebound
                // to the full path of the intermediate .zip that is deleted at the end.
                String outFilename = fileName+".zip.gz";
                fileName = supportDir+File.separator+fileName+".zip";
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream( fileName ));
                String directory ;
                directory = SERVER_HOME+"logs";//No I18N
                // The size must equal the highest index used below plus one; adding a file means
                // growing this array and the File array together.
                String[] filesToZip = new String[49];
                filesToZip[0] = directory +File.separator+"serverout0.txt" ;
                filesToZip[1] = directory+File.separator+"serverout1.txt" ;
                filesToZip[2] = directory+File.separator+"threaddump0.txt" ;
                filesToZip[3] = directory+File.separator+"threaddump1.txt" ;
                filesToZip[4] = directory+File.separator+"catalina0.txt" ;
                filesToZip[5] = directory+File.separator+"catalina1.txt" ;
                filesToZip[6] = directory+File.separator+"distributedscanlog0.txt" ;
                filesToZip[7] = directory+File.separator+"distributedscanlog1.txt" ;
                filesToZip[8] = directory+File.separator+"systemInfo.xml" ;
                filesToZip[9] = directory+File.separator+"upgradeDetails.html" ;
                filesToZip[10] = directory+File.separator+"sp_whoIsActive.html" ;
                filesToZip[11] = directory+File.separator+"ScheduleList.html" ;
                filesToZip[12] = directory+File.separator+"stuckthreads0.txt" ;
                filesToZip[13] = directory+File.separator+"TableDataCount.html" ;
                
                directory = SERVER_HOME+"conf";//No I18N
                filesToZip[14] = directory +File.separator+"buildInfo.xml" ;
                filesToZip[15] = directory+File.separator+"wrapper.conf" ;
                filesToZip[16] = directory+File.separator+"sdpArchitecture.xml" ;
                directory=SERVER_HOME+"bin"+File.separator;//No I18N
                filesToZip[17] = directory+File.separator+"wrapper.log";
                // Picks the .bat or .sh variants of the startup and backup scripts for slots 18 to
                // 21 by searching os.name for "Windows".
                String os_name = System.getProperty("os.name");//No I18N
                if(os_name.indexOf("Windows") !=-1)//No I18N
                {
                    filesToZip[18] = directory+File.separator+"startDB.bat";
                    filesToZip[19] = directory+File.separator+"run.bat";
                    filesToZip[20] = directory+File.separator+"backUpData.bat";
                    filesToZip[21] = directory+File.separator+"restoreData.bat";
                }
                else
                {
                    filesToZip[18] = directory+File.separator+"startDB.sh";
                    filesToZip[19] = directory+File.separator+"run.sh";
                    filesToZip[20] = directory+File.separator+"backUpData.sh";
                    filesToZip[21] = directory+File.separator+"restoreData.sh";
                    
                }
                // Slot 22 is the redacted copy written under conf by createlicenseFile, not the
                // license file itself.
                filesToZip[22]=createlicenseFile(SERVER_HOME);       // creating temporary file for license file
                directory =  SERVER_HOME+"zreports"+File.separator+"uploadtool"+File.separator+"logs";     //No I18N        
                filesToZip[23]=directory +File.separator+"error0.log" ;
                filesToZip[24]=directory +File.separator+"error1.log" ;
                filesToZip[25]=directory +File.separator+"tool1.log" ;
                filesToZip[26]=directory +File.separator+"tool2.log" ;
                
                directory =  SERVER_HOME+"zreports"+File.separator+"uploadtool"+File.separator+"uploadstatus";     //No I18N        
                filesToZip[27]=directory +File.separator+"uploadstatus.xml" ;
                //zrmeinteg log zip
                directory = SERVER_HOME+"logs";//No I18N
                filesToZip[28] = directory +File.separator+"zrmeinteglog0.txt" ;
                filesToZip[29] = directory+File.separator+"zrmeinteglog1.txt" ;
                
               //add support file for sdp_onpremiseReport 
                directory = SERVER_HOME+"zreports"+File.separator+"sync"+File.separator+"conf";//No I18N
                filesToZip[30] = directory +File.separator+"ZRMEModules.xml" ;//No I18N
                directory = SERVER_HOME+"zreports"+File.separator+"reference";//No I18N
                filesToZip[31]=directory +File.separator+"ZRMEModules_copy.xml";//No I18N
                directory = SERVER_HOME+"zreports"+File.separator+"sdp";//No I18N
                filesToZip[32] = directory +File.separator+"DynamicModuleList.xml" ;//No I18N
                
                directory = SERVER_HOME+"zreports"+File.separator+"sdp";//No I18N
                filesToZip[33] = directory +File.separator+"IgnoredZRSRModulesList.conf" ;//No I18N
                directory = SERVER_HOME+"zreports"+File.separator+"recorder"+File.separator+"conf";//No I18N        
                filesToZip[34] = directory +File.separator+"ConfigRecordTables.xml" ;//No I18N
                directory = SERVER_HOME+"zreports"+File.separator+"reference";//No I18N        
                filesToZip[35] = directory +File.separator+"ZRMEModulesCopy.xml" ;//No I18N
                directory = SERVER_HOME+"zreports"+File.separator+"reference";//No I18N        
                filesToZip[36] = directory +File.separator+"ZRMEModulesFactory.xml" ;//No I18N
                directory = SERVER_HOME+"zreports"+File.separator+"uploadtool"+File.separator+"conf"; // No I18N
                filesToZip[37] = directory +File.separator+"database_sql_queries.xml" ;//No I18N
                directory=SERVER_HOME+"logs";   //No I18N
                filesToZip[38]=directory +File.separator+"startout.log" ;
                filesToZip[39]=directory +File.separator+"wrapper.log" ;
                filesToZip[40]=directory +File.separator+"runningqueries0.txt" ;
                filesToZip[41]=directory +File.separator+"runningqueries1.txt" ;
                filesToZip[42]=directory +File.separator+"threaddump2.txt" ;
                filesToZip[43]=directory +File.separator+"cd0.txt" ;
                filesToZip[44]=directory +File.separator+"cd1.txt" ;
                filesToZip[45]=directory +File.separator+"HealthMeter.html" ;
		filesToZip[46]=directory +File.separator+"securitylog0.txt" ;
		filesToZip[47]=directory +File.separator+"securitylog1.txt" ;
                directory = SERVER_HOME+"zreports"+File.separator+"uploadtool"+File.separator+"conf";//No I18N
                filesToZip[48]=directory +File.separator+"common_params.conf";
                
                
                
                
                // One File per path; absent files are skipped by zipRecursively, so entries for
                // files this install never produced do not break the archive.
                File[] files = { new File(filesToZip[0]), new File(filesToZip[1]), 
                                new File(filesToZip[2]), new File(filesToZip[3]), new File(filesToZip[4]), 
                                new File(filesToZip[5]), new File(filesToZip[6]), new File(filesToZip[7]), new File(filesToZip[8]),
                        new File(filesToZip[9]),new File(filesToZip[10]),new File(filesToZip[11]),new File(filesToZip[12]),new File(filesToZip[13]),
                        new File(filesToZip[14]),new File(filesToZip[15]),new File(filesToZip[16]),new File(filesToZip[17]),new File(filesToZip[18]),
                        new File(filesToZip[19]),new File(filesToZip[20]),new File(filesToZip[21]),new File(filesToZip[22]),new File(filesToZip[23]),
                        new File(filesToZip[24]),new File(filesToZip[25]),new File(filesToZip[26]),new File(filesToZip[27]),new File(filesToZip[28]),new File(filesToZip[29]),
                        new File(filesToZip[30]),new File(filesToZip[31]),new File(filesToZip[32]),new File(filesToZip[33]),new File(filesToZip[34]),
                        new File(filesToZip[35]),new File(filesToZip[36]),new File(filesToZip[37]),new File(filesToZip[38]),new File(filesToZip[39]),
			new File(filesToZip[40]),new File(filesToZip[41]),new File(filesToZip[42]),new File(filesToZip[43]),new File(filesToZip[44]),new File(filesToZip[45]),new File(filesToZip[46]),new File(filesToZip[47]),new File(filesToZip[48])};
                
                    zipRecursively( out, files );
                    // Closing the zip writes its central directory; the gzip pass below must start
                    // only after this, or it would compress an incomplete archive.
                    out.close();
                // Rebuilt from SERVER_HOME, this names the same directory as supportDir because
                // both resolve under the parent of the working directory.
                GZIPOutputStream out1=new GZIPOutputStream(new FileOutputStream(SERVER_HOME+File.separator+"support"+File.separator+userName+File.separator+outFilename));
                
                //Transfer bytes from the file to the GZIP output stream  
                FileInputStream in =  new FileInputStream(fileName);  
                try {  
                        byte[] buf =new byte[1024];  
                        int len;
                        // Copies in 1024-byte chunks until read signals end of file.
                        while ( (len = in.read(buf)) > 0 ) {   
                        out1.write(buf, 0, len);  
                } 
                }  
                catch(Exception ex)  
                {  
                ex.printStackTrace();  
                logger.log(Level.INFO, "There was a problem in creating the support file."
                                        +" Please zip it manually.");
                }  
           finally {  
                in.close();  
                }  
                // finish writes the gzip trailer so the output is a complete gzip stream before
                // the file is closed.
                out1.finish();
                out1.close();  
            // After this only the .zip.gz remains in the user's support directory.
            new File(fileName).delete(); //File Deletion (fileName)
            }     
        catch (IOException e) {
        e.printStackTrace();
         logger.log(Level.INFO, "There was a problem in creating the support file. Please zip it manually.");
        }
           
	}
        
        //creating temporary license file
        public static String createlicenseFile(String rootdir)
        {
            // The redacted copy goes to conf/temp_license.xml, and that path is returned even when
            // reading fails, so the caller always gets a path, which may then point to a missing
            // or older file.
            String temp_license=rootdir+"conf"+File.separator+"temp_license.xml";//No I18N
            String licensefile= rootdir+"lib"+File.separator+"AdventNetLicense.xml";//No I18N        
            try {
               FileReader fr = new FileReader(licensefile);
               BufferedReader br=new BufferedReader(fr);
               String line="";
               String content="";
               // Each line is filtered, then appended with a newline to content; the whole result
               // is written once after the loop.
               while((line=br.readLine())!=null){
                   // Drops everything from the first "<LicenseKey" to the end of the line, leaving
                   // only what precedes the tag.
                   if(line.indexOf("<LicenseKey")!=-1){
                        int end=line.indexOf("<LicenseKey");
                        line=line.substring(0,end);
                    }
                    // Any other line mentioning Key is cut at that word and closed with ">", e.g.
                    // "  <Details Key="x"/>" becomes "  <Details >", removing the attribute
                    // values.
                    if(line.indexOf("Key")!=-1){
                        int end=line.indexOf("Key");
                        line=line.substring(0,end);
                        line=line+">";
                    }
		    // Before each line containing "/Component", outside asset builds, inserts one
		    // integration Properties line whose name depends on isZROP and whose value mirrors
		    // getZRIntegrationStatus; it lands just before that closing line because content is
		    // appended first.
		    if(line.contains("/Component") && !ServiceDeskUtil.getInstance().isAssetBuild()){ //asset build we are not providing integration
			if(ConfigurationInterface.getInstance().getZRIntegrationStatus()){
			    if(ConfigurationInterface.getInstance().isZROP()) {
			        content+="<Properties Name=\"AnalyticsPlus_Integ\" Value=\"true\"/>\n";//No I18N
			    } else {
			        content+="<Properties Name=\"ZohoAnalytics_Integ\" Value=\"true\"/>\n";//No I18N
			    }
			}else{
			    if(ConfigurationInterface.getInstance().isZROP()) {
			        content+="<Properties Name=\"AnalyticsPlus_Integ\" Value=\"false\"/>\n";//No I18N
			    } else {
			        content+="<Properties Name=\"ZohoAnalytics_Integ\" Value=\"false\"/>\n";//No I18N
			    }
			}	            	           
	    }
	    content+=line+"\n";//No I18N
                   }
               FileWriter fw= new FileWriter(temp_license);
               fw.write(content);
               fw.close();
           } catch (Exception e) {
              e.printStackTrace();
              logger.log(Level.SEVERE,"Error while reading license file");//No I18N
           }
           return temp_license;
        }
        
        /**
         * Despite the name, directories are skipped rather than walked; only regular files from
         * the array that exist are added, in array order.
         */
        public static void zipRecursively( ZipOutputStream jos, File[] files ) {
		for( int i = 0; i < files.length; i++ ) {
			File file = files[i];
                        if(file.exists()){
                              String fi=file.getAbsolutePath();
                                if(!file.isDirectory()){
                                    // Entry names carry the full server path, so same-named files
                                    // such as bin/wrapper.log (slot 17) and logs/wrapper.log (slot
                                    // 39) do not collide in the archive.
                                    ZipEntry je = new ZipEntry( fi );  // Absolute path of file as the entry name
                                    try{
                                        jos.putNextEntry( je );
                                        logger.log(Level.INFO, "File path obtained while zipping : {0}", fi);
                                    }
                                    catch(IOException ioe){
                                        ioe.printStackTrace();
                                    }
                                    // Bytes written to the zip stream go into the entry just
                                    // opened.
                                    getFileContents( file.getAbsolutePath(), jos ); //gets file contents and adds it to the zip
                                }
                }
		}// End of for
	}
        
        /**
         * Returns the file Contents of a file w.r.t the context provided.
         * @param fileName Name of the file with the context specified from the file.
         * @param ous OutputStream in which the contents has to be written into
         * @return boolean   
         */
        public static boolean getFileContents(  String fileName,OutputStream ous )
	{
		// Returns false when the file cannot be opened or copying hits an IOException; the output
		// stream is left open so the caller can keep adding entries.
		File fi =  new File(fileName);
		FileInputStream fis = null;
		BufferedInputStream bis = null;

		try {
			fis = new FileInputStream( fi );
			bis = new BufferedInputStream( fis );
		}
		catch( FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			return false;
		}
		try {
			int i;
			// Copies one byte per call through the buffered stream, which keeps this from issuing
			// a system read for every byte.
			while( ( i = bis.read() ) != -1 ) {
				ous.write(i);
			}
			if (fis != null)
                        {
                            fis.close();
                        }
			if (bis != null)
                        {
                            bis.close();
                        }
		}
		catch( IOException ioe) {
			ioe.printStackTrace();
			return false; 
		}
		return true;
	}
        
        /**
         * Returns the Summary of the File Size w.r.t the context specified by the file.
         * @param file path directed to the file according to the context.
         * @param totalsize Total Sizes needs to be added into the this file
         * @return long 
         */
       public static long getFileSize(File file, long totalsize) {
		// Sums sizes of regular files under file, depth first. Before each directory entry the
		// running total is compared with 50 MiB (52,428,800 bytes); once it is exceeded, remaining
		// entries are skipped. The result can overshoot by the last file added, e.g. 52,000,000
		// plus a 1,000,000-byte file returns 53,000,000.
		if(file.isDirectory()){
			String[] entries = file.list();
			// list returns null when the directory cannot be read, which is treated as an empty
			// directory.
			int maxlen = (entries == null ) ? 0 : entries.length;
			for( int j = 0; j < maxlen; j++ ) {
				File direct = new File( file, entries[j] );
				if(totalsize <= 50*1024*1024)
					totalsize = getFileSize(direct,totalsize);
				else
					break;
			}
		}
		else
			if(file.isFile()) {
				totalsize = totalsize + file.length();
			}
		return totalsize;
	}

    /**
     * Writes logs/systemInfo.xml, packed by createSupportZip at slot 8, with OS, disk, memory and
     * database details.
     */
    public static void createSystemInfo(String rootDir) throws Exception{
	StringBuilder builder = new StringBuilder();
	String filePath = rootDir+"logs"+File.separator+"systemInfo.xml"; // No I18N	
	File fileObj = new File(filePath);
	FileWriter writer = new FileWriter(fileObj);
	builder.append("<system_info>\n");        
        builder.append("\t<os_name>"); //No I18N
	builder.append(System.getProperty("os.name")); //No I18N
	builder.append("</os_name>\n"); //No I18N
	builder.append("\t<os_version>");//No I18N
	builder.append(System.getProperty("os.version"));//No I18N
	builder.append("</os_version>\n");//No I18N
	
	builder.append("\t<drive_name>"); //No I18N	
	// drive_name is the first character of the user directory, which on Windows is the drive
	// letter.
	builder.append(ResourcesUtil.getUserDir().substring(0,1));
	builder.append("</drive_name>\n"); //No I18N
	builder.append("\t<free_space>");//No I18N
	// free_space is the number of unallocated bytes on the filesystem holding the root path "/".
	builder.append(new File("/").getFreeSpace());//No I18N
	builder.append("</free_space>\n");//No I18N
        
        builder.append("\t<ram_size>");//No I18N
	// The cast to the com.sun.management subtype exposes getTotalPhysicalMemorySize, in bytes, and
	// needs a JVM whose platform bean implements that interface.
	builder.append(((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalPhysicalMemorySize());//No I18N
	builder.append("</ram_size>\n");//No I18N
	
        builder.append("\t<db_name>");//No I18N
	builder.append(DBUtilities.getInstance().getDbName());//No I18N
	builder.append("</db_name>\n");//No I18N
        builder.append("\t<db_version>");//No I18N
	builder.append(DBUtilities.getInstance().getDbVersion());//No I18N
	builder.append("</db_version>\n");//No I18N
	builder.append("</system_info>");
	writer.write(builder.toString());
	writer.flush();
    }

    /**
     * Renders every UpgradeHistory row as an HTML table row in logs/upgradeDetails.html, packed at
     * slot 9.
     */
    public static void getUpgradeDetails(String rootDir) throws Exception{
	StringBuilder builder = new StringBuilder();
	File fileObj = new File(rootDir+File.separator+"logs"+File.separator+"upgradeDetails.html");
	FileWriter writer = new FileWriter(fileObj);

	builder.append("<html><body><table width='100%' cellspacing='0' cellpadding='0' border = 1px solid silver>" +
		"<tr><td>upgradeId</td><td>build_from</td><td>build_to</td><td>patch_name</td><td>updatedon</td>");
	SelectQueryImpl sqImpl = new SelectQueryImpl(Table.getTable("UpgradeHistory"));//No I18N
	sqImpl.addSelectColumn(Column.getColumn("UpgradeHistory", "*"));//No I18N
	DataObject dObject = DataAccessUtil.getInstance().get(sqImpl);
	Iterator iter = dObject.getRows("UpgradeHistory");//No I18N
	while(iter.hasNext()){
	    Row row = (Row)iter.next();
	    builder.append("<tr>");
	    builder.append("<td>"+row.get("UPGRADEID")+"</td>");
	    builder.append("<td>"+row.get("BUILD_FROM")+"</td>");
	    builder.append("<td>"+row.get("BUILD_TO")+"</td>");
	    builder.append("<td>"+row.get("PATCH_NAME")+"</td>");
	    // UPDATED_ON holds epoch milliseconds, shown as dd/MM/yy in the default time zone; a null
	    // value throws here and stops the whole report.
	    Long updatedOn = (Long)row.get("UPDATED_ON");
	    Date date = new Date(updatedOn.longValue());
	    SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yy");//No I18N
	    String dateText = df2.format(date);
	    builder.append("<td>"+dateText+"</td>");
	    builder.append("</tr>");
	}
	builder.append("</table></body></html>");

	writer.write(new String(builder));
	writer.flush();

    }
    
    /**
     * Runs the report generators in turn inside one try block, so a failure in one stops those
     * after it. For example, if TableDataCount throws, systemInfo.xml and upgradeDetails.html are
     * not refreshed, yet the zip still proceeds with whatever files exist.
     */
    public static void createSupportFileContents(String rootdir)
    {
        try {
            ScheduleStatistics scheduleStats = new ScheduleStatistics();
            scheduleStats.process();
            PerformanceDebug.collectPerformanceLogs();
	     TableDataCount tableCountObj = new TableDataCount();
		tableCountObj.process();
	    createSystemInfo(rootdir);
	    getUpgradeDetails(rootdir);
        } catch (Exception e) {
            e.printStackTrace();
        
        }
    }
        
    
    /**
     * Produces Month_day_year_hour_minute_second_sd_<build>_logs with unpadded numbers;
     * Calendar.MONTH is zero-based, so index 0 selects Jan from the array. Names are unique only
     * to the second.
     */
    public static String getFileName()
	{
		String[] Months = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"}; // No I18N
		Calendar rightNow = Calendar.getInstance(Locale.US);
		String uniqueTimeStr = Months[rightNow.get(Calendar.MONTH)] +"_"+ rightNow.get(Calendar.DAY_OF_MONTH) +"_"+ rightNow.get(Calendar.YEAR) +"_"+ rightNow.get(Calendar.HOUR_OF_DAY) +"_"+ rightNow.get(Calendar.MINUTE) +"_"+ rightNow.get(Calendar.SECOND);
		String buildno = SDDataManager.getInstance().getBuildNumber();
		String fileName=uniqueTimeStr+"_sd_"+buildno+"_logs";  // No I18N
		return fileName;
	}
	
	 /**
	  * Deletes depth first, removing children before their directory, since File.delete fails on a
	  * non-empty directory; a path that does not exist is not a directory and its delete returns
	  * false.
	  */
	 public static void deleteDirectoryIfExists(File dir) 
	 {
		 try
		 {
			 if(dir.isDirectory())
			 {
				 String children[] = dir.list();
				 for(int i=0;i<children.length;i++)
				 {
					 deleteDirectoryIfExists(new File(dir,children[i]));
				 }
			 } 
			 // The boolean result is ignored, so an entry that cannot be removed does not stop the
			 // walk.
			 dir.delete();
		 }
		 catch(Exception e)
		 {
			 throw new RuntimeException("Error occurred while trying to delete preexisting zipped log files for user",e);
		 }
	 }
	 
	 /**
	  * Fills a SupportRequestBean with the current user's contact details, logged-in user count,
	  * database, build and license information, and stores it as the request attribute
	  * supportRequestForm.
	  */
	 public void fillSupportBean(SDRequestWrapper request) throws Exception{
		 SupportRequestBean srb = new SupportRequestBean();
		 Long userId = ServiceDeskUtil.getInstance().getUserId();
		 srb.setUserName(ServiceDeskUtil.getInstance().getUserName(new Long(userId)));
		 srb.setEmail(ServiceDeskUtil.getInstance().getUserEMailID(userId));
		 srb.setMobileNo(ServiceDeskUtil.getInstance().getUserMobileNo(userId));
		 srb.setLogInUser(AESessionUtil.getInstance().getNoOfLoggedInUsers());
		 srb.setDbName(DBUtilities.getInstance().getDbName());
		 srb.setDbVersion(DBUtilities.getInstance().getDbVersion());
		 srb.setBuildNo(SDDataManager.getInstance().getBuildNumber());
		 srb.setBitNo(SDDataManager.getInstance().getBuildArchitecture());
		 Wield w = Wield.getInstance();
		 String licenseType = w.getUserType();
		// Maps user type codes T, F and R to labels; null or any other code leaves the license
		// type unset.
		if(licenseType!=null && licenseType.equals("T")){
			srb.setLicenseType("Trial");
		}
		else if(licenseType!=null && licenseType.equals("F")){
			srb.setLicenseType("Free");
		}
		else if(licenseType!=null && licenseType.equals("R")){
			srb.setLicenseType("Registered");
		}
		srb.setProductType(w.getLicenseTypeString());
		 request.setAttribute("supportRequestForm",srb);
	 }

    /**
     * Every exception inside, including a rejected attachment name, is logged and turned into the
     * fallback message, so callers only ever see one of two strings.
     */
    public String sendMail(SDRequestWrapper request) throws Exception{
	try{
	     // Parent of the user directory, with a trailing separator; both the attachment folder and
	     // the support archive are resolved from it.
	     String filePath =  ResourcesUtil.getUserDir() +File.separator+".."+File.separator; 
	     NotificationFactory nf = NotificationFactory.getInstance();
	     String fromAddress = request.getParameter("fromAddress");
	     String toAddress = request.getParameter("toAddress");
	     String ccAddress = request.getParameter("ccAddress");
	     String subject = request.getParameter("subject");
	     String description = request.getParameter("description");
	     String uploadedLogFile = request.getParameter("fileName"); 
	     String defaultFile = request.getParameter("defaultFile"); 
	     SupportZipUtil szu = null;
	     Long userId = ServiceDeskUtil.getInstance().getUserId();
	     String userName = ServiceDeskUtil.getInstance().getUserName(new Long(userId));
	     String fileName=null;
            // A fresh instance supplies the timestamped name used both for building and for
            // attaching the archive.
            szu= new SupportZipUtil(userName);
            fileName = szu.fileName;
	     // The fileName parameter holds comma-separated attachment names; when it is absent, split
	     // throws and control goes to the catch block.
	     String[] fileNameAry = uploadedLogFile.split(",");
	     Vector<String> fileAttachment = new Vector<String>();
	     String attachmentDir = filePath+File.separator+"bin"+File.separator+"Attachments"+File.separator+"support"+File.separator+ServiceDeskUtil.getInstance().getUserId().toString();
	     File attachmentBase = new File(attachmentDir).getCanonicalFile();
	     for(int i=0;i<fileNameAry.length;i++){
	     	String attachmentPath = attachmentDir+File.separator+fileNameAry[i];
	     	// Each name is resolved to a canonical path and rejected if it is not under
	     	// attachmentBase, e.g. "../x.txt" resolves beside the user's folder and fails.
	     	// Path.startsWith compares whole name elements, so a sibling folder "123" does not
	     	// pass for base "12".
	     	if(!new File(attachmentPath).getCanonicalFile().toPath().startsWith(attachmentBase.toPath())){
	     	    throw new IOException("Invalid attachment file name : "+fileNameAry[i]);//No I18N
	     	}
	     	fileAttachment.add(attachmentPath);
	     }
	     // Only when defaultFile is sent is a fresh support archive built and attached.
	     if(defaultFile!=null) {
                SupportZipUtil util= szu;
                createSupportZip("",fileName,userName);
                // Attaches the .zip.gz under filePath/support/<userName>/ using the same name just
                // passed to createSupportZip.
                fileAttachment.add(filePath+"support"+File.separator+userName+File.separator+fileName+".zip.gz");
            }
	    // Sends one HTML mail carrying all collected attachment paths.
	    nf.sendMailNotification(fromAddress,toAddress, subject, description, ccAddress, "text/html", fileAttachment.toArray(new String[fileAttachment.size()]), null,null,null,null);
	}
	
	catch(Exception e){
	    e.printStackTrace();
	    logger.log(Level.SEVERE, e.toString());
	    return "Something went wrong please send mail manually and attach the support file by downloading sample file";
	}
	    return "Sent Successfully";
    }
}
