/*
 * Writes lists of row maps as comma-separated text into size-limited files under the server's
 * bin/Attachments folder, one subfolder per module and user, starting a new timestamped file when
 * the current one would reach the limit. A caller first runs initializeObject (or the setters) to
 * fix the base name, folder, headers, map keys and limit, then calls write as often as needed.
 * Each new file begins with the header line. fileMap gathers each file name with its size as a
 * string, including earlier matching files when resume mode is on.
 */
package com.adventnet.servicedesk.utils;

import com.calvodex.servicedesk.security.SecurityUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CSVWriteUtil
{
	private String filePath, currentFileName, headerContent;
	private String baseFileName;
	private ArrayList headers;
	private ArrayList keys;
	private long maxFileSize;
	private String delimiter;
	/**
	 * Keys are bare file names, not full paths; values come from File.length for files found on
	 * disk or rolled over, and from character counts after a completed write.
	 */
	private HashMap fileMap = new HashMap();
	private boolean resumeMode;
	private String extension;
	private static Logger logger = Logger.getLogger(CSVWriteUtil.class.getName());
	
	/**
	 * Reads the outer instance's baseFileName and extension, so it is usable only after
	 * setBaseFileName has run.
	 */
	private class CSVFileFilter implements FileFilter{
		public boolean accept(File file){
			// Matches only names of the form baseFileName_<timestamp><extension>.
			String name = file.getName();
			String prefix = baseFileName+"_";
			// With base "report", "report_123.csv" passes while "report_.csv" and "report_12a.csv"
			// fail, since the middle part must be one or more digits.
			if(name.startsWith(prefix) && name.endsWith(extension) && name.length() > prefix.length()+extension.length()
				&& name.substring(prefix.length(), name.length()-extension.length()).matches("\\d+")){
				return true;
			}
			return false;
		}
	}
	/**
	 * The base path ends in a separator, so setFilePath can append the module name directly.
	 */
	public CSVWriteUtil() throws Exception
	{
		delimiter = ",";
		resumeMode = false;		
		extension = ".csv";
		filePath = ServiceDeskUtil.getInstance().getServerHomeDir()+File.separator+"bin"+File.separator+"Attachments"+File.separator;
	}	
	
	/**
	 * resumeMode only matters inside initializeObject, which then scans the target folder for
	 * earlier files.
	 */
	public CSVWriteUtil(boolean resume) throws Exception
	{
		this();
		resumeMode = resume;
	}
	
	private void setCurrentFileName() throws Exception
	{
		currentFileName = filePath+File.separator+baseFileName+"_"+new Date().getTime()+extension;
	}	
	
	/**
	 * maxFileSize must be positive, so a zero or negative limit leaves every write logging and
	 * returning false.
	 */
	private boolean isInitialized()
	{
		if(baseFileName != null && headers != null && keys != null && maxFileSize > 0){
			return true;
		}
		return false;
	}
	
	private void lookupExistingFiles() throws Exception
	{
		File dir = new File(filePath);
		if(dir.isDirectory()){
			File[] prevFiles = dir.listFiles(new CSVFileFilter());
			for(File f : prevFiles){
				fileMap.put(f.getName(), Long.toString(f.length()));
			}	
		}
	}
	private void createDirsIfUnavailable(String path){
		File file = new File(path);
		file.mkdirs();
	}
		
	/**
	 * Returns the header length in characters, or -1 if creation failed; FileWriter opens without
	 * append, so any file already at that name is overwritten.
	 */
	private long createNewFile() throws Exception
	{
		FileWriter fWriter = null;
		BufferedWriter bWriter = null;
		long fileSize = -1;
		try
		{
			fWriter = new FileWriter(currentFileName);
			bWriter = new BufferedWriter(fWriter);
			bWriter.write(headerContent);
			fileSize = headerContent.length();
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception while trying to create new file with headers : {0}", e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if(bWriter != null){bWriter.close();}
			if(fWriter != null){fWriter.close();}
		}
		return fileSize;
	}
	
	/**
	 * For example a"b becomes "a""b", and x,y becomes "x,y"; values without a delimiter, quote or
	 * line break pass through unchanged.
	 */
	private String escapeValue(String value){
		if(value.indexOf(delimiter) >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0){
			return "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}
	
	/**
	 * Header names are joined as given, without escapeValue, and the line always ends in a
	 * newline, so headerContent is at least one character long.
	 */
	private void setHeaderContent(){
		StringBuffer headerData = new StringBuffer();
		for(int i=0;i<headers.size();i++){
			String toAppend = (String)headers.get(i);
			headerData.append(toAppend);
			if(i<headers.size()-1){
				headerData.append(delimiter);
			}
		}
		headerData.append("\n");
		headerContent = headerData.toString();
	}
	
	/**
	 * Returns true only when every row was written, either here or by the recursive call that
	 * takes over the remaining rows in a fresh file; a null list counts as success.
	 */
	private boolean write(ArrayList data, boolean closeCurrentFile) throws Exception
	{		
		if(data == null){
			logger.log(Level.INFO, "No data provided to write to CSV file");
			return true;
		}
		boolean isWriteComplete =  false;
		File file = null;
		FileWriter fWriter =  null;
		BufferedWriter bWriter = null;
		if(isInitialized()){
			try
			{
				file = new File(currentFileName);
				long fileSize = -1;
				if(file.exists()){
					fileSize = file.length();
					// Rolling uses a strict greater-than on the on-disk size, while rows are
					// accepted below the limit, so a file exactly at the limit keeps its name
					// until a row would push it over.
					if(closeCurrentFile || fileSize > maxFileSize){
						fileMap.put(file.getName(), Long.toString(fileSize));
						setCurrentFileName();
						fileSize = createNewFile();
					}
				}
				else{
					fileSize = createNewFile();
				}
				if(fileSize > 0) // fileSize stays -1 when the new file could not be created
				{
					fWriter = new FileWriter(currentFileName, true);
					bWriter = new BufferedWriter(fWriter);
					int i=0;
					for(i=0;i<data.size();i++)
					{
						// Entries must be HashMaps and values Strings; any other type throws, the
						// catch returns false, and rows already written stay in the file.
						HashMap dataEntry = (HashMap)data.get(i);
						StringBuffer fileContent = new StringBuffer();
						Object toAppendObj = null;
						String toAppend = "";
						for(int j=0;j<keys.size();j++)
						{
							String key = (String)keys.get(j);
							// A missing key or null value yields an empty field, so every row
							// keeps the same column count as keys.
							toAppendObj = dataEntry.containsKey(key) ? dataEntry.get(key) : null;
							toAppend = toAppendObj != null ? (String)toAppendObj : "";
							fileContent.append(escapeValue(toAppend));
							if(j<keys.size()-1){
								fileContent.append(delimiter);
							}
						}							
						fileContent.append("\n");
						fileSize += fileContent.toString().length();
						// fileSize already includes this row, so a row is written only if the
						// total stays below maxFileSize or it is the first row of a freshly rolled
						// file; sizes count String characters, not encoded bytes.
						if(fileSize < maxFileSize || (closeCurrentFile && i == 0)){
							logger.log(Level.FINEST, "Writing to file : {0}", fileContent.toString());
							bWriter.write(fileContent.toString());
						}
						else{
							if(bWriter != null){bWriter.close();}
							if(fWriter != null){fWriter.close();}
							logger.log(Level.INFO, "File size exceeded. Closing current file and creating new file recursively");
							// Example: limit 100, header 10 and 40-character rows; rows one and
							// two bring the count to 50 and 90, the third would make 130, so rows
							// from the third on go to a new file through this call.
							ArrayList recursiveData = new ArrayList(data.subList(i, data.size()));
							isWriteComplete = write(recursiveData, true);
							i = (data.size() + 1); // Moves i past data.size() so the loop ends and the fileMap entry below is skipped
						}
					}
					if(i == data.size()){ // Loop execution was not broken anywhere in the middle.
						fileMap.put(new File(currentFileName).getName(), Long.toString(fileSize));
						isWriteComplete = true;
					}
				}
			}
			catch(Exception e)
			{
				logger.log(Level.SEVERE, "Exception while trying to write contents to CSV file : {0}", e.getMessage());
				e.printStackTrace();
				isWriteComplete = false;
			}
			finally
			{
				if(bWriter != null){bWriter.close();}
				if(fWriter != null){fWriter.close();}
			}
		}
		else{
			logger.log(Level.INFO, "Cannot write to CSV file since initialization is incomplete");
		}
		return isWriteComplete;
	}
	
	public void setBaseFileName(String fileName) throws Exception
	{
		baseFileName = SecurityUtil.getInstance().removeDirectoryTraversalChars(fileName);
	}
	/**
	 * A null userId falls back to the logged-in user, then to 1; each call appends to filePath, so
	 * calling it twice nests the second module inside the first.
	 */
	public void setFilePath(String module, Long userId) throws Exception
	{
		if(userId == null){
			logger.log(Level.INFO, "UserId not provided for constructing file path. Going to consider User Id of currently logged in user.");
			userId = ServiceDeskUtil.getInstance().getUserId();
			if(userId == null){
				userId = new Long(1);
			}
		}
		this.filePath += (module+File.separator+userId);
		createDirsIfUnavailable(this.filePath);
	} 
	public void setHeaders(ArrayList csvHeaders){
		headers = csvHeaders;
		setHeaderContent();
	}
	public void setKeys(ArrayList csvMapKeys){
		keys = csvMapKeys;
	}
	public void setMaxFileSize(long maxSize){
		// For example 5 gives 5 * 1024 * 1024 = 5242880.
		maxFileSize = maxSize * 1024 * 1024; // Assuming maxSize is provided in MBs.
	}
	public String getFilePath(){
		return filePath;
	}
	/**
	 * Returns the live map, so later writes change what the caller holds.
	 */
	public HashMap getFileMap(){
		return fileMap;
	}
	/**
	 * Headers double as map keys, and -1 selects the default size limit.
	 */
	public boolean initializeObject(String fileName, String module, ArrayList csvHeaders){
		return initializeObject(fileName, module, null, csvHeaders, csvHeaders, -1);
	}
	public boolean initializeObject(String fileName, String module, ArrayList csvHeaders, ArrayList csvMapKeys){
		return initializeObject(fileName, module, null, csvHeaders, csvMapKeys, -1);
	}
	public boolean initializeObject(String fileName, String module, Long userId, ArrayList csvHeaders){
		return initializeObject(fileName, module, userId, csvHeaders, csvHeaders, -1);
	}
	public boolean initializeObject(String fileName, String module, Long userId, ArrayList csvHeaders, ArrayList csvMapKeys){
		return initializeObject(fileName, module, userId, csvHeaders, csvMapKeys, -1);
	}
	/**
	 * Returns true when initialization failed. The folder must be set before lookupExistingFiles
	 * scans it, and setCurrentFileName runs last because it uses both the folder and the base
	 * name.
	 */
	public boolean initializeObject(String fileName, String module, Long userId, ArrayList csvHeaders, ArrayList csvMapKeys, long maxSize)
	{
		boolean initializeError = false;
		try{
			setBaseFileName(fileName);
			setFilePath(module, userId);
			setHeaders(csvHeaders);
			setKeys(csvMapKeys);
			if(maxSize == -1){
				String defaultSize = ServiceDeskUtil.getInstance().getFileAttachmentSize();
				// The default is read as a number of megabytes; a non-numeric value throws and is
				// reported as a failure.
				setMaxFileSize(Long.parseLong(defaultSize));
			}
			else{
				setMaxFileSize(maxSize);
			}
			if(resumeMode){
				lookupExistingFiles();
			}
			setCurrentFileName();
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception while initializing CSV write object : {0}", e.getMessage());
			e.printStackTrace();
			initializeError = true;
		}
		return initializeError;
	}
	/**
	 * Passes false, so rows go on appending to the current file until it passes the size limit.
	 */
	public boolean write(ArrayList data) throws Exception{
		return write(data, false);
	}
}
