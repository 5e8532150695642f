/*
 * Holds named objects a job needs at run time in a Hashtable; preExecute treats an empty store the
 * same as a missing one.
 */
package com.calvodex.jobscheduler;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class JobInputObjectStore implements Cloneable, Serializable {

	private static final long serialVersionUID = 546704611994964086L;
	private Hashtable<String,Object> jobInputObjectStore = new Hashtable<String, Object>();
	
	public Object getObject(String name){
		return jobInputObjectStore.get(name);
	}	
	
	public void addObject(String name,Object object){
		// Hashtable rejects a null name or null object with a NullPointerException, and an
		// existing name is overwritten.
		jobInputObjectStore.put(name, object);
	}
	
	public void removeObject(String name){
		jobInputObjectStore.remove(name);
	}
	
	public Enumeration<String> getKeys(){
		return jobInputObjectStore.keys();
	}
	
	public void clear(){
		jobInputObjectStore.clear();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The copy is shallow: the new store holds the same object references, so changes to a
		// shared object show in both stores.
		JobInputObjectStore store = new JobInputObjectStore();
		Enumeration<String> en = jobInputObjectStore.keys();
		while (en.hasMoreElements()) {
			String key = en.nextElement();
			Object obj = jobInputObjectStore.get(key);
			store.addObject(key, obj);
		}
		return store;
	}

	public boolean isEmpty() {
		return jobInputObjectStore.isEmpty();
	}

}
