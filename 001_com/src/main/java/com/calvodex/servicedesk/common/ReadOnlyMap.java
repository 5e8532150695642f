/*
 * Wraps a map so reads pass through to it, while put, putAll, remove and clear throw
 * UnsupportedOperationException. The no-argument constructor wraps a new empty HashMap, which
 * therefore stays empty through this class. The wrapped map is held by reference, so changes made
 * to it through other references show up in every read here.
 */
package com.calvodex.servicedesk.common;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ReadOnlyMap<K, V> implements Map<K,V>
  {

  private Map<K, V> data = null;

  public ReadOnlyMap(Map<K,V> inData)
    {
    data = inData;
    }

  public ReadOnlyMap()
    {
        data = new HashMap<K, V>();
    }

  public int size()
    {
    return data.size();
    }

  public boolean isEmpty()
    {
    return data.isEmpty();
    }

  public boolean containsKey(Object key)
    {
    return data.containsKey(key);
    }

  public boolean containsValue(Object val)
    {
    return data.containsValue(val);
    }

  /**
   * This will throw an <code>UnsupportedOperationException</code> exception.
   */
  public Object put(Object key, Object val) throws UnsupportedOperationException
    {
    throw new UnsupportedOperationException(
        "put() operation is not allowed in ReadOnlyMap");
    }

  /**
   * This will throw an <code>UnsupportedOperationException</code> exception.
   */
  public V remove(Object key) {
        throw new UnsupportedOperationException(
            "remove operation is not allowed in ReadOnlyMap");
    }

  public V get(Object key)
    {
    return data.get(key);
    }

  /**
   * This will throw an <code>UnsupportedOperationException</code> exception.
   */
  public void putAll(Map colln) throws UnsupportedOperationException
    {
    throw new UnsupportedOperationException(
        "putAll() operation is not allowed in ReadOnlyMap");
    }

  /**
   * This will throw an <code>UnsupportedOperationException</code> exception.
   */
  public void clear() {
      throw new UnsupportedOperationException(
          "clear operation is not allowed in ReadOnlyMap");
  }

  /**
   * keySet, values and entrySet hand back the wrapped map's own collections, with nothing added
   * around them by this class.
   */
  public Set keySet()
    {
    return data.keySet();
    }

  public Collection values()
    {
    return data.values();
    }

  public Set entrySet()
    {
    return data.entrySet();
    }

  /**
   * Returns a clone of the wrapped map, not a ReadOnlyMap. LinkedHashMap is a HashMap subclass, so
   * it matches the first test. TreeMap matches the third test, and any other map type gives null.
   */
  public Object clone()
    {
    if(data instanceof HashMap)
      {
      return ((HashMap) data).clone();
      }
    else if(data instanceof LinkedHashMap)
      {
      return ((LinkedHashMap) data).clone();
      }
    else if(data instanceof TreeMap)
      {
      return ((TreeMap) data).clone();
      }
    return null;
    }

  public String toString()
    {
    return data.toString();
    }
  }
