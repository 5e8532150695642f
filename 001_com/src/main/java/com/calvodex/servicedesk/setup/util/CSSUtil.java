/*
 * Builds the user stylesheet from a template: style_template.css in the root directory's
 * custom/style folder holds @name placeholders. Each placeholder is replaced by a value from
 * default_theme.properties, overlaid by user_styles.properties and, for the custom theme, by
 * request parameters of the same name. The result goes to user_styles.css, and the merged values
 * go back to user_styles.properties. The chosen theme is saved as the UI CSS_TYPE global config,
 * which getCssType reads through a cache. Callers obtain the object through getInstance and so
 * share one instance and the same files.
 */
package com.calvodex.servicedesk.setup.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

public class CSSUtil
{
    private static CSSUtil util = null;
    private static Logger logger = Logger.getLogger(CSSUtil.class.getName());
    
    /**
     * Returns singleton instance of CSSUtil.
     * @return
     */
    public static CSSUtil getInstance()
    {
        // The instance is created lazily; if the lookup throws or yields null, a plain CSSUtil is
        // used, so this method never returns null.
        if(util == null)
        {
            try
            {
                // The looked-up object must be a CSSUtil or subclass; otherwise the cast throws
                // ClassCastException, which the catch below also absorbs.
                util = (CSSUtil) ServiceDeskUtil.getUtilClassInstance("CSSUTIL",null);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }
            if(util==null){
            	util = new CSSUtil();
            }
        }
        return util;
    }
    
    /**
     * Returns default styles.
     * @return
     * @throws Exception
     */
    public Properties getDefaultStyles() throws Exception {
             Properties styleProps=getStylePropsFromFile(true);
             return styleProps;
    }
    
    /**
     * Returns user configured style properties. If css not customized, default values returned
     * @return
     * @throws Exception
     */
    public Properties getUserConfiguredStyles() throws Exception{               
		Properties styleProps=getStylePropsFromFile(true);  //default file from which user_styles are to be added
        Properties userProps=getStylePropsFromFile(false);  //checking whether user has customized any already
        // putAll lets user values win: with color=red in the defaults and color=blue in the user
        // file the result holds blue, while keys found only in the defaults keep their default
        // values.
        styleProps.putAll(userProps);
        return styleProps;
    }
    
    /**
     * Customizes the style_template.css (from user_styles.properties) to user_styles.css   
     * @throws Exception 
     */
    public void applyCustomizedCssSettings(HttpServletRequest request) throws Exception {
    	
        String templateCss = getCssFromTemplate();
    	Properties userStyles = getUserConfiguredStyles();
    	// This must run before writePropertiesFile, because replaceTemplateValues puts submitted
    	// values into userStyles and the properties file should store what the stylesheet uses.
    	templateCss = replaceTemplateValues(templateCss, userStyles,request);
    	writePropertiesFile(userStyles); //this is needed to retain users present state
    	writeCssFile(templateCss);
        ServiceDeskUtil.addOrUpdateGlobalConfig("UI", "CSS_TYPE", "Custom");
    }
    
    /**
     * Returns the default properties, replace templateCss content with default value and writes to user_styles.css
     * @param request
     * @throws Exception
     */
    public void applyDefaultCssSettings(HttpServletRequest request) throws Exception {
    	
        String templateCss = getCssFromTemplate();
        // Only the default file is read, and the user properties file is not rewritten, so earlier
        // custom values survive and are used again the next time the custom theme is applied.
        Properties userStyles = getStylePropsFromFile(true);
    	
        for(Iterator iter = userStyles.keySet().iterator();iter.hasNext();)
        {
            String key=(String)iter.next();
            String value=userStyles.getProperty(key);
            
            userStyles.put(key, value);
            templateCss=templateCss.replaceAll("@"+key, value);
        }
    	writeCssFile(templateCss);
        // The user stylesheet now holds default values, and CSS_TYPE records Default.
        ServiceDeskUtil.addOrUpdateGlobalConfig("UI", "CSS_TYPE", "Default");
    }
    /**
     * Replaces the style placeholders in the template, preferring values passed in the request.
     * @param templateCss
     * @param userStyles
     * @param request
     * @return
     * @throws Exception
     */
    private String replaceTemplateValues(String templateCss, Properties userStyles,HttpServletRequest request) throws Exception
    {
        for(Iterator iter = userStyles.keySet().iterator();iter.hasNext();)
        {
            String key=(String)iter.next();
            String value=userStyles.getProperty(key);
            // A request parameter with the same name as the key overrides the stored value after
            // toCssValue filtering; a null request leaves every stored value as is.
            if(request!=null && request.getParameter(key)!=null){
            	value = toCssValue(request.getParameter(key));
            }
            // Writing back into the caller's Properties is what lets applyCustomizedCssSettings
            // persist the submitted values.
            userStyles.put(key, value);
            // quoteReplacement keeps any $ or backslash in the value literal instead of having it
            // read as a group reference.
            templateCss=templateCss.replaceAll("@"+key, Matcher.quoteReplacement(value));
           
        }
        return templateCss;
    }

