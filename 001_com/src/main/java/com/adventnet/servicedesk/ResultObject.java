/*
 * Holds a map of named values that callers fill, read and pass around as a result holder. push and
 * pop are aliases of setAttribute and removeAttribute, not a stack. merge builds a new combined
 * object without touching either input, and the print methods dump every entry for debugging.
 */
package com.adventnet.servicedesk;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ResultObject
{
    /**
     * Backed by a HashMap, so a null value is stored like any other. getAttribute returning null
     * does not tell absent from null; use hasKey for that.
     */
    private HashMap resultObject;

    public ResultObject()
    {
        resultObject=new HashMap();
    }

    public Object getAttribute(String key)
    {
        return resultObject.get(key);
    }

    public void setAttribute(String key,Object value)
    {
        resultObject.put(key,value);
    }

    /**
     * Overwrites any value already stored under the key, exactly as setAttribute does.
     */
    public void push(String key,Object value)
    {
        resultObject.put(key, value);
    }

    public Object pop(String key)
    {
        // Returns the removed value, or null when the key was absent.
        return resultObject.remove(key);
    }

    public Object removeAttribute(String key)
    {
        return resultObject.remove(key);
    }

    public Set getKeys()
    {
        // Returns the map's live key view, so removing a key through it removes the entry here.
        return resultObject.keySet();
    }

    public Boolean hasKey(String key)
    {
        return resultObject.containsKey(key);
    }

    public void empty()
    {
        resultObject.clear();
    }

    public int size()
    {
        return resultObject.size();
    }

    // Returns a new object with this object's entries plus those of the passed one whose keys are not present here
    public ResultObject merge(ResultObject obj)
    {
    	ResultObject newObj = new ResultObject();
    	// The copy keeps this object's map unchanged, but the values themselves are shared. With
    	// this {a=1} and obj {a=2,b=3}, the result is {a=1,b=3}.
    	newObj.resultObject= new HashMap(this.resultObject);
        HashMap otherMap = obj.resultObject;
        Iterator iter = otherMap.keySet().iterator();
        while(iter.hasNext()){
        	Object key = iter.next();
        	if(!newObj.resultObject.containsKey(key)){
        		Object value = otherMap.get(key);
        		newObj.resultObject.put(key, value);
        	}
        }
        return newObj;
    }

    /**
     * Entries print in HashMap iteration order, which is unspecified. This overload and the
     * PrintStream one write "value", while the no-argument one writes "Value".
     */
    public void printResultObject(PrintWriter pw)
    {
        Iterator iter = resultObject.keySet().iterator();
        pw.println("ResultObject:");
        while(iter.hasNext())
        {
            Object key = iter.next();
            Object value = resultObject.get(key);
            pw.println("Key:"+key+"  value:"+value);
        }
    }

    public void printResultObject(PrintStream ps)
    {
        Iterator iter = resultObject.keySet().iterator();
        ps.println("ResultObject:");
        while(iter.hasNext())
        {
            Object key = iter.next();
            Object value = resultObject.get(key);
            ps.println("Key:"+key+"  value:"+value);
        }
    }

    public void printResultObject()
    {
        Iterator iter = resultObject.keySet().iterator();
        System.out.println("ResultObject:");
        while(iter.hasNext())
        {
            Object key = iter.next();
            Object value = resultObject.get(key);
            System.out.println("Key:"+key+"  Value:"+value);
        }
    }
    
 }
