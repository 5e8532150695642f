/*
 * Loads and saves one notification definition for a Struts admin page, choosing the path by
 * whether the form's edit flag is set. On submit it reads the NotifyDefinition row with its
 * NotifyContentDef rows and updates the description and status. It zeroes every content row's
 * COLUMNORDER, then renumbers the columns named in the submitted list, and commits inside a user
 * transaction. Otherwise it puts two field maps from getFields into the request, all fields and
 * only shown fields, and fills the form from the definition and its type.
 */
package com.adventnet.servicedesk.notification.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.notification.form.NotifyTypeForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class NotifyTypeAction  extends Action{
private static Logger logger = Logger.getLogger(NotifyTypeAction.class.getName());

private ServiceDeskUtil sdUtil=null;

private StringUtil strUtil = new StringUtil();

public NotifyTypeAction() throws  Exception{
sdUtil     = ServiceDeskUtil.getInstance();
}


/**
 * This is the main action called from the Struts framework.
 * Saves the edited notify definition when the form is submitted,
 * otherwise loads the definition into the form.
 *
 * @param mapping The ActionMapping used to select this instance.
 * @param form The FormBean for this request.
 * @param request The HTTP request
 * @param response The HTTP response
 *
 */

public ActionForward execute(
ActionMapping mapping, ActionForm form,
HttpServletRequest request, HttpServletResponse response)
{
// Set on both paths so the page can highlight its tab; the label comes from the request locale's
// resource bundle, outside any try, so a missing key fails the whole request.
request.setAttribute("tabName", (ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale())).getString("sdp.header.admin"));

    NotifyTypeForm f = (NotifyTypeForm) form;

// A non-null edit value marks a submitted form; the save path always forwards to the list view,
// even after a failure.
if(f.getEdit()!=null ) {

   String colList = f.getColList();

   // colList holds field ids in display order, with "0" entries standing for empty slots, for
   // example "12,0,15".
   Vector colVector=strUtil.makeVector(colList,",");

   String[] dbFields = f.getDbFields();

   String notifyDescUpdated = f.getComments();
   String enable = f.getEnable();
   // The form's notifyID must hold the definition id; the load path sets it for this round trip.
   Long notifyID1 =  new Long(f.getNotifyID()) ;

   String moduleName = null;

   logger.log(Level.FINE," ************************************************ ");                     
   logger.log(Level.FINE," dbFields {0}",dbFields );
   logger.log(Level.FINE," colList {0}",colList );
   logger.log(Level.FINE," notifyDescUpdated {0}",notifyDescUpdated );
   logger.log(Level.FINE," notifyID1 {0}",notifyID1 );
   logger.log(Level.FINE," ************************************************ ");                       

   try {

        // The inner join returns the definition only together with its content rows, so a
        // definition with no NotifyContentDef rows is not found and nothing is saved.
        SelectQueryImpl sqi = new SelectQueryImpl(Table.getTable("NotifyDefinition"));
		Criteria criteria = new Criteria( Column.getColumn("NotifyDefinition", "NOTIFYID"), notifyID1,QueryConstants.EQUAL);
		String[] joinCol11 = new String[]{"NOTIFYID"};
		String[] joinCol12 = new String[]{"NOTIFYID"};
		Join join1 = new Join("NotifyDefinition", "NotifyContentDef", joinCol11, joinCol12, Join.INNER_JOIN);
		sqi.addJoin(join1);
		sqi.addSelectColumn(Column.getColumn("NotifyDefinition", "*"));
		sqi.addSelectColumn(Column.getColumn("NotifyContentDef", "*"));
		sqi.setCriteria(criteria);
		DataObject noDO = DataAccessUtil.getInstance().get(sqi); 

        // With no matching definition the update is skipped silently: no success or failure
        // message, and moduleName stays null.
        if(noDO.containsTable("NotifyDefinition") ){

         Row noRow = noDO.getFirstRow("NotifyDefinition");
         moduleName = (String) noRow.get("MODULE");
         noRow.set("DESCRIPTION",notifyDescUpdated);
          // Only the exact value "on", which a checked HTML checkbox posts, enables the
          // definition; null or anything else disables it.
          if(enable!=null && enable.equals("on")) {
          noRow.set("STATUS", new Boolean(true) );
          } else  {
          noRow.set("STATUS", new Boolean(false) );
          }
          noDO.updateRow(noRow);

           // Every content row is hidden first (order 0), so any field missing from colList ends
           // up unshown.
           for(Iterator it=noDO.getRows("NotifyContentDef");it.hasNext();) {
                 Row row = (Row) it.next();
                 row.set("COLUMNORDER",new  Long(0));
                 logger.log(Level.FINE," NOTIFYID {0} ",row.get("NOTIFYID") );
                 noDO.updateRow(row);
            }

          // Entries equal to "0" are removed and i is stepped back so the next entry takes the
          // freed position; "12,0,15" gives field 12 order 1 and field 15 order 2, not 3.
          for(int i=0;i < colVector.size();i++) {
              if(((String) colVector.get(i)).equals("0")) {
                colVector.remove(i);
                i--;
              } else {
               for(Iterator it=noDO.getRows("NotifyContentDef");it.hasNext();) {
                 Row row = (Row) it.next();
                 String fieldID = ((Long) row.get("FIELDID")).toString();
                 if(fieldID.equals( (String) colVector.get(i) )) {
                    row.set("COLUMNORDER",new  Long(i + 1));
                 }
                 noDO.updateRow(row);
                }  // for loop for each column 1,2,3 --> FieldID
              }
            }


          // The definition and the renumbered content rows are written in one transaction, so a
          // failed update leaves neither partly saved.
          ResourcesUtil.getInstance().getUserTransaction().begin();
          ResourcesUtil.getInstance().update(noDO);
          ResourcesUtil.getInstance().getUserTransaction().commit();
       
           ServiceDeskUtil.addSuccessMessage(request,"Notify Definition updated successful" );


          } // if containsTable

   }  catch (  Exception e  ) {
	// Any failure from the query through commit lands here; the rollback undoes an open
	// transaction, and the user gets a failure message instead of the success one.
	ServiceDeskUtil.rollback("Exception while rolling back transaction, update Notify Definition.");
	String message = "Excpetion while trying to update Notify Definition.";
	logger.log(Level.SEVERE, message, e );
	ServiceDeskUtil.addFailureMessage(request, message, false);
    }

   // The list view uses the definition's module; it is null when the load failed or found no row.
   request.setAttribute("moduleName",moduleName);      

  return mapping.findForward("listViewNotifyType");          

} // form submitted


  // Read outside the try: a missing or non-numeric notifyID parameter throws NumberFormatException
  // up to Struts.
  Long notifyID = new Long (request.getParameter("notifyID"));


  logger.log(Level.FINE," notifyID {0}",(Object) notifyID );  

  try {

         // columnNames1 holds every field of the definition and columnNames2 only those with a
         // non-zero COLUMNORDER, which are the fields currently shown.
         ServiceDeskUtil.getAsArrayListTM(getFields("DB",notifyID),request,"columnNames1");
         ServiceDeskUtil.getAsArrayListTM(getFields("SHOW",notifyID),request,"columnNames2");

         /// ----------------------- NotifyDefinition --------------------------------

         Criteria c1 = new Criteria(Column.getColumn("NotifyDefinition", "NOTIFYID"), notifyID, QueryConstants.EQUAL);

         Row row = DBUtilities.getInstance().getTheFirstRow("NotifyDefinition", c1);

         Long notifyTypeID = (Long) row.get("NOTIFYTYPEID");
         String notifyDesc  = (String) row.get("DESCRIPTION");
         Boolean enable = (Boolean) row.get("STATUS");

         // This puts the type id on the form only for the moment; the definition id replaces it
         // after the try.
         f.setNotifyID(notifyTypeID.toString());
         f.setComments(notifyDesc);
         // will be object type can be only true or false
         f.setEnable(enable.toString());


         /// ----------------------- NotifyTypeDef --------------------------------

         Criteria c2 = new Criteria(Column.getColumn("NotifyTypeDef", "NOTIFYTYPEID"), notifyTypeID, QueryConstants.EQUAL);

         String notifyTypeName= (String) DBUtilities.getInstance().getResultObject("NotifyTypeDef", c2, "NOTIFYTYPENAME");
         f.setNotifyTypeName(notifyTypeName);      

 }  catch (  Exception e  ) {
	String message = "Exception while trying to retrieve data for Notify Definition.";
	logger.log(Level.SEVERE, message, e );
	ServiceDeskUtil.addFailureMessage(request, message, true);
    }

   logger.log(Level.FINE, " notifyID {0}",(Object) notifyID );

   // Runs whether or not loading succeeded, so the form posts back the definition id that the save
   // path parses.
   f.setNotifyID(notifyID.toString());
  
   return  mapping.findForward("success");

}

