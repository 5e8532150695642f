/*
 * Named placeholders that compute replacement values for fields: fixed defaults, the current time
 * or user, status beans, date ranges and user- or status-scoped value sets. Each constant
 * overrides returnValue. The optional operation given to the constructor limits the constant to
 * that entity operation, and getReplaceVal and hasValueForOperation enforce this limit. HOLDER_MAP
 * maps lower-case names to constants, and getHolder falls back to valueOf on the upper-cased name.
 */
package com.calvodex.servicedesk.v3api.utils;

import com.adventnet.servicedesk.common.DateTime;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.utils.EntityBeanUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public enum PlaceHolder  {
	EMPTY_STRING(null){
		@Override
		public Object returnValue (Field field) {
			return "";
		}
	},
	NONE(null){
		@Override
		public Object returnValue (Field field) {
			return null;
		}
	},
	/**
	 * The current time is returned as epoch milliseconds, boxed as a Long.
	 */
	CURRENT_TIME(null){
		@Override
		public Object returnValue (Field field) {
			return System.currentTimeMillis();
		}
	}, CURRENT_USER(null){
		@Override
		public Object returnValue (Field field) {
			// With no field, or a field without a referenced entity, the raw user id is returned.
			// Otherwise a temporary bean of the referenced entity for that id is built; if that
			// fails, the error is logged and null is returned.
			Long userID = SDPAPIUtil.getInstance().getCurrentUser();
			if( field != null ){
				Entity entity = field.getRefEntity();
				EntityBeanObject beanObj;
				try {
					if( entity == null ){
						return userID;
					}
					beanObj = EntityBeanUtil.getTempObject(entity, userID);
					return beanObj;
				} catch (Exception ex) {
					logger.log(Level.SEVERE, "error while fetching current user", ex);
				}
				return null;
			}
			return userID;
		}
	},OPEN_STATUS(EntityOperation.ADD){
		@Override
		public Object returnValue (Field field) {
			try{
				// Limited to ADD; returns a temporary "status" bean for the fixed id 1, or null
				// after logging a failure.
				Long openStatusID = 1l;
				EntityBeanObject beanObject = EntityBeanUtil.getTempObject("status", openStatusID);
				return beanObject;
			}catch(Exception ex){
				logger.log(Level.SEVERE, "error while fetching open status ID", ex);
			}
			return null;
		}
	},PROJECT_OPEN_STATUS(EntityOperation.ADD){
		@Override
		public Object returnValue (Field field) {
			try
			{
				Long openStatusID = 1l;
				// Same pattern as OPEN_STATUS, but for the "project_status" entity.
				EntityBeanObject beanObject = EntityBeanUtil.getTempObject("project_status", openStatusID);
				return beanObject;
			}catch(Exception ex){
				logger.log(Level.SEVERE, "error while fetching open status ID for project", ex);
			}
			return null;
		}	
	},DEFAULT_APPROVAL_STATUS(EntityOperation.ADD){
		public Object returnValue (Field field) {
			try
			{
				Long defStatusID = 1l;
				// Same pattern for the "approval_status" entity. It is limited to ADD, so other
				// operations get null from getReplaceVal.
				EntityBeanObject beanObject = EntityBeanUtil.getTempObject("approval_status", defStatusID);
				return beanObject;
			}catch(Exception ex){
				logger.log(Level.SEVERE, "error while fetching open status ID for approval", ex);
			}
			return null;
		}	
	},CREATED_TIME(EntityOperation.ADD){
		public Object returnValue (Field field) {
			// These aliases call CURRENT_TIME or CURRENT_USER's returnValue directly, so only the
			// alias's own operation limit applies. For example, UPDATED_BY yields a value on
			// UPDATE only.
			return PlaceHolder.CURRENT_TIME.returnValue(field);
		}	
	},UPDATED_TIME(EntityOperation.UPDATE){
    	public Object returnValue (Field field) {
    		return PlaceHolder.CURRENT_TIME.returnValue(field);
    	}	
	},LAST_UPDATED_TIME(EntityOperation.UPDATE){
    	public Object returnValue (Field field) {
    		return PlaceHolder.CURRENT_TIME.returnValue(field);
    	}	
	},OPERATION_TIME(null){
    	public Object returnValue (Field field) {
    		// OPERATION_TIME has no operation limit, so it yields the current time for any
    		// operation.
    		return PlaceHolder.CURRENT_TIME.returnValue(field);
    	}	
	},CREATED_BY(EntityOperation.ADD){
    	public Object returnValue (Field field) {
    		return PlaceHolder.CURRENT_USER.returnValue(field);
    	}	
	},UPDATED_BY(EntityOperation.UPDATE){
    	public Object returnValue (Field field) {
    		return PlaceHolder.CURRENT_USER.returnValue(field);
    	}	
	},LAST_UPDATED_BY(EntityOperation.UPDATE){
    	public Object returnValue (Field field) {
    		return PlaceHolder.CURRENT_USER.returnValue(field);
    	}	
	},TODAY(null){
		public Object returnValue (Field field) {
    		// The date-range constants pass their lower-cased name as the range key; LAST_7_DAYS
    		// sends "last_7_days".
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	YESTERDAY(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	TOMORROW(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},LAST_24_HRS(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	THIS_WEEK(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	LAST_WEEK(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	NEXT_WEEK(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	THIS_MONTH(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	CURRENT_MONTH(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},LAST_MONTH(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	NEXT_MONTH(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},LAST_7_DAYS(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},LAST_30_DAYS(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},LAST_90_DAYS(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	THIS_YEAR(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	LAST_YEAR(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	/**
	 * The range key is derived from the constant name, so this spelling is what reaches
	 * getFromToTimes ("this_quater").
	 */
	THIS_QUATER(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	LAST_QUATER(null){
		public Object returnValue (Field field) {
    		return DateTime.getFromToTimes(name().toLowerCase());
    	}	
	},
	THIS_QUARTER(null){
		public Object returnValue (Field field) {
    		// The correctly spelled quarter constants reuse the QUATER constants, so both names
    		// give the same range.
    		return THIS_QUATER.returnValue(field);
    	}	
	},
	LAST_QUARTER(null){
		public Object returnValue (Field field) {
    		return LAST_QUATER.returnValue(field);
    	}	
	},
	LOGGED_IN_USER(null){
		public Object returnValue (Field field) {
    		// The user-scoped placeholders pass the field to SDPAPIUtil, which builds the value
    		// for the current user.
    		return SDPAPIUtil.getInstance().getLoggedInUser(field);
    	}	
	},
	MY_SITE(null){
		public Object returnValue (Field field) {
    		return SDPAPIUtil.getInstance().getSitesForUser(field);
    	}	
	},
	MY_GROUP(null){
		public Object returnValue (Field field) {
    		return SDPAPIUtil.getInstance().getGroupsForUser(field);
    	}	
	},
	MY_DEPARTMENT(null){
		public Object returnValue (Field field) {
    		return SDPAPIUtil.getInstance().getDepartmentsForUser(field);
    	}	
	},
	IS_PENDING(null){
		public Object returnValue (Field field) {
    		// The status placeholders resolve to the status values in the named state for the
    		// field's entity, as computed by SDPAPIUtil.
    		return SDPAPIUtil.getInstance().getPendingStatuses(field);
    	}	
	},
	IS_COMPLETED(null){
		public Object returnValue (Field field) {
    		return SDPAPIUtil.getInstance().getCompletedStatuses(field);
    	}	
	},
	IS_CANCELLED(null){
		public Object returnValue (Field field) {
    		return SDPAPIUtil.getInstance().getCancelledStatus(field);
    	}	
	},
	APPROVED(null){
		public Object returnValue (Field field) {
    		return SDPAPIUtil.getInstance().getApprovedStatus(field);
    	}	
	},
	UNAPPROVED(null){
		public Object returnValue (Field field) {
    		return SDPAPIUtil.getInstance().getUnApprovedStatus(field);
    	}	
	}
	;
	
	private static Logger logger = Logger.getLogger(PlaceHolder.class.getName());
	
	/**
	 * Keys are lower-case names, and the map is wrapped as unmodifiable once the static block
	 * finishes. Names not listed here can still resolve through getHolder's valueOf fallback.
	 */
	static final Map<String,PlaceHolder> HOLDER_MAP;
	static{
		Map<String, PlaceHolder> tempMap = new HashMap<String, PlaceHolder>();
		tempMap.put("current_user", CURRENT_USER);
		tempMap.put("current_time", PlaceHolder.CURRENT_TIME);
		tempMap.put("open_status", PlaceHolder.OPEN_STATUS);
		tempMap.put("logged_in_user", PlaceHolder.LOGGED_IN_USER);
		tempMap.put("is_pending", PlaceHolder.IS_PENDING);
		tempMap.put("my_group", PlaceHolder.MY_GROUP);
		tempMap.put("is_completed", PlaceHolder.IS_COMPLETED);
		tempMap.put("today", PlaceHolder.TODAY);
		tempMap.put("this_week", THIS_WEEK);
		tempMap.put("this_month", THIS_MONTH);
		tempMap.put("last_week", LAST_WEEK);
		tempMap.put("next_week", NEXT_WEEK);
		tempMap.put("this_month", THIS_MONTH);
		tempMap.put("last_month", LAST_MONTH);
		tempMap.put("next_month", NEXT_MONTH);
		tempMap.put("current_month",CURRENT_MONTH);
		tempMap.put("this_quarter", PlaceHolder.THIS_QUARTER);
		tempMap.put("last_quarter", PlaceHolder.LAST_QUARTER);
		tempMap.put("last_7_days", PlaceHolder.LAST_7_DAYS);
		tempMap.put("last_30_days", PlaceHolder.LAST_30_DAYS);
		tempMap.put("last_90_days", PlaceHolder.LAST_90_DAYS);
		tempMap.put("this_year", PlaceHolder.THIS_YEAR);
		tempMap.put("last_year", PlaceHolder.LAST_YEAR);
		tempMap.put("project_open_status", PlaceHolder.PROJECT_OPEN_STATUS);
		tempMap.put("created_time", PlaceHolder.CREATED_TIME);
		tempMap.put("updated_time", PlaceHolder.UPDATED_TIME);
		tempMap.put("last_updated_time", PlaceHolder.LAST_UPDATED_TIME);
		tempMap.put("created_by", PlaceHolder.CREATED_BY);
		tempMap.put("updated_by", PlaceHolder.UPDATED_BY);
		tempMap.put("last_updated_by", PlaceHolder.LAST_UPDATED_BY);
		tempMap.put("default_approval_status", PlaceHolder.DEFAULT_APPROVAL_STATUS);
		tempMap.put("none", PlaceHolder.NONE);
		HOLDER_MAP = Collections.unmodifiableMap(tempMap);
	}
	
	/**
	 * Each constant supplies its own value; the field may be null, and only some constants use it.
	 */
	public abstract Object returnValue (Field field);
	/**
	 * Null means the placeholder applies to every operation.
	 */
	final EntityOperation operation;
	
	PlaceHolder(EntityOperation op){
		operation = op;
	}
	
	/**
	 * No operation is given, so only constants without an operation limit produce a value;
	 * CREATED_TIME, for example, returns null here.
	 */
	public Object getReplaceVal(){
		return this.getReplaceVal(null, null);
	}
		
	/**
	 * The operation filter comes before the value is computed: CREATED_TIME with UPDATE returns
	 * null without reading the clock, and with ADD returns the current millis.
	 */
	public Object getReplaceVal(EntityOperation op, Field field){
		if( operation == null || operation.equals(op)){
			return this.returnValue(field);
		}
		return null;
	}
	
	/**
	 * The map lookup is case-sensitive; on a miss the name is upper-cased for valueOf, so
	 * "Yesterday" resolves to YESTERDAY. An unknown name makes valueOf throw
	 * IllegalArgumentException, and a null name throws NullPointerException at toUpperCase.
	 */
	public static PlaceHolder getHolder(String holder){
		PlaceHolder hold = HOLDER_MAP.get(holder);
		if( hold == null ){
			hold = PlaceHolder.valueOf(holder.toUpperCase());
		}
		return hold;
	}
	/**
	 * Uses the same rule as getReplaceVal without computing a value: an unlimited constant is
	 * always true, otherwise oper must equal the constant's operation.
	 */
	public boolean hasValueForOperation(EntityOperation oper){
		if( operation == null ){
			return true;
		}
		if( oper != null && oper.equals(operation) ){
			return true;
		}
		return false;
	}
}
