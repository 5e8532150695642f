/*
 * Resolves which account a page is showing, using rules read once from conf/AccountBasedPages.xml
 * under the server.home directory. loadAllMaps turns each Page element into entries in five static
 * maps, keyed by the page's className, or by className followed by the printed name/value map of a
 * Parameters block. The maps hold the request parameter name, a base SelectQuery, the criteria
 * column, the result-check column and the session attribute name. getInstance builds the same key,
 * clones the stored query, filters it by a value found in the request or session, and runs it. A
 * hit gives the account name plus its ORG_ID from AccountDefinition; a miss gives the localized
 * all-accounts label with id 0.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AccountDisplay implements Serializable {
	
	private static final String CLASS_NAME = AccountDisplay.class.getName();
	
	private static Logger logger = Logger.getLogger(CLASS_NAME);
	
	private AccountDisplay() {
		
	}
	
	/**
	 * Instance-level shortcut to the static three-argument getInstance with no parameter map.
	 */
	public AccountDisplay getInstance(String className, HttpServletRequest request) throws Exception {
		return getInstance(className, request, null);
	}
	
	/**
	 * Returns null when constructQuery returns null, which happens when no parameter name is
	 * configured for the key or building the query throws, for example because no query is stored
	 * under that key.
	 */
	public static AccountDisplay getInstance(String className, HttpServletRequest request, Map paramsMap) throws Exception {
		
		// The maps are loaded on first use; a later loadAllMaps call replaces them only after the
		// whole file has been read.
		if((parameterMap == null) || (queryMap == null) || (criteriaMap == null) || (resultCheckMap == null) ) {
			loadAllMaps();
		}
		
		AccountDisplay account = null;		
		SelectQuery query = constructQuery(className, paramsMap, request);		
		
		if(query != null) {
			DataObject dataObject = DataAccessUtil.getInstance().get(query);
			if(paramsMap!=null){
				// The key must match the one loadAllMaps built: for className "Foo" and a map
				// printing as {mode=edit}, the key is "Foo{mode=edit}", so the caller's map has to
				// print its entries in the same form and order.
				className=className+paramsMap;
			}
			Column resultColumn = (Column)resultCheckMap.get(className);
			// The alias of the configured result-check column names the table whose presence in
			// the result decides between one specific account and all accounts.
			String tableName = resultColumn.getTableAlias();
			String columnName = resultColumn.getColumnName();
			
			if(dataObject.containsTable(tableName)) {
				Row resultRow = dataObject.getRow(tableName);
				
				account = new AccountDisplay();
				account.setSessionAttribute((String)attributeMap.get(className));
				
				account.setAccountName((String)resultRow.get(columnName));
				
				// The account id is found by matching ORG_NAME to the name just read; if no
				// AccountDefinition row matches, accountId stays null.
				dataObject = DataAccessUtil.getInstance().get("AccountDefinition", new Criteria(Column.getColumn("AccountDefinition","ORG_NAME"), account.getAccountName(),QueryConstants.EQUAL));
				
				if(dataObject.containsTable("AccountDefinition")) {
					resultRow = dataObject.getRow("AccountDefinition");
					account.setAccountId((Long)resultRow.get("ORG_ID"));
				}
			}
			else {
				
				// No row in the result-check table means no single account applies, so the account
				// becomes the all-accounts entry with the localized label and id 0.
				account =  new AccountDisplay();
				SDResourceBundle bnd = new SDResourceBundle(request);
				account.setAccountName(bnd.getString("sdp.msp.common.allAccounts"));
				account.setSessionAttribute((String)attributeMap.get(className));
				account.setAccountId(new Long(0));
			}
		}
		return account;
	}
	
	/**
	 * Returns a copy of the stored query filtered on the configured criteria column, or null when
	 * the key has no parameter name or any step throws; every exception here is turned into a null
	 * result.
	 */
	private static SelectQuery constructQuery(String className, Map paramsMap, HttpServletRequest request) throws Exception {
		
		SelectQuery query = null;
		if(paramsMap!=null){
			className=className+paramsMap;
		}
		try {
			// Each call works on its own copy of the stored query, so setCriteria below does not
			// touch the stored one.
			query = (SelectQuery) ((SelectQuery) queryMap.get(className)).clone();
			
			Column criteriaColumn = (Column)criteriaMap.get(className);
			String paramName = (String) parameterMap.get(className);
			String paramValue = request.getParameter(paramName);
			if(paramName == null) {
				return null;
			}
			else if((paramValue == null) || ("null".equals(paramValue.trim())) || ("".equals(paramValue.trim())) ) {
				// Concatenating with "" turns a missing attribute into the text "null", which the
				// check below treats like an absent value.
				paramValue = request.getAttribute(paramName) + "";
				
				if((paramValue == null) || ("null".equals(paramValue.trim())) || ("".equals(paramValue.trim())) ) {
					paramValue = request.getSession().getAttribute(paramName) + "";
				}
			}
			query.setCriteria(new Criteria(criteriaColumn, paramValue, QueryConstants.EQUAL));
		}
		catch(Exception x) {
			query = null;
		}
		return query;		
	}
	
	/**
	 * Parses the XML file once and caches its root element in rootElement; later calls, including
	 * later loadAllMaps calls, reuse the cached tree, so edits made to the file after the first
	 * load are not read by this class.
	 */
	private static Element getRootElement() throws Exception {
		
		if(rootElement != null) {
			return rootElement;
		}
		else{
			FileInputStream fileStream = null;
			try {
				StringBuffer filePath = new StringBuffer(System.getProperty("server.home"));
				filePath.append(File.separator);
				filePath.append("conf");
				filePath.append(File.separator);
				filePath.append("AccountBasedPages.xml");
				
				fileStream = new FileInputStream(filePath.toString());
				
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// External entities are not resolved
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();

				Document document = builder.parse(fileStream);
				rootElement = document.getDocumentElement();
				return rootElement;
			}
			finally {
				// The stream is closed whether parsing succeeds or throws.
				if(fileStream != null) {
					fileStream.close();
				}
			}
		}
	}
	
	private static String getNodeValue(String nodeName,Element node) {
		return getNodeValue(nodeName, node, null);
	}
	
	/**
	 * Returns the text of the first element with this tag anywhere below node, not only among its
	 * direct children, or defaultValue when there is none.
	 */
	private static String getNodeValue(String nodeName,Element node,String defaultValue) {
		
		NodeList elementsList = node.getElementsByTagName(nodeName);
		
		if(elementsList.getLength() > 0) {
			defaultValue = elementsList.item(0).getTextContent();
		}
		return defaultValue;
		
	}
	
	/**
	 * Builds all five maps in local variables and assigns the static fields only after every Page
	 * has been processed, so an exception partway through leaves the previously loaded maps in
	 * place.
	 */
	public static void loadAllMaps() throws Exception {
		
		Element root = getRootElement();
		
		NodeList pageElements = root.getElementsByTagName("Page");
		Element page = null;
		Element accountDisplay = null;
		
		HashMap parameterMap = new HashMap();
		HashMap queryMap = new HashMap();
		HashMap criteriaMap = new HashMap();
		HashMap resultCheckMap = new HashMap();
		HashMap attributeMap = new HashMap();
	
		for(int i=0; i<pageElements.getLength(); i++) {
			
			page = (Element)pageElements.item(i);
			
			String className = page.getAttribute("className");
			
			NodeList parametersList = page.getElementsByTagName("Parameters");
			
			// A page with Parameters blocks gets one entry per block that contains an
			// AccountDisplay element; an AccountDisplay placed directly on such a page is not
			// read.
			if(parametersList.getLength() > 0) {
				
				for(int j=0;j<parametersList.getLength();j++){
					
					// Each block gets its own map, whose printed form becomes part of the lookup
					// key; if a block repeats a Name, the last Value wins.
					HashMap paramsMap = new HashMap();
					Element parameters = (Element)parametersList.item(j);
					NodeList paramList = parameters.getElementsByTagName("Param");

					for(int k=0;k<paramList.getLength();k++) {
						Element param = (Element)paramList.item(k);
						String paramName = param.getAttribute("Name");
						String paramValue = param.getAttribute("Value");
						paramsMap.put(paramName, paramValue);
					}
					
					NodeList tempList = parameters.getElementsByTagName("AccountDisplay");
					
					if(tempList.getLength() > 0) {
						accountDisplay = (Element)tempList.item(0);
						String paramName = getNodeValue("QueryParam",accountDisplay);
						// Without an Attribute element, the session attribute name defaults to
						// "persistentAccountId".
						String attributeName = getNodeValue("Attribute",accountDisplay,"persistentAccountId");
						logger.log(Level.FINE,"Setting attritbute :"+attributeName+":for :"+className+paramsMap);
						// A later Page with the same className and the same parameters overwrites
						// the entries of an earlier one.
						attributeMap.put(className+paramsMap, attributeName);
						
						parameterMap.put(className+paramsMap, paramName);
						queryMap.put(className+paramsMap, getQuery(accountDisplay));
						criteriaMap.put(className+paramsMap, getCriteriaColumn(accountDisplay));
						resultCheckMap.put(className+paramsMap, getResultCheck(accountDisplay));
					}
					
				}
				
			}
			else {
				
				// Without Parameters, the key is the bare className and only the first
				// AccountDisplay element under the page is used.
				NodeList tempList = page.getElementsByTagName("AccountDisplay");
				if(tempList.getLength() > 0) {
					
					accountDisplay = (Element)tempList.item(0);
					
					String paramName = getNodeValue("QueryParam",accountDisplay);
					String attributeName = getNodeValue("Attribute",accountDisplay,"persistentAccountId");
					
					logger.log(Level.FINE,"Setting attritbute :"+attributeName+":for :"+className);
					attributeMap.put(className, attributeName);
					
					parameterMap.put(className, paramName);
					queryMap.put(className, getQuery(accountDisplay));
					criteriaMap.put(className, getCriteriaColumn(accountDisplay));
					resultCheckMap.put(className, getResultCheck(accountDisplay));
				}
			}
		}
		AccountDisplay.attributeMap = attributeMap;
		AccountDisplay.queryMap = queryMap;
		AccountDisplay.criteriaMap = criteriaMap;
		AccountDisplay.resultCheckMap = resultCheckMap;
		AccountDisplay.parameterMap = parameterMap;
	}
	
	/**
	 * Returns null when the AccountDisplay has no Query element or the Query has no Table.
	 * Otherwise the first Table names the base table, and every Column and Join element below the
	 * Query is added in document order.
	 */
	private static SelectQuery getQuery(Element accountDisplay) throws Exception {
		
		SelectQuery query = null;
		Element queryElement = null;
		
		NodeList queryList = accountDisplay.getElementsByTagName("Query");
		
		if(queryList.getLength() > 0) {
			queryElement = (Element)queryList.item(0);
			Element tableElement = null;
			
			NodeList tableList = queryElement.getElementsByTagName("Table");
			if(tableList.getLength() > 0) {
				
				tableElement = (Element)tableList.item(0);
				String tableName = tableElement.getAttribute("Name");
				
				query = new SelectQueryImpl(Table.getTable(tableName));
				
				NodeList columnList = queryElement.getElementsByTagName("Column");
				String columnTableName = null;
				String columnName = null;
				
				Element column = null;
				
				for(int i=0; i<columnList.getLength(); i++) {
					column = (Element)columnList.item(i);
					columnTableName = column.getAttribute("TableName");
					columnName = column.getAttribute("ColumnName");
					
					query.addSelectColumn(Column.getColumn(columnTableName, columnName));
				}
				
				NodeList joinList = queryElement.getElementsByTagName("Join");
				if(joinList.getLength() > 0) {
					
					String baseTableName = null;
					String baseTableColumn = null;
					String joinTableName = null;
					String joinTableColumn = null;
					String strJoinCondition = null;
					int joinCondition = -1;
					Element joinElement = null;
					
					
					for(int i=0; i<joinList.getLength(); i++) {
						joinElement = (Element)joinList.item(i);
						baseTableName = joinElement.getAttribute("baseTableName");
						baseTableColumn = joinElement.getAttribute("baseTableColumn");
						joinTableName = joinElement.getAttribute("joinTableName");
						joinTableColumn = joinElement.getAttribute("joinTableColumn");
						strJoinCondition = joinElement.getAttribute("joinCondition");
						// joinCondition is not reset for each element, so a value other than
						// INNER_JOIN or LEFT_JOIN reuses the previous join's type, or -1 for the
						// first join.
						if("INNER_JOIN".equals(strJoinCondition)) {
							joinCondition = Join.INNER_JOIN;
						}
						else if("LEFT_JOIN".equals(strJoinCondition)) {
							joinCondition = Join.LEFT_JOIN;
						}
						query.addJoin(new Join(baseTableName, joinTableName, new String[] {baseTableColumn} , new String[]{joinTableColumn} ,joinCondition));
					}
				}
				
			}
			
		}	
		
		return query;
	}
	
	/**
	 * Column whose value is compared with the page's parameter value; null when no
	 * MatchingCriteria element is present.
	 */
	private static Column getCriteriaColumn(Element accountDisplay) {
		
		NodeList criteriaList = accountDisplay.getElementsByTagName("MatchingCriteria");
		Element criteriaElement = null;
		
		if(criteriaList.getLength() > 0) {
			
			criteriaElement = (Element)criteriaList.item(0);
			String criteriaColumnTable = criteriaElement.getAttribute("TableName");
			String criteriaColumnName	= criteriaElement.getAttribute("ColumnName");
			return Column.getColumn(criteriaColumnTable, criteriaColumnName);
		}
		return null;
		
	}
	
	/**
	 * Read the same way from ResultCheck; getInstance uses its table alias and column name to pick
	 * the account name out of the query result.
	 */
	private static Column getResultCheck(Element accountDisplay) throws Exception {
		
		NodeList criteriaList = accountDisplay.getElementsByTagName("ResultCheck");
		Element criteriaElement = null;

		if(criteriaList.getLength() > 0) {
			criteriaElement = (Element)criteriaList.item(0);
			String criteriaColumnTable = criteriaElement.getAttribute("TableName");
			String criteriaColumnName	= criteriaElement.getAttribute("ColumnName");
			return Column.getColumn(criteriaColumnTable, criteriaColumnName);
		}
		return null;
	}
	
	public String getAccountName() {
		return accountName;
	}

	protected void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public Long getAccountId() {
		return accountId;
	}

	protected void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/*
	 * The attribute to store in the session depends on the current page;
	 * it is taken from the attribute map
	 */
	protected void setSessionAttribute(String  attribute) {
		this.attribute = attribute;
	}
	
	/*
	 * Name of the session attribute to store the account in
	 */
	public String getSessionAttribute() {
		return attribute;
	}
	
	@Override
	public String toString() {
		
		// Only the account name is printed; the id and session attribute are left out.
		StringBuffer buffer = new StringBuffer("AccountDisplay [");
		buffer.append("accountName="+accountName+"; ");
		buffer.append("]");
		
		return buffer.toString();
	}
	
	/**
	 * Parsed root of the configuration file, cached by getRootElement for the life of the class.
	 */
	private static Element rootElement = null; 
	
	private String accountName = null;
	private Long accountId = null;
	private String attribute = null;

	/**
	 * Like the maps below, keyed by className or className plus the printed Parameters map; holds
	 * the name of the request parameter to read.
	 */
	private static volatile HashMap parameterMap = null;
	/**
	 * Base query per key, cloned before each use so the stored copy never gets a criteria set on
	 * it.
	 */
	private static volatile HashMap queryMap = null; 
	/**
	 * Column compared with the value taken from the request or session.
	 */
	private static volatile HashMap criteriaMap = null; 
	/**
	 * Column whose table alias and name locate the account name in a query result.
	 */
	private static volatile HashMap resultCheckMap = null; 
	private static HashMap accountDisplayElementMap = null;
	/**
	 * Name of the session attribute that the resolved account is meant to be stored under.
	 */
	private static volatile HashMap attributeMap = null;
}
