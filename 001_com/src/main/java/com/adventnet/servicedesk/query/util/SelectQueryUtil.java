/*
 * Builds query objects for asset, contract, purchase-order, vendor, notification, error-log and
 * custom-report listings, and creates new user accounts. Most builders start from one base table,
 * add LEFT joins to lookup tables, pick aliased select columns, and set sort, range and criteria.
 * getTableModel runs the finished query through the CustomViewManager from ResourcesUtil and
 * returns the CVTableModel it produces. Methods that return a SelectQuery leave running it to the
 * caller. Two builders are used as fixed pairs: getAssetSQ wraps getAssetSelectQuery, and
 * getPurchaseSelectQuery must come before addPurchaseSelectColumn because the columns refer to
 * tables that only its joins bring in.
 */
package com.adventnet.servicedesk.query.util;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SelectQueryUtil 
{
	/**
	 * Shared instance, created on the first getInstance call and returned by every later call.
	 */
	private static SelectQueryUtil selectQueryUtil = null;
	/**
	 * Supplies the CustomViewManager that getTableModel uses to run every query that ends in a
	 * CVTableModel.
	 */
	private ResourcesUtil rUtil = null;
	private DBUtilities dbUtil = null;
	
	private static Logger logger = Logger.getLogger(SelectQueryUtil.class.getName());

	/**
	 * One SecureRandom shared by every generatePassword call, so each password draws on the same
	 * seeded generator.
	 */
	private static final SecureRandom passwordRandom = new SecureRandom();

	/**
	 * Builds a random non-negative number of 130 bits and writes it in base 32; each base-32 digit
	 * holds 5 bits, so the result has at most 26 characters (130 / 5).
	 */
	private static String generatePassword()
	{
		return new BigInteger(130, passwordRandom).toString(32);
	}

	/**
	 * Fetches the ResourcesUtil and DBUtilities instances once; if either lookup throws, the
	 * exception propagates and no instance is made.
	 */
	public SelectQueryUtil() throws Exception
	{
		rUtil = ResourcesUtil.getInstance();
		dbUtil = DBUtilities.getInstance();
	}

	/**
	 * Lazily creates the shared instance on the first call; later calls return that same object.
	 */
	public static SelectQueryUtil getInstance() throws Exception
	{
		if (selectQueryUtil == null)
		{
			selectQueryUtil = new SelectQueryUtil();
		}
		return selectQueryUtil;
	}
	/**
	 * Adds the full set of asset joins and columns to the given query, or to a new query on
	 * Resources when sq is null. A caller's query must already have Resources as a table, since
	 * every join here starts from it. The query always ends up sorted by asset name with
	 * Range(1,25), whatever the caller set before. joinContractTable only controls the
	 * ContractDetails join.
	 */
	private SelectQuery getAssetSelectQuery(SelectQuery sqImpl,boolean joinContractTable) throws Exception
	{
		if (sqImpl == null)
		{
            Table tb = Table.getTable("Resources");
            sqImpl= new SelectQueryImpl(tb);
        }
		// Snapshot of the tables already in the query, used only to avoid adding
		// ComponentDefinition a second time when the caller has joined it.
		ArrayList tableList = (ArrayList)sqImpl.getTableList();

        //For joining ResourceOwner table
		String[] resourceId = {"RESOURCEID"};
		// ResourceOwner is the link for the association, allocated-user and department joins
		// further down, so it must be joined before them.
		Join join_sla1_pri0 = new Join("Resources", "ResourceOwner", resourceId, resourceId, Join.LEFT_JOIN);
		sqImpl.addJoin(join_sla1_pri0);

		// ComponentDefinition is joined only if the caller has not already added it; either way it
		// must exist, because the ComponentType join below starts from it.
		if(!tableList.contains(Table.getTable("ComponentDefinition"))){
            String[] baseTableColumns1 = {"COMPONENTID"};
            String[] referencedTableColumns1 = {"COMPONENTID"};
            Join join_sla1_pri1 = new Join("Resources", "ComponentDefinition", baseTableColumns1, referencedTableColumns1, Join.LEFT_JOIN);
            sqImpl.addJoin(join_sla1_pri1);
        }
		//For getting component type name
        String[] baseTableColumns12 = {"COMPONENTTYPEID"};
        String[] referencedTableColumns12 = {"COMPONENTTYPEID"};
        // Chain ComponentDefinition to ComponentType to ResourceType; all are LEFT joins, so an
        // asset with no component still appears with null type columns.
        Join join_comp = new Join("ComponentDefinition", "ComponentType", baseTableColumns12, referencedTableColumns12, Join.LEFT_JOIN);
        sqImpl.addJoin(join_comp);

        //For getting resource type id
        String[] resourceTypeId = {"RESOURCETYPEID"};
        Join join_resourceType = new Join("ComponentType", "ResourceType", resourceTypeId, resourceTypeId, Join.LEFT_JOIN);
        sqImpl.addJoin(join_resourceType);

        //For joining ContractDetails table
		String[] baseTableColumns6 = {"RESOURCEID"};
		// ContractDetails is joined only on request, since an asset with several contract rows
		// would otherwise appear once per contract.
		if(joinContractTable){
            String[] referencedTableColumns6 = {"RESOURCEID"};
            Join join_sla2_cat6 = new Join("Resources", "ContractDetails", baseTableColumns6, referencedTableColumns6, Join.LEFT_JOIN);
            sqImpl.addJoin(join_sla2_cat6);
        }

		//Associated to
		String[] resourceOwnerId = {"RESOURCEOWNERID"};
		// Goes from the asset's owner record to its association row, to find the asset this one is
		// associated to.
		Join join_sla2_cat2a = new Join("ResourceOwner", "ResourceAssociation", resourceOwnerId, resourceOwnerId, Join.LEFT_JOIN);
		sqImpl.addJoin(join_sla2_cat2a); 
		
		String[] baseTableColumns2 = {"ASSTTORESOURCEID"};
		String[] referencedTableColumns2 = {"RESOURCEID"};
		// Resources joins back to itself here, so the second copy gets the alias OwnerResource;
		// the OwnerResource select columns below depend on that alias.
		Join join_sla2_cat2 = new Join("ResourceAssociation","Resources", baseTableColumns2, referencedTableColumns2, "ResourceAssociation","OwnerResource",Join.LEFT_JOIN);
		sqImpl.addJoin(join_sla2_cat2);

        //Need to get the allocated user also in the asset table
        String[] baseTableColumns4 = {"USERID"};
        String[] referencedTableColumns4 = {"USER_ID"};
        // ResourceOwner.USERID matches AaaUser.USER_ID, and AaaUser is then matched to SDUser on
        // the same id.
        Join join_sla4_aaauser4 = new Join("ResourceOwner", "AaaUser", baseTableColumns4, referencedTableColumns4, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla4_aaauser4);

        String[] aaaUser = {"USER_ID"};
        String[] sdUser = {"USERID"};
        Join join_aaauser4_sduser = new Join("AaaUser", "SDUser", aaaUser, sdUser, Join.LEFT_JOIN);
        sqImpl.addJoin(join_aaauser4_sduser);

        // Location comes through ResourceLocation to SiteDefinition, and from there to
        // RegionDefinition.
        Join join_loc = new Join("Resources","ResourceLocation",resourceId,resourceId,Join.LEFT_JOIN);
        sqImpl.addJoin(join_loc);

        String[] siteId = {"SITEID"};
        Join join_site = new Join("ResourceLocation","SiteDefinition",siteId,siteId,Join.LEFT_JOIN);
        sqImpl.addJoin(join_site);
         //For joining DepartmentDefinition table
        String[] deptId = {"DEPTID"};
        Join join_dept = new Join("ResourceOwner","DepartmentDefinition",deptId,deptId,Join.LEFT_JOIN);
        sqImpl.addJoin(join_dept);
        
        //For joining RegionDefinition table
        String[] regionId = {"REGIONID"};
        Join join_region = new Join("SiteDefinition","RegionDefinition",regionId,regionId,Join.LEFT_JOIN);
        sqImpl.addJoin(join_region);

        //For joining Organization table
        String[] baseTableColumnsSite = {"SITEID"};
        String[] referencedTableColumnsSite = {"ORG_ID"};
        // The site id is matched against SDOrganization.ORG_ID, which gives the site name shown in
        // the Site column.
        Join joinSite = new Join("SiteDefinition", "SDOrganization", baseTableColumnsSite, referencedTableColumnsSite, Join.LEFT_JOIN);
        sqImpl.addJoin(joinSite);


        //For joining Resource_Fields (UDF) table
        String[] baseTableColumns7 = {"RESOURCEID"};
        String[] referencedTableColumns7 = {"RESOURCEID"};
        Join join_as_udf = new Join("Resources","Resource_Fields",baseTableColumns7,referencedTableColumns7,Join.LEFT_JOIN);
        sqImpl.addJoin(join_as_udf);

        //For joining ResourceState table
        String[] baseTableColumns8 = {"RESOURCESTATEID"};
        String[] referencedTableColumns8 = {"RESOURCESTATEID"};
        Join join_as_asState = new Join("Resources","ResourceState",baseTableColumns8,referencedTableColumns8,Join.LEFT_JOIN);
        sqImpl.addJoin(join_as_asState);
        
        //For joining available Workstation table
        String[] baseTableColumns9 = {"RESOURCEID"};
        String[] referencedTableColumns9 = {"WORKSTATIONID"};
        Join join_as_asWS = new Join("Resources","SystemInfo",baseTableColumns9,referencedTableColumns9,Join.LEFT_JOIN);
        sqImpl.addJoin(join_as_asWS);

        //For asset Lease details
        Join join_as_al = new Join("Resources","ResourceLease",baseTableColumns6,baseTableColumns6,Join.LEFT_JOIN);
        sqImpl.addJoin(join_as_al);
         //For asset Cost details
        Join cost_join = new Join("Resources","ResourceToCost",baseTableColumns6,baseTableColumns6,Join.LEFT_JOIN);
        sqImpl.addJoin(cost_join);

		//For asset barcode details
		String[] barcodeId = {"BARCODEID"};
		// Barcodes may already be joined by the caller; the loop scans the existing joins for that
		// referenced table and adds this join only when none is found.
		Join barcode_Join = new Join("Resources","Barcodes",barcodeId,barcodeId,Join.LEFT_JOIN);
		Boolean isBarcodesJoined = false;
		List<Join> joins = sqImpl.getJoins();
		for(Join join:joins){
			if("Barcodes".equals(join.getReferencedTableName())){
				isBarcodesJoined = true;
				break;
			}
		}
		if(!isBarcodesJoined){
			sqImpl.addJoin(barcode_Join);
		}
        
        //Adding the select columns
        Column cc = Column.getColumn("Resources","RESOURCEID","ASSETID");
		sqImpl.addSelectColumn(cc);
        
       	Column colum = Column.getColumn("Resources","CIID","RESOURCES_CIID");
		sqImpl.addSelectColumn(colum);
     

		Column col1 = Column.getColumn("Resources","RESOURCENAME","AssetName");
		sqImpl.addSelectColumn(col1);
                //LeaseDetails
                Column col2 = Column.getColumn("ResourceLease","RESOURCEID","IsLeased");
		// IsLeased carries ResourceLease.RESOURCEID, which is non-null only when a lease row
		// matched the LEFT JOIN. For example, an asset with no lease gives null here and in
		// LeaseEnd and LeaseStart.
		sqImpl.addSelectColumn(col2);
                Column col3 = Column.getColumn("ResourceLease","ENDTIME","LeaseEnd");
		sqImpl.addSelectColumn(col3);
                Column leasestartcol = Column.getColumn("ResourceLease","STARTTIME","LeaseStart");
		sqImpl.addSelectColumn(leasestartcol);

		Column col4 = Column.getColumn("ComponentDefinition","COMPONENTNAME","ProductName");
		sqImpl.addSelectColumn(col4);

		Column col6 = Column.getColumn("Resources","SERIALNO","AssetSerialNumber");
		sqImpl.addSelectColumn(col6);

        sqImpl.addSelectColumn(Column.getColumn("Resources","SCANSERIALNUMBER","SCANSERIALNUMBER"));

        sqImpl.addSelectColumn(Column.getColumn("Resources", "ASSETTAG", "AssetTag"));
	    sqImpl.addSelectColumn(Column.getColumn("Resources", "ACQUISITIONDATE", "AcquisitionDate"));
        sqImpl.addSelectColumn(Column.getColumn("Resources", "EXPIRYDATE", "ExpiryDate"));
        sqImpl.addSelectColumn(Column.getColumn("Resources", "WARRANTYEXPIRY", "WarrantyExpiryDate"));
        sqImpl.addSelectColumn(Column.getColumn("ResourceLocation", "LOCATION", "Location"));

		// These come from the aliased OwnerResource copy, so they describe the associated asset
		// rather than the asset in the row.
		Column col9 = Column.getColumn("OwnerResource","RESOURCEID","OwnerResourceId");
		sqImpl.addSelectColumn(col9);

		Column col10 = Column.getColumn("OwnerResource","RESOURCENAME","AssociatedTo");
		sqImpl.addSelectColumn(col10);

		// Department id and name come through ResourceOwner.DEPTID, so they are null for assets
		// with no owner row.
		Column col11 = Column.getColumn("DepartmentDefinition","DEPTID");
		sqImpl.addSelectColumn(col11);

		Column col12 = Column.getColumn("DepartmentDefinition","DEPTNAME","Department");
		sqImpl.addSelectColumn(col12);

		Column col13 = Column.getColumn("AaaUser","USER_ID","AllocatedTo");
		sqImpl.addSelectColumn(col13);

        Column col14 = Column.getColumn("AaaUser", "FIRST_NAME", "User");
		sqImpl.addSelectColumn(col14);

        Column sduserID = Column.getColumn("SDUser","USERID","USERID");
        sqImpl.addSelectColumn(sduserID);

        Column sdVipUser = Column.getColumn("SDUser","ISVIPUSER","ISVIPUSER");
		sqImpl.addSelectColumn(sdVipUser);

        Column col15 = Column.getColumn("ResourceState","DISPLAYSTATE", "AssetState");
		sqImpl.addSelectColumn(col15);

        Column col5 = Column.getColumn("ComponentType","COMPONENTTYPENAME", "ComponentType");
		sqImpl.addSelectColumn(col5);

        Column col16 = Column.getColumn("SDOrganization","ORG_ID");
        sqImpl.addSelectColumn(col16);

        Column col17 = Column.getColumn("SDOrganization","NAME", "Site");
        sqImpl.addSelectColumn(col17);
        
        
        Column col20 = Column.getColumn("RegionDefinition","REGIONNAME", "Region");
        sqImpl.addSelectColumn(col20);
        
        
        
        //UDF column
        Column u1 = Column.getColumn("Resource_Fields","UDF_CHAR1");
        Column u2 = Column.getColumn("Resource_Fields","UDF_CHAR2");
        Column u3 = Column.getColumn("Resource_Fields","UDF_CHAR3");
        Column u4 = Column.getColumn("Resource_Fields","UDF_CHAR4");
        Column u5 = Column.getColumn("Resource_Fields","UDF_CHAR5");
        Column u6 = Column.getColumn("Resource_Fields","UDF_CHAR6");
        Column u7 = Column.getColumn("Resource_Fields","UDF_CHAR7");
        Column u8 = Column.getColumn("Resource_Fields","UDF_CHAR8");
        Column u9 = Column.getColumn("Resource_Fields","UDF_CHAR9");
        Column u10 = Column.getColumn("Resource_Fields","UDF_CHAR10");
        Column u11= Column.getColumn("Resource_Fields","UDF_CHAR11");
        Column u12 = Column.getColumn("Resource_Fields","UDF_CHAR12");
        Column u13 = Column.getColumn("Resource_Fields","UDF_LONG1");
        Column u14 = Column.getColumn("Resource_Fields","UDF_LONG2");
        Column u15 = Column.getColumn("Resource_Fields","UDF_LONG3");
        Column u16 = Column.getColumn("Resource_Fields","UDF_LONG4");
        Column u17 = Column.getColumn("Resource_Fields","UDF_DATE1");
        Column u18 = Column.getColumn("Resource_Fields","UDF_DATE2");
        Column u19 = Column.getColumn("Resource_Fields","UDF_DATE3");
        Column u20 = Column.getColumn("Resource_Fields","UDF_DATE4");

        Column u21 = Column.getColumn("Resource_Fields","UDF_CHAR13");
        Column u22 = Column.getColumn("Resource_Fields","UDF_CHAR14");
        Column u23 = Column.getColumn("Resource_Fields","UDF_CHAR15");
        Column u24 = Column.getColumn("Resource_Fields","UDF_CHAR16");
        Column u25 = Column.getColumn("Resource_Fields","UDF_CHAR17");
        Column u26 = Column.getColumn("Resource_Fields","UDF_CHAR18");
        Column u27 = Column.getColumn("Resource_Fields","UDF_CHAR19");
        Column u28 = Column.getColumn("Resource_Fields","UDF_CHAR20");
        Column u29 = Column.getColumn("Resource_Fields","UDF_CHAR21");
        Column u30 = Column.getColumn("Resource_Fields","UDF_CHAR22");
        Column u31= Column.getColumn("Resource_Fields","UDF_CHAR23");
        Column u32 = Column.getColumn("Resource_Fields","UDF_CHAR24");
        Column u33 = Column.getColumn("Resource_Fields","UDF_LONG5");
        Column u34 = Column.getColumn("Resource_Fields","UDF_LONG6");
        Column u35 = Column.getColumn("Resource_Fields","UDF_LONG7");
        Column u36 = Column.getColumn("Resource_Fields","UDF_LONG8");
        Column u37 = Column.getColumn("Resource_Fields","UDF_LONG9");
        Column u38 = Column.getColumn("Resource_Fields","UDF_LONG10");
        Column u39 = Column.getColumn("Resource_Fields","UDF_DATE5");
        Column u40 = Column.getColumn("Resource_Fields","UDF_DATE6");
        Column u41 = Column.getColumn("Resource_Fields","UDF_DATE7");
        Column u42 = Column.getColumn("Resource_Fields","UDF_DATE8");
        Column u43 = Column.getColumn("Resource_Fields","UDF_DATE9");
        Column u44 = Column.getColumn("Resource_Fields","UDF_DATE10");


        //adding UDF column
        sqImpl.addSelectColumn(u1);
        sqImpl.addSelectColumn(u2);
        sqImpl.addSelectColumn(u3);
        sqImpl.addSelectColumn(u4);
        sqImpl.addSelectColumn(u5);
        sqImpl.addSelectColumn(u6);
        sqImpl.addSelectColumn(u7);
        sqImpl.addSelectColumn(u8);
        sqImpl.addSelectColumn(u9);
        sqImpl.addSelectColumn(u10);
        sqImpl.addSelectColumn(u11);
        sqImpl.addSelectColumn(u12);
        sqImpl.addSelectColumn(u13);
        sqImpl.addSelectColumn(u14);
        sqImpl.addSelectColumn(u15);
        sqImpl.addSelectColumn(u16);
        sqImpl.addSelectColumn(u17);
        sqImpl.addSelectColumn(u18);
        sqImpl.addSelectColumn(u19);
        sqImpl.addSelectColumn(u20);

        sqImpl.addSelectColumn(u21);
        sqImpl.addSelectColumn(u22);
        sqImpl.addSelectColumn(u23);
        sqImpl.addSelectColumn(u24);
        sqImpl.addSelectColumn(u25);
        sqImpl.addSelectColumn(u26);
        sqImpl.addSelectColumn(u27);
        sqImpl.addSelectColumn(u28);
        sqImpl.addSelectColumn(u29);
        sqImpl.addSelectColumn(u30);
        sqImpl.addSelectColumn(u31);
        sqImpl.addSelectColumn(u32);
        sqImpl.addSelectColumn(u33);
        sqImpl.addSelectColumn(u34);
        sqImpl.addSelectColumn(u35);
        sqImpl.addSelectColumn(u36);
        sqImpl.addSelectColumn(u37);
        sqImpl.addSelectColumn(u38);
        sqImpl.addSelectColumn(u39);
        sqImpl.addSelectColumn(u40);
        sqImpl.addSelectColumn(u41);
        sqImpl.addSelectColumn(u42);
        sqImpl.addSelectColumn(u43);
        sqImpl.addSelectColumn(u44);



        // SystemInfo is joined on RESOURCEID = WORKSTATIONID, so ServiceTag is null for assets
        // that have no matching SystemInfo row.
        Column serviceTagCol = new Column("SystemInfo","SERVICETAG","ServiceTag");
         sqImpl.addSelectColumn(serviceTagCol);
		//adds barcodecolumn
		Column co20 = new Column("Barcodes","BARCODE","Barcode");
		sqImpl.addSelectColumn(co20);

         //Adding Cost columns

        sqImpl.addSelectColumn(Column.getColumn("ResourceToCost","RESOURCEID"));
	    sqImpl.addSelectColumn(Column.getColumn("ResourceToCost", "TOTALCOST","assetTCO"));
        sqImpl.addSelectColumn(Column.getColumn("ResourceToCost", "PURCHASECOST","purchaseCost"));
        sqImpl.addSelectColumn(Column.getColumn("ResourceToCost", "CURRENTCOST","currentCost"));
        sqImpl.addSelectColumn(Column.getColumn("ResourceToCost", "OPERATIONALCOST","operationalCost"));


		//adding sortColumns
		SortColumn sc = new SortColumn(col1,true);
		sqImpl.addSortColumn(sc);

		// Every query built here ends with Range(1,25), including one the caller passed in.
		Range range = new Range(1,25);
		sqImpl.setRange(range);
   
		return sqImpl;
	}
    
     /**
      * Same as the three-argument form with joinContractTable false, so ContractDetails is not
      * joined.
      */
     public SelectQuery getAssetSQ(Criteria c1,SelectQuery sq) throws Exception{
         return getAssetSQ(c1, sq, false);
     }

     /**
      * Builds the asset query, then applies the caller's criteria and, for restricted users, a
      * site filter. A null c1 leaves any criteria already on a passed-in query as it was.
      */
     public SelectQuery getAssetSQ(Criteria c1,SelectQuery sq,boolean joinContractTable) throws Exception{
        logger.entering("SelectQueryUtil", "getAssetCVModel");
        logger.log(Level.INFO, "Criteria : {0}", c1);

        SelectQuery sqImpl = getAssetSelectQuery(sq, joinContractTable);

        // setCriteria is called only for a non-null c1, so passing null keeps the criteria of a
        // caller-supplied query.
        if (c1!= null)
        {
            sqImpl.setCriteria(c1);
        }
         //Restricted users only see assets of their sites
        if(ServiceDeskUtil.getInstance().isRestrictedAccess())
        {
           // Applied after the caller's criteria so the site restriction is added on top of them
           // for the current user id.
           ServiceDeskUtil.getInstance().addSiteCriteria(sqImpl,null,ServiceDeskUtil.getInstance().getUserId());
        }
         return sqImpl;
    }

	/**
	 * Lists NotifyDefinition rows for one module, each joined to its NotifyTypeDef for the name,
	 * and runs the query through getTableModel.
	 */
	public CVTableModel getNotifyTypeCVModel(String moduleName) throws Exception
	{
		logger.entering("SelectQueryUtil", "getNotifyTypeCVModel", moduleName);
		
		Table tb = Table.getTable("NotifyDefinition");
		SelectQueryImpl sqImpl= new SelectQueryImpl(tb);

		// The sort column belongs to the joined NotifyTypeDef table, which the LEFT JOIN below
		// brings into the query.
		SortColumn sc = new SortColumn(Column.getColumn("NotifyTypeDef","NOTIFYTYPENAME"),true);
		sqImpl.addSortColumn(sc);

		Range range = new Range(1,25);
		sqImpl.setRange(range);

		String[] baseTableColumns1 = {"NOTIFYTYPEID"};
        String[] referencedTableColumns1 = {"NOTIFYTYPEID"};
        Join join_sla1_pri1 = new Join("NotifyDefinition", "NotifyTypeDef", baseTableColumns1, referencedTableColumns1, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri1);

		// Exact match on MODULE; the moduleName value is passed to the criteria as given.
		Criteria criteria = new Criteria(Column.getColumn("NotifyDefinition", "MODULE"), moduleName, QueryConstants.EQUAL);
		sqImpl.setCriteria(criteria);
        
       	sqImpl.addSelectColumn(Column.getColumn("NotifyTypeDef","NOTIFYTYPEID"));
		sqImpl.addSelectColumn(Column.getColumn("NotifyTypeDef","NOTIFYTYPENAME","NotificationName"));
       	sqImpl.addSelectColumn(Column.getColumn("NotifyDefinition","DESCRIPTION","Description"));
		sqImpl.addSelectColumn(Column.getColumn("NotifyDefinition","STATUS","Status"));
		sqImpl.addSelectColumn(Column.getColumn("NotifyDefinition","NOTIFYID"));

		CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getNotifyTypeCVModel",model);

		return model;
	}

	/**
	 * Lists maintenance contracts with vendor, status and creator joins, filtered by the caller's
	 * criteria, and runs the query through getTableModel.
	 */
	public CVTableModel getContractCVModel(Criteria criteria) throws Exception
	{
		logger.entering("SelectQueryUtil", "getContractCVModel", criteria);

		Table tb = Table.getTable("MaintenanceContract");
		SelectQueryImpl sqImpl= new SelectQueryImpl(tb);

		SortColumn sc = new SortColumn(Column.getColumn("MaintenanceContract","CONTRACTNAME"),true);
		sqImpl.addSortColumn(sc);

		Range range = new Range(1,25);
		sqImpl.setRange(range);

   		String[] baseTableColumns1 = {"MAINTENANCEVENDOR"};
        String[] referencedTableColumns1 = {"ORG_ID"};
        Join join_sla1_pri1 = new Join("MaintenanceContract", "SDOrganization", baseTableColumns1, referencedTableColumns1, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri1);

		String[] baseTableColumns2 = {"STATUSID"};
        String[] referencedTableColumns2 = {"STATUSID"};
        Join join_sla1_pri2 = new Join("MaintenanceContract", "ContractStatus", baseTableColumns2, referencedTableColumns2, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri2);

        String[] baseTableColumns3 = {"CONTRACTID"};
        String[] referencedTableColumns3 = {"CONTRACTID"};
        Join join_sla1_pri3 = new Join("MaintenanceContract", "ContractDetails", baseTableColumns3, referencedTableColumns3, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri3);

        String[] baseTableColumns4 = {"RESOURCEID"};
        String[] referencedTableColumns4 = {"RESOURCEID"};
        // ContractDetails and Resources are joined, but none of their columns are selected; they
        // are there so the criteria can refer to them.
        Join join_sla1_pri4 = new Join("ContractDetails", "Resources", baseTableColumns4, referencedTableColumns4, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri4);

		String[] baseTableColumns5 = {"CREATEDBY"};
        String[] referencedTableColumns5 = {"USER_ID"};
        Join join_sla1_pri5 = new Join("MaintenanceContract", "AaaUser", baseTableColumns5, referencedTableColumns5, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri5);

		// The caller's criteria are set as given; a null argument is passed straight to
		// setCriteria.
		sqImpl.setCriteria(criteria);

		// CONTRACTID is marked distinct because joining ContractDetails can repeat a contract once
		// per covered asset; the name is then set back so the model column is still CONTRACTID.
		Column cc = Column.getColumn("MaintenanceContract", "CONTRACTID").distinct();
		cc.setColumnName("CONTRACTID");
		sqImpl.addSelectColumn(cc);

       	sqImpl.addSelectColumn(Column.getColumn("MaintenanceContract","CONTRACTNAME","ContractName"));
       	sqImpl.addSelectColumn(Column.getColumn("MaintenanceContract","FROMDATE","FromDate"));
        sqImpl.addSelectColumn(Column.getColumn("MaintenanceContract","TODATE","ToDate"));
		sqImpl.addSelectColumn(Column.getColumn("ContractStatus","STATUSID"));
       	sqImpl.addSelectColumn(Column.getColumn("ContractStatus","STATUSNAME","Status"));
		sqImpl.addSelectColumn(Column.getColumn("SDOrganization","ORG_ID"));
		sqImpl.addSelectColumn(Column.getColumn("SDOrganization","NAME","MaintenanceVendor"));

		CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getContractCVModel",model);

		return model;
	}

	/**
	 * Builds, without running, a vendor/product price query on ComponentVendor, keyed by a
	 * component id, a vendor id, or both. When a user id is present and that user lacks the
	 * SDAdmin role, the criteria are replaced at the end with COMPONENTVENDORID = -1.
	 */
	public SelectQuery getComponentVendorCVModel(Long compID, Long orgID) throws Exception
	{
		logger.entering("SelectQueryUtil", "getComponentVendorCVModel");

		Table tb = Table.getTable("ComponentVendor");
		SelectQueryImpl sqImpl= new SelectQueryImpl(tb);

		// The sort depends on which id is given: vendor name when compID is set, else component
		// name when only orgID is set, and no sort when both are null.
		SortColumn sc = null;

		//if the componentID is given, sort by vendor name
		if(compID != null)
		{
			sc = new SortColumn(Column.getColumn("SDOrganization","NAME"),true);
			sqImpl.addSortColumn(sc);
		}
		//if the vendorID is given, sort by component name
		else if(orgID != null)
		{
			sc = new SortColumn(Column.getColumn("ComponentDefinition","COMPONENTNAME"),true);
			sqImpl.addSortColumn(sc);
		}

		// This listing uses Range(1,50), unlike the 25-row range of the other builders.
		Range range = new Range(1,50);
		sqImpl.setRange(range);

		String[] baseTableColumns = {"COMPONENTID"};
        String[] referencedTableColumns = {"COMPONENTID"};
        Join join_sla1_pri = new Join("ComponentVendor", "ComponentDefinition", baseTableColumns, referencedTableColumns, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri);

		String[] baseTableColumns1 = {"VENDORID"};
        String[] referencedTableColumns1 = {"VENDORID"};
        Join join_sla1_pri1 = new Join("ComponentVendor", "VendorDefinition", baseTableColumns1, referencedTableColumns1, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri1);

        String[] baseTableColumns4 = {"VENDORID"};
        String[] referencedTableColumns4 = {"ORG_ID"};
        Join join_sla1_pri4 = new Join("VendorDefinition", "SDOrganization", baseTableColumns4, referencedTableColumns4, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri4);

		Criteria criteria = null;

		// Traced cases: compID 5 alone gives COMPONENTID = 5; orgID 7 alone gives VENDORID = 7;
		// both give COMPONENTID = 5 AND VENDORID = 7.
		if(compID != null)
		{
			criteria = new Criteria(Column.getColumn("ComponentDefinition","COMPONENTID"),compID,QueryConstants.EQUAL);
		}
		// The vendor criterion is also built when both ids are null, in which case its value is
		// the null orgID.
		if(orgID != null || compID == null)
		{
			Criteria vendorCriteria = new Criteria(Column.getColumn("VendorDefinition","VENDORID"),orgID,QueryConstants.EQUAL);
			// Combines with AND when a component criterion already exists, otherwise the vendor
			// criterion stands alone.
			criteria = (criteria == null) ? vendorCriteria : criteria.and(vendorCriteria);
		}
		sqImpl.setCriteria(criteria);

		sqImpl.addSelectColumn(Column.getColumn("ComponentVendor","COMPONENTVENDORID"));
		sqImpl.addSelectColumn(Column.getColumn("VendorDefinition","VENDORID"));

		// COMPONENTVENDORID is selected three times under different aliases so each alias is its
		// own column in the result.
		sqImpl.addSelectColumn(Column.getColumn("ComponentVendor","COMPONENTVENDORID","ProductCheckBox"));
		sqImpl.addSelectColumn(Column.getColumn("ComponentVendor","COMPONENTVENDORID","editProductVendor"));
		sqImpl.addSelectColumn(Column.getColumn("SDOrganization","ORG_ID"));
		sqImpl.addSelectColumn(Column.getColumn("SDOrganization","NAME","NAME"));
		sqImpl.addSelectColumn(Column.getColumn("ComponentDefinition","COMPONENTNAME","Products"));
		sqImpl.addSelectColumn(Column.getColumn("ComponentVendor","COMPONENTPRICE","COMPONENTPRICE"));
		sqImpl.addSelectColumn(Column.getColumn("ComponentVendor","WARRANTYPERIODYRS","WARRANTYPERIODYRS"));
		sqImpl.addSelectColumn(Column.getColumn("ComponentVendor","WARRANTYPERIODMTHS"));
		sqImpl.addSelectColumn(Column.getColumn("ComponentVendor","COMMENTS","COMMENTS"));
		sqImpl.addSelectColumn(Column.getColumn("ComponentVendor","MAINTVENDORID"));

		// Logs the SQL as built so far, so it shows the id-based criteria and not the replacement
		// that may follow.
		logger.log(Level.INFO, RelationalAPI.getInstance().getSelectSQL(sqImpl));

		// When a user id is present and that user lacks the SDAdmin role, setCriteria replaces the
		// id criteria instead of adding to them.
		if((ServiceDeskUtil.getInstance().getUserId() != null) && (!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin")))
		{
			Criteria crit = new Criteria(Column.getColumn("ComponentVendor", "COMPONENTVENDORID"),new Long(-1),QueryConstants.EQUAL);
			sqImpl.setCriteria(crit);
		}
		return sqImpl;
	}

	/**
	 * Lists purchase orders with requester, vendor and status, sorted by order date, filtered by
	 * the caller's criteria, and runs the query through getTableModel.
	 */
	public CVTableModel getPOListCVModel(Criteria criteria) throws Exception
	{
		logger.entering("SelectQueryUtil", "getPOListCVModel", criteria);

		SelectQuery sqImpl = getPurchaseSelectQuery();

		// The columns must be added after getPurchaseSelectQuery, because they read AaaUser,
		// SDOrganization and POStatus, which only its joins supply.
		addPurchaseSelectColumn(sqImpl);

		SortColumn sc = new SortColumn(Column.getColumn("PurchaseOrder","DATEORDERED"),true);
		sqImpl.addSortColumn(sc);

		sqImpl.setCriteria(criteria);

		// Item, component and component-vendor joins add no selected columns; they give the
		// criteria access to those tables, and one order can match several item rows.
		String[] baseTableColumns4 = {"PURCHASEORDERID"};
        String[] referencedTableColumns4 = {"PURCHASEORDERID"};
        Join join_sla1_pri4 = new Join("PurchaseOrder", "PurchaseOrderItem", baseTableColumns4, referencedTableColumns4, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri4);

        String[] baseTableColumns5 = {"COMPONENTID"};
        String[] referencedTableColumns5 = {"COMPONENTID"};
        Join join_sla1_pri5 = new Join("PurchaseOrderItem", "ComponentDefinition", baseTableColumns5, referencedTableColumns5, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri5);

		String[] baseTableColumns6 = {"COMPONENTID"};
        String[] referencedTableColumns6 = {"COMPONENTID"};
        Join join_sla1_pri6 = new Join("ComponentDefinition", "ComponentVendor", baseTableColumns6, referencedTableColumns6, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri6);

		CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getPOListCVModel",model);

		return model;
	}

	/**
	 * Returns a PurchaseOrder query with Range(1,25) and joins to requester (through SDUser to
	 * AaaUser), vendor (SDOrganization) and POStatus, but no columns, sort or criteria.
	 */
	public SelectQuery getPurchaseSelectQuery() throws Exception
	{
		Table tb = Table.getTable("PurchaseOrder");
		SelectQueryImpl sqImpl= new SelectQueryImpl(tb);

		Range range = new Range(1,25);
		sqImpl.setRange(range);

   		String[] baseTableColumns1 = {"REQUESTERID"};
        String[] referencedTableColumns1 = {"USERID"};
        // The requester is stored as REQUESTERID and matched to SDUser.USERID, then SDUser is
        // matched to AaaUser for the name.
        Join join_sla1_aaauser1 = new Join("PurchaseOrder", "SDUser", baseTableColumns1, referencedTableColumns1, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_aaauser1);

        String[] baseTableColumns2 = {"USERID"};
        String[] referencedTableColumns2 = {"USER_ID"};
        Join join_sla2_aaauser2 = new Join("SDUser", "AaaUser", baseTableColumns2, referencedTableColumns2, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla2_aaauser2);

		String[] baseTableColumns3 = {"VENDORID"};
        String[] referencedTableColumns3 = {"ORG_ID"};
        Join join_sla1_pri3 = new Join("PurchaseOrder", "SDOrganization", baseTableColumns3, referencedTableColumns3, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri3);

		String[] baseTableColumns7 = {"STATUSID"};
        String[] referencedTableColumns7 = {"STATUSID"};
        Join join_sla1_aaauser7 = new Join("PurchaseOrder", "POStatus", baseTableColumns7, referencedTableColumns7, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_aaauser7);

		return sqImpl;
	}

	/**
	 * Adds the purchase-order list columns to a query built by getPurchaseSelectQuery; it assumes
	 * that query's joins and adds none of its own.
	 */
	public void addPurchaseSelectColumn(SelectQuery sqImpl) throws Exception
	{
		// PURCHASEORDERID is marked distinct, and its name is then set to PurchaseOrderID, the
		// name the model exposes.
		Column cc = Column.getColumn("PurchaseOrder","PURCHASEORDERID").distinct();
		cc.setColumnName("PurchaseOrderID");
		sqImpl.addSelectColumn(cc);

        sqImpl.addSelectColumn(Column.getColumn("PurchaseOrder","POCUSTOMID","POCustomId"));
		sqImpl.addSelectColumn(Column.getColumn("AaaUser","USER_ID"));
		sqImpl.addSelectColumn(Column.getColumn("AaaUser","FIRST_NAME","RequesterName"));
       	sqImpl.addSelectColumn(Column.getColumn("PurchaseOrder","DATEORDERED","DateOrdered"));
		sqImpl.addSelectColumn(Column.getColumn("PurchaseOrder","DATEREQUIRED","DateRequired"));
		sqImpl.addSelectColumn(Column.getColumn("PurchaseOrder","DATERECEIVED","DateReceived"));
		sqImpl.addSelectColumn(Column.getColumn("PurchaseOrder","PONAME","POName"));
		sqImpl.addSelectColumn(Column.getColumn("SDOrganization","ORG_ID"));
		sqImpl.addSelectColumn(Column.getColumn("SDOrganization","NAME","VendorName"));
		sqImpl.addSelectColumn(Column.getColumn("PurchaseOrder","TOTALPRICE","TotalPrice"));
		sqImpl.addSelectColumn(Column.getColumn("POStatus","STATUSID"));

	}
	/**
	 * Builds one DataObject holding every row a new login needs, then hands it to
	 * AuthUtil.createUserAccount and returns the DataObject that call gives back. The row order
	 * matters, because later rows copy ids from earlier ones.
	 */
	public DataObject addNewUser(String email, String fullName) throws Exception
	{
		// email must not be null, since toLowerCase is called on it; the lowercased value is used
		// for the contact email, the login name and, when fullName is null, the first name.
		email=email.toLowerCase();
		logger.entering("SelectQueryUtil", "addNewUser", new Object[]{email, fullName});
		DataObject userAdded = null;
		DataObject addUserDO = ResourcesUtil.getInstance().constructDataObject();

        Row r_aaUser = new Row("AaaUser");
        // With no full name, the first name falls back to the lowercased email.
        if(fullName == null)
        {
        	r_aaUser.set ("FIRST_NAME", email);
        }
        else
        {
			r_aaUser.set ("FIRST_NAME", fullName);
		}
		addUserDO.addRow(r_aaUser);

        Row r_sdUser = new Row("SDUser");
        // USERID is copied from the AaaUser row built above, tying the SDUser, contact-link and
        // login rows to the same user within this DataObject.
        r_sdUser.set ("USERID", r_aaUser.get("USER_ID"));
        r_sdUser.set ("STATUS", "ACTIVE");
        addUserDO.addRow(r_sdUser);

        // The contact row holds the email, and AaaUserContactInfo then links it to the user
        // through both rows' ids.
        Row r_contact = new Row("AaaContactInfo");
        r_contact.set ("EMAILID", email);
        addUserDO.addRow(r_contact);

        Row r_user_contact = new Row("AaaUserContactInfo");
        r_user_contact.set ("USER_ID", r_aaUser.get("USER_ID"));
        r_user_contact.set ("CONTACTINFO_ID", r_contact.get("CONTACTINFO_ID"));
        addUserDO.addRow(r_user_contact);

		// The login name is the lowercased email.
		Row r_login = new Row("AaaLogin");
        r_login.set ("USER_ID", r_aaUser.get("USER_ID"));
        r_login.set ("NAME", email);
        addUserDO.addRow(r_login);

		Row r_pwd = new Row("AaaPassword");
        // The password value is a fresh 26-character-or-shorter base-32 string from
        // generatePassword, stored with the algorithm name bcrypt.
        r_pwd.set ("PASSWORD", generatePassword());
		r_pwd.set ("ALGORITHM", "bcrypt");
		addUserDO.addRow(r_pwd);

		// The account takes the service id looked up for "System" and the profile id looked up for
		// "Profile 2".
		Row accRow = new Row("AaaAccount");
		accRow.set ("SERVICE_ID", AuthUtil.getServiceId("System"));
		accRow.set ("ACCOUNTPROFILE_ID", AuthUtil.getAccountProfileId("Profile 2"));
		addUserDO.addRow(accRow);

		// Links the account to the password row through their ids, so both rows must be added
		// before this one.
		Row r_user_acc = new Row("AaaAccPassword");
        r_user_acc.set ("ACCOUNT_ID", accRow.get("ACCOUNT_ID"));
		r_user_acc.set ("PASSWORD_ID", r_pwd.get("PASSWORD_ID"));
        addUserDO.addRow(r_user_acc);

		// The new account gets only the role looked up for "SDGuest".
		Row r_auth_role = new Row("AaaAuthorizedRole");
        r_auth_role.set ("ACCOUNT_ID", accRow.get("ACCOUNT_ID"));
        r_auth_role.set ("ROLE_ID", AuthUtil.getRoleId("SDGuest"));
        addUserDO.addRow(r_auth_role);

		userAdded = AuthUtil.createUserAccount(addUserDO);
		logger.exiting("SelectQueryUtil", "addNewUser",userAdded);

		return userAdded;
	}

	/**
	 * Lists the assets associated to the resource wsId, with product and associated-resource
	 * names, and runs the query through getTableModel.
	 */
	public CVTableModel getAssetForWSCVModel(Long wsId) throws Exception
	{
		logger.entering("SelectQueryUtil", "getAssetForWSCVModel", wsId);

		Table tb = Table.getTable("Resources");
		SelectQueryImpl sqImpl= new SelectQueryImpl(tb);

		// Sorts on RESOURCENAME with the flag false, where most other builders here pass true.
		SortColumn sc = new SortColumn(Column.getColumn("Resources", "RESOURCENAME"), false);
		sqImpl.addSortColumn(sc);

		Range range = new Range(1,25);
		sqImpl.setRange(range);

        String[] resourceId = {"RESOURCEID"};
        Join join_sla1_pri0 = new Join("Resources", "ResourceOwner", resourceId, resourceId, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri0);

        String[] baseTableColumns1 = {"COMPONENTID"};
        String[] referencedTableColumns1 = {"COMPONENTID"};
        Join join_sla1_pri1 = new Join("Resources", "ComponentDefinition", baseTableColumns1, referencedTableColumns1, Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla1_pri1);

        // ResourceOwner to ResourceAssociation, then back to Resources under the alias
        // OwnerResource, mirrors the association chain in getAssetSelectQuery.
        String[] resourceOwnerId = {"RESOURCEOWNERID"};//To fetch the associated resource name
		Join j = new Join("ResourceOwner", "ResourceAssociation", resourceOwnerId, resourceOwnerId, Join.LEFT_JOIN);
		sqImpl.addJoin(j);

        String[] baseTableColumns2 = {"ASSTTORESOURCEID"};
        String[] rId = {"RESOURCEID"};
        Join join_sla2_cat2 = new Join("ResourceAssociation", "Resources", baseTableColumns2, rId, "ResourceAssociation", "OwnerResource", Join.LEFT_JOIN);
        sqImpl.addJoin(join_sla2_cat2);
		
		//Adding the select columns
		Column cc = Column.getColumn("Resources","RESOURCEID").distinct();
		cc.setColumnName("ASSETID");
		sqImpl.addSelectColumn(cc);

		sqImpl.addSelectColumn(Column.getColumn("Resources","RESOURCENAME","AssetName"));
        sqImpl.addSelectColumn(Column.getColumn("Resources","ASSETTAG","AssetTag"));
		sqImpl.addSelectColumn(Column.getColumn("Resources","SERIALNO","SerialNumber"));
       	sqImpl.addSelectColumn(Column.getColumn("ComponentDefinition","COMPONENTNAME","ProductName"));
		sqImpl.addSelectColumn(Column.getColumn("ComponentDefinition","COMPONENTID"));
		sqImpl.addSelectColumn(Column.getColumn("OwnerResource","RESOURCEID"));
		sqImpl.addSelectColumn(Column.getColumn("OwnerResource","RESOURCENAME","ResourceName"));
        
        //Adding the Criteria
        Criteria cri = new Criteria(Column.getColumn("ResourceAssociation","ASSTTORESOURCEID"),wsId,QueryConstants.EQUAL);
        sqImpl.setCriteria(cri);

        //Executing Select Query
        CVTableModel model = getTableModel(sqImpl);
		logger.exiting("SelectQueryUtil", "getAssetForWSCVModel", model);
    	return model;
	}
    /**
     * Returns a bare Resources query aliased ASSETDET with component definition and type joins; no
     * columns, sort or range are set, so the caller adds them.
     */
    public SelectQueryImpl getModelForAssets() throws Exception
	{
	    		// The aliases ASSETDET, COMPDEF and COMPTYPE are what the joins below refer to, so
	    		// columns the caller adds must use these aliases and not the table names.
	    		Table tb = Table.getTable("Resources","ASSETDET");
		SelectQueryImpl assetSqImpl= new SelectQueryImpl(tb);
		
        logger.log(Level.FINE, "assetSqImpl0 : " + assetSqImpl);

		String[] baseTableColumns1 = {"COMPONENTID"};
        String[] referencedTableColumns1 = {"COMPONENTID"};
        Join join_ad1_c1 = new Join("Resources", "ComponentDefinition", baseTableColumns1, referencedTableColumns1, "ASSETDET", "COMPDEF", Join.LEFT_JOIN);
        assetSqImpl.addJoin(join_ad1_c1);

        logger.log(Level.FINE, "assetSqImpl1 : " + assetSqImpl);

        String[] baseTableColumns2 = {"COMPONENTTYPEID"};
        String[] referencedTableColumns2 = {"COMPONENTTYPEID"};
        Join join_cd2_ct2 = new Join("ComponentDefinition", "ComponentType", baseTableColumns2, referencedTableColumns2, "COMPDEF", "COMPTYPE", Join.LEFT_JOIN);
        assetSqImpl.addJoin(join_cd2_ct2);

        logger.log(Level.FINE, "assetSqImpl2 : " + assetSqImpl);
		
		return assetSqImpl;
	}
	public SelectQueryImpl getModelForWorkstations() throws Exception
    {
			   // Only the SystemInfo table under the alias SYSINF; the caller adds everything
			   // else.
			   Table tb = Table.getTable("SystemInfo","SYSINF");
		SelectQueryImpl workstationSqImpl= new SelectQueryImpl(tb);
		
		return workstationSqImpl;
    }
	/**
	 * Runs any query built here through the CustomViewManager from ResourcesUtil and returns the
	 * view's model cast to CVTableModel.
	 */
	public CVTableModel getTableModel(SelectQuery sqImpl) throws Exception
	{
		logger.entering("SelectQueryUtil", "getTableModel", new Object[]{sqImpl});
		CVTableModel model = null;

		CustomViewManager cvMgr = rUtil.getCustomViewManager();
		// The query goes in unchanged as a CustomViewRequest, so its range, sort and criteria
		// decide which rows come back.
		ViewData viewData = cvMgr.getData(new CustomViewRequest(sqImpl));

		logger.log(Level.FINEST, "View Data : {0}", viewData);

	    model = (CVTableModel)viewData.getModel();

		logger.exiting("SelectQueryUtil", "getTableModel",model);
		
		return model;
	}
	/**
	 * Builds the error-log query: each ErrorLog row with its owner record and the performing
	 * user's name, newest id first by the sort flag, limited to Range(1,10), filtered by the given
	 * criteria.
	 */
	private SelectQuery getErrorLogSelectQuery(Criteria criteria) throws Exception{
        
        String tableName = "ErrorLog";
        Table tb = Table.getTable(tableName);
		SelectQueryImpl sqImpl= new SelectQueryImpl(tb);
        
        String[] baseColumns = {"ERRORLOGID"};
        //join ErrorLog & ErrorLogOwner
        Join join1 = new Join(tableName, "ErrorLogOwner", baseColumns, baseColumns, Join.LEFT_JOIN);
        sqImpl.addJoin(join1);
        
        //join ErrorLogOwner & AaaUser
		baseColumns = new String[]{"OPERATIONOWNERID"};
		String[] derivedColumns = {"USER_ID"};
		Join join2 = new Join("ErrorLogOwner", "AaaUser",baseColumns, derivedColumns, Join.LEFT_JOIN);
		sqImpl.addJoin(join2);
        
        // Sorts on ERRORLOGID with the flag false.
        SortColumn sc = new SortColumn(Column.getColumn(tableName,"ERRORLOGID"),false);
		sqImpl.addSortColumn(sc);
        
        //Set the range for the results.
        Range range = new Range(1,10);
		sqImpl.setRange(range);

       //Adding Error Log details     

        sqImpl.addSelectColumn(Column.getColumn(tableName,"ERRORLOGID"));
        sqImpl.addSelectColumn(Column.getColumn(tableName,"MESSAGE","Error_Message"));
        sqImpl.addSelectColumn(Column.getColumn(tableName,"ERRORMODULE","Error_Module"));
        sqImpl.addSelectColumn(Column.getColumn(tableName,"SUBERRORMODULE","Sub_Error_Module"));
        sqImpl.addSelectColumn(Column.getColumn(tableName,"ACTION","Action"));
        sqImpl.addSelectColumn(Column.getColumn(tableName,"TYPE","Type"));
        sqImpl.addSelectColumn(Column.getColumn(tableName,"OCCURREDTIME","Occurred_At"));
        sqImpl.addSelectColumn(Column.getColumn(tableName,"PROBABLECAUSE","Probable_Cause"));
        sqImpl.addSelectColumn(Column.getColumn("ErrorLogOwner", "OPERATIONOWNERID"));
        
        sqImpl.addSelectColumn(Column.getColumn("AaaUser", "USER_ID"));
        sqImpl.addSelectColumn(Column.getColumn("AaaUser", "FIRST_NAME", "Performed_By"));
        
        //add the criteria
        sqImpl.setCriteria(criteria);
        
        logger.log(Level.FINEST, "Error log select query : {0}", sqImpl);
        
        return sqImpl;
    }
    /*
     * Method to get the ErrorLog CVTableModel
     * belongs to the criteria errorLogCrit
     */
    public CVTableModel getErrorLogCVModel(Criteria errorLogCrit)throws Exception
	{
		logger.entering("SelectQueryUtil", "getErrorLogCVModel", errorLogCrit);

		// The cast holds because getErrorLogSelectQuery builds a SelectQueryImpl.
		SelectQueryImpl sqImpl =(SelectQueryImpl) getErrorLogSelectQuery(errorLogCrit);
		CVTableModel model = getTableModel(sqImpl);

		logger.log(Level.FINEST, "SelectQueryUtil : getErrorLogCVModel: {0}", model);
		logger.exiting("SelectQueryUtil", "getErrorLogCVModel",model);

		return model;
	}
    /**
     * Lists report schedule tasks owned by owner_id, with report name and type and the owner's
     * first name, and runs the query through getTableModel.
     */
    public CVTableModel getScheduleCVModel(String owner_id) throws Exception{
        CVTableModel model = null;

        try{
            Table tbl = Table.getTable("ReportScheduleTask");
            SelectQueryImpl sqi = new SelectQueryImpl(tbl);
            // owner_id is matched to OWNERID as a String value; SDUser is later joined on the same
            // OWNERID.
            Criteria cri = new Criteria(Column.getColumn("ReportScheduleTask","OWNERID"),owner_id,QueryConstants.EQUAL);
            sqi.setCriteria(cri);
            Column col = Column.getColumn("ReportScheduleTask","TASKID") ;
            SortColumn sc = new SortColumn(col,true);
            sqi.addSortColumn(sc);
      // This query uses Range(1,0) instead of the 25-row range used elsewhere.
      Range  range = new Range(1,0);
      sqi.setRange(range);
      String baseTblCol1[] = {"REPORTID"};
      String refTblCol1[] = {"REPORTID"};
      // Joins are created first and all three are added together after; the select columns below
      // read CustomReport_Details and AaaUser, which only these joins bring in.
      Join join1 = new Join("ReportScheduleTask","CustomReport_Details",baseTblCol1, refTblCol1, Join.LEFT_JOIN );
      String baseTblCol2[] = {"OWNERID"};
      String refTblCol2[] = {"USERID"};
      Join join2 = new Join("ReportScheduleTask", "SDUser", baseTblCol2, refTblCol2, Join.LEFT_JOIN);
      String baseTblCol3[] = {"USERID"};
      String refTblCol3[] = {"USER_ID"};
      Join join3 = new Join("SDUser", "AaaUser", baseTblCol3, refTblCol3, Join.LEFT_JOIN);
      sqi.addJoin(join1);
      sqi.addJoin(join2);
      sqi.addJoin(join3);
     
      sqi.addSelectColumn(new Column("ReportScheduleTask", "TASKID","Task ID"));
      sqi.addSelectColumn(new Column("ReportScheduleTask", "INSTANCE_ID","Instance ID"));
      sqi.addSelectColumn(new Column("ReportScheduleTask", "SCHEDULENAME","Name"));
      sqi.addSelectColumn(new Column("CustomReport_Details", "REPORT_NAME","Report Name"));
      sqi.addSelectColumn(new Column("CustomReport_Details", "REPORTTYPE_ID","Report Type ID"));
              sqi.addSelectColumn(new Column("AaaUser", "FIRST_NAME","Owner"));
             sqi.addSelectColumn(new Column("ReportScheduleTask", "MAILID", "Send To"));
            sqi.addSelectColumn(new Column("ReportScheduleTask", "REPORT_TYPE", "Report Type"));
            sqi.addSelectColumn(new Column("ReportScheduleTask", "REPORTID"));
            
		   model = getTableModel(sqi);

        }
         catch(Exception e){
            // The stack trace is printed and the same exception is then rethrown, so callers still
            // see the failure.
            e.printStackTrace();
            
                throw e;
        }

        
        return model;

    }
    
    /**
     * Lists report folders grouped by folder name, each with an owner name, a report count and a
     * folder id, and runs the query through getTableModel.
     */
    public CVTableModel getFolderCVDetails(String userId) throws Exception
    {
        CVTableModel model = null;

        try{
            Table tbl = new Table("CustomReport_Folder");
            SelectQueryImpl sqi = new SelectQueryImpl(tbl);
            Range  range = new Range(1,0);
            sqi.setRange(range);
            List list = new ArrayList(1);
            list.add(Column.getColumn("CustomReport_Folder","FOLDER_NAME"));
            // Grouping by FOLDER_NAME means every other selected column must be an aggregate,
            // which is why owner and folder id use maximum().
            GroupByClause gbc = new GroupByClause(list);
            sqi.setGroupByClause(gbc);
           sqi.addSelectColumn(new Column("CustomReport_Folder", "FOLDER_NAME","Name"));
           // With one row per folder name, MAX(FIRST_NAME) gives one owner name; it is renamed
           // FIRST_NAME and aliased Owner for the model.
           Column cc = new Column("AaaUser","FIRST_NAME").maximum();
           cc.setColumnName("FIRST_NAME");
           cc.setColumnAlias("Owner");
           sqi.addSelectColumn(cc);
            // COUNT on REPORTID counts only non-null values, so a folder with three reports shows
            // 3 and a folder with none, whose LEFT JOIN gives a null REPORTID, shows 0.
            Column cnt = new Column("CustomReport_Details","REPORTID").count();
           cnt.setColumnAlias("Report Count");
           sqi.addSelectColumn(cnt);
           // MAX(FOLDER_ID) picks one id per folder name; two folders sharing a name are merged
           // into one row with the larger id.
           cc = new Column("CustomReport_Folder","FOLDER_ID").maximum();
           cc.setColumnName("FOLDER_ID");
           cc.setColumnAlias("Folder ID");
           sqi.addSelectColumn(cc);

           String baseTblCol1[] = {"FOLDER_ID"};
           String refTblCol1[] = {"FOLDER_ID"};
            Join join1 = new Join("CustomReport_Folder","CustomReport_Details",baseTblCol1, refTblCol1, Join.LEFT_JOIN );
            sqi.addJoin(join1);
            String baseTblCol2[] = {"OWNERID"};
            String refTblCol2[] = {"USERID"};
            Join join2 = new Join("CustomReport_Folder", "SDUser", baseTblCol2, refTblCol2, Join.LEFT_JOIN);
            sqi.addJoin(join2);
            String baseTblCol3[] = {"USERID"};
            String refTblCol3[] = {"USER_ID"};
            Join join3 = new Join("SDUser", "AaaUser", baseTblCol3, refTblCol3, Join.LEFT_JOIN);
            sqi.addJoin(join3);
             // Runs the grouped query; failures are printed and rethrown by the catch below.
             model = getTableModel(sqi);
               
        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
        return model;
    }


    /**
     * Builds, without running, a custom-report list joined to folder, schedule and owner, with
     * criteria built from whichever filters are given. No range is set, and each schedule task of
     * a report adds another row through the LEFT JOIN.
     */
    public SelectQueryImpl getReportItemsQuery(String reportType,String folderID,String user_id) throws Exception
    {

        SelectQueryImpl sqi = null;
        try{
            logger.log(Level.INFO,"CREATING TABLE INSTANCE :{0}", folderID);
            Table tbl = new Table("CustomReport_Details");
            sqi = new SelectQueryImpl(tbl);

 		sqi.addSelectColumn(new Column("CustomReport_Details","REPORTID","Report ID"));
            sqi.addSelectColumn(new Column("CustomReport_Details","REPORTTYPE_ID","ReportType ID"));
            sqi.addSelectColumn(new Column("CustomReport_Details", "REPORT_NAME","Name"));
            sqi.addSelectColumn(new Column("CustomReport_Details","REPORT_DESC","Description"));
            sqi.addSelectColumn(new Column("CustomReport_Folder","FOLDER_NAME","Folder"));
            sqi.addSelectColumn(new Column("CustomReport_Details","IS_PUBLIC","Public report"));
            sqi.addSelectColumn(new Column("ReportScheduleTask", "INSTANCE_ID","ScheduleIns ID"));
            sqi.addSelectColumn(new Column("AaaUser", "FIRST_NAME","Owner"));
            // Sorts on the joined folder name, referenced with the same Folder alias as the select
            // column.
            SortColumn sc = new SortColumn(new Column("CustomReport_Folder","FOLDER_NAME","Folder"),true);
            sqi.addSortColumn(sc);


            String[] baseTblCol1 = {"FOLDER_ID"};
            String[] refTblCol1 = {"FOLDER_ID"};
            Join join1 = new Join("CustomReport_Details", "CustomReport_Folder", baseTblCol1, refTblCol1, Join.LEFT_JOIN);
            sqi.addJoin(join1);

            String[] baseTblCol3 = {"REPORTID"};
            String[] refTblCol3 = {"REPORTID"};
            Join join3 = new Join("CustomReport_Details", "ReportScheduleTask", baseTblCol3, refTblCol3, Join.LEFT_JOIN);
            sqi.addJoin(join3);
            String baseTblCol4[] = {"OWNERID"};
            String refTblCol4[] = {"USERID"};
            Join join4 = new Join("CustomReport_Details", "SDUser", baseTblCol4, refTblCol4, Join.LEFT_JOIN);
            sqi.addJoin(join4);
            String baseTblCol5[] = {"USERID"};
            String refTblCol5[] = {"USER_ID"};
            Join join5 = new Join("SDUser", "AaaUser", baseTblCol5, refTblCol5, Join.LEFT_JOIN);
            sqi.addJoin(join5);
            Criteria criteria1 = null;
            // A folder filter applies only when folderID is non-blank and not "-1"; "-1" and
            // blanks mean all folders.
            if (folderID != null && !"".equals(folderID.trim()) && !"-1".equals(folderID.trim())){
             	Column col2 = Column.getColumn("CustomReport_Details","FOLDER_ID");
                criteria1 = new Criteria(col2,folderID,QueryConstants.EQUAL);}
           
             // When user_id is given, a report is visible if the user owns it, if it is public, or
             // if its owner is "-1".
             if(user_id != null)
             {                               
              Column col3 = new Column("CustomReport_Details","OWNERID");
              Criteria criteria3 = new Criteria(col3,user_id,QueryConstants.EQUAL);
              Column col4 = Column.getColumn("CustomReport_Details","IS_PUBLIC");
              Criteria criteria4 = new Criteria(col4,Boolean.TRUE,QueryConstants.EQUAL);
              Column col5 = new Column("CustomReport_Details","OWNERID");
              Criteria criteria5 = new Criteria(col5,"-1",QueryConstants.EQUAL);
               // Traced with folderID "12" and user_id "5": FOLDER_ID = 12 AND (OWNERID = 5 OR
               // IS_PUBLIC = true OR OWNERID = -1).
               if(criteria1 !=null)
               {                 
               criteria3 = criteria3.or(criteria4);
               criteria3 = criteria3.or(criteria5);
               criteria1 = criteria1.and(criteria3);
               }
               else
               {
               // With no folder filter the same three conditions are ORed, in a different order:
               // (OWNERID = 5 OR OWNERID = -1) OR IS_PUBLIC = true.
               criteria3 = criteria3.or(criteria5);
               criteria1 = criteria3.or(criteria4);
               }
                                
             }

               // The report type is ANDed onto whatever was built, or used alone when no other
               // filter applies.
               if(reportType != null)
               {
                  
                 Column col6 = new Column("CustomReport_Details","REPORTTYPE_ID");
                 Criteria criteria6 = new Criteria(col6,reportType,QueryConstants.EQUAL);
                 // With folderID "12", user_id "5" and reportType "3", the final filter is the
                 // folder-and-visibility condition AND REPORTTYPE_ID = 3.
                 criteria1 = (criteria1 == null) ? criteria6 : criteria1.and(criteria6);
               }

               // When folderID is blank or "-1", user_id is null and reportType is null, criteria1
               // is still null and the query is left without criteria.
               sqi.setCriteria(criteria1);

        }
         catch(Exception e){
            e.printStackTrace();
           
                throw e;
        }

        return sqi;
    }

   
}
