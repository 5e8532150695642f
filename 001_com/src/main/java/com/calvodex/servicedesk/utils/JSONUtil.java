/*
 * Compares and merges org.json objects and arrays. The diff walks the old object's keys, recursing
 * into nested objects and handing arrays to the array check, which uses the object check for
 * arrays of objects, so these comparison paths call each other recursively. A comparison key, "id"
 * by default, ties two objects together: different key values mark them as different records, and
 * array elements are matched by it instead of by position. The single instance holds no state
 * besides constants.
 */
package com.calvodex.servicedesk.utils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    
	private static Logger logger = Logger.getLogger(JSONUtil.class.getName());

	private static JSONUtil jsonUtilInstance = null;

	private static final String ID = "id";
	
	private static final String OLD = "old";
	
	private static final String NEW = "new";

	/**
	 * Creates the single instance lazily; synchronized so concurrent first calls get the same one.
	 */
	public synchronized static JSONUtil getInstance() {
		if(jsonUtilInstance == null) jsonUtilInstance = new JSONUtil();
		return jsonUtilInstance;
	}

	public JSONObject findDiffJSONObject(final JSONObject oldJSON, final JSONObject newJSON) throws JSONException {
		return findDiffJSONObject(oldJSON, newJSON, ID);
	}
	
	/**
	 * Finds difference in two JSONObject's and returns a JSONObject with jsonobject containing only difference.
	 * If either object is null or their comparison key values differ, both objects are returned whole.
	 */
	public JSONObject findDiffJSONObject(final JSONObject oldJSON, final JSONObject newJSON, final String comparisonKey) throws JSONException {

		JSONObject diffJSON = new JSONObject();

		// String forms are compared, so an id of 5 and "5" count as the same record; a key present
		// on only one side does not take this branch.
		if(oldJSON == null || newJSON == null || (oldJSON.has(comparisonKey) && newJSON.has(comparisonKey) &&  !String.valueOf(oldJSON.opt(comparisonKey)).equals(String.valueOf(newJSON.opt(comparisonKey))))) {
		    diffJSON.put(OLD, oldJSON);
		    diffJSON.put(NEW, newJSON);
			return diffJSON;
		}

		JSONObject oldDiffJSON = new JSONObject();

		JSONObject newDiffJSON = new JSONObject();

		HashSet oldJSONKeySet = new HashSet();

		Iterator oldJSONKeysIter = oldJSON.keys();

		while(oldJSONKeysIter.hasNext()){

			String oldJSONKey = (String)oldJSONKeysIter.next(); 

			Object oldJSONValue = oldJSON.get(oldJSONKey); 

			oldJSONKeySet.add(oldJSONKey); 

			if(!newJSON.has(oldJSONKey)) oldDiffJSON.put(oldJSONKey, oldJSONValue);

			else{

				Object newJSONValue = newJSON.get(oldJSONKey);

				// Values of different classes count as changed only if their string forms differ,
				// so Integer 5 against Long 5, or "5" against 5, is no change.
				if(!oldJSONValue.getClass().equals(newJSONValue.getClass())){

				    if(!String.valueOf(oldJSONValue).equals(String.valueOf(newJSONValue))){
					
						oldDiffJSON.put(oldJSONKey, oldJSONValue);
	
						newDiffJSON.put(oldJSONKey, newJSONValue);
					}
				}

				else if(oldJSONValue instanceof JSONObject){

					// A nested pair with different comparison keys comes back as the two whole
					// objects, which are then stored in full under this key.
					JSONObject tempDiffJSON = findDiffJSONObject((JSONObject)oldJSONValue, (JSONObject)newJSONValue, comparisonKey);
					
					if(tempDiffJSON.length() > 0){
					    oldDiffJSON.put(oldJSONKey,tempDiffJSON.opt("old"));
					    newDiffJSON.put(oldJSONKey,tempDiffJSON.opt("new"));
					}
				}

				else if(oldJSONValue instanceof JSONArray){

					if(!jsonArrayEquals((JSONArray)oldJSONValue, (JSONArray)newJSONValue, comparisonKey)){

						oldDiffJSON.put(oldJSONKey, oldJSONValue);

						newDiffJSON.put(oldJSONKey, newJSONValue);
					}
				}

				else if(!oldJSONValue.equals(newJSONValue)){

					oldDiffJSON.put(oldJSONKey, oldJSONValue);

					newDiffJSON.put(oldJSONKey, newJSONValue);
				}
			}
		}

		// Keys present only in the new object go to the new side, just as keys present only in the
		// old object went to the old side above.
		Iterator newJSONKeysIter = newJSON.keys();

		while(newJSONKeysIter.hasNext()){

			String newJSONKey = (String)newJSONKeysIter.next();

			if(!oldJSONKeySet.contains(newJSONKey)){

				Object newJSONValue = newJSON.get(newJSONKey);

				newDiffJSON.put(newJSONKey, newJSONValue);
			}
		}

		// The comparison key is copied back only when something differs: old {id:1,name:a,x:2} and
		// new {id:1,name:b} give old {name:a,x:2,id:1} and new {name:b,id:1}, while identical
		// objects give an empty object.
		if(oldDiffJSON.length() > 0){

			if(oldJSON.has(comparisonKey)) oldDiffJSON.put(comparisonKey,oldJSON.get(comparisonKey));

			diffJSON.put("old", oldDiffJSON);
		}

		if(newDiffJSON.length() > 0){

			if(newJSON.has(comparisonKey)) newDiffJSON.put(comparisonKey,newJSON.get(comparisonKey));

			diffJSON.put("new", newDiffJSON);
		}

		return diffJSON;
	}

	public boolean jsonObjectEquals (JSONObject json1, JSONObject json2) throws JSONException {
		return jsonObjectEquals(json1, json2, ID);
	}
	
	public boolean jsonObjectEquals (JSONObject json1, JSONObject json2, String comparisonKey) throws JSONException {

		if( json1 == null && json2 == null) return true;
		if( json1 == null && json2 != null || json1 != null && json2 == null) return false; 
		// Equal key counts plus every json1 key being found in json2 means both objects have the
		// same key set.
		if (json1.length() != json2.length()) return false;

		Iterator json1KeysIter = json1.keys();

		while(json1KeysIter.hasNext()){

			String json1Key = (String)json1KeysIter.next(); 

			if(!json2.has(json1Key)) return false;

			// Values that are neither objects nor arrays are compared by string form, so 1 and "1"
			// are equal.
			Object json1Value = json1.get(json1Key); 
			
			Object json2Value = json2.get(json1Key);

			if(json1Value instanceof JSONObject){

				if(!(json2Value instanceof JSONObject)) return false;

				// Recursion is skipped when a value is the very object that contains it, which
				// keeps a self-referencing object from looping.
				if(json1 != json1Value && json2 != json2Value) {

				    if(!jsonObjectEquals((JSONObject)json1Value, (JSONObject)json2Value, comparisonKey)) return false;  
				}
			}

			else if(json1Value instanceof JSONArray){

				if(!(json2Value instanceof JSONArray)) return false;

				if(!jsonArrayEquals((JSONArray)json1Value,(JSONArray)json2Value, comparisonKey)) return false;
			}

			else if(!String.valueOf(json1Value).equals(String.valueOf(json2Value))) return false;
		}

		return true;
	}

	public boolean jsonArrayEquals (JSONArray jsonArr1, JSONArray jsonArr2) throws JSONException {
	    return jsonArrayEquals(jsonArr1, jsonArr2, ID);
	}
	
	/**
	 * 
	 * @param jsonArr1
	 * @param jsonArr2
	 * @param comparisonKey - key used to match the objects of arrays of JSONObjects; not used for arrays of primitive values.
	 * @return true only if two jsonArray equals
	 * @throws JSONException
	 */
	public boolean jsonArrayEquals (JSONArray jsonArr1, JSONArray jsonArr2, String comparisonKey) throws JSONException {

		if(jsonArr1 == null && jsonArr2 == null) return true;
		if(jsonArr1 == null && jsonArr2 != null || jsonArr1 != null && jsonArr2 == null) return false; 
		if (jsonArr1.length() != jsonArr2.length()) return false;
		if(jsonArr1.length() == 0) return true;

		// The first element's type picks the strategy for the whole array; an array with an object
		// first and a scalar later goes to the keyed comparison, whose cast then fails, leaving
		// only the string fallback.
		if (jsonArr1.get(0) instanceof JSONObject) {
		    
		    boolean isJSONArrayEqual = compareJSONArrayOfJSON(jsonArr1, jsonArr2, comparisonKey);
		    
		    if(isJSONArrayEqual == false){
			// Fallback: the serialized arrays are compared as exact strings, so arrays in the same
			// order still match when the keyed comparison fails.
			return jsonArr1.toString().equals(jsonArr2.toString());
		    }
		    
		    return isJSONArrayEqual;	    
		}
		else {
		    return compareJSONArrayForPrimitiveData(jsonArr1, jsonArr2);
		}    
	}
	
	private boolean compareJSONArrayOfJSON(JSONArray jsonArr1, JSONArray jsonArr2, String comparisonKey) throws JSONException {
	    try {
		// Elements of the second array are indexed by the string form of their key; a duplicate
		// key keeps only the last element, and any element without the key makes the arrays
		// unequal at once.
		LinkedHashMap<Object, JSONObject> jsonArr2Map = new LinkedHashMap<Object, JSONObject>();
		
		for(int i=0; i < jsonArr2.length(); i++){
			
		    Object arrJSON = jsonArr2.get(i);
		    
		    if(!((JSONObject)arrJSON).has(comparisonKey)){
		    	return false;
		    }
		    
		    jsonArr2Map.put(((JSONObject)arrJSON).opt(comparisonKey).toString(), (JSONObject)arrJSON);
		}

		for(int i=0; i< jsonArr1.length(); i++){
			
		    Object json1Value = jsonArr1.get(i);
		    
		    if(!((JSONObject)json1Value).has(comparisonKey)){
		    	return false;
		    }
		    
		    String compareIDVal1 = ((JSONObject)json1Value).opt(comparisonKey).toString();
		    
		    if(!jsonArr2Map.containsKey(compareIDVal1)){
		    	return false;
		    }
		    
		    Object json2Value = jsonArr2Map.get(compareIDVal1);
		    
		    // Order is ignored here: [{id:1},{id:2}] equals [{id:2},{id:1}] because each element
		    // is found by its key.
		    if(!jsonObjectEquals((JSONObject)json1Value, (JSONObject)json2Value, comparisonKey)) return false;
		}
	    }
	    catch (ClassCastException cce) {
		return false; //Since the Json Array of JSON has a different object other than JSONObject.
	    }
	    
	    return true;
	}
	
	private boolean compareJSONArrayForPrimitiveData(JSONArray jsonArr1, JSONArray jsonArr2) throws JSONException {
	    // Values are compared as sets of string forms, so order and repeats are ignored: [1,1,2]
	    // and [1,2,2] have the same length and the same set {1,2}, so they count as equal.
	    HashSet arr1ValueSet = new HashSet();
	    HashSet arr2ValueSet = new HashSet();
	    Boolean equals = false;
	    
	    for(int i=0; i < jsonArr1.length(); i++){
			
		Object jsonArr1Value = jsonArr1.get(i);
		
		arr1ValueSet.add(String.valueOf(jsonArr1Value));
	    }
	    
	    for(int i=0; i < jsonArr2.length(); i++){
			
		Object jsonArr1Value = jsonArr2.get(i);
		
		arr2ValueSet.add(String.valueOf(jsonArr1Value));
	    }
	    
	    equals = (arr1ValueSet.containsAll(arr2ValueSet) && arr2ValueSet.containsAll(arr1ValueSet) );
	    
	    return equals.booleanValue();
	}

	public JSONObject overWriteJSONObject(final JSONObject fromJSON, JSONObject toJSON) throws JSONException {

		// With one side null the other side is returned unchanged; with both null the result is
		// null.
		if(fromJSON == null || toJSON == null) return fromJSON != null ? fromJSON : toJSON;

		Iterator fromJSONKeysIter = fromJSON.keys();

		while(fromJSONKeysIter.hasNext()){

			String fromJSONKey = (String)fromJSONKeysIter.next(); 

			// Copies each top-level key into toJSON, replacing an existing value whole rather than
			// merging nested objects; toJSON itself is changed and then returned.
			toJSON.put(fromJSONKey, fromJSON.get(fromJSONKey));
		}

		return toJSON;
	}
}
