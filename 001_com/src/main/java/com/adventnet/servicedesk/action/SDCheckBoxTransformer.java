/*
 * Renders the selection column of a list table. The header gets a select-all checkbox or a blank,
 * and each row gets a checkbox, a disabled checkbox, a radio button or a blank. The choice depends
 * on the request's FROM and initiatedBy parameters, the column alias and the view.
 * initCellRendering must run before renderCell, because it sets the alias that renderCell
 * dereferences and the index that getPKValue reads. Every cell value passes through
 * encodeAttribute before it goes into a quoted attribute. checkIfColumnRendererable separately
 * decides whether the column appears at all.
 */
package com.adventnet.servicedesk.action;

import com.adventnet.client.components.table.web.DefaultTransformer;
import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class SDCheckBoxTransformer extends DefaultTransformer {

	/**
	 * Property index of the alias column; it is set once per rendering by initCellRendering and
	 * read by getPKValue for each row.
	 */
	protected Object colIndex;
	/**
	 * Column alias taken from the view's ServiceDeskTableView row; it selects most branches in
	 * renderCell.
	 */
	private String alias = null;

	/**
	 * Translates the display name, then sets VALUE from FROM: blank for Filter, where rows get
	 * radios. Under projectChangeAssociation it is a select-all box only for ChangesList initiated
	 * by a project. Every other request gets a select-all box.
	 */
	public void renderHeader(TransformerContext tableContext) {
		HttpServletRequest request = tableContext.getViewContext().getRequest();
		String dispName = tableContext.getDisplayName();
		try{
			((DefaultTransformerContext) tableContext).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
		}catch(Exception ex){
			// On a failed lookup the untranslated key stays as the display name.
			System.out.println("Error !!!. Table header value not found for key - "+ dispName);
		}
		// Each branch below puts VALUE again, so only the translated display name from this step
		// carries forward.
		tableContext.getRenderedAttributes().put("VALUE", tableContext.getDisplayName());
		Map headerProperties = tableContext.getRenderedAttributes();
		if (request.getParameter("FROM") != null && "Filter".equals(request.getParameter("FROM"))) {

			headerProperties.put("VALUE", " ");
		} else if ("projectChangeAssociation".equals(request.getParameter("FROM"))) {
			String viewName = tableContext.getViewContext().getModel().getViewName();
			String inititedBy = request.getParameter("initiatedBy");
			if ("ChangesList".equals(viewName) && "project".equals(inititedBy)) {
				// selectAll targets fields named checkbox, the name every row input uses.
				headerProperties.put("VALUE", "<input type='checkbox' name='checkbox23' onClick=\"selectAll(this.form,'checkbox')\";>");

			} else {
				headerProperties.put("VALUE", " ");
			}

		}
		else
			headerProperties.put("VALUE", "<input type='checkbox' name='checkbox23' onClick=\"selectAll(this.form,'checkbox')\";>");
	}

	/**
	 * Branches are tested in order and the first match wins, so FROM=Filter overrides every alias.
	 * The later view-name tests are reached only when no alias branch matched.
	 */
	public void renderCell(TransformerContext tableContext) throws Exception {
		HttpServletRequest request = tableContext.getViewContext().getRequest();
		Map columnProperties = tableContext.getRenderedAttributes();
		// The final two branches compare this toString value; only the projectChangeAssociation
		// branch swaps in the model's view name.
		String viewName=tableContext.getViewContext().toString();

		if (request.getParameter("FROM") != null && "Filter".equals(request.getParameter("FROM"))) {
			// Radios sharing the name checkbox let the user pick exactly one row.
			columnProperties.put("VALUE", "<input type='radio' name='checkbox' value='" + encodeAttribute(getPKValue(tableContext)) + "'>&nbsp;");

		} else if (alias.equals("WOID")) {
			// The extra templateId attribute carries the row's TemplateId alongside its key.
			columnProperties.put("VALUE", "<input type='checkbox' name='checkbox' value='" + encodeAttribute(getPKValue(tableContext)) + "' templateId='" + encodeAttribute(tableContext.getAssociatedPropertyValue("TemplateId")) + "'>&nbsp;");
		} else if (alias.equals("HiddenProductTypeCheckBox")) {
			// Here the value comes from the ProductTypeCheckBox property, not the key column.
			columnProperties.put("VALUE", "<input type='checkbox' name='checkbox' value='" + encodeAttribute(tableContext.getAssociatedPropertyValue("ProductTypeCheckBox")) + "'>&nbsp;");
		}
		
		 else if("swLicenseTypeCheckBox".equals(alias)){
            
            // A row with no FIRST_NAME gets a disabled box; browsers do not submit disabled
            // inputs, so that row cannot be chosen.
            String createdBy=(String) tableContext.getAssociatedPropertyValue("FIRST_NAME");
            if(createdBy== null){
			     columnProperties.put("VALUE", "<input type='checkbox' disabled name='checkbox' value='" +encodeAttribute(getPKValue(tableContext)) + "'>&nbsp;");
            }else
               {
                columnProperties.put("VALUE", "<input type='checkbox' name='checkbox' value='" +encodeAttribute(getPKValue(tableContext)) + "'>&nbsp;");
		       }
            
        }else if("CredentialCheckBox".equals(alias)){
    		String credName=(String) tableContext.getAssociatedPropertyValue("Name");
    		String protoCol=(String) tableContext.getAssociatedPropertyValue("Protocol");
			// Only the row named Cisco Phone Credential whose protocol is HTTP is disabled; every
			// other credential stays selectable.
			if("Cisco Phone Credential".equals(credName) && "HTTP".equals(protoCol)){
				columnProperties.put("VALUE", "<input type='checkbox' disabled name='checkbox' value='" +encodeAttribute(getPKValue(tableContext)) + "'>&nbsp;");
			}
			else {
				columnProperties.put("VALUE", "<input type='checkbox' name='checkbox' value='" +encodeAttribute(getPKValue(tableContext)) + "'>&nbsp;");
			}
    	}
    
		else if ("projectChangeAssociation".equals(request.getParameter("FROM"))) {
			viewName = tableContext.getViewContext().getModel().getViewName();
			String inititedBy = request.getParameter("initiatedBy");
			if ("ChangesList".equals(viewName) && "project".equals(inititedBy)) {
				columnProperties.put("VALUE", "<input type='checkbox' name='checkbox' value='" + encodeAttribute(getPKValue(tableContext)) + "'>&nbsp;");
			} else {
				// Outside a project-initiated ChangesList, one change is chosen through radios.
				columnProperties.put("VALUE", "<input type='radio' name='checkbox' value='" + encodeAttribute(getPKValue(tableContext)) + "'>&nbsp;");
			}

		}
		else if("viewId".equals(alias)){
			// The box shows only to the row's creator or to a holder of the SDAdmin role; a null
			// createdUser never matches the current user.
			Long userId = (Long) tableContext.getAssociatedPropertyValue("createdUser");
			if(!ServiceDeskUtil.getInstance().getUserId().equals(userId)&&!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin")){
				columnProperties.put("VALUE", "&nbsp;");
			}else{
				columnProperties.put("VALUE", "<input type='checkbox' name='checkbox' value='" +encodeAttribute(getPKValue(tableContext)) + "'>&nbsp;");
			}
		} else if("LoanExpiredAssetsListView".equals(viewName)){
		    // The value is the row's USERID rather than the alias column.
		    columnProperties.put("VALUE", "<input type='checkbox' name='checkbox' value='" + encodeAttribute(tableContext.getAssociatedPropertyValue("USERID")) + "'>&nbsp;");
		}
		else if("LoanableAssetsListView".equals(viewName)){
		    columnProperties.put("VALUE", "<input type='checkbox' name='checkbox' value='" + encodeAttribute(tableContext.getAssociatedPropertyValue("RESOURCEID")) + "'>&nbsp;");
		}
		else
			columnProperties.put("VALUE", "<input type='checkbox' name='checkbox' value='" +encodeAttribute(getPKValue(tableContext)) + "'>&nbsp;");
		
		
		// Set after every branch, so each cell carries this class.
		columnProperties.put("CSSCLASS","headercheckbox");
	}

	/**
	 * Looks up the alias through the ServiceDeskTableView configuration row and resolves its index
	 * for getPKValue.
	 */
	public void initCellRendering(TransformerContext tContext) throws Exception {
		Row r = tContext.getViewContext().getModel().getViewConfiguration().getRow("ServiceDeskTableView");
		alias = (String) r.get("COLUMNALIAS");
		colIndex = tContext.getPropertyIndex(alias);

	}

	/**
	 * Reads the current row's value at colIndex, so it needs initCellRendering to have run first.
	 */
	public Object getPKValue(TransformerContext tContext) {
		return tContext.getAssociatedIndexedValue(colIndex);
	}

	/**
	 * Escapes the five HTML-special characters so that any value can sit inside a single- or
	 * double-quoted attribute. A null value becomes the text "null". For example, O'Neil & Co
	 * becomes O&#39;Neil &amp; Co.
	 */
	private static String encodeAttribute(Object value) {
		String str = String.valueOf(value);
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	protected boolean checkIfColumnRendererable(TransformerContext tableContext){
		boolean isRenderable = false;
		String viewContext = tableContext.getViewContext().getUniqueId();
		// Fourth column of the column configuration row; only the value CheckBox is tested.
		String propName = (String) tableContext.getColumnConfigRow().get(3);

		HttpServletRequest request = tableContext.getViewContext().getRequest();
		// The request attribute takes precedence; the parameter is consulted only when the
		// attribute is absent.
		String isPrintPreview = (String) request.getAttribute("isPrintPreview");
		
		if(isPrintPreview == null){
			isPrintPreview = request.getParameter("isPrintPreview");
		}
		
		try{
			if(propName.equals("CheckBox")){
				if(isPrintPreview != null && isPrintPreview.equals("true")){
					isRenderable = false;
				}
				else {
				isRenderable = true;
				}
				
				// For non-Technician users, the column is hidden on Changeslist when no PROJECTID
				// is given, and always on the two associated-incident views.
				if(!"Technician".equals( 
						ServiceDeskUtil.getInstance().getUserType()) && 
						(("Changeslist".equalsIgnoreCase(viewContext) && request.getParameter("PROJECTID") == null) || "AssociatedChangeIncidents".equalsIgnoreCase(viewContext)
						|| "AssociatedIncidentsCausedByChange".equalsIgnoreCase(viewContext)) ){
						isRenderable = false;
					}
				
				// Solution lists hide the column from every non-Technician user.
				if(("SolutionsListView".equals(viewContext) || "SDSolutionsListView".equals(viewContext)) 
						&& !"Technician".equals(ServiceDeskUtil.getInstance().getUserType())){
					isRenderable = false;
				}
				
			}else{
				isRenderable = true;
			}
			
			String viewName = tableContext.getViewContext().getModel().getViewName();
			
			// When the operation attribute is view_associated_pos, the permission check replaces
			// any earlier result, including for non-checkbox columns.
			if("WOAssociatedPOListView".equals(viewName)){
				String operation = (String) request.getAttribute("operation");
				if("view_associated_pos".equals(operation)){
					isRenderable = ServiceDeskUtil.getSDAuthorizationUtil().isUserPermitted(request,"ViewPurchaseOrder");
				}
			}
		}catch(Exception e){
			// Any exception leaves the value reached so far, which starts as false.
			e.printStackTrace();
		}
	return isRenderable;	
	}
}
