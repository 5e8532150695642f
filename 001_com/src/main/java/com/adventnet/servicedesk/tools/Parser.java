package com.adventnet.servicedesk.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Parser {
	private static Logger logger = Logger.getLogger(Parser.class.getName());
	
	private static Parser parser = null;
	/**
	 * Accumulates report rows for all scanned files and is written once by generateHTML.
	 */
	private static String htmlOutput = "";
	private static String userDir = System.getProperty("user.dir");
	private static String sep = File.separator;
	/**
	 * Simple class name to package name, filled from the jar and sar files before any source file
	 * is scanned.
	 */
	private static Map packageDetails = new LinkedHashMap();
	private static List<String> ignoredPatterns = new ArrayList<String>();
	private static String emptySpace = " ";
	private static String equalChar = "=";
	private static String tableStart = "<table><tr><th>Line number</th><th>Content</th></tr>";
	private static String tableEnd = "</table>";
	/**
	 * FILENAME is replaced when a file's first row is added; NOOFCOUNT is replaced after the file
	 * is fully read.
	 */
	private static String fileTitle = "<div class='file-name'><div style='float: left;'><b>Filename : </b><b>FILENAME</b></div><div style='float: right;'><b>Total issues : </b><b>NOOFCOUNT</b></div></div>";
	public static void main(String[] args) throws Exception {
		logger.log(Level.INFO, "Start at >>> "+new Date());
		parser = new Parser();
		
		ignoredPatterns = new ArrayList<String>();
		ignoredPatterns.add("buildNum");
		ignoredPatterns.add("new Date");
		ignoredPatterns.add("(new Date");
		ignoredPatterns.add("new Long");
		ignoredPatterns.add("new Integer");
		ignoredPatterns.add("(Long)");
		ignoredPatterns.add("(Integer)");
		ignoredPatterns.add("(Double)");
		ignoredPatterns.add("(Float)");
		ignoredPatterns.add("(Boolean)");
		ignoredPatterns.add("Double.parseDouble");
		ignoredPatterns.add("Integer.parseInt");
		ignoredPatterns.add("Long.valueOf");
		ignoredPatterns.add("Long.parseLong");
		ignoredPatterns.add("Boolean.valueOf");
		ignoredPatterns.add("System.currentTimeMillis");
		ignoredPatterns.add("SDDataManager.getInstance().getProductName");
		ignoredPatterns.add("SDDataManager.getInstance().getReleaseNumber");
		ignoredPatterns.add("SDDataManager.getInstance().getBuildNumber");
		ignoredPatterns.add("com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getProductName");
		ignoredPatterns.add("com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getReleaseNumber");
		ignoredPatterns.add("com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getBuildNumber");
		ignoredPatterns.add("ServiceDeskUtil.getInstance().getSiteListing");
		ignoredPatterns.add("request.getContextPath()");
		ignoredPatterns.add("ReportStabilityUtil");
		ignoredPatterns.add("logger");
		ignoredPatterns.add("AssetUtil.date_format");
		ignoredPatterns.add("com.adventnet.servicedesk.asset.util.AssetUtil.date_format");
		ignoredPatterns.add("xssEncoder.");
		ignoredPatterns.add("XSSEncoder.");
		ignoredPatterns.add("xssENcoder.");
		ignoredPatterns.add("com.calvodex.servicedesk.security.XSSEncoder.");
		// Any argument that is a single string literal is skipped.
		ignoredPatterns.add("\""); //Ignore all types of strings
		ignoredPatterns.add("TechnicianSpaceUtil.getInstance().getTSRefreshTimeInterval");
		ignoredPatterns.add("AssetUtil.convertByteIntoDisplayString");
		ignoredPatterns.add("xssEncode.");
		ignoredPatterns.add("ServiceDeskUtil.getInstance().isUserContainsRole");
		ignoredPatterns.add("AssetUtil.isRemote");
		ignoredPatterns.add("CMDBUtil.getInstance().getCITypeId");
		ignoredPatterns.add("ServiceDeskUtil.getInstance().isSiteEnabled");
		ignoredPatterns.add("ServiceDeskUtil.getInstance().isAssetBuild");
		ignoredPatterns.add("com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().isLocalizationSupported");
		ignoredPatterns.add("ServiceDeskUtil.getInstance().getLoggedInUserID");
		ignoredPatterns.add("ServiceDeskUtil.getInstance().isModuleEnabled");
		ignoredPatterns.add("ServiceDeskUtil.getSDAuthorizationUtil().isUserPermitted");
		ignoredPatterns.add("ServiceDeskUtil.getInstance().isRestrictedAccess");
		ignoredPatterns.add("CommonAssetUtil.getInstance().isRemoteServer");
		ignoredPatterns.add("new com.adventnet.servicedesk.software.repository.SoftwareRepository().getSoftwareTypeId");
		ignoredPatterns.add("CommonAssetUtil.getInstance().getCALUsageCount");
		ignoredPatterns.add("com.adventnet.servicedesk.utils.ServiceDeskUtil.getDateAsString");
		ignoredPatterns.add("ServiceDeskUtil.getInstance().getDateAsString");
		ignoredPatterns.add("ServiceDeskUtil.getDateAsString");
		ignoredPatterns.add("ServiceDeskUtil.getInstance().isOutgoingMailConfigured");
		ignoredPatterns.add("ServiceDeskUtil.getDouble2DecStr");
		ignoredPatterns.add("new PurchaseRequestRepository().getSimilarRequestVendors");
		ignoredPatterns.add("new PurchaseRequestRepository().getNewPRNotificationTechnicianIds");
		ignoredPatterns.add("NotificationFactory.getInstance().isNotificationEnabled");
		ignoredPatterns.add("AssetUtil.getInstance().getNumberInDecimalFormat");
		ignoredPatterns.add("new PurchaseRequestRepository().getSimilarRequestItems");
		ignoredPatterns.add("ServiceDeskUtil.getInstance().isServiceDeskBuild");
		ignoredPatterns.add("System.getProperty");
		ignoredPatterns.add("tableModel.getRowCount");
		
		//Collect class-to-package names from the jar/sar files two levels up
		if (userDir.indexOf("bin") > -1) {			
			parser.getAllPackageNames(userDir+sep+".."+sep+"..", packageDetails);
		}else{
			logger.log(Level.INFO, "Invalid build path...!");
		}
		// With no classes collected, no source is scanned and no report is written.
		if (packageDetails.size() > 0) {
			//Read files from src data
			String filePath = userDir+sep+"org";
			File file = new File(filePath);
			if (file.isDirectory() && file.exists()) {
				parser.readFiles(filePath);
				parser.generateHTML();
			}else{
				logger.log(Level.INFO, " ---> Invalid java src path...!");
			}
		}
		logger.log(Level.INFO, "Ends  at >>> "+new Date());
		// Exits explicitly once the report is written.
		System.exit(0);
	}
	
	private void readFiles( String dir ){
		try{  		
			File[] faFiles = new File(dir).listFiles();
			String fileName = null;
			
			for(File file: faFiles){
	        	fileName = file.getName();
	        	// Only generated JSP servlet sources are checked.
	        	if (fileName.endsWith("_jsp.java") && !file.isDirectory()) {
	        		parser.printPossibleXSSLines(file);
	        	}
	        	if(file.isDirectory()){
	        		readFiles(file.getAbsolutePath());
	        	} 
	        }
			
	     } catch(Exception e){
	       e.printStackTrace();
	     }
	}
	
	private void printPossibleXSSLines(File file) throws Exception{
		String fileName   = file.getAbsolutePath();
		List<String>ignoredVariables = getIgnoredVariables(fileName); //Variables and members whose output needs no encoding
		
		ArrayList<Integer> ignoreEncodingLines = getIgnoreEncodingLines(fileName);
		
		StringBuffer pattern  = new StringBuffer();
		pattern.append("(^\\s*out.print\\()");
		// Negative lookahead: the whole line is rejected if ".getString" appears anywhere after
		// "out.print(".
		pattern.append("(((?!.*\\.getString).*$))"); //Skip lines containing '.getString'
		BufferedReader reader = null;
		FileReader fr = null;
		String content = null;
		String variableName = null;
		try {
			Pattern regex = Pattern.compile(pattern.toString());
			fr = new FileReader(fileName);
			reader = new BufferedReader(fr);
			reader = new BufferedReader(new FileReader(fileName));
			boolean hasXSSData = false;
			int lineNumber = 1;
			int count = 0;
			String lineText = null;
			Map ignoredStringVariables = new LinkedHashMap();
			while( (lineText = reader.readLine()) != null){
				if (regex.matcher(lineText).find()) {
					// Lines inside NOOUTPUTENCODING blocks are never reported.
					if(!ignoreEncodingLines.contains(lineNumber)){
						if (lineText.indexOf(");") > 0) {
							// The offset 10 is the length of "out.print(". Example:
							// "out.print(x);" gives "x".
							content = lineText.substring(lineText.indexOf("out.print(")+10,lineText.indexOf(");")).trim();
						}
						// A line is reported only when none of the four checks finds that its
						// output needs no encoding.
						if (!hasIgnoredPatterns(content,ignoredPatterns) && !hasIgnoredVariables(content,ignoredVariables) && !isTernary(lineText,ignoredVariables) && !isReturningNumberType(lineText,fileName) ) { //out.print(value);
							if (!hasXSSData) {
								htmlOutput += fileTitle.replaceAll("FILENAME", file.getName());
								htmlOutput += tableStart;
								hasXSSData = true;
							}
							// Escaping '<' and '>' makes the JSP source show as text in the report
							// instead of being rendered.
							htmlOutput += "<tr><td>"+lineNumber+"</td><td>"+lineText.replaceAll("<","&lt;").replaceAll(">", "&gt;")+"</td></tr>";
							count++;
						}
					}
				}
				lineNumber++;
			}
			//Generate XSS data in html
			if (hasXSSData) {
				htmlOutput += tableEnd;
				// Earlier files' placeholders were already replaced, so only this file's NOOFCOUNT
				// is left to fill in.
				htmlOutput = htmlOutput.replaceAll("NOOFCOUNT", Integer.toString(count));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try{
				if(reader != null)reader.close();
				if(fr != null)fr.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
	/* Check out.write
	 * For Static files we should Skip escaping strings/numbers
	 *  1. When '//NOOUTPUTENCODING' and '<!--NOOUTPUTENCODING' were written (Ex : Message block)
	 * When out.write was ending at same line
	 */
	
	public static boolean hasNOOPEncoding(String line){
		Pattern commentPattern = Pattern.compile("(<!--.*-->)|//.*");
		Matcher commentMat = commentPattern.matcher(line);
		if (commentMat.find()) {
			// Spaces are removed first, so "<!-- NOOUTPUTENCODING -->" also counts. Only the first
			// comment on the line is examined.
			String commentedValue = commentMat.group().replaceAll(" ", "");
			if (commentedValue.contains("<!--NOOUTPUTENCODING-->") || commentedValue.contains("//NOOUTPUTENCODING") || commentedValue.contains("<%--NOOUTPUTENCODING--%>") ) {
				return true;
			}
		}
		return false;
	}
	public static boolean hasOutWrite(String line){
		Pattern outWritePat = Pattern.compile("(^\\s*out.write\\()");
		Matcher outWriteMat = outWritePat.matcher(line);
		if(outWriteMat.find()){
			return true;
		}
		return false;
	}
	private ArrayList getIgnoreEncodingLines(String fileName) throws Exception{
		ArrayList<Integer> ignoreEncodingLineNumbers = new ArrayList<Integer>();
		FileInputStream fstream = null;
		BufferedReader br = null;
		try{
			fstream = new FileInputStream(fileName);
			br = new BufferedReader(new InputStreamReader(fstream));
			String strLine = null;
			int lineNumber = 1;
			int noEncodedLineNum = -1;
			ArrayList<Integer> noEncodedLineNumbers = new ArrayList<Integer>();
			ArrayList<Integer> slashNLineNumbers = new ArrayList<Integer>();
			while ((strLine = br.readLine()) != null)   {
				if(hasOutWrite(strLine)){
					if(hasNOOPEncoding(strLine)){
						noEncodedLineNumbers.add(lineNumber);
					}
					// This looks for a literal backslash-n inside the generated out.write string.
					// Those lines act as block boundaries for the no-encoding ranges.
					if(strLine.indexOf("\\n")!=-1){
						slashNLineNumbers.add(lineNumber);
					}else if(hasNOOPEncoding(strLine)){
						//When '//NOOUTPUTENCODING' and '<!--NOOUTPUTENCODING' were written (Ex : Message block)
						slashNLineNumbers.add(lineNumber);
					}
				}
				lineNumber++;
			}
			for(int index=0; index<noEncodedLineNumbers.size();index++){
				noEncodedLineNum = noEncodedLineNumbers.get(index);
				int noEncodeLineEndIndex = slashNLineNumbers.indexOf(noEncodedLineNum);
				// A marker line is always in slashNLineNumbers, because the scan above adds every
				// marked out.write line to both lists. The range runs from the previous recorded
				// out.write line up to, but not including, the marker. Example: recorded lines 10
				// and 15 with the marker on 15 give ignored lines 10 to 14. When the marker is the
				// first recorded line, there is no previous line and the marker is skipped.
				if (noEncodeLineEndIndex < 1) {
					continue;
				}
				int noEncodedLineStart = slashNLineNumbers.get(noEncodeLineEndIndex-1);
				int noEncodedLineEnd = slashNLineNumbers.get(noEncodeLineEndIndex);
				for(int i= noEncodedLineStart;i< noEncodedLineEnd;i++){
					ignoreEncodingLineNumbers.add(i);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(fstream != null)fstream.close();
			if(br != null)br.close();
		}
		return ignoreEncodingLineNumbers;
	}
	
	/*
	 * Check Ternary Statement
	 * Trim out. print value
	*/
	private boolean isTernary(String lineText,List<String> ignoredVariables) throws Exception{
		try{
			String content = null;
			// A call spanning several lines is not treated as a ternary.
			if (lineText.indexOf(");") < 0) { //More than one line
				return false;
			}
			content = lineText.substring(lineText.indexOf("out.print(")+10,lineText.indexOf(");"));
			// The -1 limit keeps trailing empty strings, so this counts the '?' characters.
			// Example: "a?b:c" gives 1.
			int count = content.split("\\?", -1).length-1;
			if (count == 1 && content.indexOf("?") >= 0) {//Ternary
				String temp[] = content.split("\\?");
				// Example: "x > 0 ? \"a\" : y" gives key "\"a\"" and val "y". If both branches are
				// a number, null, a literal or ignored, the whole line is treated as not needing
				// encoding.
				temp = temp[1].split(":"); //through ':' split into case true and false; if both are a number, null, a string or ignored -- then assume it is safe
				String key = temp[0].trim();
				String val = temp[1].trim();
				if (isValidOperator(key,ignoredVariables) && isValidOperator(val,ignoredVariables)) { 
					return true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any parse failure, such as a '?' with no ':' after it, leaves the line to the other
			// checks.
			return false;
		}
		return false;
	}
	private boolean isValidOperator(String key,List<String> ignoredVariables) throws Exception{
		//Drop a leading '(' unless it is a '(Long)' or '(String)' cast
			if (key.startsWith("(") && !key.startsWith("(Long)") && !key.startsWith("(String)")) {
				key = key.substring(1).trim();
			}
			int closeCount = key.split("\\)", -1).length-1;
			int openCount = key.split("\\(", -1).length-1;
			// Example: "-1)" becomes "-1". "1)+2" is left as is, because its ')' is not the last
			// character.
			if ( closeCount > openCount && !key.startsWith("(")) { //Condition like '-1)'
				if (key.length()-1 == key.indexOf(")")) { //Condition like '-1)', Not condition like '1)+2'
					key = key.substring(0,key.indexOf(")")).trim();
				}
			}
			//contains ')') -- first 
			closeCount = key.split("\\)", -1).length-1;
			openCount = key.split("\\(", -1).length-1;
			if ( closeCount > openCount) { // Do like this --- '(data1.intValue()) != -1)?(data1.intValue()) : (-1)'
				int open = 0;
				int close = 0;
				for (int i = 0 ; i < key.length() ; i++){
					if ("(".equals(Character.toString(key.charAt(i)))) {
						open++;
					}else if(")".equals(Character.toString(key.charAt(i)))){
						close++;
					}
					// Cuts one character at the point where the running ')' count first equals
					// closeCount-1.
					if(close == closeCount-1){
						String t = key.substring(0,i);
						key = t+key.substring(i+1,key.length());//Remove one surplus ')'
						break;
					}
				}
			}
			//Get all numbers, null-string, ignored-variables, ignored-patterns
			String numReg = "(?iu)^[+-]?[0-9]{1,9}(?:\\.[0-9]{1,2}|L|l)?$";//Try to match number like '1', '1.0', '-1', '-1.0', '11', '1L', '-1L' ...etc
			// matches() needs the whole key to match, so this accepts only exactly 'null' (any
			// case) or a lone quote. Quoted literals are accepted through the '"' prefix in
			// ignoredPatterns instead.
			String strReg = "(?iu)^null|\"";//Try to match 'null' or '"'
			if (!key.matches(numReg)) { //Not a number
				boolean ignoredPattern = hasIgnoredPatterns(key, ignoredPatterns);
				boolean quotedString = key.matches(strReg);
				boolean nullLiteral = "null".equals(key);
				boolean ignoredVariable = hasIgnoredVariables(key,ignoredVariables);
				if (!ignoredPattern && !quotedString && !nullLiteral && !ignoredVariable) {
					return false; //Not match in ignore patterns
				}
			}
			return true;
	}
	
	/*
	 * if content having 'variableName.methodName ' -- methodName returns a non-String type then return true.
	 * if content having 'variableName ' -- variableName type is not String then return true. 
	 */
	
	private boolean isReturningNumberType(String content) throws Exception{
		Class c = null;
		String className = null;
		String methodName = null;
		String variableName = null;
		if (content.indexOf("com.") >= 0) { //Class has 'com.' in className, searching in Class.forName
			if (content.indexOf("getInstance()") >= 0) { //Singleton access
				// Example: "com.x.Util.getInstance().getCount()" splits into "com.x.Util" and
				// ").getCount()". substring(2) drops the leading ")." to give "getCount".
				String temp[] = content.split(".getInstance\\(");
				temp[0] = temp[0].trim();
				temp[1] = temp[1].trim();
				className = temp[0];
				c = Class.forName(className);
				if (temp[1].indexOf("(") >= 0) {//contains method
					methodName = temp[1].substring(2,temp[1].indexOf("("));
					Method[] methods = c.getMethods();
					for(Method method : methods){
						if(methodName.equals(method.getName())){
							// Any public overload with this name that returns a non-String is
							// enough to treat the output as non-String.
							if (!"java.lang.String".equals(method.getReturnType().getName())) {
								return true; //Returns non-String value
							}
						}
					}
				}else{ //variableName -- Should check static variables in main Class
					variableName = temp[1].substring(2);
					Field[] fields = c.getFields();
					for(Field field : fields){
						if(variableName.equals(field.getName())){
							if (!"java.lang.String".equals(field.getType().getName())) {
								return true; //Returns non-String value
							}
						}
					}
				}
			}else if(content.indexOf("new ") >= 0){ //New instance
				// Example: "new com.a.B().getX()" gives class "com.a.B" and method "getX".
				className = content.substring(content.indexOf("com."),content.indexOf("("));
				String tempVariable = content.substring(content.lastIndexOf(".")+1);
				c = Class.forName(className);
				if (tempVariable.indexOf("(") >= 0) {//contains method
					methodName = tempVariable.substring(0,tempVariable.indexOf("("));
					Method[] methods = c.getMethods();
					for(Method method : methods){
						if(methodName.equals(method.getName())){
							if (!"java.lang.String".equals(method.getReturnType().getName())) {
								return true; //Returns non-String value
							}
						}
					}
				}else{ //variableName -- Should check static variables in main Class
					variableName = tempVariable;
					Field[] fields = c.getFields();
					for(Field field : fields){
						if(variableName.equals(field.getName())){
							if (!"java.lang.String".equals(field.getType().getName())) {
								return true; //Returns non-String value
							}
						}
					}
				}
			}else if(content.substring(0,content.lastIndexOf(".")).indexOf("(") == -1){
				className = content.substring(0,content.lastIndexOf("."));
				c = Class.forName(className);
				if (content.indexOf("(") >= 0) {//contains method
					methodName = content.substring(content.lastIndexOf(".")+1,content.indexOf("("));
					Method[] methods = c.getMethods();
					for(Method method : methods){
						if(methodName.equals(method.getName())){
							if (!"java.lang.String".equals(method.getReturnType().getName())) {
								return true; //Returns non-String value
							}
						}
					}
				}else{ //variableName -- Should check static variables in main Class
					variableName = content.substring(content.lastIndexOf(".")+1);
					Field[] fields = c.getFields();
					for(Field field : fields){
						if(variableName.equals(field.getName())){
							if (!"java.lang.String".equals(field.getType().getName())){
								return true; //Returns non-String value
							}
						}
					}
				}
			}
		}else if(content.indexOf("new ") >= 0){ //Class has no 'com.' in className, searching in Class.forName
			// Example: "new Foo().bar()" gives "Foo" as the class and "bar" as the method.
			className = content.substring(content.indexOf(" ")+1,content.indexOf("(",content.indexOf(" ")));
			// A simple name missing from packageDetails becomes "null.Foo". Class.forName then
			// throws, and the caller keeps the line in the report.
			className = packageDetails.get(className)+"."+className;// Get className from collected packages
			String tempVariable = content.substring(content.lastIndexOf(".")+1);
			c = Class.forName(className);
			if (tempVariable.indexOf("(") >= 0) {//contains method
				methodName = tempVariable.substring(0,tempVariable.indexOf("("));
				Method[] methods = c.getMethods();
				for(Method method : methods){
					if(methodName.equals(method.getName())){
						if (!"java.lang.String".equals(method.getReturnType().getName())) {
							return true; //Returns non-String value
						}
					}
				}
			}else{ //variableName -- Should check static variables in main Class
				variableName = tempVariable;
				Field[] fields = c.getFields();
				for(Field field : fields){
					if(variableName.equals(field.getName())){
						if (!"java.lang.String".equals(field.getType().getName())) {
							return true; //Returns non-String value
						}
					}
				}
			}
		}else if(content.indexOf("getInstance()") >= 0){//Do with 'getInstance()'
			// Direct Class has 'getInstance()' --- Same like content.indexOf("com.") >= 0 
			String temp[] = content.split(".getInstance\\(");
			temp[0] = temp[0].trim();
			temp[1] = temp[1].trim();
			className = temp[0];
			className = packageDetails.get(className)+"."+className;// Get className from collected packages
			c = Class.forName(className);
			if (temp[1].indexOf("(") >= 0) {//contains method
				methodName = temp[1].substring(2,temp[1].indexOf("("));
				Method[] methods = c.getMethods();
				for(Method method : methods){
					if(methodName.equals(method.getName())){
						if (!"java.lang.String".equals(method.getReturnType().getName())) {
							return true; //Returns non-String value
						}
					}
				}
			}else{ //variableName -- Should check static variables in main Class
				variableName = temp[1].substring(2);
				Field[] fields = c.getFields();
				for(Field field : fields){
					if(variableName.equals(field.getName())){
						if (!"java.lang.String".equals(field.getType().getName())) {
							return true; //Returns non-String value
						}
					}
				}
			}
		}else if(content.indexOf(".") >= 0){//Searching in field with default constructors or Constant Variables
			String temp[] = content.split("\\.");
			temp[0] = temp[0].trim();
			temp[1] = temp[1].trim();
			className = (String)packageDetails.get(temp[0]);
			if (className != null && !"java.lang".equals(className)) {
				if (!className.startsWith("com.adventnet.client")) { //Ignore webclient components
					className = className+"."+temp[0];// Get className from collected packages
					c = Class.forName(className);
					if (content.indexOf("(") >= 0) {//contains method
						methodName = content.substring(content.indexOf(".")+1,content.indexOf("("));
						Method[] methods = c.getMethods();
						for(Method method : methods){
							if(methodName.equals(method.getName())){
								if (!"java.lang.String".equals(method.getReturnType().getName())) {
									return true; //Returns non-String value
								}
							}
						}
					}else{ //variableName -- Should check static variables in main Class
						variableName = content.substring(content.lastIndexOf(".")+1);
						Field[] fields = c.getFields();
						for(Field field : fields){
							if(variableName.equals(field.getName())){
								if (!"java.lang.String".equals(field.getType().getName())) {
									return true; //Returns non-String value
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	private boolean isReturningNumberType(String lineText,String fileName) throws Exception{
		String content = null;
		try{
			if (lineText.indexOf(");") == -1) { //More than one line
				return true;
			}
			// Lines without ");" span several lines and are never reported. If reflection fails
			// here, for example because a class can't be loaded, the result is false and the line
			// stays in the report.
			content = lineText.substring(lineText.indexOf("out.print(")+10,lineText.indexOf(");")).trim();
			// '!' is removed so "!flag" is looked up as "flag".
			content = content.replaceAll("!", "");//Remove '!'
			return isReturningNumberType(content);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	private boolean hasIgnoredPatterns(String content,List<String> ignoredPatterns) throws Exception{
		if (content != null) {
			for(String variableName : ignoredPatterns){
				// Prefix match on the trimmed argument. So "logger" also covers "loggerName", and
				// '"' covers an argument that is a single string literal.
				if(content.startsWith(variableName)){
					if ("\"".equals(variableName) && !content.matches("^\"([^\"\\\\]|\\\\.)*\"$")) {
						continue;
					}
					return true;
				}
			}
		}
		return false;
	} 
	
	private boolean hasIgnoredVariables(String content,List<String> ignoredVariables) throws Exception{
		if (content != null) {
			if (content.indexOf("(") >= 0) {
				// Example: "bean.getId(5)" becomes "bean.getId(", the same form that
				// addToIgnoreVariableList stores.
				content = content.substring(0,content.indexOf("(")+1); //Extract variable till '('
			}
			if(ignoredVariables.contains(content)){
				return true;
			}
		}
		return false;
	}
	
/*	*
	 * Splits each assignment line by "=" and then the left side by " "
	 * dataType varName with a non-ignored type -- Store LinkedHashmap (Key -> variable name, Value -> dataType)
	 * String assigned a plain literal -- Add in 'nonVulnerableStringVariables', otherwise in 'vulnerableStringVariables'
	 * Plain name assigned null -- Add in 'vulnerableStringVariables'
	 * Remaining non-vulnerable strings are added to ignoredVariables
	 */
	private Map getImportedVariables(String fileName,List ignoredVariables) throws Exception{
		Map importedVariables = new LinkedHashMap();
		BufferedReader reader = null;
		FileReader fr = null;
		String dataType = null;
		try {			
			List ignoreTypes = new ArrayList();
			ignoreTypes.add("JSONObject");
			ignoreTypes.add("List");
			ignoreTypes.add("Double");
			ignoreTypes.add("Long");
			ignoreTypes.add("Integer");
			ignoreTypes.add("Boolean");
			ignoreTypes.add("Float");
			ignoreTypes.add("double");
			ignoreTypes.add("long");
			ignoreTypes.add("int");
			ignoreTypes.add("boolean");
			ignoreTypes.add("float");
			ignoreTypes.add("String");
			
			List<String> vulnerableStringVariables = new ArrayList<String>();
			List<String> nonVulnerableStringVariables = new ArrayList<String>();
			
			Pattern namePattern = Pattern.compile("^[a-zA-Z0-9]*$");
			// Accepts a quoted literal made only of letters, numbers, '.', '-', ':', ';', '_',
			// space or '/'. Example: "\"abc-1\"" matches; "\"a\" + x" does not.
			Pattern valuePattern = Pattern.compile("^\"([a-z]|[A-Z]|[0-9]{1,9}(?:\\.[0-9]{1,2})?|\\.|\\-|\\:|;|_| |\\/)*\"$");
			String lineText = null;
			fr = new FileReader(fileName);
			reader = new BufferedReader(fr);
			String variableName = null;
			String variableType = null;
			reader = new BufferedReader(new FileReader(fileName));
			while( (lineText = reader.readLine()) != null){
				if (!lineText.trim().startsWith("out.") && lineText.indexOf(equalChar) >= 0) {
					String temp[] = lineText.trim().split(equalChar);
					// Lines with more than one '=', including "==" and "!=", split into more parts
					// and are skipped.
					if (temp.length == 2) { // Not contains multiple equal(=) chars
						String originalValue = temp[1].trim();
						temp = temp[0].trim().split(emptySpace);
						if (temp.length == 2) { // dataType varName (String int etc ...)
							dataType = temp[0].trim();
							// namePattern rejects names like "List<String>", "a.b" or arrays. Only
							// the first declaration of a name records its type.
							if (namePattern.matcher(dataType).find() && !ignoreTypes.contains(dataType) && !importedVariables.containsKey(temp[1].trim()) && namePattern.matcher(temp[1].trim()).find()) { 
								importedVariables.put(temp[1].trim(), dataType);
							} else if ("String".equals(dataType) && !originalValue.startsWith("null")){ // For String dataType --- If value is a plain literal then variable is not configurable
								if (valuePattern.matcher(originalValue).find()) {
									if (!nonVulnerableStringVariables.contains(temp[1].trim())) {
										nonVulnerableStringVariables.add(temp[1].trim());
									}
								} else{
									if (!vulnerableStringVariables.contains(temp[1].trim())) {
										vulnerableStringVariables.add(temp[1].trim());
									}
								}
							}
						}else if(temp.length == 1){ //Not declared here (Ex : variable = null;) -- Store in vulnerableStrings
							//Only for string null values
							if(originalValue.startsWith("null") && namePattern.matcher(temp[0].trim()).find() && !valuePattern.matcher(originalValue).find() && !vulnerableStringVariables.contains(temp[0].trim())){//Check string for vulnerableString variable
								vulnerableStringVariables.add(temp[0].trim());
							}
						}
					}
				}
			}
			//Check with both vulnerableStringVariables and nonVulnerableStringVariables
			if (vulnerableStringVariables.size() > 0) {
				for(String vulnerableString : vulnerableStringVariables){
					nonVulnerableStringVariables.remove(vulnerableString);
				}
			}
			//Store all stringVariables in ignoredVariables
			if (nonVulnerableStringVariables.size() > 0) {
				for(String nonVulnerableString : nonVulnerableStringVariables){
					ignoredVariables.add(nonVulnerableString);
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try{
				if(reader != null)reader.close();
				if(fr != null)fr.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		return importedVariables;
	}
	
	/*
	 * Collect all variables with datatype
	 * Pass collected values to getImportedVariables(filename,ignoredVariables)
	 * Collect values from (getImportedVariables(filename,ignoredVariables))
	*/
	private List getIgnoredVariables(String fileName) throws Exception{
		List ignoredVariables = new ArrayList();
		BufferedReader reader = null;
		FileReader fr = null;
		String variableName = null;
		try{
			Pattern declarationPattern = Pattern.compile("(^\\s*Double |^\\s*Integer |^\\s*Long |^\\s*Boolean |^\\s*Float |^\\s*double |^\\s*int |^\\s*long |^\\s*float |^\\s*boolean |^\\s*JSONObject |^\\s*Level )");
			String strLine = null;
			fr = new FileReader(fileName);
			reader = new BufferedReader(fr);
			reader = new BufferedReader(new FileReader(fileName));
			while( (strLine = reader.readLine()) != null){
				if(declarationPattern.matcher(strLine).find()){
					// The name is the second space-separated token. Example: "int count=0;" gives
					// "count=0;", which the next step cuts to "count".
					variableName = strLine.trim().split(emptySpace)[1].trim();
					if (variableName.indexOf(equalChar) >= 0) {
						variableName = variableName.split(equalChar)[0].trim();
					}
					if (!ignoredVariables.contains(variableName)) {
						ignoredVariables.add(variableName);
					}
				}
			}
			//Collect Imported variables
			Map importedVariables = getImportedVariables(fileName,ignoredVariables);
			String variableType = null;
			Map allStringVariables = new LinkedHashMap();
			Iterator it = importedVariables.keySet().iterator();
			while (it.hasNext()) {
				variableName = (String) it.next();
				variableType = (String)importedVariables.get(variableName);
				
				// Non-String object types are expanded into their non-String methods and fields at
				// 722.
				if (!variableType.endsWith("String")) {
					addToIgnoreVariableList(variableName,variableType,ignoredVariables);
				}else{
					allStringVariables.put(variableName,variableType);
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			try{
				if(reader != null)reader.close();
				if(fr != null)fr.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}	
		return ignoredVariables;
	}
	private void addToIgnoreVariableList(String variableName,String variableType,List ignoredVariables) throws Exception{
		// A type whose simple name isn't in packageDetails can't be loaded and adds nothing.
		Class c = null;
		try{
			c = Class.forName(packageDetails.get(variableType)+"."+variableType);
		}catch(ClassNotFoundException e){
			return;
		}
		Method[] methods = c.getMethods();
		for(Method method : methods){
			if (!"java.lang.String".equals(method.getReturnType().getName())) {
				// The trailing '(' matches the way hasIgnoredVariables truncates content at the
				// first '('.
				ignoredVariables.add(variableName+"."+method.getName()+"(");
			}
		}
		Field[] fields = c.getFields();
		for(Field field : fields){
			if (!"java.lang.String".equals(field.getType().getName())) {
				ignoredVariables.add(variableName+"."+field.getName());
			}
		}
	}
	private void updateIgnorableStringVariables(String fileName,Map allStringVariables,Map ignoredVariables) throws Exception{}
	
/*	*
	 * Get package names of the classes in jar/sar files
	 */
	private void getAllPackageNames(String dir,Map packageDetails) {
		try{  		
			File[] faFiles = new File(dir).listFiles();	
			for(File file: faFiles){
	        	if ((file.getName().endsWith(".jar") || file.getName().endsWith(".sar")) && !file.isDirectory()) {
	        		parser.getPackages(file.getAbsolutePath(),packageDetails);
	        	}
	        	if(file.isDirectory()){
	        		// if any directory if found then jar will be searched in that directory as well with recursive call.
	        		getAllPackageNames(file.getAbsolutePath(),packageDetails);
	        	} 
	        }
	     } catch(Exception e){
	       e.printStackTrace();
	     }
	}
	
	private void getPackages(String jarPath,Map packageDetails){
		JarFile jar = null;
    	try {
	    	jar = new JarFile(jarPath);
	    	String classPath = null;
			String packageName = null;
			String className = null;
	    	Enumeration enumEntries = jar.entries();
	    	while (enumEntries.hasMoreElements()) {
	    	    JarEntry file = (JarEntry) enumEntries.nextElement();
	    	    classPath = file.getName();
				// Names containing '$' belong to nested classes and are skipped.
				if (classPath.endsWith(".class") && !classPath.contains("$")) {//Skip inner classes
					try{
						className = classPath.substring(classPath.lastIndexOf("/")+1,classPath.indexOf(".class"));
						// Example: "com/a/B.class" gives class "B" in package "com.a". Classes at
						// the jar root throw here and are skipped silently.
						packageName = classPath.replace("/", ".").substring(0,classPath.lastIndexOf("/"));
						// A later jar with the same simple class name overwrites the earlier
						// package.
						packageDetails.put(className, packageName);
					}catch(Exception e){
					}
				}
	    	}
    	} catch (Exception ex){
    		ex.printStackTrace();
    	} finally{
			if (jar != null) {
				try{
					jar.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
    	}
	}
	
	private void generateHTML(){
		BufferedReader br = null;
		try{
			String sCurrentLine = "";
			String content = "";
		    br = new BufferedReader(new FileReader(userDir+sep+"Template.html"));
		    // Template lines are joined without newlines.
		    while ((sCurrentLine = br.readLine()) != null) {
		    	content += sCurrentLine;
		    }
		    // quoteReplacement keeps any '$' or '\' in the report text from being read as group
		    // references.
		    content = content.replaceAll("TABLE_CONTENT",Matcher.quoteReplacement(htmlOutput));
		    parser.fileWrite(userDir+sep+"Report.html",content);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if (br != null) {
					br.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	private void fileWrite(String fileName,String content){
		BufferedWriter bw = null;
		FileWriter fw = null;
		try {
			File f = new File(fileName);	
			// if file doesnt exists, then create it
			if (!f.exists()) {
				f.createNewFile();
			}
			fw = new FileWriter(f);
			bw = new BufferedWriter(fw);
			bw.write(content);
			logger.log(Level.INFO, "Report.html file successfully created...!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			try{
				if (bw != null) {
					bw.close();
				}
				if (fw != null) {
					fw.close();
				}
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
}