/**
 * Reads the content fields of a notify definition, sorted by column order.
 *
 * @param str "SHOW" to read only the selected columns, any other value for all
 * @param notifyID the notify definition id
 * @return the column aliases keyed by field id
 *
 */

private TreeMap getFields(String str,Long notifyID ) throws Exception {


       // Keys are FIELDID values and values are column aliases; the map's iteration order comes
       // from CompareImpl, not from the query's sort.
       TreeMap hash = new TreeMap(new CompareImpl());


	Criteria criteria = new Criteria(Column.getColumn("NotifyContentDef", "NOTIFYID"), notifyID, QueryConstants.EQUAL);

    SelectQuery sqi =  new SelectQueryImpl(Table.getTable("NotifyContentDef"));

    SortColumn sc = new SortColumn(Column.getColumn("NotifyContentDef", "COLUMNORDER"), true);
    sqi.addSortColumn(sc);

	// Any value other than "SHOW" (the caller passes "DB") keeps every content row; "SHOW" drops
	// rows with COLUMNORDER 0, which the save path uses for hidden fields.
	if(str.equals("SHOW")) {

	  Criteria show = new Criteria(Column.getColumn("NotifyContentDef","COLUMNORDER"),new Long(0),QueryConstants.NOT_EQUAL);
       criteria = criteria.and(show);
	 }

	 sqi.addSelectColumn(Column.getColumn("NotifyContentDef", "FIELDID"));
	 sqi.addSelectColumn(Column.getColumn("NotifyContentDef", "NOTIFYID"));
	 sqi.addSelectColumn(Column.getColumn("NotifyContentDef", "TABLENAME"));
	 sqi.addSelectColumn(Column.getColumn("NotifyContentDef", "COLUMNNAME"));
	 sqi.addSelectColumn(Column.getColumn("NotifyContentDef", "COLUMNALIAS"));
      sqi.addSelectColumn(Column.getColumn("NotifyContentDef", "COLUMNORDER"));

      sqi.setCriteria(criteria);

	 DataObject notifyContentDefDO = DataAccessUtil.getInstance().get(sqi); 

	 Iterator it=notifyContentDefDO.getRows("NotifyContentDef");

      logger.log(Level.FINE,"---------------------------------------------------------------");                     
      logger.log(Level.FINE," sqi {0}",sqi);
      logger.log(Level.FINE," criteria {0}",criteria );
      logger.log(Level.FINE," notifyContentDefDO {0}",notifyContentDefDO);
      logger.log(Level.FINE," it {0}",it );                      
      logger.log(Level.FINE,"---------------------------------------------------------------"); 


     for(;it.hasNext();)
	 {

        Row row = (Row) it.next();
        // A FIELDID that equals an earlier key under the comparator replaces that key's alias.
        hash.put(row.get("FIELDID") ,(String) row.get("COLUMNALIAS") );

        logger.log(Level.FINE," COLUMNORDER {0} FIELDID {1} " +
                    " COLUMNALIAS {2}",new Object[]{row.get("COLUMNORDER"), row.get("FIELDID") , row.get("COLUMNALIAS")} );                     


	 }

       logger.log(Level.FINE," hash {0}",(Object) hash );                    


   return hash;

}


}
