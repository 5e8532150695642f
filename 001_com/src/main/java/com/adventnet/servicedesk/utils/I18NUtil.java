/*
 * Merges customer translation overrides from custom/i18n into the base ApplicationResources
 * properties under lib/resources, and rebuilds the JavaScript translation files that two web
 * clients load. Each merge starts from a backup of the base file, made the first time that file is
 * merged and kept from then on, so repeated runs do not pile up earlier merges. An editing flow
 * shares state through the HTTP session: initI18NEditing puts English, target-language and custom
 * keys into session attributes, and saveI18NModifications changes those objects and rewrites the
 * language's custom file. Custom overrides are cached per language code under "I18N_PROPS".
 * Language codes are turned into file suffixes and locales through the LanguageDetails table.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.util.CacheUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class I18NUtil {
    private static Logger logger = Logger.getLogger(I18NUtil.class.getName());
    /**
     * Shared instance created lazily by getInstance; the class keeps no other instance state, so
     * every caller works only on files, the cache and the session.
     */
    private static I18NUtil util = null;
    
    /**
     * Returns the single shared instance, creating it on the first call.
     */
    public static I18NUtil getInstance() {
        if(util == null) {
            util = new I18NUtil();
        }
        return util;
    }
    
    /**
     * Uses install-relative paths (root/lib/resources/ and root/custom/i18n/), always asks for a
     * backup, and runs the full merge before making sure the custom scripts file exists.
     */
    public void copyKeysToBaseFile() throws Exception {
    	String sep = File.separator;
    	String base_path = SDDataManager.getInstance().getRootDir()+sep;
    	String local_prop_base = base_path + "lib" + sep + "resources" +sep;
    	String cust_prop_base = base_path + "custom"+sep+"i18n" + sep;
    	copyKeysToBaseFile(local_prop_base, cust_prop_base, true);
    	addCustomScriptsFile();	
    }
    
    /**
     * Creates root/custom/scripts/CustomScripts.js holding only a comment line; errors are printed
     * and not rethrown.
     */
    public void addCustomScriptsFile()
    {
    	String sep = File.separator;
    	String customScriptPath = SDDataManager.getInstance().getRootDir() + sep + "custom" + sep + "scripts" + sep + "CustomScripts.js";
    	try {
    		File customScriptFile = new File(customScriptPath);
    		// Writes only when the file is missing, so content already in the file is never
    		// overwritten.
    		if(!customScriptFile.exists())
    		{
    			FileWriter writer = new FileWriter(customScriptPath);
    			logger.log(Level.INFO, "File created : "+customScriptPath);
    			writer.write("/* File Used for Custom JavaScripts*/");
    			writer.close();
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
	/**
	 * For each file in the custom directory that has a base file of the same name, loads the base
	 * keys from the backup copy, overlays the custom keys, writes the result to a "_bck" temp file
	 * and copies that over the live base file. Both JavaScript generators run at the end, also on
	 * the early return.
	 */
	public void copyKeysToBaseFile(String local_prop_base, String cust_prop_base, boolean takeBackup) throws Exception {
    		// Runs before the merge so keys appended to custom files from mapping.properties are
    		// part of this same merge.
    		addCommonKeysToRebrandedFiles();
    		String sep = File.separator;
    		File cust_files = new File(cust_prop_base);
    		String filesList[] = cust_files.list();
    		// File.list returns null when the path is missing or is not a directory; the JS files
    		// are still regenerated so they match the current base files.
    		if(filesList==null)			
    		{
    			logger.log(Level.INFO,"{0} directory not present. So exiting the process.",cust_prop_base);
    			createI18NJsFiles();
    			createWebI18NJsFiles();
    			return;
    		}
    		logger.log(Level.INFO, "Total Customer Files : "+filesList.length);
    		FileInputStream custReadStream = null;
    		FileOutputStream localOut = null;
    		FileInputStream localStream = null;
    		for(int i = 0; i<filesList.length; i++)
    		{
    			custReadStream = null;
    			localOut = null;
    			localStream = null;
    			String fileName = filesList[i];
    			logger.log(Level.INFO, "File Name : "+fileName);
    			String local_prop_file = local_prop_base + fileName;
    			String cust_prop_file = cust_prop_base + fileName;
    			String backup_prop_file = local_prop_base + "backup" + sep + fileName;
    			File localFile = new File(local_prop_file);
    			// A custom file with no base counterpart, for example a language the install has
    			// no resources for, is logged and skipped.
    			if(!localFile.exists()) {
    				logger.log(Level.INFO, "Unsupported language file specified : "+fileName);
    				continue;
    			}
    			// backupPropertiesFile does nothing when a backup already exists, so the backup
    			// keeps the content from before the first merge.
    			if(takeBackup) {
    				backupPropertiesFile(fileName, local_prop_base);
    			}
    				// The base keys come from the backup, not the live file, so each run rebuilds
    				// the live file as original plus current customizations. That backup must
    				// exist even when takeBackup is false, or the FileInputStream constructor
    				// throws.
    				localStream = new FileInputStream(backup_prop_file);
    				custReadStream = new FileInputStream(cust_prop_file);
    				localOut = new FileOutputStream(local_prop_file+"_bck");
    		
    			BufferedReader reader;
    			int cnt = 0;
    				try {
    					Properties localProps = new Properties();
    					localProps.load(localStream);
    					logger.log(Level.INFO, "Keys in Base Props : "+localProps.size());
    					// The custom file is read as UTF-8 text, line by line, and not through
    					// Properties.load, so its values are taken exactly as written.
    					reader  = new BufferedReader(new InputStreamReader(custReadStream, "UTF-8"));
    					String lineText = reader.readLine();
    					while(lineText != null) {
    						// Splits on the first "=" only: "a.b=x=y" gives key "a.b" and value
    						// "x=y". Lines with no "=" or with "=" at position 0 are skipped.
    						if((lineText.indexOf("=")>0)) {
    							String key = lineText.substring(0, lineText.indexOf("="));
    							String value = lineText.substring(lineText.indexOf("=")+1);
    							// Custom values replace base values for the same key. Each
    							// accepted line adds one to cnt, so duplicates are counted again.
    							localProps.put(key, value);
    							cnt++;
    						}
    						lineText = reader.readLine();
    					}
    					logger.log(Level.INFO, "Keys in Customer Props : "+cnt);
    					localProps.store(localOut, "Customer Specific Keys appended to base");
    					// Copies the merged temp file over the live base file. moveFile copies
    					// content and leaves the source in place.
    					moveFile(local_prop_file+"_bck", local_prop_file);
    				} catch(Exception ex) {
    					ex.printStackTrace();
    					// On any failure the live base file is rebuilt from the backup, so it
    					// returns to its state before any merge.
    					moveFile(local_prop_base+File.separator+"backup"+File.separator+fileName, local_prop_file);
    				} finally {
    					localOut.close();
    					localStream.close();
    					custReadStream.close();
    				}
    			// When no key=value line was read, the custom file is deleted. This also happens
    			// when an exception stopped the loop before the first key.
    			if(cnt==0) {
    				boolean deleteCustomFile = new File(cust_prop_file).delete();
    				logger.log(Level.INFO, "Status of deletion of created custom file : "+deleteCustomFile );
    			}
    			// The temp file is removed on both the success and the failure path.
    			File bckFile = new File(local_prop_file+"_bck");
    			boolean deleteResult = bckFile.delete();
    			logger.log(Level.INFO, "Status of deletion of created _bck file : "+deleteResult );
    		}
    		createI18NJsFiles();		
    		createWebI18NJsFiles();		
    }
    
    /**
     * Copies basePath/fileName into basePath/backup/fileName through a Properties load and store.
     * Comments and key order are not kept, and the copy is skipped when a backup already exists.
     */
    public void backupPropertiesFile(String fileName, String basePath) throws Exception {
        File baseFile = new File(basePath + File.separator + fileName);
        File backupDir = new File(basePath + File.separator + "backup");
    	logger.log(Level.INFO, "Backup triggered for file {0}", fileName);
        if(!backupDir.exists()) {
        	logger.log(Level.INFO, "Backup directory for properties file is not present. So creating one.");
        	// mkdir creates only the last directory level, so basePath itself must already exist.
        	backupDir.mkdir();
        }
        File backupFile = new File(basePath + File.separator + "backup" + File.separator + fileName);
        if(backupFile.exists()) {
        	logger.log(Level.INFO, "Backup file present already. So skipping the step");
        	return;
        }
        // Opening the streams happens before the try, so a missing base file throws
        // FileNotFoundException with no cleanup needed.
        FileInputStream localStream = new FileInputStream(baseFile);
        FileOutputStream localOut   = new FileOutputStream(backupFile);
        Properties localProps = new Properties();
        try {
        	localProps.load(localStream);
        	localProps.store(localOut, "Backup of the Original SDP File");
        } catch(Exception ex) {
        	logger.log(Level.SEVERE, "Error while taking backup of file " + fileName, ex);
        	// The stream is closed before the delete so the partial backup can be removed; the
        	// error is then rethrown so the caller stops that file.
        	localOut.close();
        	backupFile.delete();
        	throw ex;
        } finally {
        	localStream.close();
        	localOut.close();
        }
        logger.log(Level.INFO, "Backup successfull for file. Exiting the method.");
    	return;
    }
    
    /**
     * Despite the name, copies keys from the source file into the destination file through
     * Properties load and store. The destination is truncated first, its content is rewritten in
     * Properties format, and the source is not removed.
     */
    public void moveFile(String srcFileName, String destFileName) throws Exception {
    	File srcFile = new File(srcFileName);
    	File destFile = new File(destFileName);
    	FileInputStream srcStream = new FileInputStream(srcFile);
    	FileOutputStream destStream = new FileOutputStream(destFile);
    	Properties localProps = new Properties();
    	try {
    		localProps.load(srcStream);
    		localProps.store(destStream, "SDP Application Properties");
    	} catch(Exception ex) {
         	logger.log(Level.INFO, "Error while copying contents of {0} to {1}.", new Object[]{ srcFileName, destFileName});
        	ex.printStackTrace();
        	// Rethrown so copyKeysToBaseFile can fall back to restoring from the backup.
        	throw ex;
    	} finally {
    		srcStream.close();
    		destStream.close();
    	}
    	logger.log(Level.INFO, "Contents of {0} copied to {1}.", new Object[]{srcFileName, destFileName});
    }
    
    /**
     * Applies one edit request to the session objects filled in by initI18NEditing, then rewrites
     * the language's custom file from them. Returns the value saved by the "update" or
     * "replaceKeys" action. It returns null when neither action ran or when writing failed.
     */
    public String saveI18NModifications(String language, HttpServletRequest request) throws Exception {
        logger.log(Level.INFO, "About to save information for " + language);
        String result = null;
        HttpSession session = request.getSession();
        // These attributes exist only after initI18NEditing has run in the same session.
        Properties customProps = (Properties)session.getAttribute("Custom_Props");
        ArrayList customList = (ArrayList)session.getAttribute("Custom_List");
        Properties languageProps = (Properties)session.getAttribute("Language_Props");
        String modKey = request.getParameter("modKey");
        // The new value goes through StringUtil.getCleanHTML before it is stored, and so does the
        // replaceWith text below.
        String modValue = StringUtil.getInstance().getCleanHTML(request.getParameter("modValue"));
        String update = request.getParameter("update");
        String replace = request.getParameter("replaceKeys");
        String remove = request.getParameter("remove");
        // Remove action: drops the key given by the "key" parameter from both the list and the
        // properties, so it is left out of the rewritten file.
        if(remove!=null){
        	String orgKey = request.getParameter("key");
        	customList.remove(orgKey);
        	customProps.remove(orgKey);
        }
        // Update action: needs modKey, modValue and update to all be present. A new key is
        // appended to customList so it is written out.
        if((update!=null)&&(modKey!=null)&&(modValue!=null)) {
        	customProps.setProperty(modKey, modValue);
        	if(!customList.contains(modKey)) {
        		customList.add(modKey);
        	}
        	result = modValue;
        }
        // Replace action: for each selected modKey, starts from the custom value, or from the
        // language file value when there is no custom override, and stores the replaced text as a
        // custom override.
        if(replace!=null) {
            String searchFor = request.getParameter("searchFor");
            String replaceWith = StringUtil.getInstance().getCleanHTML(request.getParameter("replaceWith"));
            String modKeys[] = request.getParameterValues("modKey");
            for(int i=0; i<modKeys.length; i++) {
                String currentKey = modKeys[i];
                String customValue = customProps.getProperty(currentKey);
                if(customValue == null) {
                    customValue = languageProps.getProperty(currentKey);
                }
                if(customValue != null) {
                    // String.replace swaps every literal occurrence: searchFor "Request" and
                    // replaceWith "Ticket" turn "New Request / Request List" into "New Ticket /
                    // Ticket List".
                    String replacedString = customValue.replace(searchFor, replaceWith);
                    customProps.setProperty(currentKey, replacedString);
                    customList.add(currentKey);
                }
            }
            // When both update and replace are given, the replace text is what gets returned.
            result = replaceWith;
        }
        String filePath = getCustomFilePath(language);
        File fPath = new File(filePath);
        fPath.createNewFile();
        // The custom file is truncated and fully rewritten from customList, so list order sets
        // line order, and keys missing from the list are dropped from the file.
        FileOutputStream stream = new FileOutputStream(fPath);
        OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
        try {
            for(int i=0; i<customList.size(); i++) {
                String key = (String)customList.get(i);
                String value = (String)customProps.get(key);
                // Each entry is written as a newline followed by key=value in UTF-8, so the file
                // starts with an empty line. getCustomProps and the merge read this line format
                // back directly.
                writer.write("\n"+key+"="+value);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            logger.log(Level.SEVERE, "Exception while writing to Custom properties file");
            result = null;
        } finally {
            writer.close();
            stream.close();
        }
        // Reloads the session attributes so the next page sees the saved state.
        initI18NEditing(language, request);
        ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Translations", "Translations Updated.", "", ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
        return result;
    }
    
    /**
     * Loads English, target-language and custom properties and stores each one, plus a list of its
     * keys, in the session. saveI18NModifications and the editing pages rely on these six
     * attributes.
     */
    public void initI18NEditing(String languageName, HttpServletRequest request) throws Exception {
        logger.log(Level.INFO, "About to start init for language " + languageName);
        Properties englishProps = getPropsFromFile("ApplicationResources.properties", request);
        Properties languageProps = englishProps;
        // For "en" the language and English attributes refer to the same Properties object.
        if( (languageName.equals("en"))!=true ) {
            languageProps = getPropsFromFile("ApplicationResources_" + languageName + ".properties", request);
        }
        Properties customProps = getCustomProps(languageName);
        logger.log(Level.INFO, "Keys in English File - " + englishProps.size());
        logger.log(Level.INFO, "Keys in language file - " + languageProps.size());
        logger.log(Level.INFO, "Keys in Custom file - " + customProps.size());
        // The key lists follow Properties key-set iteration order, which is not sorted.
        ArrayList englishList = new ArrayList();
        Iterator iter = englishProps.keySet().iterator();
        String key = null;
        while(iter.hasNext()) {
            key = (String)iter.next();
            englishList.add(key);
        }
        ArrayList languageList = new ArrayList();
        iter = languageProps.keySet().iterator();
        while(iter.hasNext()) {
            key = (String)iter.next();
            languageList.add(key);
        }
        ArrayList customList = new ArrayList();
        iter = customProps.keySet().iterator();
        while(iter.hasNext()) {
            key = (String)iter.next();
            customList.add(key);
        }
        // Attribute names must match those read in saveI18NModifications.
        HttpSession session = request.getSession();
        session.setAttribute("English_Props", englishProps);
        session.setAttribute("English_List", englishList);
        session.setAttribute("Language_Props", languageProps);
        session.setAttribute("Language_List", languageList);
        session.setAttribute("Custom_Props", customProps);
        session.setAttribute("Custom_List", customList);
    }
    
    /**
     * Reads a base resource file, preferring lib/resources/backup/<name>, which holds the content
     * from before any merge. It falls back to the live lib/resources/<name> when no backup exists.
     */
    public Properties getPropsFromFile(String propsFileName, HttpServletRequest request) throws Exception {
    	String serverDir = SDDataManager.getInstance().getRootDir();
    	String bckFileName = serverDir + File.separator + "lib" + File.separator + "resources" + File.separator + "backup" + File.separator + propsFileName;    
        File resourcesDir = new File(serverDir + File.separator + "lib" + File.separator + "resources");
        File fileObj = new File(bckFileName);
        // Canonical paths resolve ".." and links, so a name such as "../x.properties" falls
        // outside lib/resources and is rejected.
        if(!isInsideDirectory(resourcesDir, fileObj)) {
            throw new Exception("Invalid properties file name : " + propsFileName);
        }
        if(!fileObj.exists())
        {
        	String fileName = serverDir + File.separator + "lib" + File.separator + "resources" + File.separator + propsFileName;    
        	fileObj = new File(fileName);
        	if(!isInsideDirectory(resourcesDir, fileObj)) {
        	    throw new Exception("Invalid properties file name : " + propsFileName);
        	}
        }
        FileInputStream stream = new FileInputStream(fileObj);
        Properties props = new Properties();
        try {
            props.load(stream);
        } catch(Exception ex) {
            // A parse error is printed and the keys loaded so far are returned. A missing file,
            // however, throws from the FileInputStream constructor.
            ex.printStackTrace();
        } finally {
            stream.close();
        }
        return props;
    }
    
    /**
     * Maps a language code to its custom override file: "en" gives ApplicationResources.properties
     * and "de" gives ApplicationResources_de.properties, both under custom/i18n.
     */
    public String getCustomFilePath(String languageCode) throws Exception {
        String propsFileName = "ApplicationResources.properties";
        if((languageCode.equals("en"))!=true) {
            propsFileName = "ApplicationResources_" + languageCode + ".properties";
        }
        String base_path = SDDataManager.getInstance().getRootDir();
        String cust_prop_base = base_path + "custom" +File.separator + "i18n" + File.separator;
        File fileDir = new File(base_path + "custom"+File.separator+"i18n");
        // The code becomes part of a file name, so a code containing path parts that leave
        // custom/i18n throws here before any file is touched.
        if(!isInsideDirectory(fileDir, new File(cust_prop_base + propsFileName))) {
            throw new Exception("Invalid language code : " + languageCode);
        }
        // The directory is created so callers can write the returned path directly.
        if(!fileDir.exists()) {
            fileDir.mkdir();
        }
        return cust_prop_base + propsFileName;
    }

    /**
     * True only when the file's canonical path starts with the directory's canonical path plus a
     * separator.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The separator stops sibling prefixes from matching: with dir ".../resources", a file
        // ".../resources2/x" does not start with ".../resources/". The directory itself is also
        // not counted as inside.
        if(!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
    
    /**
     * Returns the custom overrides for a language, caching them in a map keyed by language code
     * under "I18N_PROPS".
     */
    public Properties getCustomProps(String languageCode) throws Exception {
        // The path is worked out first so an invalid code throws even when the cache holds an
        // entry.
        String fileName = getCustomFilePath(languageCode);
        HashMap cachedProps = (HashMap)CacheUtil.getFromCache("I18N_PROPS");
        if(cachedProps==null) {
            cachedProps = new HashMap();
        }
        // A cached entry is returned without checking the file again, so changes made to the file
        // by other means stay unseen while the cache holds it.
        if(cachedProps.containsKey(languageCode)) {
            return (Properties)cachedProps.get(languageCode);
        }
        File fileObj = new File(fileName);
        // A missing file yields a new empty Properties that is not cached, so a file created later
        // is picked up.
        if(!fileObj.exists()) {
            return new Properties();
        }
        FileInputStream stream = new FileInputStream(fileObj);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        Properties props = new Properties();
        try {
            String lineText = reader.readLine();
            while(lineText!=null) {
                // Same first-"=" split as the merge, read as UTF-8, so values stay exactly as
                // saveI18NModifications wrote them.
                if((lineText.indexOf("=")>0)) {
                    String key = lineText.substring(0, lineText.indexOf("="));
                    String value = lineText.substring(lineText.indexOf("=")+1);
                    props.put(key, value);
                }
                lineText = reader.readLine();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            stream.close();
        }
        // The map is put back in the cache after each addition because it may have been newly
        // created above.
        cachedProps.put(languageCode, props);
        CacheUtil.addToCache("I18N_PROPS", cachedProps, null);
        return props;
    }
    
    public LinkedHashMap getSupportedLanguages(HttpServletRequest req) throws Exception {
        // Keys the result by the FILEEXTN column.
        return getSupportedLanguages(req, "FILEEXTN");
    }

    /** The languages keyed by the given LanguageDetails column (FILEEXTN or LOCALE), English first. */
    public LinkedHashMap getSupportedLanguages(HttpServletRequest req, String keyColumn) throws Exception {
        // Values are display names looked up by each row's I18NKEY through the request's resource
        // bundle.
        SDResourceBundle bnd = new SDResourceBundle(req);
        LinkedHashMap map = new LinkedHashMap();
        try {
            SelectQuery sq = ResourcesUtil.getInstance().getLanguageDetailsQuery();
            sq.addSortColumn(new SortColumn("LanguageDetails","LANGUAGE", true));
            DataObject localeDO = DataAccessUtil.getInstance().get(sq);
            Criteria crit = new Criteria(Column.getColumn("LanguageDetails", "LANGUAGE"), "English", QueryConstants.EQUAL);
            // English is inserted first so it comes first in the LinkedHashMap's iteration order.
            // A later row with the same key replaces the value but keeps the position.
            Row englishRow = localeDO.getRow("LanguageDetails", crit);
                map.put((String)englishRow.get(keyColumn), bnd.getString((String) englishRow.get("I18NKEY")));
            // The other rows follow in the order getRows returns them from the query sorted by
            // LANGUAGE.
            crit = new Criteria(Column.getColumn("LanguageDetails", "LANGUAGE"), "English", QueryConstants.NOT_EQUAL);
            Iterator ite = localeDO.getRows("LanguageDetails",crit);
            while(ite.hasNext()) {
                Row r = (Row) ite.next();
                map.put((String)r.get(keyColumn), bnd.getString((String) r.get("I18NKEY")));
            }
        } catch(Exception e) {
            // Errors are printed and the map built so far is returned. With no English row, the
            // get on a null row throws here and the map is empty.
            e.printStackTrace();
        }
        return map;
    }
    
    /**
     * Names the legacy JS file for a resource file: the base English file gives "base_prop.js".
     * "ApplicationResources_de.properties" gives suffix "de", and a LOCALE of "de_DE" for that
     * suffix then gives "i18n_de_de.js". Other names, en_US, and suffixes with no LanguageDetails
     * row give null.
     */
    public String getJSFileName(String propFileName) {
        String jsFileName = null;
        if ("ApplicationResources.properties".equals(propFileName)) {
            jsFileName = "base_prop.js";
        } else if(propFileName.endsWith(".properties") && propFileName.startsWith("ApplicationResources") && (!propFileName.equals("ApplicationResources_en_US.properties"))) {
            // split takes a regular expression, so "." matches any character here. For names that
            // end in ".properties" the first part is still the name without its extension.
            String fileWithoutExtn = propFileName.split(".properties")[0];
            String propFileExtn = fileWithoutExtn.split("ApplicationResources_")[1];
            String jsFileExtn = getJSFileNameExtn(propFileExtn);
            if (jsFileExtn != null) {
                jsFileName = "i18n_" + jsFileExtn + ".js";
            }
        }
        return jsFileName;
    }

    /**
     * Looks up the LOCALE of the LanguageDetails row whose FILEEXTN equals the suffix and returns
     * it lower-cased. It returns null when there is no row or the query fails, and each call runs
     * a query.
     */
    public String getJSFileNameExtn(String propFileExtn){
        String returnValue = null;
        HashMap map = new HashMap();
        try {
            SelectQuery sq = ResourcesUtil.getInstance().getLanguageDetailsQuery();
            Criteria crit = new Criteria(Column.getColumn("LanguageDetails", "FILEEXTN"), propFileExtn, QueryConstants.EQUAL);
            sq.setCriteria(crit);
            DataObject localeDO = DataAccessUtil.getInstance().get(sq);
            Row r = localeDO.getRow("LanguageDetails");
            if (r != null) {
                returnValue = (String) r.get("LOCALE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue != null ? returnValue.toLowerCase() : null;
    }

    /**
     * Writes root/webapps/ROOT/scripts/i18n/<name>.js for every lib/resources file that
     * getJSFileName names, keeping only keys listed in jslist.properties. English goes to a
     * "base_prop" variable and other languages to "i18n_prop".
     */
    public void createI18NJsFiles()
    {
        try {
        String sep = File.separator;
        String base_path = SDDataManager.getInstance().getRootDir()+sep;
        String local_prop_base = base_path + "lib" + sep + "resources" + sep;
        // Only the keys of jslist.properties matter; its values are ignored.
        String listFile = local_prop_base + "jslist.properties";
        String propsFolder = local_prop_base;

        String destFolder = SDDataManager.getInstance().getRootDir() + "webapps" + File.separator + "ROOT" + File.separator + "scripts" + sep + "i18n" + sep; 
        File destFolderObj = new File(destFolder);
        // mkdirs creates any missing parent directories of the destination.
        destFolderObj.mkdirs();
        FileInputStream listStream = new FileInputStream(listFile);
        try{
        Properties listProps = new Properties();
        listProps.load(listStream);
        logger.log(Level.INFO, "Number of Keys  in List : "+listProps.size()); 
        File propsFolderDir = new File(propsFolder);
        String filesList[] = propsFolderDir.list();
        for(int cnt=0; cnt<filesList.length; cnt++){
        String fileName = filesList[cnt];
        String jsFileName = getJSFileName(fileName);
        // Files without a JS name, such as the list file itself or backups, are skipped.
        if(jsFileName != null) {
        logger.log(Level.INFO, "File Name : "+fileName);
        FileInputStream localStream = new FileInputStream(propsFolder + File.separator + fileName);
        try{
        StringBuilder builder = new StringBuilder();
        if(fileName.equals("ApplicationResources.properties")){
            builder.append("var base_prop = {");
        }
        else{
            builder.append("var i18n_prop = {");
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(localStream, "UTF-8"));
                String lineText = reader.readLine();
                boolean isFirst = true;
                while(lineText != null)
                {
                    String key = null;
                    String value = null;
                    if((lineText.indexOf("=")>0)) {
                        key = lineText.substring(0, lineText.indexOf("="));
                        value = lineText.substring(lineText.indexOf("=")+1);
                        if(listProps.containsKey(key)) {
                            if(!isFirst)
                            {
                            builder.append(",\n");
                            }
                            isFirst = false;
                            // Escaping for a double-quoted JS string: each pair of backslashes is
                            // removed, escaped quotes are unescaped, then every quote is escaped.
                            // For example, a"b and a\"b both become a\"b.
                            value = value.replace("\\\\","");
                            value = value.replace("\\\"","\"");
                            value = value.replace("\"","\\\"");
                            // Keys are written as they are, without escaping.
                            builder.append("\""); builder.append(key); builder.append("\" : \""); builder.append(value); builder.append("\"");
                        }
                    }
                    lineText = reader.readLine();
                }
            builder.append("}");
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(destFolder+File.separator+getJSFileName(fileName)), "UTF-8");
            writer.write(builder.toString());
            writer.close();
        }
        catch(Exception e){
            logger.log(Level.SEVERE, "Error while creating JS file for " + fileName, e);
        }
        finally{
        localStream.close();
        }
        }
        }
    }
    catch(Exception e){
        logger.log(Level.SEVERE, "Error while creating i18n JS files", e);
    }
    finally {
    listStream.close();
    }
    }
    catch (Exception ex) {
        ex.printStackTrace();
    }
}

public String getWarPath() throws Exception {
	return getWarPath(true);
}

/**
 * Returns root/webapps/ROOT when the flag is true and root/lib when it is false; asset builds also
 * get root/lib for false.
 */
public String getWarPath(boolean warPath) throws Exception {
    String sep = File.separator;
    String base_path = SDDataManager.getInstance().getRootDir()+sep;
    String war_path = null;
    if(!warPath) {
       war_path = base_path + "lib";
    } else {
      war_path = base_path + "webapps" + File.separator+"ROOT";
    }
    if(ServiceDeskUtil.getInstance().isAssetBuild() && !warPath) {
      war_path = base_path + "lib";
    }
    logger.log(Level.INFO, "war_path is calling {0}", war_path);
    return war_path;
}

/**
 * Reads GlobalConfig PortalSettings/RTL_ENABLED from the cached config. With no such row, or on an
 * error, the value stays "true".
 */
public boolean isRTLEnabled() throws Exception {
        String isRTLEnabled = "true";
        try {
            Criteria crit = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"),"PortalSettings" ,QueryConstants.EQUAL);
            Criteria crit1 = crit.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "RTL_ENABLED", QueryConstants.EQUAL));
            DataObject globalConfigDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
            if (!globalConfigDO.isEmpty()) {
                Row row1 = globalConfigDO.getRow("GlobalConfig", crit1);
                if (row1 != null) {
                    isRTLEnabled = (String) row1.get("PARAMVALUE");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Parsing is case-insensitive for "true": "TRUE" enables RTL, while any other text, for
        // example "yes", disables it.
        return (new Boolean(isRTLEnabled)).booleanValue();
}


/**
 * Writes root/webapps/ROOT/ember/i18n/messages_<locale>.js for each ApplicationResources file in
 * root/lib/resources that is not en_US, using the keys listed in webclient.properties.
 */
public void createWebI18NJsFiles(){
        try {
        String sep = File.separator;
         String listFile = getWarPath(false)+ sep + "resources"+ sep+"webclient.properties";
        String propsFolder = getWarPath(false) + sep + "resources" + sep;
        String destFolder = getWarPath() + sep + "ember" + sep + "i18n" + sep; 
        File destFolderObj = new File(destFolder);
        if(!destFolderObj.exists()) {
                destFolderObj.mkdirs();
              }
        FileInputStream listStream = new FileInputStream(listFile);
        try{
            Properties listProps = new Properties();
            listProps.load(listStream);
            // The English values are loaded once and passed to every language as the fallback for
            // missing or empty translations.
            Map<String, String> englishProps = getSelectedPropertiesMap(propsFolder + "ApplicationResources.properties", listProps);
            File propsFolderDir = new File(propsFolder);
            String filesList[] = propsFolderDir.list();
            for(int cnt=0; cnt<filesList.length; cnt++)
            {
               String fileName = filesList[cnt];
              // Files are filtered by name prefix here, and getNewClientJSFileName returns null
              // for names it cannot map.
              if((fileName.startsWith("ApplicationResources")) && (!(fileName.contains("en_US")))){
                   String inputFilePath = propsFolder + sep + fileName;
                   String jsFileName = getNewClientJSFileName(fileName);
                   if(jsFileName != null) {
                   String outputFilePath = destFolder + sep + jsFileName; 
                   createJSFile(inputFilePath, outputFilePath, listProps, englishProps);
                   }
               }
            }
        }
        catch(Exception exp){
        exp.printStackTrace();
        }
        finally {
        listStream.close();
        }
        }
        catch (Exception ex) {
        ex.printStackTrace();
        } 
    }

/**
 * Same mapping as getJSFileName with different names: the base file gives "messages_en.js" and a
 * language file gives "messages_<locale lower-cased>.js".
 */
public String getNewClientJSFileName(String propFileName) {
        String jsFileName = null;
        if ("ApplicationResources.properties".equals(propFileName)) {
            jsFileName = "messages_en.js";
        } else if(propFileName.endsWith(".properties") && propFileName.startsWith("ApplicationResources") && (!propFileName.equals("ApplicationResources_en_US.properties"))) {
            String fileWithoutExtn = propFileName.split(".properties")[0];
            String propFileExtn = fileWithoutExtn.split("ApplicationResources_")[1];
            String jsFileExtn = getJSFileNameExtn(propFileExtn);
            if (jsFileExtn != null) {
                jsFileName = "messages_" + jsFileExtn + ".js";
            }
        }
        return jsFileName;
    }

/**
 * Builds "window.locale.translations = {...}" with one entry for every key in the list, not only
 * keys present in the language file. Errors are printed and the output file is not written.
 */
public void createJSFile(String inputFile, String outputFile, Properties lisProperties, Map<String, String> englishProps) {
        try{
        Map<String, String> languageKeyValueMap = getSelectedPropertiesMap(inputFile, lisProperties);
        Enumeration props = lisProperties.propertyNames();
        String value = null;
        StringBuilder builder = new StringBuilder();
        builder.append("window.locale.translations = {\n");
        boolean isFirst = true;
        String key = null;
        while (props.hasMoreElements()) {
                 key = (String)props.nextElement();
                 value = englishProps.get(key);
                // The language value wins unless it is empty, then English is used. A key found in
                // neither file is written as an empty string.
                if(languageKeyValueMap.containsKey(key)){
                   String languageValue = languageKeyValueMap.get(key);
                if(!languageValue.equals("")){
                   value = languageValue;
                }
             }
             if(!isFirst)
             {
                builder.append(",\n");
             }
             isFirst = false;
             // Uses the same backslash and quote escaping as createI18NJsFiles.
             if(value != null && (!value.equals(""))){
             value = value.replace("\\\\","");
             value = value.replace("\\\"","\"");
             value = value.replace("\"","\\\"");
             }
             else value = "";
             builder.append("\""); builder.append(key); builder.append("\" : \""); builder.append(value); builder.append("\"");
        }
        
        builder.append("\n}");
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8");
        logger.log(Level.INFO, "File created : "+outputFile);
        writer.write(builder.toString());
        writer.close();
        } catch(Exception e){
        e.printStackTrace();
        }
}

/**
 * Reads key=value lines as UTF-8, splitting on the first "=", and keeps only listed keys, trimming
 * both key and value. A missing file or any error gives an empty map.
 */
public Map<String, String> getSelectedPropertiesMap(String fileName, Properties listProps) {
  try {
        File fileObj = new File(fileName);
        if(!fileObj.exists())
        {
           return new HashMap<String, String>();
        }
        FileInputStream stream = new FileInputStream(fileObj);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        Map<String, String> props = new HashMap<String, String>();
        try {
            String lineText = reader.readLine();
            while(lineText!=null) {
                if((lineText.indexOf("=")>0)) {
                    String key = lineText.substring(0, lineText.indexOf("="));
                    key=key.trim();
                    // Keys are trimmed before the check, so "a.b = x" matches list key "a.b".
                    if(listProps.containsKey(key)) {
                        String value = lineText.substring(lineText.indexOf("=")+1);
                        props.put(key, value.trim());
                    }
                }
                lineText = reader.readLine();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            stream.close();
        }
        return props;
    }catch(Exception e){
        e.printStackTrace();
        return new HashMap<String, String>();
    }
}

/**
 * Reads key=value lines as UTF-8 with both sides trimmed. A missing file or an open error gives an
 * empty map, and a read error returns the lines read so far.
 */
public Map<String, String> getPropertiesMap(String fileName, Boolean isReverse) {
  try {
        File fileObj = new File(fileName);
        if(!fileObj.exists())
        {
           return new HashMap<String, String>();
        }
        FileInputStream stream = new FileInputStream(fileObj);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        Map<String, String> props = new HashMap<String, String>();
        try {
            String lineText = reader.readLine();

            while(lineText!=null) {
                if((lineText.indexOf("=")>0)) {
                    String key = lineText.substring(0, lineText.indexOf("="));
                    String value = lineText.substring(lineText.indexOf("=")+1);
                    // Reverse mode maps each value back to its key: the line "new.key=old.key"
                    // gives {"old.key": "new.key"}. When lines share a value, the later line wins.
                    if(isReverse) {
                        props.put(value.trim(), key.trim());
                    }
                    else{
                        props.put(key.trim(), value.trim());
                    }
                }
                lineText = reader.readLine();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            stream.close();
        }
        return props;
    }catch(Exception e){
        e.printStackTrace();
        return new HashMap<String, String>();
    }
}

/**
 * For each key of the file found in keysToAddMap, appends a line using the mapped key with the
 * existing value. Existing lines are kept, and any failure is rethrown as a RuntimeException.
 */
public void updateRebrandedFile(String rebrandedFilePath, Map<String, String> keysToAddMap) {
    try{
            StringBuilder builder = new StringBuilder();
            Map<String, String> rebrandedProps = getPropertiesMap(rebrandedFilePath, false);
            Set newPropertySet = rebrandedProps.keySet();
            Iterator iter = newPropertySet.iterator();
            builder.append("\n");
            while(iter.hasNext())
            {
                String key = (String)iter.next();
                String value = rebrandedProps.get(key);
                // Using the reversed mapping {"old.key": "new.key"}, a file line "old.key=Hello"
                // adds "new.key=Hello".
                if(keysToAddMap.containsKey(key)) {
                    String newKey = keysToAddMap.get(key);
                    builder.append(newKey); builder.append("="); builder.append(value); builder.append("\n");
                }
            }
            logger.log(Level.INFO, "Inside adding keys to rebranded files, updating file:"+rebrandedFilePath);
            logger.log(Level.INFO, "Inside adding keys to rebranded files, keys to be added:"+builder.toString());
           try{
                // The file is opened in append mode; the text begins with a newline, and println
                // adds one at the end.
                PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rebrandedFilePath, true), "UTF-8")));
                out.println(builder.toString());
                out.close();
            }catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } catch(Exception e){
            throw new RuntimeException(e);
        }
}

/**
 * Runs only when lib/resources/mapping.properties exists. It copies values under mapped keys into
 * every file in custom/i18n, then deletes the mapping file so later runs skip this step.
 */
public void addCommonKeysToRebrandedFiles(){
    logger.log(Level.INFO, "Inside adding keys to rebranded files");
    String sep = File.separator;
    String base_path = SDDataManager.getInstance().getRootDir();
    String mappingFilePath = base_path + "lib" + sep + "resources" + sep + "mapping.properties";
    try{
      File mappingFile = new File(mappingFilePath);
      if(mappingFile.exists()) {
          // Reversed so each old key, the value in mapping.properties, leads to the new key to
          // add.
          Map<String, String> props = getPropertiesMap(mappingFilePath, true);
          logger.log(Level.INFO, "Inside adding keys to rebranded files, mapping.properties file found!!");
          String cust_prop_base = base_path + sep + "custom" + sep + "i18n" + sep;
          File propsFolderDir = new File(cust_prop_base);
          if(propsFolderDir.exists()) {
              String filesList[] = propsFolderDir.list();
              for(int cnt=0; cnt<filesList.length; cnt++){
                 logger.log(Level.INFO, "Inside adding keys to rebranded files, updating file:"+filesList[cnt]);
                 String rebrandedFilePath = cust_prop_base + filesList[cnt];
                 updateRebrandedFile(rebrandedFilePath,props);
            }
        }
        // Also runs when custom/i18n is missing. An exception from updateRebrandedFile skips it,
        // so the mapping file stays and is used again on the next run.
        mappingFile.delete();
      }
    }
    catch(Exception e){
        e.printStackTrace();
    }
  }
}
