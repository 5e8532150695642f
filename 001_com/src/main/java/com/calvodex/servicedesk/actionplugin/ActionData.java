package com.calvodex.servicedesk.actionplugin;

import com.adventnet.ds.query.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

/**
 *Represents a single Action with all the details on when to execute and what criteria to use.
 *
 */
public class ActionData {
	private String actionName;  //NO I18N
	private String triggerName; //NO I18N
	private Criteria actionCriteria;  //NO I18N
	private String commandType;  //NO I18N
	private Properties commandProps;  //NO I18N
	private String command;  //NO I18N
	private ArrayList<JSONObject> criteriaList;  //NO I18N
	private String matchCondition;  //NO I18N
	private HashMap actionProperties;
	private boolean isScheduleAction = false;
	private HashMap actionResult = new HashMap();
	public static final String SUB_ACTIONS = "sub_actions";

	//Constructors
	public ActionData(){
		ArrayList subActionList =  new ArrayList();
		actionResult.put(SUB_ACTIONS, subActionList);
	}


	
	//Setters and Getters
	/**
	 * @return the actionName
	 */
	public String getActionName() {
		return actionName;
	}
	/**
	 * @param actionName the actionName to set
	 */
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	/**
	 * @return the triggerName
	 */
	public String getTriggerName() {
		return triggerName;
	}
	/**
	 * @param triggerName the triggerName to set
	 */
	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}
	/**
	 * @return the actionCriteria
	 */
	public Criteria getActionCriteria() {
		return actionCriteria;
	}
	/**
	 * @param actionCriteria the actionCriteria to set
	 */
	public void setActionCriteria(Criteria actionCriteria) {
		this.actionCriteria = actionCriteria;
	}
	/**
	 * @return the commandType
	 */
	public String getCommandType() {
		return commandType;
	}
	/**
	 * @param commandType the commandType to set
	 */
	public void setCommandType(String commandType) {
		this.commandType = commandType;
	}
	/**
	 * @return the commandProps
	 */
	public Properties getCommandProps() {
		return commandProps;
	}
	/**
	 * @param commandProps the commandProps to set
	 */
	public void setCommandProps(Properties commandProps) {
		this.commandProps = commandProps;
	}
	/**
	 * @return the command
	 */
	public String getCommand() {
		return command;
	}
	/**
	 * @param command the command to set
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	public String getMatchCondition() {
		return matchCondition;
	}

	public void setMatchCondition(String matchCondition) {
		this.matchCondition = matchCondition;
	}

	public ArrayList<JSONObject> getCriteriaList() {
		return criteriaList;
	}

	public void setCriteriaList(ArrayList<JSONObject> criteriaList) {
		this.criteriaList = criteriaList;
	}

	public HashMap getActionProperties() {
		if(actionProperties == null ){
			actionProperties = new HashMap();
		}
		return actionProperties;
	}

	public void setActionProperties(HashMap actionProperties) {
		this.actionProperties = actionProperties;
	}

	public boolean isScheduleAction() {
		return isScheduleAction;
	}

	public void setIsScheduleAction(boolean isScheduleAction) {
		this.isScheduleAction = isScheduleAction;
	}
	
	public HashMap getActionResult() {
		return actionResult;
	}
	
	public void setActionResult(HashMap actionResult) {
		this.actionResult = actionResult;
	}
	
	public void addToActionResult(String key, Object actionResultObj){
		if(actionResult!=null && key!=null){
			actionResult.put(key, actionResultObj);
		}
	}
	
	public Object getSubActionResultArray(){
		if(actionResult!=null && actionResult.containsKey(SUB_ACTIONS)){
			return actionResult.get(SUB_ACTIONS);
		}
		return null;
	}
}
