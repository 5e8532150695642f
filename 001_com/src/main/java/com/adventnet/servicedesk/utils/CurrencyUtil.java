/*
 * Reads and edits currency rows for an admin currency screen and for vendor lookups. Whole-table
 * and base-currency reads go through getAllCurrency and getBaseCurrencyDO, which keep their query
 * results in the CacheManager repository under their own keys. Several lookups filter that cached
 * data in memory instead of querying again. Writes are UpdateQuery calls through ResourcesUtil,
 * each followed by a system log entry. Vendor lookups join VendorDefinition to Currency on
 * CURRENCYID, and a change of base currency is refused once purchase orders or resource costs
 * exist.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONObject;

public class CurrencyUtil
{
	private static Logger logger = Logger.getLogger(CurrencyUtil.class.getName());
	/**
	 * Returns every Currency row sorted by CURRENCYNAME. The database is queried only when the
	 * CurrencyTable cache entry is missing, and the fresh result is then stored under that key
	 * with the Currency table name attached.
	 */
	public DataObject getAllCurrency() throws Exception
	{
        List tableNames = new ArrayList();
        tableNames.add("Currency");
        DataObject currencyDO = (DataObject)CacheManager.getCacheRepository().getFromCache("CurrencyTable",tableNames,true);
        if(currencyDO == null){
		
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Currency"));
        sql.addSelectColumn(new Column("Currency","*"));
        sql.addSortColumn(new SortColumn(Column.getColumn("Currency", "CURRENCYNAME"),true));
        currencyDO = DataAccessUtil.getInstance().get((SelectQuery)sql);
        CacheManager.getCacheRepository().addToCache("CurrencyTable",currencyDO,tableNames);
        }
        return currencyDO;
	}
	/**
	 * Returns null rather than an empty iterator when the result holds no Currency table, so
	 * callers must check for null.
	 */
	public Iterator getAllCurrencyItr() throws Exception
	{
		Iterator currencyItr = null;
		DataObject currencyDO = getAllCurrency();
		if(currencyDO.containsTable("Currency"))
		{
			currencyItr = currencyDO.getRows("Currency");
		}
		return currencyItr;
	}
	
	/**
	 * Clears the frequent flag on one currency and reports the outcome as a string. It returns the
	 * localized cannot-delete message for the base currency, the id itself on success, the
	 * exception message if the update fails, or the fixed text Vendor Associated Currency when a
	 * vendor still uses it. Example: id 5, base 1, no vendor on 5 returns "5". The row is never
	 * deleted; only FREQUENTCURRENCY becomes false.
	 */
	public String removeFrequentCurrency(Long currencyId) throws Exception{
		String message = null ;
		 long baseCurrencyId = getBaseCurrencyID();
		if(currencyId.longValue() == baseCurrencyId )
		{
			 message = ResourcesUtil.getInstance().getResourceBundle(ResourcesUtil.getInstance().getLocale(ServiceDeskUtil.getInstance().getUserId())).getString("sdp.admin.purchasedefault.basecurrency.cannotdelete");
			 ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Currency", "Currency", message, ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
			return message;			
		}
		
		// A currency referenced by any VendorDefinition row keeps its flag and no update is run.
		if(!isCurrencyInUse(currencyId))
		{
		
		try{
		UpdateQuery uQuery = new UpdateQueryImpl("Currency");
        Criteria criteria = new Criteria( Column.getColumn("Currency", "CURRENCYID"), currencyId,  QueryConstants.EQUAL);
        uQuery.setCriteria(criteria);
        uQuery.setUpdateColumn("FREQUENTCURRENCY", false);
        ResourcesUtil.getInstance().update(uQuery);
        message = currencyId.toString();
        ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Currency", "Currency removed","CurrencyId : "+message+" was removed", ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
        return message;
		}catch(Exception e)
		{
			 e.printStackTrace();
			 ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Currency", "Error while removing frequent currency.", e.toString(), ErrorLogUtil.ERROR, ErrorLogUtil.UPDATE);
			 return e.getMessage();
		}
		}
		else
		{
			return "Vendor Associated Currency";
		}

	}
	
	/**
	 * The query selects vendor ids matching the CURRENCYID, and the code takes the presence of the
	 * VendorDefinition table in the result as at least one match.
	 */
	private Boolean isCurrencyInUse(Long currencyId)throws Exception
	{
		 SelectQuery sq = new SelectQueryImpl(new Table("VendorDefinition"));
		    sq.addSelectColumn(new Column("VendorDefinition", "VENDORID"));
		 
		    Criteria cr = new Criteria(Column.getColumn("VendorDefinition", "CURRENCYID"), currencyId, QueryConstants.EQUAL);
		    sq.setCriteria(cr); 
		    DataObject currencyDO = DataAccessUtil.getInstance().get(sq);
		    return currencyDO.containsTable("VendorDefinition") ;
	}

	/**
	 * Filters the cached rows in memory to FREQUENTCURRENCY false, and returns null when no
	 * Currency table is present.
	 */
	public Iterator getAllOtherCurrency() throws Exception
	{
		Iterator currencyItr = null;
		DataObject currencyDO = getAllCurrency();
		if(currencyDO.containsTable("Currency"))
		{
			Criteria cri = new Criteria(Column.getColumn("Currency","FREQUENTCURRENCY"),false,QueryConstants.EQUAL);
			currencyItr = currencyDO.getRows("Currency",cri);
		}
		return currencyItr;
	}
	/**
	 * Reads the symbol from the cached rows rather than the database, so it reflects whatever the
	 * cache holds.
	 */
	public String getSymbolForCurrency(Long currencyId)throws Exception
	{
		String currencySymbol = null;
		DataObject currencyDO = getAllCurrency();
		if(currencyDO.containsTable("Currency"))
		{
			Criteria cri = new Criteria(Column.getColumn("Currency","CURRENCYID"),currencyId,QueryConstants.EQUAL);
			Row row = currencyDO.getRow("Currency",cri);
			currencySymbol = (String)row.get("CURRENCYSYMBOL");
		}
		return currencySymbol;
	}
	/**
	 * Sets symbol, exchange rate and the frequent flag in one update keyed only on CURRENCYID,
	 * with no existence check, and then logs the new values.
	 */
	public void addNewFrequentCurrency(Long currencyId,String currencySymbol,Double exchangeRate) throws Exception{
		
		UpdateQuery uQuery = new UpdateQueryImpl("Currency");
        Criteria criteria = new Criteria( Column.getColumn("Currency", "CURRENCYID"), currencyId,  QueryConstants.EQUAL);
        uQuery.setCriteria(criteria);
        uQuery.setUpdateColumn("CURRENCYSYMBOL", currencySymbol);
        uQuery.setUpdateColumn("EXCHANGERATE", exchangeRate);
        uQuery.setUpdateColumn("FREQUENTCURRENCY", true);
        ResourcesUtil.getInstance().update(uQuery);
        ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Currency", "Currency updated","CurrencyId : "+currencyId+" was updated with currencySymbol : "+currencySymbol+" ExchangeRate : "+exchangeRate, ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
  
	}
	public Row getCurrencyDetails(Long currencyId)throws Exception
	{
		Row row = null;
		DataObject currencyDO = getAllCurrency();
		if(currencyDO.containsTable("Currency"))
		{
			Criteria cri = new Criteria(Column.getColumn("Currency","CURRENCYID"),currencyId,QueryConstants.EQUAL);
			row = currencyDO.getRow("Currency",cri);
		}
		return row;
	}

	
	/**
	 * Counterpart of getAllOtherCurrency that keeps the rows whose FREQUENTCURRENCY is true.
	 */
	public Iterator getAllFrequentCurrency() throws Exception {
		 Iterator currencyItr = null;
			DataObject currencyDO = getAllCurrency();
			if(currencyDO.containsTable("Currency"))
			{
				Criteria cri = new Criteria(Column.getColumn("Currency","FREQUENTCURRENCY"),true,QueryConstants.EQUAL);
				currencyItr = currencyDO.getRows("Currency",cri);
			}
			return currencyItr;
	}
	
	/**
	 * Takes the first row of the base-currency result, so only one id is reported even if several
	 * rows were flagged. Null means no base row was found.
	 */
	public Long getBaseCurrencyID() throws Exception
	{
		Long baseCurrencyID =null;
		DataObject CurrencyDO = getBaseCurrencyDO();
		if(CurrencyDO.containsTable("Currency"))
		{
			Row row = CurrencyDO.getFirstRow("Currency");
			baseCurrencyID = (Long)row.get("CURRENCYID");
		}
		return baseCurrencyID;
	}
	
	/**
	 * Same lookup as getBaseCurrencyID, reading CURRENCYNAME instead; each getter calls
	 * getBaseCurrencyDO again, which reuses the BaseCurrencyTable cache entry when present.
	 */
	public String getBaseCurrencyName() throws Exception
	{
		String baseCurrencyName =null;
		DataObject CurrencyDO = getBaseCurrencyDO();
		if(CurrencyDO.containsTable("Currency"))
		{
			Row row = CurrencyDO.getFirstRow("Currency");
			baseCurrencyName = (String)row.get("CURRENCYNAME");
		}
		return baseCurrencyName;
	}
	
	public String getBaseCurrencySymbol() throws Exception
	{
		String baseCurrencySymbol =null;
		DataObject currencyDO = getBaseCurrencyDO();
		if(currencyDO.containsTable("Currency"))
		{
			Row row = currencyDO.getFirstRow("Currency");
			baseCurrencySymbol = (String)row.get("CURRENCYSYMBOL");
		}
		return baseCurrencySymbol;
	}
	
	/**
	 * Returns true only when both PurchaseOrder and ResourceCost are empty, and false once either
	 * has a row. changeBaseCurrency treats true as permission to switch.
	 */
	public Boolean isCostEntryExist() throws Exception
	{
		Boolean isCostEntryExist = true;
		SelectQueryImpl poSql = new SelectQueryImpl(new Table("PurchaseOrder"));
		poSql.addSelectColumn(new Column("PurchaseOrder","PURCHASEORDERID"));
		DataObject purchaseDO =  DataAccessUtil.getInstance().get((SelectQuery)poSql);
		
		SelectQueryImpl resSql = new SelectQueryImpl(new Table("ResourceCost"));
		resSql.addSelectColumn(new Column("ResourceCost","RESOURCECOSTID"));
		DataObject resCostDO =  DataAccessUtil.getInstance().get((SelectQuery)resSql);
		
		if( !purchaseDO.isEmpty() || !resCostDO.isEmpty())
		{
			isCostEntryExist = false;
		}
		return isCostEntryExist;
		
	}
	
	/**
	 * Uses a left join on CURRENCYID, so a vendor without a currency still yields a
	 * VendorDefinition row but no Currency table. This query does not use the cache.
	 */
	public DataObject getVendorCurrencyDO(Long vendorId) throws Exception{
		
		SelectQueryImpl sql = new SelectQueryImpl(new Table("VendorDefinition"));
		
		String[] columns = {"CURRENCYID"};
		Join join = new Join("VendorDefinition","Currency",columns,columns,Join.LEFT_JOIN);
		sql.addJoin(join);
		sql.addSelectColumn(new Column("VendorDefinition","VENDORID"));
		sql.addSelectColumn(new Column("Currency","*"));
		Criteria cri = new Criteria(Column.getColumn("VendorDefinition", "VENDORID"), vendorId, QueryConstants.EQUAL);
		sql.setCriteria(cri);
		return DataAccessUtil.getInstance().get((SelectQuery)sql);
		
	}
	
	/**
	 * Returns null when the vendor is missing or has no currency. The fresh CurrencyUtil behaves
	 * like this instance, since the class keeps no instance state.
	 */
	public String getVendorCurrencyCode(Long vendorId) throws Exception{
		
		String currencyCode = null;
		DataObject daob = new CurrencyUtil().getVendorCurrencyDO(vendorId);
		if( daob.containsTable("Currency") ){
			Row row =daob.getFirstRow("Currency");
			currencyCode = (String)row.get("CURRENCYCODE");
		}
		return currencyCode;
	}
	
	public String getVendorCurrencySymbol(Long vendorId) throws Exception{
		
		String currencySymbol = null;
		DataObject daob = new CurrencyUtil().getVendorCurrencyDO(vendorId);
		if( daob.containsTable("Currency") ){
			Row row =daob.getFirstRow("Currency");
			currencySymbol = (String)row.get("CURRENCYSYMBOL");
		}
		return currencySymbol;
	}
	
	/**
	 * Queries the database directly for the first row with this code. An unknown code falls back
	 * to 1.0, the same rate changeBaseCurrency gives the base row.
	 */
	public Double getAssociatedExchangeRate(String  currencyCode) throws Exception{
		
		Double exchangeRate = 1.0;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("Currency"));
		sql.addSelectColumn(new Column("Currency","CURRENCYID"));
		sql.addSelectColumn(new Column("Currency","EXCHANGERATE"));
		Criteria cri = new Criteria(Column.getColumn("Currency", "CURRENCYCODE"), currencyCode, QueryConstants.EQUAL);
		sql.setCriteria(cri);
		DataObject daob = DataAccessUtil.getInstance().get((SelectQuery)sql);
		if( daob.containsTable("Currency") ){
			Row row =daob.getFirstRow("Currency");
			exchangeRate = (Double)row.get("EXCHANGERATE");
		}
		
		return exchangeRate;
	}
	
	/**
	 * Every value is stored as a string. With no vendor currency, all values stay null, and
	 * org.json's put removes a key given null, so an empty object is returned.
	 */
	public JSONObject getVendorCurrencyInfo(Long vendorId) throws Exception{
		JSONObject object= null;
		String currencyId = null,currencyName = null,frequentCurrencyCode = null,currencySymbol = null,currencyExchangeRate = null;
		
		DataObject vendorCurrencyDO = getVendorCurrencyDO(vendorId);
		
		if(vendorCurrencyDO.containsTable("Currency")){
			Row row = vendorCurrencyDO.getFirstRow("Currency");
			
			currencyId = ((Long)row.get("CURRENCYID")).toString();
			currencyName = (String)row.get("CURRENCYNAME");
			frequentCurrencyCode = (String)row.get("CURRENCYCODE");
			currencySymbol = (String)row.get("CURRENCYSYMBOL");
			currencyExchangeRate = ((Double)row.get("EXCHANGERATE")).toString();
		}
			object = new JSONObject();
			object.put("currencyId",currencyId);
			object.put("currencyName",currencyName);
			object.put("frequentCurrencyCode",frequentCurrencyCode);
			object.put("currencySymbol",currencySymbol);
			object.put("currencyExchangeRate",currencyExchangeRate);
			
			return object;
		
	}
	/**
	 * Unlike getVendorCurrencyInfo, the id stays a Long and no exchange rate is included. With no
	 * base row the object comes back empty.
	 */
	public JSONObject getBaseCurrencyJson() throws Exception{
		JSONObject object= null;
		Long baseCurrencyId = null;
		String baseCurrencyName = null,baseCurrencyCode = null,baseCurrencySymbol = null;
		
		DataObject baseCurrencyDO = getBaseCurrencyDO();
		
		if(baseCurrencyDO.containsTable("Currency")){
			Row row = baseCurrencyDO.getFirstRow("Currency");
			
			baseCurrencyId = (Long)row.get("CURRENCYID");
			baseCurrencyName = (String)row.get("CURRENCYNAME");
			baseCurrencyCode = (String)row.get("CURRENCYCODE");
			baseCurrencySymbol = (String)row.get("CURRENCYSYMBOL");
		}
			object = new JSONObject();
			object.put("baseCurrencyId",baseCurrencyId);
			object.put("baseCurrencyName",baseCurrencyName);
			object.put("baseCurrencyCode",baseCurrencyCode);
			object.put("baseCurrencySymbol",baseCurrencySymbol);
			
			return object;
		
	}
	
	/**
	 * Loads the Currency rows flagged BASECURRENCY true and caches them under BaseCurrencyTable.
	 * All base-currency getters here go through this method.
	 */
	public DataObject getBaseCurrencyDO() throws Exception{
		 List tableNames = new ArrayList();
	     tableNames.add("Currency");
	     DataObject baseCurrencyDO = (DataObject)CacheManager.getCacheRepository().getFromCache("BaseCurrencyTable",tableNames,true);
	     if(baseCurrencyDO == null){
				
			SelectQueryImpl sql = new SelectQueryImpl(new Table("Currency"));
			sql.addSelectColumn(new Column("Currency","*"));
			Criteria cri = new Criteria(Column.getColumn("Currency","BASECURRENCY"),true,QueryConstants.EQUAL);
			sql.setCriteria(cri);
			baseCurrencyDO = DataAccessUtil.getInstance().get((SelectQuery)sql);
			CacheManager.getCacheRepository().addToCache("BaseCurrencyTable",baseCurrencyDO,tableNames);
	     }
			return baseCurrencyDO;
	}
	
	/**
	 * The guard reduces to this: proceed when the id already is the base, or when isCostEntryExist
	 * returns true; otherwise throw. Short-circuiting queries the cost tables only when the base
	 * actually changes. Example: base 1, request 3, both tables empty: row 1 gets BASECURRENCY
	 * false, then row 3 gets the symbol, FREQUENTCURRENCY true, BASECURRENCY true and EXCHANGERATE
	 * 1.0.
	 */
	public void changeBaseCurrency(Long currencyId,String currencySymbol)throws Exception{

		Long baseCurrencyId = getBaseCurrencyID();
		if((!currencyId.equals(baseCurrencyId) && isCostEntryExist()) || currencyId.equals(baseCurrencyId)){
		    // Clears the old base row before the new one is flagged, so only one row ends up as
		    // base. getBaseCurrencyID is read again here and still yields the old id.
		    if( !currencyId.equals(baseCurrencyId)){
		    	 UpdateQueryImpl updateSql = new UpdateQueryImpl("Currency");
		    	 updateSql.setUpdateColumn("BASECURRENCY", false);
		    	 Criteria criteria = new Criteria(Column.getColumn("Currency", "CURRENCYID"), getBaseCurrencyID(), QueryConstants.EQUAL);
			     updateSql.setCriteria(criteria);
		    	 ResourcesUtil.getInstance().update(updateSql);
		    }

		    
		    // Also runs when re-saving the current base, where it only refreshes the symbol and
		    // reasserts the flags and the 1.0 rate.
		    UpdateQueryImpl updSql=new UpdateQueryImpl("Currency");

		    updSql.setUpdateColumn("CURRENCYSYMBOL",currencySymbol);
		    updSql.setUpdateColumn("FREQUENTCURRENCY",true);
		    updSql.setUpdateColumn("BASECURRENCY",true);
		    updSql.setUpdateColumn("EXCHANGERATE",1.0);
		    
		    Criteria cri=new Criteria(Column.getColumn("Currency", "CURRENCYID"),currencyId,QueryConstants.EQUAL);
		    updSql.setCriteria(cri);
		    
		    ResourcesUtil.getInstance().update(updSql);
		    
		    ServiceDeskUtil.getInstance().populateSystemLog("Admin", "BaseCurrency", "Base Currency updated","Base CurrencyId : "+currencyId+" was updated with currencySymbol : "+currencySymbol, ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
		}else{
			throw new Exception("Cannot change the base currency as there is entry in PurchaseOrder and Resource Cost");
		}
	}
	
}
