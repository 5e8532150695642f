/*
 * Answers questions about the FOS setup by checking marker files under the product root's fos and
 * bin folders. When FOS is configured, it also builds a server URL from fosInputs.conf.
 * getInstance lazily creates a single shared instance. productHome is read once, when the class
 * loads.
 */
package com.adventnet.servicedesk.tools;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FOSUtils {

    private static String productHome = SDDataManager.getInstance().getRootDir();
    private static FOSUtils fosUtils = null;
    
    public static FOSUtils getInstance() 
    {
        if(fosUtils == null) 
        {
            fosUtils = new FOSUtils();
        }
        return fosUtils;
    }

    /**
     * True only when fos/SDPFosStart.txt exists; any exception during the check counts as false.
     */
    public boolean isStartedViaFOSService() 
	{
		try 
		{
			File fosStartCheck = new File(productHome + File.separator + "fos" + File.separator + "SDPFosStart.txt");
			if (fosStartCheck.exists() == false)
			{
				return false;
			}
		} 
		catch (Exception e) 
		{
			return false;
		}
		return true;
	}
    
    public boolean isFOSConfigured() 
	{
		String fosConfIndicationFilePath = productHome + File.separator + "fos" + File.separator + "fosConfigured.txt"; //NO OUTPUTENCODING
		File fosConfIndicationFile = null;
		try 
		{
			fosConfIndicationFile = new File(fosConfIndicationFilePath);
			if (fosConfIndicationFile.exists() == false)
			{
				return false;
			}
		} 
		catch (Exception e) 
		{
			return false;
		}
		return true;
	}
    
	public String getCommonServerAccessURL(String defaultURL, String requestScheme) throws Exception 
	{
        if (isFOSConfigured()) 
        {
            String fosPropFile = productHome + File.separator + "fos" + File.separator + "fosInputs.conf";  //NO OUTPUTENCODING
            FileInputStream file = null;
            String urlStr = defaultURL;
            try 
            {
                file = new FileInputStream(fosPropFile);
                Properties prop = new Properties();
                prop.load(file);
                String publicIp = prop.getProperty("commonIP");
                urlStr = requestScheme+"://" + publicIp + ":";	
            } 
            catch (Exception e) 
            {
                System.out.println("Exception reading fos properties file.");
            } 
            finally 
            {
                if (file != null)
                {
                    // An exception from close here leaves the method instead of being caught.
                    file.close();
                }
            }
            return urlStr;
        }
        return defaultURL;
    }
	
	/**
     * Method to be invoked post restore
     * @throws Exception
     */
    public void fosPostRestoreTask() throws Exception
    {
        if (isFOSConfigured()) 
    	{
    		System.out.println("Restoring in master completed successfully, Please invoke mirrorSetup.bat to Replicate slave machine");
    		// A null logger means a creation error is reported only on standard output.
    		fosCreateSlaveReplPendingFile(null);
        }
    }

    /**
     * File Creation for slave replication
     * @param logger
     */
    public void fosCreateSlaveReplPendingFile(Logger logger)
    {
        try 
        {
            File slaveReplPending  = new File(productHome + File.separator + "bin" + File.separator + "slaveReplPending.txt");
            // createNewFile leaves an existing marker unchanged, so repeated calls do not fail.
            slaveReplPending.createNewFile();
        } 
        catch(Exception e)
        {
            if(logger != null)
            {
                logger.log(Level.SEVERE, "FOS configuration indication file creation error");
            }
            System.out.println("FOS configuration indication file creation error");
            e.printStackTrace();
        }
    }
    
    public void createLogFolderFos()throws Exception
    {
    	// The path is relative to the working directory, not productHome. mkdir creates only the
    	// last folder, so nothing is made if fos does not already exist.
    	String path = "fos"+File.separator+"logs";
    	File f = null;
    	try {
    		f = new File(path);
    		f.mkdir();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
}
