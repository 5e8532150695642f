/*
 * Fills notification subject and body templates by replacing "$"-prefixed tokens with values taken
 * from a DataObject, and builds the token lists that a notification type offers on the
 * configuration page. Each parser splits the template on "$", hands the text after a "$" to a
 * resolver, and keeps whatever follows the matched token name. Most resolvers map the name to a
 * Table.COLUMN key, and getValue reads and formats that column. One shared instance comes from
 * getInstance. The static notificationURL set, which addNotificationURLs can extend, decides which
 * URL tokens are hidden from subject option lists, and the login-details mail is built and sent
 * with the same parser.
 */
package com.adventnet.servicedesk.notification.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.util.MSPDeskUtilStub;
import com.adventnet.servicedesk.util.NotificationUtilInterface;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.MSPFactory;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/** This class is responsible to parse the preset string given by the users in the configuration section and
 * replace tokens with corresponding values. Additionally it can create a list of options for all tokens for each
 * notification type.
 */
public class NotificationStringParser
 {
    /**
     * Lazily created shared instance. It is only assigned inside the synchronized getInstance,
     * which may fill it with a registered subclass instead of this class.
     */
    private static NotificationStringParser nsp = null;
    private static Logger logger = Logger.getLogger(NotificationStringParser.class.getName());
    /**
     * This is both the delimiter the tokenizers split on and the literal written back when a "$"
     * is not followed by a known token name, so changing it changes the token marker and the
     * surviving text together.
     */
    private static String tokenizerString = "$";
    private static String[] mspSignArray = {"RequestReply_E-Mail","RequestForward_E-Mail","Approval_Request","PR_NOT_TECH","PR_NOT_REQ","Approval_Change","Notify_ApproveSolution"};
    private static List mspSignatureList = Arrays.asList(mspSignArray);
    
    /**
     * Option strings for the server URL in plain and anchor form. getCommonListForm leaves out any
     * option found in this set when it builds a subject option list.
     */
    private static HashSet notificationURL = new HashSet();
    static{
        // These two entries equal the two forms getOptionsForType can assign to serverURL, plain
        // or wrapped in an anchor when HTML mail is on, so either form is dropped from subject
        // lists.
        notificationURL.add("$ServerAliasURL");
        notificationURL.add("<a href='$ServerAliasURL'>$ServerAliasURL</a>");
    }
    /**
     * <p> Needed to make this a singleton class. 
     * </p>
     */
    protected NotificationStringParser()
    {
    }
    
    /**
     *Method to add Notification URLS
     * @param url HashSet containing Notification URLs to be added to the existing set
     */
     public static void addNotificationURLs(HashSet url){
        // A null set is ignored. Otherwise the entries are merged into the shared static set and
        // affect every later subject option list for all callers.
        if(url != null){
            notificationURL.addAll(url);
        }
        
     }
    /** <p>
     * Needed to make this a singleton class. 
     * </p>
     * @return NotificationStringParser object
     * @throws Exception, if anything goes wrong
     */
    public static synchronized NotificationStringParser getInstance() throws Exception
    {
        // The whole method is synchronized, so the null check and the assignment run as one step
        // even when first calls happen concurrently.
        if(nsp==null)
        {
            // Called before the static lookup below; its return value is discarded.
            ServiceDeskUtil.getInstance();
            // A class registered under NOTIFY_STRINGPARSER, if any, becomes the shared instance.
            // It is cast to this type, so it must be this class or a subclass, and any other type
            // fails with ClassCastException.
            nsp = (NotificationStringParser) ServiceDeskUtil.getUtilClassInstance("NOTIFY_STRINGPARSER", null);
            // With nothing registered, a plain instance of this class is used; the protected
            // constructor is what allows subclasses to be registered instead.
            if(nsp == null){
                nsp = new NotificationStringParser();
            }
        }
        return nsp;
    }
    
    /** In this method, the string <code>notifString</code> which is set as subject/content will be parsed and
     * value corresponding to each option is retrieved from the DataObject <code>dObject</code> and they replace 
     * all the tokens in <code>notifString</code>
     * @param dObject which has the details about a request/task/etc... any module
     * @param notifString which has to be parsed with values from <code>dObject</code>
     * @return String of notification subject/content 
     * @throws Exception, if anything goes wrong
     */    
    public String getNotificationString(DataObject dObject,String notifString) throws Exception
    {
        // Defaults isConversation to false, so $Title and $Description read the request's own
        // title and description rather than the conversation ones.
        return this.getNotificationString(dObject,notifString,false);
    }
    
    public String getNotificationString(DataObject dObject,String notifString, boolean isConversation) throws Exception
    {
        // Passes no userID, so $RequestCloseLink is built with the getURL4Module variant that
        // takes no user.
        return this.getNotificationString(dObject,notifString, isConversation, null);
    }
    /**
     * Here <code>userID</code> is used while building the request close link
     */
    public String getNotificationString(DataObject dObject,String notifString, boolean isConversation, Long userID) throws Exception{
        // No notifyType is passed, so $AutoSuggest writes no suggestions on this path, only any
        // text that followed the token.
        return getNotificationString(dObject, notifString, isConversation, userID, null);
    }
    
    /**
     * Here <code>userID</code> is used while building the request close link
     *  <code>notifyType</code> is optional as this will be needed while parsing some specific particles
     */
    public String getNotificationString(DataObject dObject,String notifString, boolean isConversation, Long userID,String notifyType) throws Exception
    {
        
        logger.log(Level.INFO,"String to be parsed : {0}",notifString);
        // A null template or an empty data object gives an empty string. dObject must not be null
        // when notifString is non-null, because isEmpty is called on it.
        if((notifString != null) && (!dObject.isEmpty()))
        {
			
			
			// With returnDelims set to true, each "$" comes back as its own token, so the loop can
			// tell a token name (text right after a "$") from plain text. Example: "Hi $FirstName,
			// $$x$" splits into "Hi ", "$", "FirstName, ", "$", "$", "x", "$".
			StringTokenizer st = new StringTokenizer(notifString,tokenizerString,true);
			
			
			logger.log(Level.FINE,"Token count : {0}",new Integer(st.countTokens()));
			StringBuffer sb = new StringBuffer();
			String str;
			// A template with no tokens yields an empty string before any site data is fetched.
			if(!st.hasMoreTokens())
			{
				return sb.toString();
			}
			// When the data has no postal address, one is copied in from the site details of each
			// SDOrganization row. addRow changes the caller's DataObject, so the added rows remain
			// after this call returns.
			if(dObject.getRow("AaaPostalAddress")==null)
			{
			    java.util.Iterator siteDetails = dObject.getRows("SDOrganization");
			    while(siteDetails.hasNext()){
				Row site = (Row) siteDetails.next();
				Long siteId = (Long)site.get("ORG_ID");
				// Rows without an ORG_ID are skipped, and a site contributes its AaaPostalAddress
				// row only if it has one.
				if(siteId != null){
				    DataObject dObject1 = ServiceDeskUtil.getInstance().getSiteDetails(siteId);
				    if(dObject1.getRow("AaaPostalAddress")!=null)
				    {
					dObject.addRow(dObject1.getRow("AaaPostalAddress"));
				    }
				}
			    }
			}
			// True when the previous token was a "$", meaning the current text token begins with a
			// token name that must be resolved.
			boolean isPreviousToken=false;

			// One timestamp per parse, handed to every token resolution; getAppenedString uses it
			// as the key when building $RequestCloseLink.
			long passedKey = System.currentTimeMillis();
			while(st.hasMoreTokens())
			{
			    str = st.nextToken();
			    logger.log(Level.FINE,"Token : {0} ",str);
			    // A text token after a "$" is resolved by getAppenedString, which writes the value
			    // plus the text after the token name; any other text token is copied as is.
			    // Tracing the example above: "Hi " is copied, "FirstName, " becomes the first name
			    // followed by ", ", and "x" is unknown, so "$x" is written.
			    if(!str.equals(tokenizerString))
			    {
				if(isPreviousToken)
				{
				    getAppenedString(str, sb, dObject, isConversation, passedKey, userID, notifyType);										 
				}
				else
				{
				    sb.append(str);
				}
				isPreviousToken=false;
			    }
			    else
			    {
				// For two "$" in a row, the first is written out literally and the flag stays set.
				// So "$$FirstName" gives "$" followed by the name, and "$$x" gives "$$x" because
				// the unknown x keeps its own "$".
				if(isPreviousToken)
				{
				    sb.append(tokenizerString);//to insert the last $ if needed!
				}
				// A "$" at the very end is kept as text and ends the loop. Together with the
				// branch above, a trailing "$$" is written as "$$".
				if(!st.hasMoreTokens())
				{
				    sb.append(str);
				    break;
				}
				isPreviousToken=true;

			    }
			}
			
			// the parsed result is not logged when it may contain login credentials or the mail address
			if(!notifString.contains("$LoginPassword") && !notifString.contains("$LoginName") && !notifString.contains("$RequesterMail")){
			      logger.log(Level.FINE,"Return value for parsed string : {0}",sb.toString());
			}
			// The result is returned without getCleanHTML, unlike
			// getPO_ContractNotificationString.
			return sb.toString();
                        
                          
                       
        }
        else
        {
            return "";
        }
    }
    
    /** In this method, the value corresponding to the option <code>str</code> is parsed from the table(s) 
     * contained in <code>dObject</code> 
     * @param dObject which is the DataObject (containing a request/task/...) from which the value is to be parsed
     * @param str which is the particle for which the value is to be parsed from <code>dObject</code>
     * @return String of the value corresponding to the given particle
     * @throws Exception, if anything goes wrong 
     */
    public String getParsedString(DataObject dObject,String str) throws Exception
    {
        
        
        // Two steps: the option name maps to a Table.COLUMN key, and that key is read from the
        // data. An option with no known mapping comes back as its own name, which getValue returns
        // unchanged because it has no dot.
        String temp = getColumnForOption(str);
        
        temp = getValue(dObject,temp);
        return temp;
    }
    
	private String getParsedString(DataObject dObject,String str,String module) throws Exception
    {
        
		// Same two steps, but the key comes from the Contract or PurchaseOrder table of
		// getColumnForOption(String, String) instead of the general one.
		String temp = getColumnForOption(str,module);
		
		temp = getValue(dObject,temp);
        return temp;
    }
   
    /**
     * Fills a contract or purchase-order template. module must be "Contract" or "PurchaseOrder"
     * and not null; any other value skips both loops, so the result is empty. Each known token
     * name is matched by prefix and resolved through the module-specific option table, followed by
     * the rest of its token. Unknown names keep their "$", and the output goes through
     * getCleanHTML before it is returned.
     */
    public String getPO_ContractNotificationString(DataObject dObject,String notifString,String module) throws Exception
    {
        
        logger.log(Level.INFO,"String to be parsed : {0}",notifString);
        // A null template or empty data gives an empty string; as in getNotificationString,
        // dObject must be non-null.
        if((notifString == null) || (dObject.isEmpty()))
		{
            return "";
        }
		StringTokenizer st = new StringTokenizer(notifString,tokenizerString,true);
		
		logger.log(Level.FINE,"Token count : {0}",new Integer(st.countTokens()));
		StringBuffer sb = new StringBuffer();
		String str = null;
		if(!st.hasMoreTokens())
		{
			return sb.toString();
		}
		boolean isPreviousToken=false;
			
		// Each branch cuts the token to the exact option name, so "$Status." resolves Status and
		// then appends ".". Names are compared with startsWith, so anything after the name, even
		// letters, is kept as trailing text.
		if(module.equals("Contract"))
		{ 
			while(st.hasMoreTokens())
			{
				str = st.nextToken();
				logger.log(Level.FINE,"Token : {0} ",str);
				if(!str.equals(tokenizerString))
				{
					if(isPreviousToken)
					{
						String temp = null;
						if(str.startsWith("VendorName"))
						{
							int i = "VendorName".length();
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("Assets"))
						{
							int i = "Assets".length();
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("Status"))
						{
							int i = "Status".length();
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("Description"))
						{
							int i = "Description".length();
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("ContractID"))
						{
							int i = "ContractID".length();
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("ContractName"))
						{
							int i = "ContractName".length();
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("ActiveFrom"))
						{
							int i = "ActiveFrom".length();
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("SupportDetails"))
						{
							int i = "SupportDetails".length();
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("ActiveTill"))
						{
							int i = "ActiveTill".length();
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("MaintenanceCost"))
						{
							int i = "MaintenanceCost".length();
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("UDF_"))
						{
							// UDF tokens are cut to nine characters, the length of names like
							// UDF_CHAR6, or to ten for UDF_CHAR10 to UDF_CHAR12. Example:
							// "UDF_CHAR11," resolves UDF_CHAR11 and appends ","; "UDF_LONG3 x"
							// resolves UDF_LONG3 and appends " x".
							int i = "UDF_CHAR6".length();
							if(str.startsWith("UDF_CHAR10") || str.startsWith("UDF_CHAR11") || str.startsWith("UDF_CHAR12" ))
							{
								i=i+1;
							}
							temp = getParsedString(dObject,str.substring(0,i),"Contract");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						
						
						else
						{
							// An unknown name after "$" is written back with its "$", so it stays
							// visible in the output as typed.
							sb.append(tokenizerString);
							logger.log(Level.FINE,"String : {0}",str);
							sb.append(str);
						}
					}
					else
					{
						sb.append(str);
					}
					isPreviousToken=false;
				}
				else
				{
					// Same "$" handling as getNotificationString: a doubled "$" writes one literal
					// "$", and a final "$" is kept.
					if(isPreviousToken)
					{
						sb.append(tokenizerString);//to insert the last $ if needed!
					}
					if(!st.hasMoreTokens())
					{
						sb.append(str);
						break;
					}
					isPreviousToken=true;
				}
			}
			
		}
		// This is not an else-if, but the contract loop drains the tokenizer, so at most one of
		// the two loops does any work for a given call.
		if(module.equals("PurchaseOrder"))
		{
			while(st.hasMoreTokens())
			{
				str = st.nextToken();
				logger.log(Level.FINE,"Token : {0} ",str);
				if(!str.equals(tokenizerString))
				{
					if(isPreviousToken)
					{
						String temp = null;
						// PurchaseOrder names. ItemName maps to a pseudo-column that getValue
						// expands into an item table, and VendorAddress maps to an organization
						// address lookup.
						if(str.startsWith("Status"))
						{
							int i = "Status".length();
							temp = getParsedString(dObject,str.substring(0,i),"PurchaseOrder");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("CreatedDate"))
						{
							int i = "CreatedDate".length();
							temp = getParsedString(dObject,str.substring(0,i),"PurchaseOrder");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("RequiredBy"))
						{
							int i = "RequiredBy".length();
							temp = getParsedString(dObject,str.substring(0,i),"PurchaseOrder");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("PO#"))
						{
							int i = "PO#".length();
							temp = getParsedString(dObject,str.substring(0,i),"PurchaseOrder");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("TotalPrice"))
						{
							int i = "TotalPrice".length();
							temp = getParsedString(dObject,str.substring(0,i),"PurchaseOrder");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("ItemName"))
						{
							int i = "ItemName".length();
							temp = getParsedString(dObject,str.substring(0,i),"PurchaseOrder");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("VendorName"))
						{
							int i = "VendorName".length();
							temp = getParsedString(dObject,str.substring(0,i),"PurchaseOrder");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("VendorAddress"))
						{
							int i = "VendorAddress".length();
							temp = getParsedString(dObject,str.substring(0,i),"PurchaseOrder");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("Owner"))
						{
							int i = "Owner".length();
							temp = getParsedString(dObject,str.substring(0,i),"PurchaseOrder");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						else if(str.startsWith("UDF_"))
						{
							// Same nine- or ten-character UDF cut as the contract branch; the key
							// then points into PurchaseOrder_Fields.
							int i = "UDF_CHAR6".length();
							if(str.startsWith("UDF_CHAR10") || str.startsWith("UDF_CHAR11") || str.startsWith("UDF_CHAR12" ))
							{
								i=i+1;
							}
							temp = getParsedString(dObject,str.substring(0,i),"PurchaseOrder");
							sb.append(temp);
							appendIfNeeded(str,i,sb);
						}
						
						else
						{
							sb.append(tokenizerString);
							logger.log(Level.FINE,"String : {0}",str);
							sb.append(str);
						}
					}
					else
					{
						sb.append(str);
					}
					isPreviousToken=false;
				}
				else
				{
					if(isPreviousToken)
					{
						sb.append(tokenizerString);//to insert the last $ if needed!
					}
					if(!st.hasMoreTokens())
					{
						sb.append(str);
						break;
					}
					isPreviousToken=true;
				}
			}
		}
		logger.log(Level.FINE,"Return value for parsed string : {0}",sb.toString());
		// Only this parser cleans its output with getCleanHTML; the general parser and the
		// rejection parser return raw text.
		return StringUtil.getInstance().getCleanHTML(sb.toString());
	
    }
   
    /** In this method, the value corresponding to the <code>tableColumn</code> is retrieved from <code>dObject</code>. 
     * @param dObject which is the DataObject (containing a request/task/...) from which the value is to be parsed
     * @param tableColumn which is the option for which the value has to be parsed from <code>dObject</code>
     * @return String of the value corresponding to the <code>option</code>
     */
    public String getValue(DataObject dObject,String tableColumn) throws Exception
    {
        // Reads one value for a Table.COLUMN key. Null data or a null key gives "", and a key
        // without a dot is returned as is. Several keys get special handling: joined lists, an
        // item table, a date range, approval status names, and formatted dates or numbers. Any
        // other key returns the first value of that column as text, or "" if the table is absent
        // or the value is null.
        logger.log(Level.FINE,"Table name, data object : {0} : {1}",new Object[]{tableColumn,dObject});
        if((dObject==null) || (tableColumn==null))
        {
            return "";
        }
        // The key splits at its first dot, e.g. "MaintenanceContract.FROMDATE" gives table
        // MaintenanceContract and column FROMDATE.
        int index = tableColumn.indexOf(".");
        if(index == -1)
        {
            return tableColumn;
        }
        String table = tableColumn.substring(0,index);
        String column = tableColumn.substring(index+1);
        Object obj=null;
        
        // Stays "" whenever a branch finds nothing. It is also what is returned if a
        // DataAccessException interrupts a branch, possibly holding a partial result.
        String returnValue = "";
        
        try{
	    // Vendor address: read for the organization of the first SDOrganization row, HTML-encoded
	    // and prefixed with a line break and a tab-colon-tab separator. Nothing is written when no
	    // address is found.
	    if(table.equals("AAAPOSTALADDRESS") && column.equals("ADDRESS")){
		Long orgID = (Long)dObject.getFirstValue("SDOrganization", "ORG_ID");
		String address = ServiceDeskUtil.getInstance().getOrgAddress(orgID, ", ");
		if(address != null){
		    returnValue += "<br>"+"\t:\t"+XSSEncoder.getInstance().encodeHTML(address);
		}
	    }
            else if((table.equals("Resources")) && (column.equals("RESOURCENAME")))
            {
                logger.log(Level.FINE,"Table name, column name : {0} : {1}",new Object[]{table,column});
                // All resource names are joined. Each non-null name is followed by a comma, and
                // the last comma is cut when its index is above 3, e.g. "PC-01,Laptop01," becomes
                // "PC-01,Laptop01".
                Iterator itr1 = dObject.get(table, column);
                
                if(itr1!=null)
                {
                    while(itr1.hasNext()){
                        Object resourceName = itr1.next();
                        if(resourceName!=null){
                            returnValue = returnValue + resourceName.toString()+",";
                        }
                    }
                    if(returnValue.lastIndexOf(",")>3)
                        returnValue = returnValue.substring(0, returnValue.lastIndexOf(","));
                }
                else
                {
                    returnValue = "";
                }
                
            }
			else if((table.equals("PURCHASEORDERITEM")) && (column.equals("ITEMS")))
            {
				// Builds an HTML item table by pairing PurchaseOrderItem rows with
				// ComponentDefinition rows in iteration order, stopping when either runs out. The
				// two iterators must list matching items in the same order for names and
				// quantities to line up.
				Iterator poItem = dObject.getRows("PurchaseOrderItem");
				Iterator compDO = dObject.getRows("ComponentDefinition");
				returnValue+="<br><br>Ordered Items List :";
				returnValue+="<br> ----------------------------------------------------------------------------------------------------------------------------- ";
				returnValue+="<br>S.No\t\tItem Name\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tQuantity";
				// Serial numbers start at 1 and go up by one per printed row.
				int i=1;
				while(poItem.hasNext()&&compDO.hasNext()){
					Row poItemRow = (Row)poItem.next();
					Row compRow = (Row)compDO.next();
					Integer item = (Integer)poItemRow.get("COMPONENTID");
					Double price = (Double)poItemRow.get("PRICE");
					Integer quantity=(Integer)poItemRow.get("QUANTITYORDERED");
					String itemName = (String)compRow.get("COMPONENTNAME");
					Double tempDouble  = new Double(quantity.toString());
					Double total = new Double(price * tempDouble);
					// Item names are HTML-encoded before insertion; the serial number and the
					// quantity are numbers and are written as they are.
					returnValue+="<br>"+i+"\t\t\t"+XSSEncoder.getInstance().encodeHTML(itemName)+"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"+quantity;
					i++;
				}
				returnValue+="<br> ----------------------------------------------------------------------------------------------------------------------------- <br>";
                
            }
			else if((table.equals("Resources")) && (column.equals("RESOURCENAME")))
            {
                logger.log(Level.FINE,"Table name, column name : {0} : {1}",new Object[]{table,column});
                Iterator itr1 = dObject.get(table, column);
                
                if(itr1!=null)
                {
                    while(itr1.hasNext()){
                        Object resourceName = itr1.next();
                        if(resourceName!=null){
                            returnValue = returnValue + resourceName.toString()+",";
                        }
                    }
                    if(returnValue.lastIndexOf(",")>3)
                        returnValue = returnValue.substring(0, returnValue.lastIndexOf(","));
                }
                else
                {
                    returnValue = "";
                }
                
            }
            else if((table.equals("QueueDefinition")) && (column.equals("QUEUENAME")))
            {
                logger.log(Level.FINE,"Table name, column name : {0} : {1}",new Object[]{table,column});
                // Queue names are joined with "   ; " between them and no separator at either end;
                // null names are skipped.
                Iterator itr1 = dObject.get(table, column);
                
                if(itr1!=null)
                {
                    while(itr1.hasNext()){
                        Object queueName = itr1.next();
                        if(queueName!=null){
                            if(returnValue.length() == 0)
                            {
                                returnValue = queueName.toString();
                            }
                            else
                            {
                                returnValue = returnValue +"   ; "+queueName.toString();
                            }
                        }
                    }
                    
                }
                else
                {
                    returnValue = "";
                }
                
            }
            else if((table.equals("DateUnAvailability")) && (column.equals("LEAVEDATE")))
            {
                Object startDate = null;
                Object endDate = null;
                // The start date is the first LEAVEDATE value and the end date is the last one the
                // iterator returns. With a single row both are the same date, so the text reads "d
                // to d".
                startDate = dObject.getFirstValue(table,column);
                endDate = dObject.getFirstValue(table,column);
                logger.log(Level.FINE,"Start Date, End Date : {0} : {1}",new Object[]{startDate,endDate});
                
                    Iterator itr1 = dObject.get(table, column);
                    if(itr1!=null)
                    {
                        while(itr1.hasNext()){
                            endDate = itr1.next();
                        }
                    }
                
                // Both dates are formatted with the current user's date format, so the stored
                // values must be Long milliseconds.
                startDate = NotificationFactory.formateDate((Long)startDate,ServiceDeskUtil.getDateFormatForUser(ServiceDeskUtil.getInstance().getUserId()));
                endDate = NotificationFactory.formateDate((Long)endDate,ServiceDeskUtil.getDateFormatForUser(ServiceDeskUtil.getInstance().getUserId()));
                returnValue = startDate.toString()+" to "+endDate.toString();
            }
			else if((table.equals("SolutionInfo")) && (column.equals("LASTUPDATEDTIME")))
            {
			// A non-negative LASTUPDATEDTIME is shown, and a negative one falls back to
			// CREATEDTIME. Either is formatted as a time for the current user, with "N/A" passed
			// as the fallback text.
			Long lastUpdatedTime = (Long)dObject.getFirstValue(table,column);
			Long createdTime =  (Long)dObject.getFirstValue(table,"CREATEDTIME");
			String temp = "";
			if(lastUpdatedTime >= 0)
			{
				temp = ServiceDeskUtil.getTimeAsString(ServiceDeskUtil.getInstance().getUserId(),lastUpdatedTime,"N/A");
			}
			else{
				temp = ServiceDeskUtil.getTimeAsString(ServiceDeskUtil.getInstance().getUserId(),createdTime,"N/A");
			}
                        returnValue = temp;

			}
         else if((table.equals("WorkOrder_Fields")) && (column.startsWith("UDF_DATE"))){
                obj = null;
                try {
                    obj = dObject.getFirstValue(table,column);
                } catch(Exception e) {
                    logger.log(Level.WARNING, "column {0} not available in {1}", new Object[]{column,table});
                }
                if(obj !=null){
                     String temp = ServiceDeskUtil.getTimeAsString(ServiceDeskUtil.getInstance().getUserId(),(Long)obj,"N/A");
                    obj = temp;
                    returnValue = obj.toString();
                }
          }       
            else if((table.equals("ApprovalStatusDefinition")) && (column.equals("STATUSNAME"))){
                       // The stored status name is turned into a display name through the bridge
                       // class, using a resource bundle for the current user.
                       SDResourceBundle bnd = new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId());
                       AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface)Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                       returnValue = sdpBridge.getApprovalStatusDisplayName((String)dObject.getFirstValue(table,column) , bnd);
             }
      
			else if(dObject.containsTable(table))
            {
                // Generic case: the first value of the column. A failing lookup is logged and
                // treated like a null value, which leaves the result empty.
                obj = null;
                try{
                    obj = dObject.getFirstValue(table,column);
                }
                catch(Exception e){
                    logger.log(Level.WARNING, "column {0} not available in {1}", new Object[]{column,table});
                }
            if(obj!=null)
            {
        		Boolean isDateColumn = Boolean.FALSE;
        		// Date detection runs only in a service desk build; elsewhere isDateColumn stays
        		// false and the value is written with toString.
        		if(ServiceDeskUtil.getInstance().isServiceDeskBuild()){
        			NotificationUtilInterface nui = (NotificationUtilInterface)Class.forName("com.adventnet.servicedesk.helpdesk.util.HdNotificationUtil").newInstance();
        			isDateColumn = nui.isDateColumn(column);
        		}
             
            	if(isDateColumn)
            	{
            	    // Date columns whose name contains DATE are shown as a date only, and other
            	    // date columns as a time. Both expect a Long value.
            	    if(column.indexOf("DATE")>=0)
            	    {
            	        String temp = ServiceDeskUtil.getDateAsString(ServiceDeskUtil.getInstance().getUserId(),(Long)obj,"N/A");
            	        obj = temp;
            	    }
            	    else
            	    {
            	        String temp = ServiceDeskUtil.getTimeAsString(ServiceDeskUtil.getInstance().getUserId(),(Long)obj,"N/A");
            	        obj = temp;
            	    }
            	}
            	else if(column.startsWith("UDF_DOUBLE")) {
                    // UDF_DOUBLE values are formatted by getNumberInDecimalFormat and must be
                    // Double.
                    String temp =  ServiceDeskUtil.getInstance().getNumberInDecimalFormat((Double)obj);
            	    obj = temp;
            	}
            	returnValue = obj.toString();
            	
            }
            }
           
        }
        catch(DataAccessException e)
        {
            // Only DataAccessException is caught here; other exceptions, such as class loading
            // failures, reach the caller.
            logger.log(Level.SEVERE, "Exception while fetching value.", e);
        }
        return returnValue;
    }

    
    /**
     * This method retrieves the options provided for the particles in the notification string based on the type of the notification. This is used for
     * populating the options available to select in the configuration page.
     @param request Request object
     @param notifType
     *         Type of notification for which the options has to be generated.
     @return  returns an ArrayList having the values/names of all options to be set as subject/content for the notification of
     * the given type.
     @throws  Exception
     *         any general Exception.
     * 
     */
    
    public ArrayList getOptionsForType(HttpServletRequest request, String notifType) throws Exception
    {
        // Shorthand for the content option list, which keeps the URL options.
        return this.getOptionsForType(request, notifType, false);
    }
    
    /**
     * Builds the token-to-label list offered on the configuration page for one notification type.
     * With forSubject true, server URL options found in notificationURL are left out. Labels come
     * from the request's resource bundle or from the NotificationTemplate and ColumnAliases
     * tables. Types without a branch here are delegated to HdNotificationUtil, and a null type
     * gives an empty list.
     */
    public ArrayList getOptionsForType(HttpServletRequest request, String notifType, boolean forSubject) throws Exception
    {
   
        ArrayList list = new ArrayList();
        logger.log(Level.FINE,"Notification type : {0}",notifType);
        Object[] udf_Lables = null;
        Object[] udf_Columns =null;
        
         if(notifType!=null)
        {
    		// The URL option is written in anchor form when HTML mail is enabled. If that check
    		// fails, the plain form is used and the error is only logged.
    		String serverURL= "$ServerAliasURL";
    		try {
    			if(ServiceDeskUtil.getInstance().isHtmlEnabledForNotification()){
    				serverURL = "<a href='$ServerAliasURL'>$ServerAliasURL</a>";
    	        }
             } catch(Exception e) {
                logger.log(Level.SEVERE,"Exception while fetching HTML email configuration.",e);
             }
        	
            ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(request);
            String[] options = null;
            String[] values = null;
            // Plain HashMap for the fixed lists, whereas getTemplateVariables returns a
            // LinkedHashMap that keeps the order of the database rows.
            HashMap map = new HashMap();
            // Localized label for $Link; it is added only for the purchase-order status types
            // below.
            String link = bnd.getString("sdp.common.link");
            if(notifType.equals("RequesterLogin_E-Mail"))
            {
                 // Options and values are parallel arrays. getCommonListForm pairs them by index,
                 // so both must have the same length and order.
                 options = new String[] {serverURL, "$ProductName", "$RequesterName","$FirstName" ,"$MiddleName" ,"$LastName" , "$LoginName", "$LoginPassword" };
                 values = new String[] {bnd.getString("sdp.admin.notificationrules.customize.notify.template.serverurl"), 
                     bnd.getString("sdp.admin.notificationrules.customize.notify.template.productname"), bnd.getString("sdp.requests.common.reqname"),
                     bnd.getString("sdp.requests.common.firstName"),bnd.getString("sdp.requests.common.middleName"), bnd.getString("sdp.requests.common.LastName"),
                     bnd.getString("sdp.changepassword.loginname"),
                     bnd.getString("sdp.admin.notificationrules.customize.notify.template.password")};
                getCommonListForm( options, values, forSubject,map);
                list = ServiceDeskUtil.getAsArrayList(map);
            }
            else if (notifType.equals("RequestRejection_E-Mail"))
            {
                 options = new String[] {serverURL, "$Title", "$RequesterName","$FirstName" ,"$MiddleName" ,"$LastName" };
                 values = new String[] { bnd.getString("sdp.admin.notificationrules.customize.notify.template.serverurl"),
                    bnd.getString("sdp.common.subject"), bnd.getString("sdp.requests.common.reqname"), bnd.getString("sdp.requests.common.firstName"),bnd.getString("sdp.requests.common.middleName"), bnd.getString("sdp.requests.common.LastName")};
                 getCommonListForm( options, values, forSubject,map);
                 list = ServiceDeskUtil.getAsArrayList(map);
            }
            else if(notifType.equals("Contract_Notification"))
            {
				// Contract, prohibited software, purchase and purchase request types take their
				// variables entirely from the template tables.
				map = getTemplateVariables(notifType, request);
				list = ServiceDeskUtil.getAsArrayList(map);
            }
            else if("notifyProhibitedSWToUsers".equals(notifType)){
                
                map = getTemplateVariables(notifType, request);
				list = ServiceDeskUtil.getAsArrayList(map);
                
            }
            else if(notifType.equals("Purchase_Notification"))
            {
				map = getTemplateVariables(notifType, request);
				list = ServiceDeskUtil.getAsArrayList(map);
            }
			else if (notifType.equals("PROpenNotification")||(notifType.equals("PRPendingApprovalNotification"))||(notifType.equals("PRApprovedNotification"))||(notifType.equals("PRRejectedNotification"))||(notifType.equals("PRCloseNotification"))||(notifType.equals("PRCancelNotification")||(notifType.equals("PRReceivedNotification")||(notifType.equals("PRPartiallyReceivedNotification")||(notifType.equals("PROverdueNotification"))))))
			{
				map = getTemplateVariables(notifType, request);
				list = ServiceDeskUtil.getAsArrayList(map);
			}
            else if(("POApprovedNotification".equals(notifType)) ||
                ("PORejectedNotification".equals(notifType)) ||
                ("POPendingApprovalNotification".equals(notifType)) ||
                ("POCanceledNotification".equals(notifType))||
                ("PORejectedNotificationForSRT".equals(notifType))||
                ("POCanceledNotificationForSRT".equals(notifType))||
                ("POReceivedNotificationForSRT".equals(notifType))||
                ("POPartiallyReceivedNotificationForSRT".equals(notifType))
                )
            {
                // Purchase-order status types get the template variables plus $Link, which
                // overwrites any $Link label coming from the tables.
                map = getTemplateVariables(notifType, request);
                map.put("$Link", link);
                list = ServiceDeskUtil.getAsArrayList(map);
            }
            
            else if(("LoanExpiryNotification".equals(notifType)) ||
                ("NewLoanNotification".equals(notifType)) ||
                ("ReturnAssetNotification".equals(notifType)) ||
                ("AssignOwnerNotification".equals(notifType)) ||
                ("DeAssignOwnerNotification".equals(notifType)) ||
                ("ExtendLoanNotification".equals(notifType)))
            {
                // Loan and owner types add the name options after the template ones. For a name
                // that already came from the template, put replaces only the label and keeps the
                // entry's position, because the map is a LinkedHashMap.
                map = getTemplateVariables(notifType, request);
                options = new String[] { "$FirstName" ,"$MiddleName" ,"$LastName" };
                values = new String[] {bnd.getString("sdp.requests.common.firstName"),bnd.getString("sdp.requests.common.middleName"), bnd.getString("sdp.requests.common.LastName")};
                getCommonListForm( options, values, forSubject,map);
                list = ServiceDeskUtil.getAsArrayList(map);
            }
            else
            {
                // All other types are handled by HdNotificationUtil, loaded by name through
                // reflection. A missing class or a failed instantiation throws out of this method.
                NotificationUtilInterface nui = (NotificationUtilInterface)Class.forName("com.adventnet.servicedesk.helpdesk.util.HdNotificationUtil").newInstance();
                list = nui.getOptionsForType4Call(request,notifType,forSubject);
            }
            
            if(udf_Lables != null)
            {
                for(int j=0;j<udf_Lables.length;j++)
                {
                    CommonListForm clf1 = new CommonListForm();
                    clf1.setId("$"+udf_Lables[j].toString());
                    clf1.setName(udf_Columns[j].toString());
                    logger.log(Level.FINE,"Notification list Column  : {0}",clf1.getId());
                    logger.log(Level.FINE,"Notification list Lable : {0}",clf1.getName());
                    map.put("$"+udf_Lables[j].toString(),udf_Columns[j].toString());
                }
                list = ServiceDeskUtil.getAsArrayList(map);
            }
        }
        return list;
    }
    
    /**
     * This method retrieves the preset/default subject configured in database for the Notification configuration type <code>notifType</code>
     @param  notifType
     *          Type of the notification
     @return String of Preset Subject. 
     *         
     @throws  Exception
     *         any general Exception.
     */
    public String getSubjectConfiguration(String notifType) throws Exception
    {
        return this.getConfigurationEntry(notifType, "SUBJECT");
    }
    
    /**
     * This method retrieves the preset/default content configured in database for the Notification configuration type <code>notifType</code>
     @param  notifType
     *          Type of the notification
     @return String of Preset content. 
     @throws  Exception
     *         any general Exception.
     * 
     */
    public String getContentConfiguration(String notifType) throws Exception
    {
        return this.getConfigurationEntry(notifType, "CONTENT");
    }
    
    
    /**
     * Both type-based getters delegate here with the column name SUBJECT or CONTENT, and
     * NotificationFactory performs the lookup.
     */
    private String getConfigurationEntry(String notifType, String column) throws Exception
    {
        return NotificationFactory.getInstance().getNotificationConfigEntry(notifType,column);
        
        
    }
    
    /**
     * Same as the type-based subject getter, but keyed by the configuration entry id.
     */
    public String getSubjectConfiguration(Long notifID) throws Exception
    {
        return this.getConfigurationEntry(notifID, "SUBJECT");
    }
    
    
    /**
     * This method retrieves the preset/default content configured in database for the Notification configuration entry <code>notifID</code>
     * @param  notifID
     *          ID of configuration entry in database.
     * @return String of Preset content.
     * @throws  Exception
     *         any general Exception.
     * 
     */
    public String getContentConfiguration(Long notifID) throws Exception
    {
        return this.getConfigurationEntry(notifID, "CONTENT");
    }
    
    
    /**
     * Id-based counterpart of the type-based lookup above, also done by NotificationFactory.
     */
    private String getConfigurationEntry(Long notifID, String column) throws Exception
    {
        return NotificationFactory.getInstance().getNotificationConfigEntry(notifID,column);
    }
    
    /**
     * This method has to be used to get the column name (of the form: tableName.ColumnName) for which the value is to be retrieved from the dataObject 
     * to replace a particular option. Options not mapped here are resolved through HdNotificationUtil; if that fails,
     * the <tt>optionType</tt> itself is returned.
     * @param optionType
     *         particle for which value has to be parsed
     * @return String of column name (in the form tableName.ColumnName) for the option type <code>optionType</code>
     */
    public String getColumnForOption(String optionType)
    {
        // The table is rebuilt on each call and checked first, so these names win over anything
        // HdNotificationUtil would return for the same option.
        String columnName = null;
        HashMap workHash = new HashMap();
		workHash.put("RequesterName","AaaUser.FIRST_NAME");
		workHash.put("FirstName","SDUser.FIRSTNAME");
		workHash.put("LastName","SDUser.LASTNAME");
		workHash.put("MiddleName","SDUser.MIDDLENAME");
		workHash.put("CreatedBy","CreatedBy.FIRST_NAME");
		workHash.put("CreatedById","CreatedBy.USER_ID");
        workHash.put("LoginName","AaaLogin.NAME");
		// LoginPassword maps to the PASSWORD column of AaaPassword; mailRequesterOnLoginInfo fills
		// that row so the token resolves.
		workHash.put("LoginPassword","AaaPassword.PASSWORD");
		workHash.put("ResourceName","Resources.RESOURCENAME");
		// CIName and ResourceName share a key, so both give the same joined list from getValue.
		workHash.put("CIName", "Resources.RESOURCENAME");
		workHash.put("RequesterMobile","AaaContactInfo.MOBILE");
		workHash.put("RequesterPhone","AaaContactInfo.LANDLINE");
		workHash.put("RequesterDepartment","DepartmentDefinition.DEPTNAME");
		workHash.put("Technician","AaaOwner.FIRST_NAME");
		workHash.put("RequesterMail","AaaContactInfo.EMAILID");
		if(workHash.get(optionType)!= null)
		{
		    columnName = (String)workHash.get(optionType);
		}
		else
		{
		    try
		    {
			// Any exception, including failure to load HdNotificationUtil, falls back to the
			// option name itself. getValue then writes that name, e.g. an unmapped "Foo" yields
			// the text "Foo" without its "$".
			NotificationUtilInterface nui = (NotificationUtilInterface)Class.forName("com.adventnet.servicedesk.helpdesk.util.HdNotificationUtil").newInstance();
			columnName  = nui.getColumnForOption4Call(optionType);
		    }
		    catch(Exception ex)
		    {
			logger.log(Level.SEVERE,"Exception while trying to get value, using HdNotificationUtil");
			columnName = optionType;
		    }
		}
        return columnName;
    }
    //getting contract and purchaseOrder options
    public String getColumnForOption(String optionType,String module)
    {
        String columnName = null;
		// Contract UDF options skip the table and map straight to Contract_Fields, e.g.
		// "UDF_DATE2" becomes "Contract_Fields.UDF_DATE2".
		if(module.equals("Contract"))
		{
		    HashMap contractHash = new HashMap();
		    contractHash.put("VendorName","SDOrganization.NAME");
			contractHash.put("Assets","Resources.RESOURCENAME");
			contractHash.put("Status","ContractStatus.STATUSNAME");
			contractHash.put("Description","MaintenanceContract.COMMENTS");
			contractHash.put("ContractID","MaintenanceContract.CUSTOMCONTRACTID");
			contractHash.put("ContractName","MaintenanceContract.CONTRACTNAME");
			contractHash.put("ActiveFrom","MaintenanceContract.FROMDATE");
			contractHash.put("SupportDetails","MaintenanceContract.SUPPORT");
			contractHash.put("ActiveTill","MaintenanceContract.TODATE");
			contractHash.put("MaintenanceCost","MaintenanceContract.TOTALPRICE");
			 if(optionType.startsWith("UDF_")){
   		
				columnName = "Contract_Fields."+optionType;
				return columnName;
			}
			if(contractHash.get(optionType)!= null){
				// On a match, the mapped key is also printed to standard output.
				System.out.println((String)contractHash.get(optionType));
				columnName = (String)contractHash.get(optionType);
				return columnName;
			}
			
		}
        // An unmatched contract option falls through to here; with module "Contract" this block is
        // skipped and the option name is returned.
        if(module.equals("PurchaseOrder"))
		{
		    HashMap purchaseHash = new HashMap();
		    purchaseHash.put("Status","POStatus.STATUSNAME"); 
			purchaseHash.put("CreatedDate","PurchaseOrder.DATEORDERED");
			purchaseHash.put("RequiredBy","PurchaseOrder.DATEREQUIRED");
			purchaseHash.put("PO#","PurchaseOrder.POCUSTOMID");
			purchaseHash.put("TotalPrice","PurchaseOrder.TOTALPRICE");
			// ItemName and VendorAddress map to keys that getValue treats specially: an
			// ordered-items table and an organization address.
			purchaseHash.put("ItemName","PURCHASEORDERITEM.ITEMS");
			purchaseHash.put("VendorName","SDOrganization.NAME");
			purchaseHash.put("VendorAddress","AAAPOSTALADDRESS.ADDRESS");
			purchaseHash.put("Owner","AaaUser.FIRST_NAME");
			
			if(optionType.startsWith("UDF_"))
		    {
				columnName = "PurchaseOrder_Fields."+optionType;
				return columnName;
			}
			if(purchaseHash.get(optionType)!= null)
			{
			    
				columnName = (String)purchaseHash.get(optionType);
				
				return columnName;
			}
			
		}
		// Unmatched options, and any module other than the two above, come back unchanged;
		// getValue returns such a dotless name as literal text.
		return optionType;
        
    }

       /**
 * This method checks if the sending email is enabled or not in the notification configuration for the type 
* <code>mailParameter</code>
* @param  mailParameter
*           Type of the notification for which enabled status is to be found. 
* @return <code>true</code> if enabled, else <code>false</code>
* 
* @throws  Exception
* any general Exception.
        */
  
       public boolean isNotificationEnabled(String mailParameter) throws Exception
       {
           // Reads the EMailNotification setting named mailParameter from the cached GlobalConfig
           // data. The value is read with Boolean.valueOf, so only the text "true" in any letter
           // case enables the notification; a missing value or an empty cache gives false.
           boolean toReturn = false;
           String value = null;
           Criteria c = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "EMailNotification", QueryConstants.LIKE);
           Criteria c1 = new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), mailParameter, QueryConstants.LIKE);
           // The two criteria are combined with and, selecting the row of this category and this
           // parameter.
           c = c.and(c1);
           // A cache is read rather than the database, so the answer reflects whatever the cache
           // holds at the time.
           DataObject dObject = ServiceDeskUtil.getInstance().getGlobalConfigCache();
     logger.log(Level.FINE,"Data for Requester e mail notification : {0}",dObject);
           if(!dObject.isEmpty())
           {
               value = (String) dObject.getValue("GlobalConfig", "PARAMVALUE", c);
       toReturn = Boolean.valueOf(value).booleanValue();
           }
           else
           {
               toReturn = false;
           }
           return toReturn;
       }
       
       /**
     * This method will mail the requester the login details created for the user.
     * @param ht
     *        HashMap containing the values <li>userID</li> <li>fullName</li><li>userName</li><li>email</li><li>userPwd</li>
     *        If email, userName or userPwd is missing or empty, then no mail is sent and false is returned
     * @param userDO
     *        DataObject with the user details, appended to the data used for parsing the notification.
     * @return true on success, else false.
     */
       
   public boolean mailRequesterOnLoginInfo(HashMap ht, DataObject userDO) throws Exception
    {
       
        // Everything below sits inside one try, so any unexpected exception is logged and turned
        // into false instead of being thrown.
        try
        {
            if(ht == null)
            {
                return false;
            }
            Long userID = (Long) ht.get("userID");
            String fullName = (String)ht.get("fullName");
            String userName = (String)ht.get("userName");
            String email = (String)ht.get("email");
            String userPwd = (String)ht.get("userPwd");
            // Email, user name and password must all be non-blank, or nothing is sent. fullName
            // and userID may still be null at this point.
            if((email == null) || (email.trim().equals("")) || (userName==null) || (userName.trim().equals("")) || (userPwd==null)|| (userPwd.trim().equals("")))
            {
                logger.log(Level.FINE,"Incomplete info to send E-mail notification.");
                return false;
            }
            // A temporary data object is filled so the standard parser can resolve the login
            // tokens: $RequesterName reads AaaUser.FIRST_NAME (here the full name), $LoginName
            // reads AaaLogin.NAME, and $LoginPassword reads AaaPassword.PASSWORD.
            DataObject dObject = ResourcesUtil.getInstance().constructDataObject();
            Row aaaRow = new Row("AaaUser");
            aaaRow.set("FIRST_NAME",fullName);
            Row aaaLoginRow = new Row("AaaLogin");
            aaaLoginRow.set("NAME",userName);
            Row aaaPassRow = new Row("AaaPassword");
            aaaPassRow.set("PASSWORD",userPwd);
	    aaaPassRow.set("ALGORITHM", "bcrypt");
            dObject.addRow(aaaRow);
            dObject.addRow(aaaLoginRow);
            dObject.addRow(aaaPassRow);
            // The caller's user data is appended after the built rows, so tokens for other tables
            // are read from userDO.
            dObject.append(userDO);
            String mailLogin = "RequesterLogin_E-Mail";
            String title = null;
            String content = null;
            ServiceDeskUtil.getInstance();
            // for MSP, the contents are taken from the notification content of the user's account
            if(ServiceDeskUtil.isMSPLicense()){
                MSPDeskUtilStub mspDeskUtil = MSPFactory.getMSPDeskUtil();
                Long  notifyAccountId =  mspDeskUtil.getAccountIdForLoginName(userName,"-");
                content = mspDeskUtil.getNotificationContent(mailLogin,Column.getColumn("NotificationContent", "CONTENT"),notifyAccountId);
                title      = mspDeskUtil.getNotificationContent(mailLogin,Column.getColumn("NotificationContent", "SUBJECT"),notifyAccountId);
				String url = ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/"+mspDeskUtil.getAccountURLForLoginName(userName,"-");   
				content = content.replaceAll(Pattern.quote("$ServerAliasURL"),url);
            } 
            else{
                // Other licenses use the stored configuration for RequesterLogin_E-Mail, both
                // subject and content.
                content = getContentConfiguration(mailLogin);
                title = getSubjectConfiguration(mailLogin);  
            }
            // Parsing happens after the URL substitution, so the account URL in the content is not
            // replaced again.
            title   = getNotificationString(dObject,title);
			content = getNotificationString(dObject,content);
                
          
           
            String messageID = null;
                // checkHlpDskFilter returning false means the notify filter matched; the mail is
                // then suppressed and false is returned.
                if(!ServiceDeskUtil.getInstance().checkHlpDskFilter(dObject,"NotifyFilter")) {
    		    	logger.log(Level.INFO," Notify Filter condition matched. Hence not sending the notification {0} for request ID {1}",new String[]{mailLogin,userID.toString()});
    				return false;
    			}  
                try
                {
                	// HTML or plain sending follows the global HTML notification setting. The
                	// returned message id is kept for the record below.
                	if(ServiceDeskUtil.getInstance().isHtmlEnabledForNotification()){
                		 messageID = NotificationFactory.getInstance().sendMailNotificationAsHtml(email, title, content,null);
                	}else{
                        messageID = NotificationFactory.getInstance().sendMailNotification(email,title,content);
                    }
                }
                catch(ServiceDeskException e)
                {
                	// A send failure is logged and also written to the admin error log, and the
                	// method reports false.
                	String msg = "Exception while trying to send notification for self-service access details to "+fullName;
                    logger.log(Level.SEVERE, msg, e);
                    ServiceDeskUtil.getInstance().populateErrorLog("Admin",msg+" "+e.getMessage(),"");
                    return false;
                }
                logger.log(Level.FINE,"MessageID of the mail notification sent to the user is {0}",messageID);
                // The sent mail is recorded only when both a message id and a user id exist. Once
                // sending has succeeded, true is returned either way, unless storing the record
                // fails.
                if((messageID != null) && userID != null)
                {
                    try {
                        NotificationFactory.getInstance().populateNotificationTable(userID,null,title,content,null,messageID,email);
                    }
                    catch(ServiceDeskException e)
                    {
                        String msg = "Exception while trying to store the notification sent for self-service access to "+fullName;
                        logger.log(Level.SEVERE, msg, e);
            ServiceDeskUtil.getInstance().populateErrorLog("Admin",msg+" "+e.getMessage(),"");
                        return false;
                    }
                    
                    return true;
                }
                return true;
            }
        catch(Exception e)
        {
            logger.log(Level.SEVERE, "Exception while sending login info to Requester.", e);
            return false;
        }
    }
    
    
   
        /**
         * Writes the part of the token after its first i characters, i.e. the text that followed
         * the token name. Example: str "FirstName, " with i = 9 appends ", "; a token of length i
         * or less appends nothing.
         */
        protected void appendIfNeeded(String str,int i,StringBuffer sb)
        {
            if(str.length()>i)
            {
                str = str.substring(i);
                sb.append(str);
            }
        }
        
        
        /**
         * Manual entry point: args[0] is the template, parsed against a new WritableDataObject,
         * and the result goes to the FINE log.
         */
        public static void main(String[] args) throws Exception
        {
            NotificationStringParser n = getInstance();
            logger.log(Level.FINE,"Result is : {0}",n.getNotificationString(new com.adventnet.persistence.WritableDataObject(), args[0]));
        }
        
        /**
         * Lists a type's template variables as VARIABLENAME mapped to a display label, in the
         * order the rows come back, then adds the UDF aliases for that type. The query left-joins
         * NotificationTemplate to NotificationContent and filters on NOTIFICATIONTYPE. If no
         * template table comes back, the map stays empty and no aliases are added.
         */
        public static HashMap getTemplateVariables(String notificationType, HttpServletRequest request) throws Exception{
			HashMap map = new LinkedHashMap();
			SelectQuery sql = new SelectQueryImpl(Table.getTable("NotificationContent"));
			String[] notiContentId = {"NOTIFICATIONCONTENTID"};
			Join join = new Join("NotificationContent", "NotificationTemplate", notiContentId, notiContentId, Join.LEFT_JOIN);
			sql.addJoin(join);
			sql.addSelectColumn(Column.getColumn("NotificationTemplate", "*"));
			sql.setCriteria(new Criteria(Column.getColumn("NotificationContent", "NOTIFICATIONTYPE"), notificationType, QueryConstants.EQUAL, false));
			DataObject dObject = DataAccessUtil.getInstance().get(sql);
			if(dObject.containsTable("NotificationTemplate")){
				Row row = null;
				String displayName = null;
				ResourceBundle bnd=ResourcesUtil.getInstance().getResourceBundle(request);
				Iterator it = dObject.getRows("NotificationTemplate");
				while(it.hasNext()){
					row = (Row) it.next();
					displayName = (String)row.get("DISPLAYNAME");
					// DISPLAYNAME is used as a resource key; a missing key leaves the raw
					// DISPLAYNAME as the label instead of failing.
					try{
						displayName = bnd.getString(displayName);
					}catch(Exception ex){}
					map.put((String)row.get("VARIABLENAME"),displayName);
				}
				
				// Contract, purchase-order and purchase-request types each get the custom field
				// aliases of their own fields table.
				if("Contract_Notification".equals(notificationType))
				{
					updateAdditionalFields(map,"Contract_Fields");
				}
				else if("Purchase_Notification".equals(notificationType)||("POCanceledNotification".equals(notificationType))||("POApprovedNotification".equals(notificationType))||("PORejectedNotification".equals(notificationType))||("POPendingApprovalNotification".equals(notificationType))||
				("PORejectedNotificationForSRT".equals(notificationType))||
				("POCanceledNotificationForSRT".equals(notificationType))||
				("POReceivedNotificationForSRT".equals(notificationType))||
				("POPartiallyReceivedNotificationForSRT".equals(notificationType)))
				{
					updateAdditionalFields(map,"PurchaseOrder_Fields");
				}
				else if(("PROpenNotification".equals(notificationType))||("PRPendingApprovalNotification".equals(notificationType))||("PRApprovedNotification".equals(notificationType))||("PRRejectedNotification".equals(notificationType))||("PRCloseNotification".equals(notificationType))||("PRCancelNotification".equals(notificationType)||("PRReceivedNotification".equals(notificationType)||("PRPartiallyReceivedNotification".equals(notificationType)||("PROverdueNotification".equals(notificationType))))))
				{
					updateAdditionalFields(map,"PurchaseRequest_Fields");
				}
			}
			return map;
		}
		
		/**
		 * Adds "$" plus COLUMNNAME mapped to ALIASNAME for each alias row of the given table, so
		 * custom fields appear as tokens like $UDF_CHAR1. A later row for the same column
		 * overwrites the earlier label.
		 */
		public static void updateAdditionalFields(HashMap map,String additionalFieldtable) throws Exception{
			DataObject dObject = DataAccessUtil.getInstance().get("ColumnAliases",new Criteria(Column.getColumn("ColumnAliases", "TABLENAME"), additionalFieldtable, QueryConstants.EQUAL, false));
			if(dObject.containsTable("ColumnAliases")){
				Row row = null;
				String dollarSign="$";
				Iterator it = dObject.getRows("ColumnAliases");
				while(it.hasNext()){
					row = (Row) it.next();
					map.put(dollarSign+row.get("COLUMNNAME"),(String)row.get("ALIASNAME"));
				}
			}
		}
		
		/**
		 * Copies options[i] with values[i] into map, so values must be at least as long as
		 * options. With forSubject true, options found in notificationURL are skipped, e.g.
		 * "$ServerAliasURL" is left out of subject lists.
		 */
		public static void getCommonListForm(String[] options, String[] values, boolean forSubject, HashMap map){
			for(int i=0;i<options.length;i++){
				if(forSubject && notificationURL.contains(options[i])){
					continue;
				}
				CommonListForm clf = new CommonListForm();
				clf.setId(options[i]);
				clf.setName(values[i]);
				map.put(options[i], values[i]);
			}
            
        }

	
	 /**
	  * Fills a request rejection template from userInfoMap instead of a DataObject. It supports
	  * $ServerAliasURL, $ProductName, $Title (the map's subject) and $RequesterName (its
	  * username); other names keep their "$". A null map or a blank email returns the template
	  * unchanged, and a null template gives "".
	  */
	 public String getRejectNotificationString(String notifString,HashMap userInfoMap) throws Exception
    {
        
        logger.log(Level.FINE,"String to be parsed : {0}",notifString);
        if(notifString == null)
        {
            return "";
        }
        if(userInfoMap != null)
        {
            
            String email = (String) userInfoMap.get("email");
            String username = (String) userInfoMap.get("username");
            String subject = (String) userInfoMap.get("subject");
            if((email == null) || (email.trim().equals("")))
            {
                logger.log(Level.INFO,"Incomplete info to send E-mail notification.");
                return notifString;
            }
            
        
                StringTokenizer st = new StringTokenizer(notifString,tokenizerString,true);
                
                
                logger.log(Level.FINE,"Token count : {0}",new Integer(st.countTokens()));
                StringBuffer sb = new StringBuffer();
                String str;
                if(!st.hasMoreTokens())
                {
                    return sb.toString();
                }
                boolean isPreviousToken=false;

                long passedKey = System.currentTimeMillis();
                while(st.hasMoreTokens())
                {
                    str = st.nextToken();
                    logger.log(Level.FINE,"Token : {0} ",str);
                    if(!str.equals(tokenizerString))
                    {
                        if(isPreviousToken)
                        {
                            String temp = null;
                            // The URL is built inline from the scheme and the web URL, the same
                            // text getWebURL returns.
                            if(str.startsWith("ServerAliasURL"))
                            {
                                int i = "ServerAliasURL".length();
                                temp = ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl();
                                sb.append(temp);
                                appendIfNeeded(str,i,sb);
                            }
                            else if(str.startsWith("ProductName"))
                            {
                                int i = "ProductName".length();
                                sb.append(SDDataManager.getInstance().getProductName());
                                appendIfNeeded(str,i,sb);
                            }
                            else if(str.startsWith("Title"))
                            {
                                int i = "Title".length();
                                sb.append(subject);
                                appendIfNeeded(str,i,sb);
                            }
                            else if(str.startsWith("RequesterName"))
                            {
                                int i = "RequesterName".length();
                                sb.append(username);
                                appendIfNeeded(str,i,sb);
                            }
                            else
                            {
                                sb.append(tokenizerString);
                                logger.log(Level.FINE,"String : {0}",str);
                                sb.append(str);
                            }
                        }
                        else
                        {
                            sb.append(str);
                        }
                        isPreviousToken=false;
                    }
                    else
                    {
                        // Same "$" rules as getNotificationString: a doubled "$" writes one "$",
                        // and a final "$" is kept.
                        if(isPreviousToken)
                        {
                            sb.append(tokenizerString);//to insert the last $ if needed!
                        }
                        if(!st.hasMoreTokens())
                        {
                            sb.append(str);
                            break;
                        }
                        isPreviousToken=true;

                    }
                }
                logger.log(Level.FINE,"Return value for parsed string : {0}",sb.toString());
                return sb.toString();
           
        }
        return notifString;
    }
    
    /**
     * Resolves one token that followed a "$" and writes its value plus any trailing text to sb.
     * Branches test prefixes in order, and the order matters: ImpactDetails is tested inside
     * Impact, and TechnicianShareComments before Technician, because a shorter prefix would
     * otherwise claim the longer name. Most names go through getParsedString, a few are computed
     * here, and unknown names are written back with their "$".
     */
    protected void getAppenedString(String str,StringBuffer sb,DataObject dObject,boolean isConversation, Long passedKey, Long userID, String notifyType) throws Exception{
        
        String temp = null;
        Criteria cr = null;
		// User id of the current context. $CancelledBy, $CancelledDate and $EmailSignature use it,
		// not the userID parameter.
		Long loggedInUserId = ServiceDeskUtil.getInstance().getUserId();
         if(str.startsWith("ServerAliasURL"))
                        {
                            int i = "ServerAliasURL".length();
                            // getWebURL is protected, so a subclass can change the URL written for
                            // this token.
                            temp = getWebURL();
                            logger.log(Level.FINE,"ServerAliasURL : {0}", temp);
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("ProductName"))
                        {
                            int i = "ProductName".length();
                            sb.append(SDDataManager.getInstance().getProductName());
                            logger.log(Level.FINE,"ProductName : {0}", temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("RequesterName"))
                        {
                            int i = "RequesterName".length();
                            // Like most names below, the token is cut to the exact option name and
                            // looked up through getColumnForOption; RequesterName reads
                            // AaaUser.FIRST_NAME.
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("FirstName"))
                        {
                            int i = "FirstName".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("LastName"))
                        {
                            int i = "LastName".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                          else if(str.startsWith("MiddleName"))
                        {
                            int i = "MiddleName".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("OBOUserName"))
                        {
                            int i = "OBOUserName".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
				else if(str.startsWith("CreatedBy"))
                        {
                            int i = "CreatedBy".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                         else if(str.startsWith("LoginName"))
                        {
                            int i = "LoginName".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("LoginPassword"))
                        {
                            int i = "LoginPassword".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
						else if(str.startsWith("RequestId"))//To Get the RequestId Starts
                        {
                            int i = "RequestId".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);    
                        }//To Get the RequestId Ends
                        else if(str.startsWith("CreatedDate"))
                        {
                            int i = "CreatedDate".length();
                            String tokenName = null;
                                tokenName = str.substring(0,i);
                            temp = getParsedString(dObject,tokenName);
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
							
                        }
						else if(str.startsWith("DueByDate"))
                        {
                            int i = "DueByDate".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                            
                        }
						else if(str.startsWith("DueResponseTime"))
                        {
                            int i = "DueResponseTime".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                            
                        }
                        else if(str.startsWith("Title"))
                        {
                            int i = "Title".length();
                            String tokenName = null;
                            // In a conversation the token reads the conversation title instead of
                            // the request title; the trailing text is still cut after "Title".
                            if(isConversation)//Conversation Change
                            {
                                tokenName = "ConversationTitle";
                            }
                            else
                            {
                                tokenName = str.substring(0,i);
                            }
                            
                            temp = getParsedString(dObject,tokenName);
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Description"))
                        {
                            int i = "Description".length();
                            String tokenName = null;
                            if(isConversation)//Conversation Change
                            {
                                tokenName = "ConversationDescription";
                            }
                            else
                            {
                                tokenName = str.substring(0,i);
                            }
                            temp = getParsedString(dObject,tokenName);
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Site"))
                        {
                            int i = "Site".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("siteAddress"))
			{
			    // Writes the first address line, then the siteAddress2 and siteAddress3 values,
			    // each separated by a single space; empty lines still leave their spaces.
			    int i = "siteAddress".length();
			    temp = getParsedString(dObject,str.substring(0,i));
			    String temp1 = getParsedString(dObject,"siteAddress2");
			    String temp2 = getParsedString(dObject,"siteAddress3");
			    sb.append(temp).append(" ").append(temp1).append(" ").append(temp2);
			    appendIfNeeded(str,i,sb);
			}
			else if(str.startsWith("siteDescription"))
                        {
                            int i = "siteDescription".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			 else if(str.startsWith("siteCity"))
                        {
                            int i = "siteCity".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			 else if(str.startsWith("sitePostalcode"))
                        {
                            int i = "sitePostalcode".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Status"))
                        {
                            int i = "Status".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Priority"))
                        {
                            int i = "Priority".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Mode"))
                        {
                            int i = "Mode".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Level"))
                        {
                            int i = "Level".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Category"))
                        {
                            int i = "Category".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("SubCategory"))
                        {
                            int i = "SubCategory".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Item"))
                        {
                            int i = "Item".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Urgency"))
                        {
                            int i = "Urgency".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Impact"))
                        {
                            // ImpactDetails is tested inside the Impact branch, so
                            // "$ImpactDetails" is not read as Impact followed by the text
                            // "Details".
                            if(str.startsWith("ImpactDetails")){
                                int i = "ImpactDetails".length();
                                temp = getParsedString(dObject,str.substring(0,i));
                                sb.append(temp);
                                appendIfNeeded(str,i,sb);
                            }
                            else{
                                int i = "Impact".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                            }
                        }
                        else if(str.startsWith("RequestType"))
                        {
                            int i = "RequestType".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Group"))
                        {
                            int i = "Group".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("ResourceName"))
                        {
                            int i = "ResourceName".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("CIName"))
                        {
                            int i = "CIName".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("RequesterMobile"))
                        {
                            int i = "RequesterMobile".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("RequesterPhone"))
                        {
                            int i = "RequesterPhone".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("RequesterDepartment"))
                        {
                            int i = "RequesterDepartment".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("Resolution"))
                        {
                            int i = "Resolution".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			           // To get the SLAName
					else if(str.startsWith("SLAName"))
				    {
					int i = "SLAName".length();
					temp = getParsedString(dObject,str.substring(0,i));
					sb.append(temp);
					appendIfNeeded(str,i,sb);
				    }
				    // SLA Name parsing ends here
				  else if(str.startsWith("RequestAge"))
                        {
                            // Writes the AgingDays value configured under
                            // RequestAgingConfiguration in the global config cache, or nothing
                            // when it is missing.
                            int i = "RequestAge".length();
                            String days = "";
                            cr = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "RequestAgingConfiguration", QueryConstants.LIKE);
                            cr = cr.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "AgingDays", QueryConstants.LIKE));
                            DataObject ageDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
                        if(ageDO.containsTable("GlobalConfig"))
                        {
                            Row aging = ageDO.getRow("GlobalConfig");
                            Long reqCreatedTime = System.currentTimeMillis();
                            if(((String)ageDO.getValue("GlobalConfig", "PARAMVALUE",cr) != null))
				            {
                                days = days+(String)ageDO.getValue("GlobalConfig", "PARAMVALUE",cr);
                            }
                            else
                            {
                                days = "";
                            }
                        }
                        else
                        {
                            days = "";
                        }
                            sb.append(days);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("RequestCloseLink"))
                        {
                            logger.log(Level.FINE,"RequestCloseLink");
                            int i = "RequestCloseLink".length();
                            NotificationUtilInterface nui = (NotificationUtilInterface)Class.forName("com.adventnet.servicedesk.helpdesk.util.HdNotificationUtil").newInstance();
                            // With a user id, the close link is built with the getURL4Module
                            // variant that also takes the user. Either way, the key is the
                            // per-parse timestamp from getNotificationString.
                            if((userID!=null) && (!"0".equals(userID)) && (!"-1".equals(userID)))
                            {
                                temp = nui.getURL4Module(dObject, "RequestCloseLink",passedKey.longValue(),userID);
                            }
                            else
                            {
                                temp = nui.getURL4Module(dObject, "RequestCloseLink",passedKey.longValue());
                            }
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                            
                        }
                        else if(str.startsWith("RequestLink"))
                        {
                            int i = "RequestLink".length();
                            NotificationUtilInterface nui = (NotificationUtilInterface)Class.forName("com.adventnet.servicedesk.helpdesk.util.HdNotificationUtil").newInstance();
                            // The request link is built with key 0, unlike the close link, which
                            // gets the per-parse timestamp.
                            temp = nui.getURL4Module(dObject, "RequestLink",0L);
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                            
                        }
                         else if(str.startsWith("TechnicianShareComments"))
                        {
                            // These two comment tokens are tested before Technician so that
                            // shorter prefix does not claim them. They pass fixed option names,
                            // which equal the matched prefix.
                            int i = "TechnicianShareComments".length();
                            temp = getParsedString(dObject,"TechnicianShareComments");
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);

                        }
						else if(str.startsWith("UserShareComments"))
                        {
                            int i = "UserShareComments".length();
                            temp = getParsedString(dObject,"UserShareComments");
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);

                        }
                        else if(str.startsWith("Technician"))
                        {
                            int i = "Technician".length();
                            
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("EditorName"))
                        {
                            int i = "EditorName".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        else if(str.startsWith("UDF_"))
                        {
                            

                            // Finds where the field name ends so that trailing text survives. For
                            // UDF_DOUBLE the number has one or two digits: "UDF_DOUBLE3 more" is
                            // cut to 12, "3 " is not all digits, so i becomes 11 and UDF_DOUBLE3
                            // is read; "UDF_DOUBLE12x" keeps 12.
                            int i = "UDF_CHAR6".length();
                            if(str.startsWith("UDF_DOUBLE")){
                                i = str.length();
                                if(i > 12)  {
                                    i=12;
                                }
                                if(!(str.substring(10,i).matches("\\d+"))){
                                    i = i-1;
                                }
                            }
                            else {
                                // shrink the token until only the digits after the UDF type prefix remain
                                i = str.length();
                                if(i > 11)  {
                                    i=11;
                                }
                                // Other UDF types have an eight-character prefix such as UDF_CHAR,
                                // followed by up to three digits. Example: "UDF_CHAR5, " starts at
                                // 11 and shrinks past "5, " and "5," to 9, reading UDF_CHAR5; with
                                // no digits the loop stops at 8, the bare prefix.
                                while(i > 8){
                                    if ((str.substring(8,i).matches("\\d+"))){
                                        break;
                                    }
                                    i = i -1;
                                }
                            }
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
						else if(str.startsWith("RequestApprovalStatus"))
                        {
                            int i = "RequestApprovalStatus".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
						else if(str.startsWith("RequesterMail"))
                        {
                            int i = "RequesterMail".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("AppliedBy"))
                        {
                            int i = "AppliedBy".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("AppliedFor"))
                        {
                            int i = "AppliedFor".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("CancelledFor"))
                        {
                            int i = "CancelledFor".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("LeaveType"))
                        {
                            int i = "LeaveType".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("AppliedDate"))
                        {
                            int i = "AppliedDate".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("LeaveDuration"))
                        {
                            int i = "LeaveDuration".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("Queue"))
                        {
                            int i = "Queue".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("Comments"))
                        {
                            int i = "Comments".length();
                            temp = getParsedString(dObject,str.substring(0,i));
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("CancelledBy"))
                        {
                            int i = "CancelledBy".length();
			    
			    // $CancelledBy is the first name of the current user, fetched with a query each
			    // time the token appears.
			    cr = new Criteria(Column.getColumn("AaaUser", "USER_ID"), loggedInUserId, QueryConstants.EQUAL);
			     DataObject userDO = DataAccessUtil.getInstance().get("AaaUser", cr);
			    String firstName = (String) userDO.getFirstValue("AaaUser","FIRST_NAME");
                            temp = firstName;
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
			else if(str.startsWith("CancelledDate"))
                        {
                            int i = "CancelledDate".length();
			    // $CancelledDate is the current time, formatted with the current user's date
			    // format.
			    Long now = System.currentTimeMillis();
			    Object obj = NotificationFactory.formateDate(now,ServiceDeskUtil.getDateFormatForUser(loggedInUserId));
			    temp =obj.toString();			    
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
                        }
                        		
			else if(str.startsWith("ITService"))
                        {
                            int i = "ITService".length();
			    temp = getParsedString(dObject,str.substring(0,i));			    
                            sb.append(temp);
                            appendIfNeeded(str,i,sb);
			    
                        }
			else if(str.startsWith("EmailSignature"))
                        {
                       
			    // With no current user, nothing is written for this token, not even the text that
			    // followed it.
			    if(loggedInUserId != null){
				sb.append(ServiceDeskUtil.getUserSignature(loggedInUserId.toString()));
				appendIfNeeded(str,"EmailSignature".length(),sb);
			    }
			    
			}else if(str.startsWith("AutoSuggest")){
			    
			    // Suggestions are added only for the RequesterAck type and only when the bridge
			    // returns some; the trailing text is kept in every case.
			    if(notifyType != null && "RequesterAck".equals(notifyType) ){
				AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface)Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
				String suggestions = sdpBridge.getSuggestionsForNotification(dObject);
				if(suggestions != null){
				    sb.append(suggestions);
				}
			    }
			    appendIfNeeded(str,"AutoSuggest".length(),sb);
			}
                        else
                        {
                            // Unknown names are written back with their "$", so a template with an
                            // unsupported token shows it as typed.
                            sb.append(tokenizerString);
                            logger.log(Level.FINE,"String : {0}",str);
                            sb.append(str);  
                        }
    }
    
    protected String getWebURL() throws Exception{
        return ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl();
    }
}
