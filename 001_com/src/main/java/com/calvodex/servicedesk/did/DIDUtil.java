/*
 * Keeps a DID value consistent across three stores: the cache, the GlobalConfig entry DID/SDP_DID,
 * and a customerInfo.txt file in ../blog relative to the working directory. loadDID returns at
 * once when the cache already holds DID or when DID_AVAILABLE is "no". Otherwise it treats the
 * GlobalConfig value as the source. When that value is absent, it falls back to the file through
 * loadDidFromFile. When GlobalConfig has a value, it fills the cache and then creates or rewrites
 * the file so its did line matches, writing a temporary file that then replaces the original.
 */
package com.calvodex.servicedesk.did;

import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DIDUtil {
    
    private static Logger logger = Logger.getLogger(DIDUtil.class.getName());
    
    //read didval from customerInfo file. Return null if not found
    private static String loadDidFromFile(String didfilepath)
    {
        BufferedReader br = null;
        String didval_file = null;
        try
        {
            br = new BufferedReader(new FileReader(didfilepath));
            String readLine = br.readLine();
            // Lines are scanned in order and the first one containing "did=" in any letter case
            // wins, so later did lines are ignored; "mydid=7" also matches.
            while (readLine != null)
            {
                if (readLine.toLowerCase().contains("did="))
                {
                    // Takes the text after the last "=" and trims it: "DID= ab12 " gives "ab12"
                    // and "x=did=5" gives "5", while a bare "did=" gives the empty string.
                    didval_file = readLine.substring((readLine.lastIndexOf("=") + 1)).trim();
                    break;
                }
                readLine = br.readLine();
            }
            br.close();
            return didval_file;
            
            
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE,"Exception while trying to read DID from file {0}",e.getMessage());
        }
        // Reached only after an exception, such as a missing file; a readable file with no did
        // line also yields null through the return above, so the caller cannot tell the two apart.
        return null;
    }
    
    /**
     * Must run before DID is read from the cache, as DidActionForm.getDidval does; once the cache
     * holds DID or the "no" marker, a call does no file or GlobalConfig work.
     */
    public static void loadDID()
    {
        String didval_cache = null;
        String did_avail = null;
        // the following block will get value of key DID from cache, if exists
        try{
            // A cache error is logged and treated like a miss, so loading goes on.
            didval_cache = (String)CacheUtil.getFromCache("DID");
        }
        catch(Exception e){
                logger.log(Level.SEVERE,"Exception while trying to read DID from cache {0}",e);
        }
        
        //return if DID is already loaded into cache
        if(didval_cache != null)
        {
            // A cached DID means an earlier call already loaded it, so neither GlobalConfig nor
            // the file is read again.
            return;
        }
        
        try
        {
            // Only a "no" value stops the load; "yes" without a cached DID, or no marker at all,
            // lets it proceed to GlobalConfig.
            did_avail = (String)CacheUtil.getFromCache("DID_AVAILABLE");
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE,"Exception while trying to read from cache IS_DID_AVAILABLE {0}",e);
        }
        
        //return if DID has already been marked as not available
        if(did_avail != null && did_avail.equalsIgnoreCase("no"))
            return;
        else
        {
            String didval = null;
            String didval_file = null;
            String didfilepath = null;
            String newdidfilepath = null;
            
            try
            {   
                didval = GlobalConfigUtil.getInstance().getGlobalConfigValue("DID","SDP_DID"); // this method returns did value, or null if there is none
                // Resolves to <working dir>/../blog/customerInfo.txt, so the file location depends
                // on the directory the server was started from.
                didfilepath = System.getProperty("user.dir")+File.separator+".."+File.separator+"blog"+File.separator+"customerInfo.txt";
                ArrayList tableNames = new ArrayList();
                // Every cache entry added below is registered with this list, which holds only the
                // GLOBALCONFIG table name.
                tableNames.add("GLOBALCONFIG");
                
                if(didval == null)
                {
                    //database not available for reading or not yet added
                    didval_file = loadDidFromFile(didfilepath);
                
                    
                    // Both a missing file and an empty did value set the "no" marker, so later
                    // calls skip the file while the marker stays cached.
                    if(didval_file == null || didval_file.equals(""))
                    {
                        CacheUtil.addToCache("DID_AVAILABLE", "no", tableNames);
                    }
                    else
                    {
                        // The file value is stored in GlobalConfig before caching; if that write
                        // throws, the outer catch logs it and nothing is cached, so the next call
                        // tries again.
                        GlobalConfigUtil.getInstance().addOrUpdateGlobalConfig("DID","SDP_DID",didval_file);
                        try{
                                CacheUtil.addToCache("DID",didval_file,tableNames);
                                CacheUtil.addToCache("DID_AVAILABLE", "yes", tableNames);
                            }
                            catch(Exception e){
                                    logger.log(Level.SEVERE,"Exception while writing to cache {0}",e);
                            }
                    }
                }
                else
                {
                    //DID found in the database; put it into the cache and make sure the file holds the same value
                    try{
                        // Cache failures are caught here on their own so the file check below
                        // still runs.
                        CacheUtil.addToCache("DID",didval,tableNames);
                        CacheUtil.addToCache("DID_AVAILABLE", "yes", tableNames);
                    }
                    catch(Exception e){
                            logger.log(Level.SEVERE,"Exception while writing to cache {0}",e);
                    }
                    didval_file = loadDidFromFile(didfilepath);
                    if(didval_file == null)
                    {
                        //file doesnt exist. Write it to the file
                        logger.log(Level.SEVERE,"File containing DID not found! Writing DID from database to file");
                        BufferedWriter bfw;
                        try {
                            // FileWriter creates the file and writes a single did line with no
                            // trailing newline; a failure is only logged.
                            bfw = new BufferedWriter(new FileWriter(didfilepath));
                            bfw.write("did="+didval);
                            bfw.close();
                        } catch (Exception e) {
                            logger.log(Level.SEVERE,"Exception while trying to create DID file {0}",e);
                        }
                        
                    }
                    else if(didval_file.equals("") || didval_file.equals("") == false && didval.equals(didval_file) == false)
                    {
                        //empty didval in file or both are different
                        logger.log(Level.INFO,"Update DID from GlobalConfig to DID file");
                        // Set only after the temporary copy is fully written and both streams
                        // closed, so the original is never replaced by a partial copy.
                        boolean temp_written = false;
                        try
                        {
                            BufferedReader br = new BufferedReader(new FileReader(didfilepath));
                            // The temporary file sits in the same directory as the original, which
                            // the renames below depend on.
                            newdidfilepath = System.getProperty("user.dir")+File.separator+".."+File.separator+"blog"+File.separator+"tempcustomerInfo.txt";
                            BufferedWriter bw = new BufferedWriter(new FileWriter(newdidfilepath));
                            String readLine = br.readLine();
                            boolean firstline = true;
                            boolean did_altered = false;
                            while (readLine != null)
                            {
                                // A newline goes before every line except the first, so line
                                // breaks are kept but a trailing newline in the original is not
                                // carried over.
                                if(firstline)
                                {
                                    firstline = !firstline;
                                }
                                else
                                {
                                    bw.write("\n");
                                }
                                // Matching here uses "did=" anywhere in the line, the same as
                                // when reading. Every line that matches is
                                // replaced.
                                if(readLine.toLowerCase().contains("did=") == false)
                                {
                                    bw.write(readLine);
                                }
                                else
                                {
                                    bw.write("did="+didval);
                                    did_altered = true;
                                }
                                readLine = br.readLine();
                            }
                            // When no line matched, one is appended: a file holding "name=X"
                            // becomes "name=X", a newline, then "did=42".
                            if(did_altered == false)
                            {
                                bw.write("\ndid="+didval);
                            }
                            br.close();
                            bw.close();
                            temp_written = true;
                        }
                        catch(Exception e)
                        {
                            logger.log(Level.SEVERE,"Exception while trying to create alternate DID file {0}",e);
                        }
                        try
                        {
                            // The old file is deleted only if a direct rename fails, because File.renameTo may
                            // not replace an existing target on every platform.
                            File tempfile = new File(didfilepath);
                            // If this rename succeeds, the temporary file has become
                            // customerInfo.txt; if it fails, the original is deleted to clear the
                            // way.
                            if(temp_written && new File(newdidfilepath).renameTo(tempfile) == false)
                            {
                                tempfile.delete();
                            }
                        }
                        catch(Exception e)
                        {
                            logger.log(Level.SEVERE,"Exception while trying to delete old DID file {0}",e);
                        }
                        try
                        {
                            File tempfile2 = new File(newdidfilepath);
                            // After a successful first rename the temporary file no longer exists
                            // and this step is skipped; otherwise it moves the copy into the place
                            // just freed.
                            if(temp_written && tempfile2.exists())
                            {
                                tempfile2.renameTo(new File(didfilepath));
                            }
                        }
                        catch(Exception e)
                        {
                            logger.log(Level.SEVERE,"Exception while trying to rename new DID file {0}",e);
                        }
                    }
                }
            }
            catch(Exception e)
            {
                // Failures anywhere above, including GlobalConfig access, are logged here and not
                // rethrown, so callers of loadDID never see them.
                logger.log(Level.SEVERE,"Exception while trying to read DID from GlobalConfig {0}",e);
            }
        }
    }
    
}
