/*
 * Holds one pie slice's fields and turns them into a string map. "value" and "label" are always
 * present; color, link, sliced and tooltext keys appear only when their fields are set.
 */
package com.calvodex.servicedesk.dashboard.util;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class PieDataProperties {
  public String value = null;
  public String label = null;
  public String color = null;
  public String link = null;
  public String toolTipText = null;
  public Boolean issliced = Boolean.FALSE;
  
  public Map<String,String> getPieDataInMap(){
	  return getPieDataInMap(false);
  }
  
  /**
   * With linkingDataReq and a link set, the link gets an "n-" prefix. The prefix is dropped only
   * when the Dashboard config "isNewWindow" is "false"; a failed lookup keeps the prefixed link.
   */
  public Map<String,String> getPieDataInMap(boolean linkingDataReq){
	  Map<String,String> pieMap = new HashMap<String,String>();
	  pieMap.put("value",this.value);
	  pieMap.put("label",this.label);
	  if(this.color != null){
		  pieMap.put("color",this.color);
	  }
	  if(this.link != null && linkingDataReq){
		  pieMap.put("link","n-"+this.link);
		  try {
			  if("false".equals(GlobalConfigUtil.getInstance().getGlobalConfigValue("isNewWindow", "Dashboard"))) {
				  pieMap.put("link",this.link);
			  }
		  } catch(Exception e) {
			  // ignore and keep the default link
		  }
		  
	  }
	  // issliced becomes "1"; false or null leaves the key out.
	  if(this.issliced != null && this.issliced){
		  pieMap.put("issliced","1");
	  }
	  if(this.toolTipText != null){
		  pieMap.put("tooltext",this.toolTipText);
	  }
	  
	  return pieMap;
  }
}
