/*
 * Gives one request-like interface over either a servlet request or a plain Map. Each method
 * checks the runtime type of the wrapped object and either forwards to the servlet method or reads
 * and writes Map entries. An object of any other type is not stored, so the lookups return null
 * and isUserInRole falls back to the current user's roles.
 */
package com.calvodex.servicedesk.framework.util;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONException;

public class SDRequestWrapper {
    
    Object baseObject = null;
    /**
     * Records which kind was wrapped, but the methods test baseObject with instanceof rather than
     * reading this field.
     */
    String instance_Of = null;
    public SDRequestWrapper(Object baseObj){
        if(baseObj instanceof HttpServletRequest){
            this.baseObject =  baseObj;
            this.instance_Of = "HttpServletRequest";
        }else if(baseObj instanceof Map){
            this.baseObject = baseObj;
            this.instance_Of = "Map";
        }
    }
    
    public String getParameter(String param){
        if(baseObject instanceof HttpServletRequest){
            return ((HttpServletRequest)baseObject).getParameter(param);
        }else if(baseObject instanceof Map){
            // Non-string map values are turned into strings by concatenation; a missing key gives
            // null.
            return ((Map)baseObject).get(param) != null ? ((Map)baseObject).get(param)+"" : null;
        }
        return null;
    }
    
    public Object[] getParameterValues(String param) throws JSONException{
        Object[] array = null;
        if(baseObject instanceof HttpServletRequest){
             array = ((HttpServletRequest)baseObject).getParameterValues(param);
        }else if(baseObject instanceof Map){
             Object temp = ((Map)baseObject).get(param);
             // A JSONArray becomes a String[] built element by element with getString; a String[]
             // is returned as stored; any other non-null value becomes a one-element array of its
             // toString.
             if(temp != null && temp instanceof JSONArray){
                 List<String> list  = new ArrayList<String>();
                 JSONArray tempArray = (JSONArray)temp;
                 for(int i=0;i<tempArray.length();i++ ){
                     list.add(tempArray.getString(i));
                 }
                 return list.toArray(new String[list.size()]);
             }else if(temp != null && (!(temp instanceof String[]))){
                array = new String[1];
                array[0] = temp.toString();
             }else if(temp != null && temp instanceof String[]){
                array = (String[])(Object[])temp;
             }
        }
        return array;
    }
    
    public Object getAttribute(String param){
        if(baseObject instanceof HttpServletRequest){
            return ((HttpServletRequest)baseObject).getAttribute(param);
        }else if(baseObject instanceof Map){
            return ((Map)baseObject).get(param);
        }
         return null;
    }
    
    public void setAttribute(String param, Object pramValue){
         if(baseObject instanceof HttpServletRequest){
              ((HttpServletRequest)baseObject).setAttribute(param, pramValue);
        }else if(baseObject instanceof Map){
              ((Map)baseObject).put(param, pramValue);
        }
    }
    
    /**
     * Outside a servlet request, the role is checked against the current user through
     * ServiceDeskUtil, and any exception there counts as not in the role.
     */
    public Boolean isUserInRole(String role){
        if(baseObject instanceof HttpServletRequest){
             return ((HttpServletRequest)baseObject).isUserInRole(role);
        }else{
            Boolean result = false;
            try{
                result = ServiceDeskUtil.getInstance().isUserContainsRole(role);
            }catch (Exception ex){
                result = false;
            }
            return result;
        }        
    }
    
    public Enumeration getParameterNames(){
        if(baseObject instanceof HttpServletRequest){
            return ((HttpServletRequest)baseObject).getParameterNames();
        }else if(baseObject instanceof Map){
            // For a Map, the parameter names are its keys.
            return Collections.enumeration(((Map)baseObject).keySet());
        }
        return null;
    }
    
    public Object getRealPath (String param){
        if(baseObject instanceof HttpServletRequest){
            return ((HttpServletRequest)baseObject).getRealPath(param);
        }else if(baseObject instanceof Map){
            // For a Map, the argument is used as a key, so the caller must have stored the path
            // under it.
            return ((Map)baseObject).get(param);
        }
        return null;
    }
    
    public Object getBaseObj (){
        return baseObject;
    }
}
