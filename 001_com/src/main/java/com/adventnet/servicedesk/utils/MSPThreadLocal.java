/*
 * Holds one HashMap of context per thread, with entries keyed by the short string constants below;
 * each thread gets a fresh empty map on its first get.
 */
package com.adventnet.servicedesk.utils;

import java.util.HashMap;

public final class MSPThreadLocal 
{
  private static ThreadLocal threadLocal = new ThreadLocal(){
      
      public HashMap initialValue(){
          return new HashMap();
      }
  };
  
  //keys
  public static final String ACCOUNTID = "1";
  public static final String CLASS_NAME = "10";
  public static final String IS_ADMIN = "11";
  public static final String PARAMS_MAP = "12";
  public static final String USER_ACCOUNTS = "13";
  public static final String VIEW_ALL = "14";
  public static final String SERVLET_REQUEST = "15";
  
  public static void set(HashMap map){
      threadLocal.set(map);
  }
  
  public static HashMap get(){
      return (HashMap)threadLocal.get();
  }
  
  public static Long getAccountId(){
      // The ACCOUNTID entry must be a String of digits. A missing entry makes Long.valueOf throw
      // NumberFormatException, and a non-String entry throws ClassCastException.
      return Long.valueOf((String)(((HashMap)threadLocal.get()).get(ACCOUNTID)));
  }
  
  /**
   * After remove, the next get on this thread returns a new empty map.
   */
  public static void remove(){
      threadLocal.remove();
  }
}
