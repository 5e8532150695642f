/*
 * Holds the state of one attachment operation: module, entity id, file name and path, size limits,
 * permissions context and collected attachment details. It also maps a module name to its resource
 * keys, its attachment table and its id column. Permission checks go to the linked entity form
 * when one is set; otherwise they go, by module, to a bridge class loaded by name.
 * getFormAsJsonObject turns whatever details were stored into JSON, choosing between the per-key
 * hashtable, entries added one at a time and a single path-and-name object.
 */
package com.adventnet.servicedesk.kbase.form;

import com.adventnet.iam.security.UploadedFileItem;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.calvodex.servicedesk.framework.form.SDPBaseForm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttachmentForm extends SDPBaseForm {


	/**
	 * Single instance created lazily by getInstance; any field set on it is seen by every caller
	 * of getInstance.
	 */
	static private AttachmentForm attachmentform = null;

	/**
	 * Synchronized on the class so that two concurrent first calls cannot create two instances.
	 */
	public static synchronized AttachmentForm getInstance() {
		if (attachmentform == null) {
			AttachmentForm.attachmentform = new AttachmentForm();
		}
		return AttachmentForm.attachmentform;
	}

	private String module = "";
	
	/**
	 * Only a String other than the literal "null" is accepted; null or a non-String leaves the
	 * module unchanged. The five Change_ section names collapse to "Change", so
	 * "Change_ROLLOUTPLAN" stores "Change", which is the name getTableDetails recognises for
	 * ChangeFileAttachment.
	 */
	public void setModule(Object module) {
		if(module != null && module instanceof String && !"null".equals(module)) {
			if(module.equals("Change_IMPACTDESC") || module.equals("Change_ROLLOUTPLAN") || module.equals("Change_BACKOUTPLAN") || module.equals("Change_CHECKLIST") || module.equals("Change_REVIEW")){
				this.module = "Change";
			}else{
				this.module = module.toString();
		}
	}
	}

	public String getModule() {
		return this.module;
	}

	private String key = "";

	/**
	 * A null key keeps the previous value, so the key is never null.
	 */
	public void setKey(String key) {
		if (key != null) {
			this.key = key;
		}
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * Returns two parallel arrays: index 0 holds resource keys and index 1 the matching section
	 * names. For ChangeResolution the four keys line up in order with IMPACTDESC, ROLLOUTPLAN,
	 * BACKOUTPLAN and CHECKLIST. An unrecognised module gives an empty list, and a null module
	 * throws NullPointerException.
	 */
	public List<String[]> getProcessingDetails(String module) throws Exception{
		
		List<String[]> details = new ArrayList<String[]>();
		if (module.equals("Project")) {
			details.add(new String[] { "sdp.project.attachment" });
			details.add(new String[] { "Project" });
		} else if (module.equals("MileStone")) {
			details.add(new String[] { "sdp.project.milestone.attachment" });
			details.add(new String[] { "MileStone" });
			
		} else if (module.equals("Task")) {
			details.add(new String[] { "sdp.task.attachment.title" });
			details.add(new String[] { "Task" });
			
		}else if (module.equals("Change_Review")) {
			details.add(new String[] {"sdp.change.review"});
			details.add(new String[] { "REVIEW" });
			
		}else if (module.equals("ChangeResolution")) {
			details.add(new String[] {"sdp.change.impact","sdp.change.rollout","sdp.change.backout","sdp.change.checklist"});
			details.add(new String[] { "IMPACTDESC","ROLLOUTPLAN","BACKOUTPLAN","CHECKLIST"});
		}else if (module.equals("Solutions")) {
			details.add(new String[] {"sdp.common.attach.attachedList"});		
			details.add(new String[] { "Solutions" });
		}else if (module.equals("PurchaseRequest")) {
			details.add(new String[] {"sdp.common.attach.purchaserequest.attachedList"});		
			details.add(new String[] { "PurchaseRequest" });
		} else if(module.equals("Request")){
			details.add(new String[] { "sdp.common.attach.attachedList" });
			details.add(new String[] { "Request" });
		}
		else if(module.equals("Chat")){
			details.add(new String[] { "sdp.common.attach.attachedList" });
			details.add(new String[] { "Chat" });
		}
		return details;
	}
	
	/**
	 * Returns {table name, id column}, for example {"WorkOrderAttachment", "WORKORDERID"} for
	 * Request. An unknown module returns null, so callers must check before indexing.
	 */
	public String[] getTableDetails(String module) {
		if (module.equals("Project")) {
			return new String[] { "ProjectAttachments", "PROJECTID" };
		} else if (module.equals("MileStone")) {
			return new String[] { "MileStoneAttachments", "MILESTONEID" };
		} else if (module.equals("Task")) {
			return new String[] { "TaskAttachments", "TASKID"};
		}  else if (module.equals("Change")) {
			return new String[] { "ChangeFileAttachment", "CHANGEID"};
		} else if (module.equals("Solutions")) {
			return new String[] { "SolutionsAttachment", "SOLUTIONID"};
		} else if (module.equals("PurchaseRequest")) {
		    return new String[] { "PRAttachment", "REQUESTID"};
		} else if(module.equals("Request")) {
			return new String[] { "WorkOrderAttachment", "WORKORDERID"};
		} else if(module.equals("Chat")) {
			return new String[] { "ChatAttachments", "CHAT_INFOID"};
		}
		return null;
	}
	
	/**
	 * Converts a megabyte count in text to bytes. With no argument the limit is 10485760 = 10 *
	 * 1024 * 1024. The input "25" gives 25 * 1024 * 1024 = 26214400, multiplied as long. A
	 * non-numeric string throws NumberFormatException.
	 */
	public long getMaxMbSize(String size) {
		long maxSize = Long.parseLong("10485760");
		if (size != null) {
			maxSize = Integer.parseInt(size);
			maxSize = maxSize * 1024 * 1024;
		}
		return maxSize;
	}
	
	private String fileName = "";

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return this.fileName;
	}
	
	/**
	 * Returns the same stored name as getFileName.
	 */
	public String getDisp_FileName() {
		return this.fileName;
	}

	private String sizeinbytes = "";
	

	public void setSizeInBytes(String sizeinbytes) {
		this.sizeinbytes = sizeinbytes;
	}

	public String getSizeInBytes() {
		return this.sizeinbytes;
	}

	private long userID = 0;

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public long getUserID() {
		return this.userID;
	}

	private String operation = "";

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getOperation() {
		return this.operation;
	}

	private long maxSize = 0;

	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

	public long getMaxSize() {
		return this.maxSize;
	}

	private Long entityid = 0L;

	/**
	 * A non-empty String other than "null" is parsed into a Long and throws NumberFormatException
	 * if it is not numeric. A Long is stored directly. Null and other types leave the id
	 * unchanged, and it starts at 0.
	 */
	public void setEntityID(Object entityid) {
		if (entityid != null && entityid instanceof String && !entityid.equals("") && !"null".equals(entityid)) {
			this.entityid = new Long((String) entityid);
		}else if(entityid instanceof Long){
			this.entityid=(Long)entityid;
		}
	}

	public Long getEntityID() {
		return this.entityid;
	}

	private String description = "";

	/**
	 * An empty description is stored as an HTML non-breaking space so it still renders. A null
	 * argument throws NullPointerException.
	 */
	public void setDescription(String description) {
		if (!description.equals("")) {
			this.description = description;
		} else {
			this.description = "&nbsp;";
		}
	}

	public String getDescription() {
		return this.description;
	}

	public long getCurrentTime() {
		return System.currentTimeMillis();
	}
	
	private boolean isMultipart = false;
	public void setIsMultiPart(boolean isMultipart) {
		this.isMultipart = isMultipart;
	}
	public boolean getIsMultiPart() {
		return this.isMultipart;
	}
	
	private String message = "";
	/**
	 * The result depends only on limitExceeded: "exceed" when it is set, otherwise "attach".
	 */
	public String getAttachmentMessage() {
		if(getLimitExceeded()) {
			return "exceed";
		} else {
			return "attach";
		}
	}
	
	private UploadedFileItem uploadedFileItem = null;
	public UploadedFileItem getUploadedFileItem() {
		return uploadedFileItem;
	}
	public void setUploadedFileItem(UploadedFileItem uploadedFileItem) {
		this.uploadedFileItem = uploadedFileItem;
	}
	
	private boolean limitExceeded = false;
	public void setLimitExceeded(boolean limitExceeded) {
		this.limitExceeded = limitExceeded;
	}
	
	public boolean getLimitExceeded() {
		return this.limitExceeded;
	}
	
	private String filePath = "";
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public String getFilePath() {
		return this.filePath;
	}
	
	private SDPBaseForm entityForm = null;
	private Hashtable<String, List<List>> attachmentsDetails;
	
	public void setEntityForm(SDPBaseForm entityForm) {
		this.entityForm = entityForm;
	}
	
	public SDPBaseForm getEntityForm() {
		return this.entityForm;
	}
	
	/**
	 * 
	 * @return  the attachment key and the preview div for the current module, or null if the module has none
	 */
	public String[] getAttachmentModuleDetails() {
		/** Index 0 - Attachment KEY 
		 *  Index 1 - Attachment Preview DIV
		 */
		HashMap module_AttachmentDivMap =  new HashMap();
		// The map is rebuilt on every call and lists only these five modules, so Request, Chat and
		// Change get null.
		module_AttachmentDivMap.put("Project", new String[]{"sdp.project.attachment",  "Attachments_DIV"});
		module_AttachmentDivMap.put("MileStone",new String[]{"sdp.project.milestone.attachment", "MileStoneAttachment_DIV"});
		module_AttachmentDivMap.put("Task", new String[]{"sdp.task.attachment.title",  "TaskAttachment_DIV"});
		module_AttachmentDivMap.put("Solutions", new String[]{"sdp.common.attach.attachedList", "SoluitonAttachment_DIV"});
		module_AttachmentDivMap.put("PurchaseRequest", new String[]{"sdp.common.attach.purchaserequest.attachedList", "PurchaseRequestAttachment_DIV"});
		// The lookup uses the current module, so setModule must have run first.
		return (String[])module_AttachmentDivMap.get(this.getModule());
	}
	
	public void setAttachmentsDetails(Hashtable<String, List<List>> attachmentsDetails){
		this.attachmentsDetails = attachmentsDetails;
	}
	
	public Hashtable<String, List<List>> getAttachmentsDetails(){
		return attachmentsDetails;
	}
	
	private String actionResponse = null;
	
	public void setAttachmentActionResponse(String actionResponse){ 
		this.actionResponse = actionResponse;
	}
	
	public String getAttachmentActionResponse(){
		return actionResponse;
	}
	
	public Boolean isAllowedToDownloadAttachment() throws Exception {
		return isAllowedToViewAttachment();
	}
	
	/**
	 * A linked entity form means viewing is allowed outright. Otherwise the module is compared
	 * case-insensitively and the bridge is loaded by reflection on each call. Notifications passes
	 * false plus the isPublic flag instead of true. Any other module is denied.
	 */
	public Boolean isAllowedToViewAttachment() throws Exception {
		if(entityForm != null){
			return true;
		}else if("request".equalsIgnoreCase(getModule())){
			AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();	
			return sdpBridge.isUserAllowedToViewEntity("request", getEntityID(), true);
		}else if("PurchaseRequest".equalsIgnoreCase(getModule())){
			AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();	
			return sdpBridge.isUserAllowedToViewEntity("PurchaseRequest", getEntityID(), true);
		}
		else if("Chat".equalsIgnoreCase(getModule())){
			AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();	
			return sdpBridge.isUserAllowedToViewEntity("chat", getEntityID(), true);
		}
		else if("Notifications".equalsIgnoreCase(getModule())) {
			AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();	
			return sdpBridge.isUserAllowedToViewEntity("Notifications", getEntityID(), false, getIsPublic());
		}
		return false;
	} 
	
	/**
	 * With an entity form the decision is delegated to it. Without one, request and
	 * PurchaseRequest need only view rights, Chat needs edit rights, and any other module is
	 * denied.
	 */
	@Override
	public Boolean isAllowedToAddAttachment() throws Exception {
		if(entityForm != null){
			return entityForm.isAllowedToAddAttachment();
		}else if("request".equalsIgnoreCase(getModule())){
			AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();	
			return sdpBridge.isUserAllowedToViewEntity("request", getEntityID(), true);
		}else if("PurchaseRequest".equalsIgnoreCase(getModule())){
			AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();	
			return sdpBridge.isUserAllowedToViewEntity("PurchaseRequest", getEntityID(), true);
		}
		else if("Chat".equalsIgnoreCase(getModule())){
			AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();	
			return sdpBridge.isUserAllowedToEditEntity("chat", getEntityID(), true);
		}
		return false;
	} 
	
	/**
	 * Deleting needs edit rights for request and PurchaseRequest. Chat and all other modules
	 * without an entity form are denied.
	 */
	@Override
	public Boolean isAllowedToDeleteAttachment() throws Exception {
		if(entityForm != null){
			return entityForm.isAllowedToDeleteAttachment();
		}else if("request".equalsIgnoreCase(getModule())){
			AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();	
			return sdpBridge.isUserAllowedToEditEntity("request", getEntityID(), true);
		}else if("PurchaseRequest".equalsIgnoreCase(getModule())){
			AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();	
			return sdpBridge.isUserAllowedToEditEntity("PurchaseRequest", getEntityID(), true);
		}
		return false;
	}
	
	ArrayList attchmentDetail = null;
	/**
	 * Each call appends the whole list as one entry, creating the outer list on first use.
	 * getFormAsJsonObject reads these entries only when no attachment hashtable is set.
	 */
	public void setAddedAttachment( ArrayList attchmentDetails){		
		if(attchmentDetail == null){
			attchmentDetail = new ArrayList();			
		}
		attchmentDetail.add(attchmentDetails);
	}
	
	private Long attachmentID = null;
	public void setAttachmentID(Long attachmentID) {
		this.attachmentID = attachmentID;
	}
	
	public Long getAttachmentID() {
		return this.attachmentID;
	}

	
	/**
	 * The cases are checked in order: the "deleted" response gives an empty array, then a
	 * non-empty hashtable, then entries added through setAddedAttachment. If none of these apply,
	 * a single object with filePath and fileName is returned, so the return type varies between
	 * JSONArray and JSONObject.
	 */
	public Object getFormAsJsonObject() throws Exception {
		JSONArray returnArray = new JSONArray();
		Hashtable attachmentTable = getAttachmentsDetails(); //each value of attachmentTable is a list of attachment details
		if(getAttachmentActionResponse() != null && getAttachmentActionResponse() == "deleted") {
			return returnArray;
		}else if(attachmentTable!=null && attachmentTable.size()!= 0){			
			// Each hashtable value is itself a list of entries. They are appended in values()
			// order, which Hashtable does not fix.
			Collection attachmentDetails = attachmentTable.values();
			Iterator iter = attachmentDetails.iterator();
			while(iter.hasNext()){
				ArrayList attachDetailsAry = (ArrayList)iter.next();	
				getComposedResponseJson(attachDetailsAry, returnArray);
			}
		} else {			
			if(attchmentDetail == null){
				JSONObject jsonForm = new JSONObject(); 
				// The path is looked up from attachmentID, which must have been set for this
				// branch.
				jsonForm.put("filePath", AttachmentUtil.getInstance().getAttachmentPath(getAttachmentID()));
				jsonForm.put("fileName",getFileName());
				return jsonForm;
			}else{
				getComposedResponseJson(attchmentDetail,returnArray);
			}
		}		
		return returnArray;
	}
	
	/**
	 * 
	 * This construct Json format for the attachment action details.
	 * 
	 * @param attachmentDetailList
	 * @param returnArray
	 * @throws Exception
	 */
	public void getComposedResponseJson(ArrayList attachmentDetailList, JSONArray returnArray) throws Exception {
		// A null URL selects the default API content path for each entry.
		getComposedResponseJson(attachmentDetailList, returnArray, null, false);
	}
	
	/**
	 * Each entry is a list whose index 0 is the id and index 1 the key, and this method writes one
	 * JSON object per entry.
	 */
	public void getComposedResponseJson(ArrayList attachmentDetailList,  JSONArray returnArray, String url, boolean forNonLogin) throws Exception {
		//Each entry: index 0 is the attachment id, 1 the key, 2 the file name, 3 or else 5 the size details
		for(int i =0 ;i <attachmentDetailList.size(); i++) {
			ArrayList attachmentDetails = (ArrayList ) attachmentDetailList.get(i);
			JSONObject jsonForm = new JSONObject(); 
			jsonForm.put("id", attachmentDetails.get(0).toString());
			jsonForm.put("file_name", attachmentDetails.get(2));
			// The size table is taken from index 3 when that element is a Hashtable, otherwise
			// from index 5. If index 5 is not a Hashtable the cast fails.
			Hashtable sizeDetails = (attachmentDetails.get(3) instanceof Hashtable) ? (Hashtable) attachmentDetails.get(3) :(Hashtable) attachmentDetails.get(5);
			// The size and units are joined with no space: size 12 with units "KB" gives "12KB".
			jsonForm.put("size", sizeDetails.get("size")+""+sizeDetails.get("units"));
			if(url == null){
				jsonForm.put("content_url", "/api/v3/attachments/"+attachmentDetails.get(0));
			}else{
				if(forNonLogin) {
					// Non-login links carry the key: with id 7 and key k the URL becomes url +
					// "7&KEY=k".
					jsonForm.put("content_url",url + attachmentDetails.get(0) + "&KEY=" + attachmentDetails.get(1));
				} else {
					jsonForm.put("content_url",url + attachmentDetails.get(0));
				}
			}
			returnArray.put(jsonForm);
		}
	}

	/**
	 * Read only by the Notifications branch of isAllowedToViewAttachment.
	 */
	private boolean isPublic = false;
	
	public void setIsPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}
	
	public boolean getIsPublic() {
		return this.isPublic;
	}
}
