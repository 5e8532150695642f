/*
 * Carries one list view menu entry as public fields, with separator false by default.
 */
package com.calvodex.flexilistview.util;

public class FlexMenu {
   public Long viewId = null;
   
   public String name = null;
   public String styleClass = null;
   public String onPress = null;
   public String styleId = null;
   public String title = null;
   
   public Boolean separator = false;   
   
   public FlexMenu() {
		
   }
}
