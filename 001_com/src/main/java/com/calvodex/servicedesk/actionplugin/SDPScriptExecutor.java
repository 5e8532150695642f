/*
 * Runs an external command taken from the "scriptName" property for an action and turns what it
 * printed into a JSON result. execute splits the command into arguments and fills placeholders
 * with entity data, diff data, field values or the path of a JSON file written through the bridge.
 * It then starts the process with stdout and stderr redirected to temporary files and waits for
 * it, optionally bounded by a cached timeout. Finally it takes the result from the JSON file,
 * stdout or stderr, in that order of preference. The finally block deletes the temporary files and
 * the JSON file and shuts down the wait executor.
 */
package com.calvodex.servicedesk.actionplugin;

import com.adventnet.servicedesk.common.FileReaderUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.calvodex.servicedesk.actionplugin.executor.DefaultActionInterface;
import com.calvodex.servicedesk.actionplugin.executor.ExecutorData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDPScriptExecutor extends DefaultActionInterface{
	
	private static Logger logger = Logger.getLogger(SDPScriptExecutor.class.getName());
	
	/**
	 * Timeout in seconds, shared by all instances; null means it has not been looked up yet.
	 */
	private static Long scriptExecutionTimeout = null;
	
	/**
	 * Sets 60 before the config lookup, so a failed lookup or a non-numeric value leaves 60 in
	 * place. Once set, the cached value is returned without reading the config again.
	 */
	public static Long getScriptExecutionTimeout()	{
		if(scriptExecutionTimeout == null){
			scriptExecutionTimeout = 60L;
			try{
				// A value of 0 or below is kept as is, and execute then treats it as "no timeout"
				// because it requires timeout > 0.
				scriptExecutionTimeout = new Long(GlobalConfigUtil.getInstance().getGlobalConfigValue("MAX_TIMEOUT","BUSINESS_RULE_SCRIPT"));
			}catch(Exception e){
				logger.log(Level.SEVERE,"Exception occured when trying to get Global config value for param MAX_TIMEOUT and category BUSINESS_RULE_SCRIPT.Hence setting default timeout as 60s");
				e.printStackTrace();
			}
		}
		return scriptExecutionTimeout;
	}
	
	@Override
	public JSONObject execute(ExecutorData executorData) throws Exception {

        HashMap additionalProps = executorData.getAdditionalProps();
        // The bridge is loaded by class name and used here only to write the JSON input files.
        AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();

        String scriptFileName = (String)additionalProps.get("scriptName");
        String separator = File.separator;
		String jsonFilePath = null;
		Boolean isJsonFilePathExists = false;

        // Working directory for the started process.
        String base_path = SDDataManager.getInstance().getRootDir() + "integration" + File.separator + "custom_scripts";
        JSONObject entityJson = executorData.getDataJSON();
        JSONObject diffJson = executorData.getDiffJSON();
        JSONObject htmlDataJson = executorData.getHtmlDataJson();
		String module = (String)additionalProps.get("EXECUTOR_MODULE");
		Boolean readOutputFromInputFile = false;
		
		// Both flags default to false when the property is absent.
		if(additionalProps.containsKey("READ_OUTPUT_FROM_INPUTFILE")){
			readOutputFromInputFile = (Boolean)additionalProps.get("READ_OUTPUT_FROM_INPUTFILE");
		}
		
		Boolean useScriptTimeout = false;
		if(additionalProps.containsKey("USE_SCRIPT_TIMEOUT")){
			useScriptTimeout = (Boolean)additionalProps.get("USE_SCRIPT_TIMEOUT");
		}
		
		ExecutorService executorService = null;
		// the script writes its output and errors to files while it runs, so a long output cannot fill a pipe and stall it
		File outputFile = null;
		File errorFile = null;
        try {
			String output = "";
			Process proc = null; 
			// Stays false only when the timed wait times out or fails, which leads to the
			// "Premature termination" failure result.
			boolean isProcessCompleted = false;
            try{
                File dir  = new File(base_path);
				// the command line is split into arguments before values are inserted, so each value stays one argument
				StringTokenizer commandTokens = new StringTokenizer(scriptFileName);
				// For example, "run.py $DIFF_JSON" yields the two arguments "run.py" and
				// "$DIFF_JSON".
				String[] commandArgs = new String[commandTokens.countTokens()];
				for(int k = 0; commandTokens.hasMoreTokens(); k++){
					commandArgs[k] = commandTokens.nextToken();
				}
				// The file placeholders must be replaced before $COMPLETE_JSON. That name is a
				// prefix of $COMPLETE_JSON_FILE, so the reverse order would insert the JSON text
				// and leave "_FILE" behind it. Both file variants get the same path.
				if(scriptFileName.contains("$COMPLETE_JSON_FILE") || scriptFileName.contains("$COMPLETE_V3_JSON_FILE")){
					String id = null;
					// WORKORDERID is cast to String, while "id" is converted with toString; if
					// neither key exists, id stays null.
					if(entityJson.has("WORKORDERID")){
						id = (String)entityJson.get("WORKORDERID");
					}else if(entityJson.has("id")){
						id = entityJson.get("id").toString();
					}
					// A path given in the properties is used instead of writing a new file.
					// Because isJsonFilePathExists is set either way, that file is also deleted
					// after the run.
					jsonFilePath = (String)additionalProps.get("COMPLETE_JSON_FILE_PATH");
					if(jsonFilePath == null){
						jsonFilePath = sdpBridge.createJSONFile(id,entityJson, diffJson, additionalProps);
					}
					// Forward slashes matter because the path is passed to replaceAll unquoted,
					// and backslashes in a replacement string are escape characters.
					jsonFilePath = jsonFilePath.replace("\\", "/");
					logger.log(Level.INFO,"jsonFilePath:::::::::"+jsonFilePath);
					scriptFileName = scriptFileName.replaceAll("\\$COMPLETE_JSON_FILE",jsonFilePath);
					replaceInArgs(commandArgs, "\\$COMPLETE_JSON_FILE", jsonFilePath);
					scriptFileName = scriptFileName.replaceAll("\\$COMPLETE_V3_JSON_FILE",jsonFilePath);
					replaceInArgs(commandArgs, "\\$COMPLETE_V3_JSON_FILE", jsonFilePath);
					isJsonFilePathExists = true;
				}
				if(scriptFileName.contains("$COMPLETE_JSON")){
					JSONObject finalJSON = new JSONObject();
					// For the change module the entity is wrapped with "entity_data", "entity" and
					// "login_name"; every other module gets the entity JSON itself.
					if("change".equalsIgnoreCase(module)){
						finalJSON.put("entity_data", entityJson);
						finalJSON.put("entity", module.toLowerCase());
						finalJSON.put("login_name", additionalProps.get("LOGIN_NAME"));
					}
					else{
						finalJSON = entityJson;
					}
					// quoteReplacement makes '$' and '\' inside the JSON text literal.
					scriptFileName = scriptFileName.replaceAll("\\$COMPLETE_JSON",Matcher.quoteReplacement(finalJSON.toString()));
					replaceInArgs(commandArgs, "\\$COMPLETE_JSON", Matcher.quoteReplacement(finalJSON.toString()));
				}
				if(scriptFileName.contains("$DIFF_JSON")){
					logger.log(Level.INFO,"DIFF_JSON:scriptFileName::::"+scriptFileName);
					scriptFileName = scriptFileName.replaceAll("\\$DIFF_JSON",Matcher.quoteReplacement(diffJson.toString()));
					replaceInArgs(commandArgs, "\\$DIFF_JSON", Matcher.quoteReplacement(diffJson.toString()));
					logger.log(Level.INFO,"AFTER-DIFF_JSON:scriptFileName::::"+scriptFileName);
				}
				// Also reassigns entityJson to the ENTITY_JSON property. The generic field loop
				// below then draws its values from that object rather than from the executor data.
				if(scriptFileName.contains("$HTML_DATA_JSON_FILE")){
					htmlDataJson.put("MENU_NAME", (String)additionalProps.get("MENUNAME"));
					htmlDataJson.put("XML_PATH", SDDataManager.getInstance().getRootDir() + "integration" + File.separator + "conf" + File.separator);
					entityJson = (JSONObject)additionalProps.get("ENTITY_JSON");
					htmlDataJson.put("ENTITY_JSON", entityJson);
					// The file is keyed by MENUID and written with an empty diff and no
					// properties.
					jsonFilePath = sdpBridge.createJSONFile(additionalProps.get("MENUID").toString(), htmlDataJson, new JSONObject(), null);
					jsonFilePath = jsonFilePath.replace("\\", "/");
					logger.log(Level.INFO,"jsonFilePath:::::::::"+jsonFilePath);
					scriptFileName = scriptFileName.replaceAll("\\$HTML_DATA_JSON_FILE",jsonFilePath);
					replaceInArgs(commandArgs, "\\$HTML_DATA_JSON_FILE", jsonFilePath);
					isJsonFilePathExists = true;
				}
				if(scriptFileName.contains("$HANDSHAKE_KEY")){
					scriptFileName = scriptFileName.replaceAll("\\$HANDSHAKE_KEY",(String)additionalProps.get("HANDSHAKE_KEY"));
					replaceInArgs(commandArgs, "\\$HANDSHAKE_KEY", (String)additionalProps.get("HANDSHAKE_KEY"));
				}
				
				// Any '$' still left triggers per-field substitution. For the change module the
				// keys are upper-cased, so a field "status" fills $STATUS.
				if(scriptFileName.contains("$")){
					Iterator i = entityJson.keys();
					while(i.hasNext()){
						String key = i.next().toString();
						String val = "";
						try{
							val = entityJson.get(key).toString();
						}catch(Exception e){
							e.printStackTrace();
						}
						if("change".equalsIgnoreCase(module)){
							key = key.toUpperCase();
						}
						// field values are inserted literally, '$' and '\' in them are not group references;
						// a placeholder ends with its field name, so $STATUS leaves $STATUSID alone
						scriptFileName = scriptFileName.replaceAll("\\$"+key+"(?!\\w)",Matcher.quoteReplacement(val));
						replaceInArgs(commandArgs, "\\$"+key+"(?!\\w)", Matcher.quoteReplacement(val));
					}
	            }
				logger.log(Level.FINE,"scriptFileName later:::::::::"+scriptFileName);
				outputFile = File.createTempFile("script", ".out");
				errorFile = File.createTempFile("script", ".err");
				// The argument array goes straight to the program, with no shell, so each argument
				// keeps its substituted value unparsed.
				proc = new ProcessBuilder(commandArgs).directory(dir).redirectOutput(outputFile).redirectError(errorFile).start();
				
				long timeout = getScriptExecutionTimeout();
				
				// The timed wait runs only when the flag is set and the timeout is positive;
				// otherwise waitFor blocks with no limit.
				if(useScriptTimeout && timeout > 0 ){
					Future<Process> futureObject = null;
					try{
						executorService = Executors.newSingleThreadExecutor();
						futureObject = executorService.submit(new ExternalProcessWaitThread(proc));
						
						// get throws TimeoutException once the timeout passes; on success the
						// process returned by the task replaces proc.
						proc = futureObject.get(timeout,TimeUnit.SECONDS); 				
						//if we are able to get the process object, it means that the execution completed well.
						isProcessCompleted = true;
					}catch(TimeoutException toe){
						logger.log(Level.SEVERE, "TimeoutException occured : "+toe);
						toe.printStackTrace();
						
						// On timeout the process is destroyed, then the waiting task is cancelled
						// with interruption so the executor thread is released.
						proc.getInputStream().close();
						proc.getErrorStream().close();
						proc.getOutputStream().close();
						proc.destroy();
						
						logger.log(Level.WARNING,"Cancelling the future object "+futureObject +" due to TimeoutException");
						futureObject.cancel(true);
						logger.log(Level.WARNING,"Cancelled the future object : "+futureObject+"; future.isCancelled(): "+futureObject.isCancelled()+"; future.isDone(): "+futureObject.isDone());
						isProcessCompleted = false;
					}catch(Exception e){
						logger.log(Level.SEVERE, "External process Exception occured while invoking Script: "+e);
						e.printStackTrace();
						isProcessCompleted = false;
					}
				}
				else{
					// The exit code is not inspected; success or failure is decided from the
					// output alone.
					proc.waitFor();
					isProcessCompleted = true;
				}
            
            } catch (FileNotFoundException exf) {
            logger.log(Level.INFO,"Unable to open file '" + scriptFileName + "'");
            throw exf;
          } catch (IOException exi) {
            logger.log(Level.INFO,"Error reading the file '" + scriptFileName + "'");
            throw exi;
          }
		  
		  // Returns before any output is read; the finally block still removes the files.
		  if(!isProcessCompleted){
			  JSONObject json = new JSONObject();
			  json.put("result", "failure");
			  json.put("message", "Premature termination - External Process is not Completed");
			  
			  logger.log(Level.INFO,"json output:::::::::"+json);
			  
			  return json;
		  }
		  
		  // The input file is used as output only if it parses to a non-empty object containing
		  // "result"; otherwise stdout is read.
		  if(readOutputFromInputFile && isJsonFilePathExists){
			  try{
				  //Need to read output from the inputfile
				  FileReaderUtil fileReaderUtil = new FileReaderUtil();
				  String fileOutput = fileReaderUtil.readFile(fileReaderUtil.getFile(jsonFilePath)).toString();
					
				  JSONObject outputJSON = new JSONObject(fileOutput);
				  if(outputJSON.length() > 0 && outputJSON.has("result")){
					  output = fileOutput;
				  }
			  }catch(JSONException jsone){
				  logger.log(Level.SEVERE,"JSONException while converting output String to JSON provided by output file : "+jsonFilePath);
				  jsone.printStackTrace();
			  }catch(Exception e){
				  logger.log(Level.SEVERE,"Exception occured while reading output file : "+jsonFilePath);
				  e.printStackTrace();
			  }
		  }
		  
		  if("".equals(output)){
			  try{
				 //Need to read output from the output file
	             BufferedReader reader =  new BufferedReader(new InputStreamReader(new FileInputStream(outputFile)));
				 
				 String line = null;
				 while((line=reader.readLine())!=null)
				 {
				   if("".equals(output)){
					   output = output + line;
				   }else{
					   output = output +line+"\n" ;
				   }
				 }
				 reader.close();
			  }catch (Exception e) 
			  {	
				e.printStackTrace();
				throw e;
			  }
		  }
		  logger.log(Level.INFO,"success output:::::::::"+output);
		  // The JSON file is deleted here and again in finally; a second delete of a missing file
		  // returns false and does not throw.
		  if(isJsonFilePathExists){
			  delJSONFile(jsonFilePath);
		  }
		  // Stderr is read only when stdout gave nothing; any stderr text becomes a failure result
		  // carrying that text.
		  if("".equals(output)){
			 String errorOutput = "";
			try{
				BufferedReader reader =  new BufferedReader(new InputStreamReader(new FileInputStream(errorFile)));
				String line = null;
				
			   while((line=reader.readLine())!=null)
			   {
				 errorOutput = errorOutput +line+"\n" ;
			   }
			   reader.close();
			}catch (Exception e) 
			{	
			  e.printStackTrace();
			  throw e;
			}  
			logger.log(Level.INFO,"Exception output:::::::::"+errorOutput);
			if(!"".equals(errorOutput)){
				JSONObject json = new JSONObject();
			    json.put("result", "failure");
				json.put("message", errorOutput);
				logger.log(Level.INFO,"json output:::::::::"+json);
				return json;
			}
		  }
          // With no output at all the run counts as a success. Otherwise a JSON object is returned
          // unchanged, a JSON array is wrapped under "message", and any other text is returned as
          // a success message.
          if("".equals(output)) {
		    JSONObject json = new JSONObject();
			json.put("result", "success");
			json.put("message", "successfully executed");
			logger.log(Level.INFO,"json output:::::::::"+json);
			return json;
		  }else{
			   try {
				   return new JSONObject(output);
			   }catch(Exception e) {
				   try {
					   JSONArray jArr = new JSONArray(output);
					   JSONObject json = new JSONObject();
					   json.put("result", "success");
					   json.put("message", jArr);
					   return json;
				   }
				   catch(Exception ex) {
					   JSONObject json = new JSONObject();
					   json.put("result", "success");
					   json.put("message", output);
					   return json;
				   }
			   }
		  }
        }
        catch (Exception procEx)
        {
            // Rethrown after printing; the finally block still runs its cleanup.
            procEx.printStackTrace();
            throw procEx;
        }
        finally 
        {
			// Runs on every return and every exception. shutdownNow interrupts the wait task if it
			// is still running.
			if(isJsonFilePathExists)
			{
				delJSONFile(jsonFilePath);
			}
			if(outputFile != null){
				outputFile.delete();
			}
			if(errorFile != null){
				errorFile.delete();
			}
			if(executorService != null){
				logger.log(Level.INFO,"Going to shutdown the executor Service for External Script");
				executorService.shutdownNow();
				logger.log(Level.INFO,"Initiated executor shutdown for External Script");
			}
        }
    }
    /**
     * Rewrites the array in place with the same regex for each argument. Callers pass
     * quoteReplacement values wherever the replacement may contain '$' or '\'.
     */
    private static void replaceInArgs(String[] args, String regex, String replacement)
    {
      for(int j = 0; j < args.length; j++)
      {
        args[j] = args[j].replaceAll(regex, replacement);
      }
    }
    /**
     * File.delete reports failure by returning false, so the catch only sees errors such as a null
     * path.
     */
    private void delJSONFile(String jsonFilePath) throws Exception
    {
      try 
      {
        File file = new File(jsonFilePath);
        file.delete();
      }
      catch (Exception e) 
      {
        e.printStackTrace();
		logger.log(Level.INFO,"exception while deleting file"+jsonFilePath);
      }
    }
}
