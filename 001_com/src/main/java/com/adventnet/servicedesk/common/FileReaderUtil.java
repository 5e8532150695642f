/*
 * Reads a text file into a StringBuffer and, for names ending in .json, parses the text into a
 * JSONObject. getFileAsJsonObject calls getFile, then readFile, which rejects directories and
 * delegates to loadFile.
 */
package com.adventnet.servicedesk.common;

import com.adventnet.servicedesk.ServiceDeskException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.logging.Logger;

import org.json.JSONObject;

public class FileReaderUtil {

	
	private static Logger logger = Logger.getLogger(FileReaderUtil.class.getName());
	
	public File getFile(String filePath){
		 if(filePath != null){
			 return  new File(filePath);
		 }
		// A null path gives a null File.
		return null;
	}
	
	
	public JSONObject  getFileAsJsonObject(String filePath) throws ServiceDeskException,Exception {
		
		File inputFile = this.getFile(filePath);
		
		if(inputFile.getName().endsWith(".json")){
			 StringBuffer fileContents =  this.readFile(inputFile);
			 return new JSONObject(fileContents.toString());
		}
		else{
			throw new ServiceDeskException("The mentioned file is not a  json file");
		}
	}
	
	
	public StringBuffer readFile(File inputFile) throws ServiceDeskException,Exception{
		if (inputFile != null) {
			if (inputFile.isDirectory()) {
				throw new ServiceDeskException("Improper file name !");
			}
			StringBuffer fileContents = this.loadFile(inputFile);
			return fileContents;
		}
		// A null file returns null instead of throwing.
		return null;
	}
	
	public StringBuffer loadFile (File inputFile)throws Exception {
		BufferedReader br = null;
		StringBuffer strBuffer = new StringBuffer();
		try {
			br = new BufferedReader(new FileReader(inputFile));
			String line = "";
			while ((line=br.readLine()) != null) {
				// readLine strips line terminators, so lines are joined with nothing between them.
				strBuffer.append(line);
			}
		} 
		finally{
			// The finally block closes the reader even when reading throws.
			if(br!=null){
				br.close();
			}
			
		}
		return strBuffer;
	}
}
