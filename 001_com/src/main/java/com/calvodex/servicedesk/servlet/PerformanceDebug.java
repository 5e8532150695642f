/*
 * Collects performance diagnostics, each series on its own background thread: two running-query
 * dumps, two in-use connection dumps and three thread dumps. It also zips the serverout log files.
 * doGet runs the collection and waits for all three threads before it replies.
 * collectPerformanceLogsAsync(String) is rate-limited by checkTooFrequent and returns without
 * waiting. The static lastDumpTime and exponentialBackout fields are updated under LOCK and carry
 * that rate limit across all callers.
 */
package com.calvodex.servicedesk.servlet;

import com.zoho.conf.ThreadInformation;
import com.zoho.mickey.cp.ConnectionInfoFactory;
import com.zoho.mickey.db.RunningQueries;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

public class PerformanceDebug extends HttpServlet {
	
	/**
	 * Time of the last accepted throttled dump, in epoch milliseconds; the starting value of 0
	 * lets the first throttled call through.
	 */
	private static volatile long lastDumpTime = 0;
	/**
	 * Current wait after a throttled dump, doubled on each accepted dump and capped at one hour.
	 */
	private static volatile int exponentialBackout = 60000; //one min
	private static final Object LOCK = new Object();
	
	private static Logger tdLogger = Logger.getLogger(ThreadInformation.class.getName());
	private static Logger cdLogger = Logger.getLogger("ConnectionDump");
	private static Logger runningQueryLogger = Logger.getLogger(RunningQueries.class.getName());
		
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		collectPerformanceLogs();
		response.getWriter().write("Successfully generated debug log files. Please zip the 'logs' folder present in the ServiceDesk folder and send it to 'support@helpdesk.example'.");
	}

	public static void collectPerformanceLogs() {
		collectPerformanceLogsAsync(false, true, "URL invoked");
	}
	
	public static void collectPerformanceLogsAsync(String cause) {
		collectPerformanceLogsAsync(true, false, cause);
	}
	
	/**
	 * A thread that fails to start stays null and is skipped when joining.
	 */
	private static void collectPerformanceLogsAsync(boolean checkTooFrequent, boolean joinCurrentThread, String cause) {
		Thread t1 = null;
		Thread t2 = null;
		Thread t3 = null;
		
		if (checkTooFrequent && checkTooFrequent()) {
			cdLogger.info("Skipping to dump performance logs for " + exponentialBackout/1000 + " seconds from last dump.");
			return;
		}
		cdLogger.info("Going to dump performance logs. Cause : "+cause);

		// The cause goes into the archive name unchanged, for example "perf_URL
		// invoked_<millis>.zip" when called from doGet.
		String zipFileName = "perf_"+cause+"_"+System.currentTimeMillis()+".zip";
		cdLogger.info("Compressed serverout files available at '"+ zipFileName+"'");

		try {
			t1 = new Thread(new Runnable() {
       		 	@Override
				public void run() {
					try {
						runningQueryLogger.log(Level.INFO, "Successive 2 Running queries information will be taken with the interval of 10 secs..");
						runningQueryLogger.log(Level.INFO, "\nRunning queries information  : 1\n");
						RunningQueries.dumpInformation();
						Thread.sleep(10000);
						runningQueryLogger.log(Level.INFO, "\nRunning queries information  : 2\n");
						RunningQueries.dumpInformation();
					} catch (Exception e){
						e.printStackTrace();
					}
				}    
			});  
			t1.start();
		} catch(Exception ignoredException) {
			ignoredException.printStackTrace();
		}
		try {
			t2 = new Thread(new Runnable() {
       		 	@Override
				public void run() {
					try {
						generateTwoConnectionsDumps();
					} catch (Exception e){
						e.printStackTrace();
					}
				}    
			});  
			t2.start();
		} catch(Exception ignoredException) {
			ignoredException.printStackTrace();
		}
		try {
			t3 = new Thread(new Runnable() {
       		 	@Override
				public void run() {
					try {
						generateThreeThreadDumps();
					} catch (Exception e){
						e.printStackTrace();
					}
				}    
			});  
			t3.start();
		} catch(Exception ignoredException) {
			ignoredException.printStackTrace();
		}    

		// Zipping begins as soon as the threads are launched and does not wait for them, so the
		// archive holds the serverout files as they are at that moment.
		zipServeroutFiles(zipFileName);
		
		if(!joinCurrentThread) {
			return;
		}
		
		// Joins t1, t2 and t3 in order, which takes about as long as the longest series, roughly
		// 10 seconds plus dump time. An interrupt skips the remaining joins.
		try {
			if (t1 != null) {
       			t1.join();
			}
			if (t2 != null) {
				t2.join();
			}
			if (t3 != null) {
				t3.join();
			}
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	private static void zipServeroutFiles(String zipFileName) {
		try {
			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionMethod(8); // set compression method to deflate compression
			parameters.setCompressionLevel(5);

			//zipping only serverout files
			String serverHome = new File(".."+File.separator).getCanonicalPath()+File.separator;  
			ArrayList filesToAdd = new ArrayList();
			for(int i=0; i<10; i++) {
				File toAdd = new File(serverHome+"logs"+File.separator+"serverout"+i+".txt");
				if(toAdd.exists() && toAdd.isFile()) {
					filesToAdd.add(toAdd);
				}
			}
			
			// The archive is written into that same logs folder.
			ZipFile zipFile = new ZipFile(serverHome+"logs"+File.separator+zipFileName);
			zipFile.createZipFile(filesToAdd,parameters);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/* 
	To avoid excess IO, we dump only once in an exponential backout time.
	The backout time starts at one minute and doubles after each dump, up to a limit of one hour.
	It is reset to one minute when more than twice the backout time has elapsed since the last dump.
	*/
	private static boolean checkTooFrequent() {
		boolean tooFrequent = true;
		// The check runs once without the lock as a cheap filter and again inside it, so two
		// concurrent callers cannot both pass for the same window.
		if(System.currentTimeMillis() - lastDumpTime > exponentialBackout) {
			synchronized(LOCK) {
				if(System.currentTimeMillis() - lastDumpTime > exponentialBackout) {
					if(System.currentTimeMillis() - lastDumpTime > (2*exponentialBackout)) {
						cdLogger.severe("More than two exponentialBackout time elapsed since last Exception. Reseting exponentialBackout to 60 seconds.");
						exponentialBackout = 60*1000;
					}
					lastDumpTime = System.currentTimeMillis();
					// Trace from the initial 60000: accepted dumps set the wait to 120000, 240000,
					// 480000, 960000 and 1920000. Because 1920000 is not below 1800000, the next
					// accepted dump sets 3600000, where the wait then stays. A first call with
					// lastDumpTime 0 also triggers the reset to 60000 before doubling.
					if (exponentialBackout < 30*60*1000) {
						exponentialBackout = exponentialBackout*2;
					} else {
						exponentialBackout = 60*60*1000;
					}
		 			tooFrequent = false;
				}
			}
		}
		return tooFrequent;
	}
	

	public static String generateThreeThreadDumps() throws InterruptedException{
		StringBuilder sb = new StringBuilder(10000);
		tdLogger.log(Level.INFO, "Successive 3 Thread Dumps will be taken with the interval of 5 secs..");
		// The post-decrement makes count 2, 1, 0 inside the body, so the labels read 1, 2, 3 and
		// the 5-second sleep happens only between dumps.
		int count = 3;
		while (count-- > 0) {
			sb.append("\nThread dump : ")
				.append(3-count + " : " +new Timestamp(System.currentTimeMillis()).toString()).append("\n")
				.append(ThreadInformation.getThreadDump());
			if(count > 0) {
				Thread.sleep(5*1000);
			}
		}
		// All three dumps go to the log as a single entry once the series is complete.
		tdLogger.log(Level.INFO, sb.toString());
		return sb.toString();
	}

	public static void generateTwoConnectionsDumps() throws Exception{
		cdLogger.log(Level.INFO, "Successive 2 Connection Dumps will be taken with the interval of 10 secs..");
		// Same countdown as the thread dumps: labels 1 and 2, with one 10-second pause between
		// them.
		int count = 2;
		while (count-- > 0) {
			cdLogger.log(Level.INFO, "Connection dump : "+(2 - count));
			ConnectionInfoFactory.dumpInUseConnections();
			if(count > 0) {
				Thread.sleep(10*1000);
			}
		}
	}
}
