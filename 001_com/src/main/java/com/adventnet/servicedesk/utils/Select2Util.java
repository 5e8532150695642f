package com.adventnet.servicedesk.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Select2Util {
	private static SDAuthorizationUtil sdAuthUtil = null;
	private static Select2Util select2Util = null;

	/**
	 * Creates one shared instance lazily on the first call.
	 */
	public static Select2Util getInstance() throws Exception {
		if (select2Util == null) {
			select2Util = new Select2Util();
		}

		return select2Util;
	}

	/**
	 * This method will help to get the JSON string to use as value for select2 combo
	 * @param selectList
	 * @return the JSON array <code>[{"id":"id","text":"text"}, ...]</code>
	 * @throws Exception
	 */
	public String constructJSONData(Map selectList, boolean isSelectedData, boolean isCustomFilter) throws Exception {
		Object listId = null;

		String doubleQuote = "\"";
		List allList = new ArrayList(selectList.size());
		Map list = null;
		String id = '"' + "id" + '"';
		String text = '"' + "text" + '"';
		// The loop's update clause appends each entry map after its body runs. Output order
		// follows the key order of selectList.
		for (Iterator it = selectList.keySet().iterator(); it.hasNext(); allList.add(list)) {
			listId = it.next();
			list = new LinkedHashMap();
			// The id is wrapped in quotes so it is passed as a string.
			list.put(id, doubleQuote + listId + doubleQuote);
			// Backslashes are doubled before quotes are escaped, so the backslash added for a
			// quote is not doubled again. For example, a"b becomes a\"b. "=" is masked as "&eq;"
			// so the "=" to ":" step below does not touch it.
			list.put(text, doubleQuote + selectList.get(listId).toString()
					.replace("\\", "\\\\")
					.replace("\"", "\\\"")
					.replace("=", "&eq;").replace("'", "'") + doubleQuote);
		}
		// Map.toString prints entries as key=value. For example, {5 -> "a=b"} prints as
		// [{"id"="5", "text"="a&eq;b"}]. Stripping the outer brackets and replacing "=" gives
		// {"id":"5", "text":"a=b"}.
		String jsonString = allList.toString().substring(1, allList.toString().length() - 1).replace("=", ":").replace("&eq;", "=");
		
		// An empty map yields "[]".
		jsonString = "[" + jsonString + "]";
		
		return jsonString;
	}
	/**
	 * This method will help to get the JSON string to use as value for select2 combo
	 * @param selectList
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public String constructJSONData(Map selectList, boolean isSelectedData) throws Exception {
		Object listId = null;

		String singleQuote = "\"";
		List allList = new ArrayList(selectList.size());
		Map list = null;
		String id = '"' + "id" + '"';
		String text = '"' + "text" + '"';
		for (Iterator it = selectList.keySet().iterator(); it.hasNext(); allList.add(list)) {
			listId = it.next();
			list = new LinkedHashMap();
			// The id is put without quotes, so it prints as the key's toString.
			list.put(id, listId);
			list.put(text, singleQuote + selectList.get(listId).toString()
					.replace("\\", "\\\\")
					.replaceAll("'", "\\\\'")
					.replace("\"", "\\\"")
					.replace("=", "&eq;") + singleQuote);
		}
		String jsonString = allList.toString().substring(1, allList.toString().length() - 1).replace("=", ":").replace("&eq;", "=");
		
		// A single entry with isSelectedData gives one object in parentheses instead of an array.
		if (allList.size() == 1 && isSelectedData) {
			jsonString = "(" + jsonString + ")";
		} else {
			jsonString = "([" + jsonString + "])";
		}
		return jsonString;
	}

	/**
	 * This method will help to get the JSON String for Optgroup
	 * @param selectList map of option group name to a HashMap of option id (Long) to option text
	 * @return the option groups as JSON wrapped in parentheses
	 * @throws Exception
	 */
	@Deprecated
	public String constructJSONDataForOptionGroup(Map<String, Object> selectList) throws Exception {
		String singleQuote = "'"; // need to display everytime as single quote(')
		String optionGroupName = null;
		List<Object> optionGroupList = new ArrayList(selectList.size());
		
		for (Iterator it = selectList.keySet().iterator(); it.hasNext();) {
			Map optionGroupChildren = new LinkedHashMap();
			optionGroupName = it.next().toString();
			// Each group value must be a HashMap, or a ClassCastException is thrown. Children
			// follow that map's iteration order.
			HashMap<Long, String> optionGroupChildrenTemp = (HashMap) selectList.get(optionGroupName);
			List optionGroupChildrenList = new ArrayList(optionGroupChildrenTemp.size());
			for (Iterator optionGroupIterator = optionGroupChildrenTemp.keySet().iterator(); optionGroupIterator
					.hasNext();) {
				// Child keys must be Longs.
				Long childID = (Long) optionGroupIterator.next();
				Map list = new LinkedHashMap();
				list.put("id", childID);
				list.put("text", singleQuote + optionGroupChildrenTemp.get(childID)
						.toString().replace("\\", "\\\\")
						.replaceAll("'", "\\\\'")
						.replace("\"", "\\\"")
						.replace("=", "&eq;") + singleQuote);
				optionGroupChildrenList.add(list);
			}
			optionGroupChildren.put("text", singleQuote + optionGroupName
					.replace("\\", "\\\\")
					.replaceAll("'", "\\\\'")
					.replace("\"", "\\\"")
					.replace("=", "&eq;") + singleQuote);
			// The children list is stored in its string form, so the single replace below also
			// turns its "=" into ":".
			optionGroupChildren.put("children", optionGroupChildrenList.toString());
			optionGroupList.add(optionGroupChildren);
		}
		// For example, {"G" -> {1 -> "x"}} gives [{text='G', children=[{id=1, text='x'}]}], which
		// becomes [{text:'G', children:[{id:1, text:'x'}]}].
		String jsonString = optionGroupList.toString().replace("=", ":").replace("&eq;", "=");

		return "(" + jsonString + ")";
	}
	/**
	 * This method will help to get the JSON string with string value
	 * @param selectList
	 * @param isSelectedData
	 * @return if isSelectedData is true and there is a single entry the JSON will be <code>({id: 'id',text: 'text'})</code>,
	 * otherwise <code>([{id: 'id',text: 'text'}, ...])</code>
	 * @throws Exception
	 */
	public String constructJSONDataWithStringValue(Map selectList, boolean isSelectedData) throws Exception {

		String jsonString = null;
		try {
			String listId = null;
			String singleQuote = "'";
			List allList = new ArrayList(selectList.size());
			Map list = null;
			String id = '"' + "id" + '"';
			String text = '"' + "text" + '"';
			for (Iterator it = selectList.keySet().iterator(); it.hasNext(); allList.add(list)) {
				// Keys must be Strings. The id is escaped and quoted the same way as the text.
				listId = (String) it.next();
				list = new LinkedHashMap();
				list.put(id, singleQuote + listId.toString()
						.replace("\\", "\\\\")
						.replaceAll("'", "\\\\'")
						.replace("\"", "\\\"")
						.replace("=", "&eq;") + singleQuote);
				list.put(text, singleQuote + selectList.get(listId).toString()
						.replace("\\", "\\\\")
						.replaceAll("'", "\\\\'")
						.replace("\"", "\\\"")
						.replace("=", "&eq;") + singleQuote);
			}
			// Replace every "=" between key and value by ":" and then turn "&eq;" back into "=".
			// The "=" inside the values were replaced by "&eq;" above so that they are not affected.
			jsonString = allList.toString().substring(1, allList.toString().length() - 1).replace("=", ":").replace("&eq;", "=");
			if (allList.size() == 1 && isSelectedData) {
				jsonString = "(" + jsonString + ")";
			} else {
				jsonString = "([" + jsonString + "])";
			}
		} catch (Exception e) {
			// Any failure, such as a non-String key or a null value, is only printed, and null is
			// returned.
			e.printStackTrace();
		}
		return jsonString;
	}
}