    /**
     * Keeps a style value within a single CSS declaration and a single properties line.
     * @param value
     * @return
     */
    private static String toCssValue(String value)
    {
        // Characters below space, DEL, braces, semicolon, angle brackets and backslash are dropped
        // and the rest kept in order; for example "#fff;}" followed by a newline becomes "#fff",
        // and an empty string stays empty.
        StringBuilder sb = new StringBuilder(value.length());
        for(char c : value.toCharArray()){
            if(c < 0x20 || c == 0x7f || c == '{' || c == '}' || c == ';' || c == '<' || c == '>' || c == '\\'){
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }
    
    
    
    
    
   
    /**
     * 
     * @param userStyles
     * @throws Exception
     */
    private void writePropertiesFile(Properties userStyles) throws Exception{
               
            // This is the same path getPropFileName(false) reads, so the written values are loaded
            // back as user overrides.
            String user_file_name = getUserFileName();
            File fPath=new File(user_file_name);
            // createNewFile only creates the file if it is absent; the FileOutputStream then
            // replaces any existing content.
            fPath.createNewFile();
            FileOutputStream stream = new FileOutputStream(fPath);
            OutputStreamWriter writer = new OutputStreamWriter(stream,"UTF-8");
    	 try {
    	      
                 for(Iterator iter = userStyles.keySet().iterator();iter.hasNext();)
                 {
                   String key=(String)iter.next();
                   String value=userStyles.getProperty(key);
    		        
                   // Entries are written as raw key=value lines without Properties escaping;
                   // toCssValue has already removed line breaks from submitted values, so each
                   // entry stays on one line.
                   writer.write((key+"="+value+"\n"));
                 }
    	         
            }
    	    catch(Exception ex)
    	    {
                ex.printStackTrace();
                // The error is logged and rethrown, so the caller does not go on as if the file
                // were complete.
                logger.log(Level.SEVERE,"Exception while writing to Custom Style properties file : {0}", new Object[] {ex.getMessage()});
                throw ex;
            }
    	    finally{
             // Closing the writer flushes its buffered characters to the file; without this the
             // file could be left short.
             writer.close();
             stream.close();
            }   
    }
    /**
     * 
     * @return
     */
    protected String getUserFileName()
    {
        String sep = File.separator;
        String base_path = SDDataManager.getInstance().getRootDir() + sep;
        String custom_path = base_path + sep + "custom" + sep + "style" + sep;
        String user_file_name = custom_path + "user_styles.properties";
        return user_file_name;
    }
    
    
    /**
     * 
     * @param userCss
     * @throws Exception
     */
    private void writeCssFile(String userCss) throws Exception{
    	// Holds the fully substituted stylesheet, which replaces the whole file each time.
    	String user_css_name = getUserCSSName();
                
        File fPath=new File(user_css_name);
    	fPath.createNewFile();
    	FileOutputStream stream = new FileOutputStream(fPath);
    	OutputStreamWriter writer = new OutputStreamWriter(stream,"UTF-8");
    	try {
                 
             
    		 writer.write(userCss);
                
    	}
    	catch(Exception ex)
    	{
            // Write errors are logged and rethrown, so callers do not update CSS_TYPE.
            ex.printStackTrace();
            logger.log(Level.SEVERE,"Exception while writing to Custom properties file");	
            throw ex;
            
        }
    	finally{
               writer.close();
               stream.close();
        }
    
    }
    /**
     * 
     * @return
     */
    protected String getUserCSSName()
    {
        String sep = File.separator;
        String base_path = SDDataManager.getInstance().getRootDir() + sep;
        String custom_path = base_path + sep + "custom" + sep + "style" + sep;
        String user_css_name = custom_path + "user_styles.css";
        return user_css_name;
    }
    
    
    
    /**
     * 
     * @return
     * @throws Exception
     */
    private String getCssFromTemplate() throws Exception {           

        String sep = File.separator;
        String base_path = SDDataManager.getInstance().getRootDir() + sep;
        String custom_path = base_path + sep + "custom" + sep + "style" + sep;
        String template_file_name = custom_path + "style_template.css";
        File    template_file=new File(template_file_name);
        // A missing template throws here, before the try, so the exception reaches the caller and
        // nothing is written.
        FileInputStream templateStream = new FileInputStream(template_file);
        StringBuilder templateContent =new StringBuilder();
        try {
     
                 BufferedReader reader=new BufferedReader(new InputStreamReader(templateStream,"UTF-8"));
                 
                 String lineText=reader.readLine();
                 while(lineText!=null){                    
                     // readLine strips line terminators, so the template's lines are joined with
                     // nothing between them.
                     templateContent.append(lineText);
                     lineText=reader.readLine();                    
                 }
                        
    		 }
    	catch(Exception ex){
    		// Read errors are only logged, so the caller gets whatever was read so far, possibly
    		// an empty string.
    		logger.log(Level.SEVERE,"Exception while parsing style_template.css {0}", new Object[] {ex.getMessage()});
    	}
    	finally{
    		templateStream.close();
    	}
    	return templateContent.toString();

    }
    
    
    /**
     * 
     * @param fromDefaultFile
     * @return
     * @throws Exception
     */
    private Properties getStylePropsFromFile(boolean fromDefaultFile) throws Exception
    {
            
    	String file_name=getPropFileName(fromDefaultFile);
        File default_file=new File(file_name);
        Properties styleProps=new Properties();
    	// A missing file yields empty Properties, so a user who never customized gets only the
    	// defaults from getUserConfiguredStyles.
    	if(default_file.exists()){
        FileInputStream defaultStream = new FileInputStream(default_file);
    	try {
                 styleProps.load(defaultStream);
    	}
    	catch(Exception ex){
    		// Load errors are logged, and whatever was loaded before the error is returned.
    		logger.log(Level.SEVERE,"Exception while loading style info file : {0}", new Object[] {ex.getMessage()});
    		ex.printStackTrace();
    	}
    	finally{
    		defaultStream.close();
    	}
       
    	}
        return styleProps;
    }
    protected String getPropFileName(boolean fromDefaultFile)
    {
        String sep = File.separator;
        String base_path = SDDataManager.getInstance().getRootDir() + sep;
        String custom_path = base_path + sep + "custom" + sep + "style" + sep;
        String file_name = custom_path + "default_theme.properties";
        // false selects the user overrides file, the same one writePropertiesFile writes.
        if(!fromDefaultFile){
            file_name = custom_path + "user_styles.properties";
        }
        return file_name;
    }
    /**
     * Returns CssType value from DB. Depends on that UI jsps uses css file
     * @return
     * @throws Exception
     */
    public String getCssType() throws Exception{ 
        // The cache is checked first; on a miss the value comes from the GlobalConfig cache and is
        // stored under CSS_TYPE with GlobalConfig as its table.
        String cssType =(String) CacheUtil.getFromCache("CSS_TYPE");
        if(cssType==null){
            // Anything other than a row whose PARAMVALUE is exactly Custom, including no row or a
            // null value, yields Default.
            cssType = "Default";        
	        Criteria crit=new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"),"UI",QueryConstants.EQUAL);
	        Criteria crit1=crit.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"),"CSS_TYPE",QueryConstants.EQUAL));
	        
	        DataObject globalConfigDO=ServiceDeskUtil.getInstance().getGlobalConfigCache();
	        Row configRow = globalConfigDO.getRow("GlobalConfig",crit1);
	        if(configRow!=null){
	            String cssOption=(String)configRow.get("PARAMVALUE");
	            if(cssOption!=null){
	                if(cssOption.equals("Custom")){
	                    cssType="Custom";
	                }
	            }
	        }
	        ArrayList tableNames = new ArrayList();
	    	tableNames.add("GlobalConfig");
	        CacheUtil.addToCache("CSS_TYPE", cssType, tableNames);
    	}
        return cssType;
    } 
}
