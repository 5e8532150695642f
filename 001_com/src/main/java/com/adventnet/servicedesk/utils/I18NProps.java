/*
 * Merges localized message keys across UTF-8 properties files. Each file is parsed line by line
 * into a map, as key to value or reversed as value to key, by splitting each line at its first
 * '='. addMappingToMappingFile pairs each entry of newprops.properties with an existing
 * ApplicationResources key that has the same text. addMappedValuesToProps, run by main, uses those
 * pairs to copy each locale's existing translation onto the new key. Output is always appended as
 * a "#Common Keys" block through addNewProps, and a missing or unreadable input file counts as an
 * empty map.
 */
package com.adventnet.servicedesk.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class I18NProps {
	public static void main(String args[]) throws Exception {
		 I18NProps getProps = new I18NProps();
		 getProps.addMappedValuesToProps();
	}
	
	
	/**
	 * Builds a map from trimmed value to trimmed key, so text can be looked up to find the key
	 * that holds it. When several keys share the same text, the last line read wins; for example,
	 * "a.save = Save" followed by "b.save=Save" maps "Save" to "b.save".
	 */
	public Map<String, String> getReversePropertiesMap(String file) {
		try {
			File fl = new File(file);
			if (!fl.exists()) {
				return new HashMap<String, String>();
			}
			FileInputStream fi = new FileInputStream(fl);
			BufferedReader in = new BufferedReader(new InputStreamReader(fi, "UTF-8"));
			Map<String, String> map = new HashMap<String, String>();
			try {
				String s = in.readLine();
				while (s != null) {
					// A '=' at position 0 or no '=' at all skips the line. A value may itself
					// contain '=' because only the first one splits the line.
					if (s.indexOf("=") > 0) {
						String key = s.substring(0, s.indexOf("="));
						String val = s.substring(s.indexOf("=")+1);
						map.put(val.trim(), key.trim());
					}
					s = in.readLine();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fi.close();
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when opening the stream or setting up the reader fails; the caller gets an empty
		// map rather than null.
		return new HashMap<String, String>();		
	}
	
	
	public void addMappingToMappingFile(){
		String sep = File.separator;
		// Resolves to ../lib/resources relative to the working directory, so the tool must be
		// started from the directory beside lib.
		String filePath = System.getProperty("user.dir") + File.separator +".." +File.separator+"lib" + sep +"resources"+sep;
		
		
		Map<String, String> newProperties = getPropertiesMap(filePath+"newprops.properties");		
		
		Map<String, String> oldMap = getReversePropertiesMap(filePath+"ApplicationResources.properties");		
		
		Set set = newProperties.keySet();
		Iterator iter = set.iterator();
		StringBuilder builder = new StringBuilder();
		while(iter.hasNext()){
			String key = (String)iter.next();
			String value = newProperties.get(key);
			String oldKey = null;
			// Example: newprops has "sdp.save=Save" and ApplicationResources has
			// "common.save=Save", so the line written is "sdp.save=common.save". Without a match,
			// "sdp.save=" is written with an empty target.
			if(oldMap.containsKey(value)){
				oldKey = oldMap.get(value);
				builder.append(key);
				builder.append("=");
				builder.append(oldKey);
				builder.append("\n");
			}else{
				builder.append(key);
				builder.append("=");
				builder.append("\n");
			}
			
		}
		
		String commonKeys = "\n#Common Keys\n";
		// mapping.properties is written under lib/resources here, but addMappedValuesToProps reads
		// it from the working directory itself.
		addNewProps(filePath+"mapping.properties",commonKeys+builder.toString());
		
	}
	
	
	/**
	 * Same parsing as getReversePropertiesMap, but keyed by the trimmed key; a later duplicate key
	 * overwrites the earlier value.
	 */
	public Map<String, String> getPropertiesMap(String file) {
		try {
			File fl = new File(file);
			if (!fl.exists()) {
				return new HashMap<String, String>();
			}
			FileInputStream fi = new FileInputStream(fl);
			BufferedReader in = new BufferedReader(new InputStreamReader(fi, "UTF-8"));
			Map<String, String> map = new HashMap<String, String>();
			try {
				String s = in.readLine();
				while (s != null) {
					if (s.indexOf("=") > 0) {
						String key = s.substring(0, s.indexOf("="));
						String val = s.substring(s.indexOf("=")+1);
						map.put(key.trim(), val.trim());
					}
					s = in.readLine();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				fi.close();
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new HashMap<String, String>();		
		
	}
	
	public void addMappedValuesToProps(){
		try{
			String sep = File.separator;
			String mappingFilepath = System.getProperty("user.dir")+sep+"mapping.properties";
			Map<String, String> newProperties = getPropertiesMap(mappingFilepath);
			// The empty suffix selects the base ApplicationResources.properties; the others select
			// the locale variants.
			String[] languages = new String[]{"", "_ar", "_da", "_de", "_es", "_fi", "_fr", "_it", "_iw", "_ja", "_ko", "_nl", "_no",
                    "_pl", "_pt_BR", "_pt", "_ru", "_sr", "_sv", "_tr", "_vi", "_sl", "_hu", 
                    "_cs", "_bs", "_hr", "_is", "_zh_CN", "_zh_TW","_cy_GB","_ro"};
            
			String filePath = System.getProperty("user.dir") + sep +".." +sep+"lib" + sep +"resources"+sep;
			for(int i=0; i<languages.length; i++) {				
				
				String currFilePath = filePath+"ApplicationResources"+languages[i]+".properties";
				Map<String, String> currMap = getPropertiesMap(currFilePath);
				
				Set newPropertySet = newProperties.keySet();
				Iterator iter = newPropertySet.iterator();
				StringBuilder builder = new StringBuilder();
				while(iter.hasNext()){
					String key = (String)iter.next();
					// Keys already present in this locale file are left alone. Otherwise the
					// translation stored under the mapped old key is copied; for example, mapping
					// "sdp.save=common.save" with "common.save=Enregistrer" in the _fr file
					// appends "sdp.save=Enregistrer".
					if(!currMap.containsKey(key)){
						String mapkey = newProperties.get(key);
						String value = currMap.get(mapkey);
						// Skips the key when this locale has no entry under the mapped key.
						if(value != null){
							builder.append(key);
							builder.append("=");
							builder.append(value);
							builder.append("\n");
						}
					}		
				}				
							
				String commonKeys = "\n#Common Keys\n";
				// The header is appended to every locale file even when no keys were added.
				addNewProps(currFilePath,commonKeys+builder.toString());
			}	
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
		
	
	public void addNewProps(String filePath,String newProps){
		try {
		    // The second FileOutputStream argument, true, opens in append mode and creates the
		    // file if it is absent; println adds one trailing line separator.
		    PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8")));
		    out.println(newProps);
		    out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
}
