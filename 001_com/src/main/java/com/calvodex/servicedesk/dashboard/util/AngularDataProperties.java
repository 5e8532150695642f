/*
 * Holds string chart settings in three groups (a trend point, an annotation and a label style) and
 * turns the trend-point and style groups into maps keyed by chart attribute names. Callers set the
 * public fields and then call the getters. Each getter builds a new map on every call, so a map
 * already returned does not change when a field changes later. No method here reads the annotation
 * fields.
 */
package com.calvodex.servicedesk.dashboard.util;

import java.util.HashMap;
import java.util.Map;

public class AngularDataProperties {
    
    public String point_startValue = "0";
    public String point_endValue = "0";
    public String point_color = "E10000";
    public String point_alpha = "70";
    public String point_radius = "100";
    public String point_innerRadius = "103";
    public String point_displayValue = "";
    public String point_valueInside = "1";
    
    /**
     * Always puts seven keys, even an empty displayValue. endValue is added only when it is not
     * the default "0": "40" adds endValue=40, while "0" leaves the key out.
     */
    public Map<String, String> getTrendPointDataMap() {
        Map<String, String> trendPointData = new HashMap<String, String>(12);
        trendPointData.put("startValue", point_startValue);
        if(!"0".equals(point_endValue)) {
            trendPointData.put("endValue", point_endValue);
        }
        trendPointData.put("color", point_color);
        trendPointData.put("alpha", point_alpha);
        trendPointData.put("radius", point_radius);
        trendPointData.put("valueInside", point_valueInside);
        trendPointData.put("innerRadius", point_innerRadius);
        trendPointData.put("displayValue", point_displayValue);
        return trendPointData;
    }
    
    public String annotation_type = "circle";
    public String annotation_xPos = "0";
    public String annotation_yPos = "0";
    public String annotation_radius = "150";
    public String annotation_startAngle = "0";
    public String annotation_endAngle = "180";
    public String annotation_fillPattern = "";
    public String annotation_fillAsGradient = "0";
    public String annotation_fillColor = "dddddd,666666";
    public String annotation_fillAlpha = "100,100";
    public String annotation_fillRatio = "50,50";
    public String annotation_fillDegree = "0";
    public String annotation_showBorder = "0";
    public String annotation_borderColor = "";
    public String annotation_borderThickness = "";
    
    /**
    * style for anchor labels in Fusion Chart
    */
    public String style_name = "";
    public String style_type = "";
    public String style_face = "";
    public String style_size = "";
    public String style_color = "";
    public String style_bold = "";
    public String style_applyTo = "";
    
    /**
     * Adds only the style fields that are non-null and non-empty, so with all defaults the map is
     * empty. style_applyTo is never put here; it goes into getStyleApplyToDataInMap.
     */
    public Map<String, String> getStyleDataInMap() {
        Map<String, String> styleData = new HashMap<String, String>();
        if(style_name != null && !style_name.isEmpty()) {
            styleData.put("name", style_name);
        }
        
        if(style_type != null && !style_type.isEmpty()) {
            styleData.put("type", style_type);
        }
        
        if(style_face != null && !style_face.isEmpty()) {
            styleData.put("face", style_face);
        }
        if(style_size != null && !style_size.isEmpty()) {
            styleData.put("size", style_size);
        }
        
        if(style_color != null && !style_color.isEmpty()) {
            styleData.put("color", style_color);
        }
        if(style_bold != null && !style_bold.isEmpty()) {
            styleData.put("bold", style_bold);
        }

        return styleData;
    }
    
    /**
     * Reads style_name as getStyleDataInMap does, so the style definition and this binding always
     * carry the same name. Each key is added only when its field is non-empty.
     */
    public Map<String, String> getStyleApplyToDataInMap() {
        Map<String, String> applyToData = new HashMap<String, String>();
        if(style_name != null && !style_name.isEmpty()) {
            applyToData.put("styles", style_name);
        }
        if(style_applyTo != null && !style_applyTo.isEmpty()) {
            applyToData.put("toobject", style_applyTo);
        }
        return applyToData;
    }
}
