package com.adventnet.servicedesk.common;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.owasp.validator.html.AntiSamy;
import org.owasp.validator.html.CleanResults;
import org.owasp.validator.html.Policy;

/**
 * This class contains a set of commonly used methods that deal with String objects. 
 */
public class StringUtil {
    private static Logger logger = Logger.getLogger(StringUtil.class.getName());
    private static StringUtil stringUtil = null; 
    private static Policy policy = null;
    private static AntiSamy as = null; 
    
     static { 
        // A failure while loading the policy is only printed. The class still loads, and
        // getCleanHTML then escapes all content instead.
        try  {
            String policyFileLocation = SDDataManager.getInstance().getRootDir() + "conf" + File.separator + "antisamy-sdp-policy.xml";
            policy = Policy.getInstance(policyFileLocation); //loading the policy
            as = new AntiSamy();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Creates a new instance of StringUtil 
     */
    public StringUtil() {
    }
    /**
     *Method to get an instance of StringUtil.
     * @return - StringUtil instance
     */
    public static StringUtil getInstance(){
        // Created lazily. The public constructor means other instances can still be made.
        if(stringUtil ==null){
            stringUtil = new StringUtil();
        }
        return stringUtil;
    }
    /**
     *Method to get the no of occurance of the character passed in the string.
     * @return - number of occurance of character in the string
     * @param c -  char value for which the occurance is sought
     * @param s -  String value in which the occurance is sought
     */    
    public int noOfOccurance(String s, char c){
        int startIndex = 0;
        int count = 0;
        int lastIndex = 0;
        // The loop ends after counting the last occurrence. For example, "a,b,c" with ',' gives 2,
        // and an empty string gives 0.
        lastIndex = s.lastIndexOf(c);
        int temp;
        while(s.indexOf(c,startIndex) != -1){
            startIndex = s.indexOf( c,startIndex);
            startIndex++;
            count++;
            temp = startIndex - 1;
            if(temp == lastIndex)
                break;
        }
        return count;
    }
    /**
     * Method to convert a Vector to a comma separated String.
     * @return - Vector as a String separated by ","
     * @param v -  Vector of Strings
     */
    public String makeString(Vector v) {
        String Str = "";
        String el = "";
        Object elemArray[] = null;
        for(int i=0; i<v.size();i++)
        {
            // An element may be an Object[], whose items are joined with commas. Other elements go
            // through toString().
            if(v.elementAt(i) instanceof Object[]) {
                elemArray = (Object[]) v.elementAt(i);
                el = "";
                for(int j=0;j<elemArray.length;j++)
                {
                    if(el.equals("")){
                        el =elemArray[j].toString();
                    }else{
                        el = el+","+elemArray[j];
                    }
                }
            }else{
                el = v.elementAt(i).toString();
            }
            if(el != null){
                el = el.trim();
                if(i==v.size()-1){
                    Str = Str+el;
                }
                else{
                    Str = Str+el+",";
                }
            }
        }
        return Str;
    }
    /**
     * Method to convert a Vector to a String with every item in the Vector wrapped in the string delimiter passed.
     * @return - Vector as string with string delimiter
     * @param v -  Vector
     * @param s -  String delimiter in which every item should be wrapped
     */
    public String makeString(Vector v, String s) {
        String Str = "";
        String el = "";
        for(int i=0; i<v.size();i++)
        {
            el = ((String) v.elementAt(i));
            el = el.trim();
            if(i==v.size()-1)
                Str = Str + s + el + s;
            else
                Str = Str + s +el +s+ ",";
        }
        return Str;
    }
    /**
     * Method to check whether an HTML area holds no visible content.
     * @return - Boolean value 
     * @param htmlString - HTML String
     */
    public boolean isHtmlAreaEmpty(String htmlString) {
		// Tags that render nothing are removed, and whatever remains is tested for blank text. A
		// null htmlString throws.
		htmlString = htmlString.replace("<br />", "");	
		htmlString = htmlString.replace("<br>", "");	
		htmlString =htmlString.replaceAll("<div[^>]+?>|<div>|</div>",""); // regular expression to remove div tags 
		htmlString =htmlString.replaceAll("<p[^>]+?>|<p>|</p>","");	// regular expression to remove p tags
		htmlString = htmlString.replace("&lt;", "");
		htmlString = htmlString.replace("&gt;", "");
		htmlString = htmlString.replace("&nbsp;", "");
		// trim() does not remove U+00A0, so non-breaking spaces are removed explicitly first.
		htmlString = htmlString.replaceAll("\u00A0", ""); 
		if("".equals(htmlString.trim())){
			return true; // empty
		} else {
			return false;
		}
	}
   /**
     * Method to convert a Vector to a String with every item in the Vector seperated by the separator passed.
     * @return - Vector as string with seperator
     * @param v -  Vector
     * @param s -  Seperator in which every item should be seperated
     */
    public String makeSeparatedString(Vector v, String s) {
        String Str = "";
        String el = "";
        Object elemArray[] = null;
        for(int i=0; i<v.size();i++)
        {
            if(v.elementAt(i) instanceof Object[]) {
                elemArray = (Object[])v.elementAt(i);
                el = "";
                for(int j=0;j<elemArray.length;j++)
                {
                    if(el.equals("")){
                        el= elemArray[j].toString(); 
                    }else{
                        el = el+s+elemArray[j];
                    }		
                }
            }else {
                // Elements other than Object[] must be Strings.
                el= (String)v.elementAt(i); 
            }
            el = el.trim();
            if(i==v.size()-1)
                Str = Str+el;
            else
                Str = Str+el+s;
        }
        return Str;
    }    
    /**
     * Method to convert a Vector to a String with every item in the Vector wrapped in the string delimiter passed
     * till the offset specified.
     * @return - Vector as string with string delimiter
     * @param v -  Vector
     * @param s -  String delimiter in which every item should be wrapped
     * @param offSet -  offset value until which the items in the Vector should be considered
     */
    public String makeString(Vector v, String s, int offSet) {
        String Str = "";
        String el = "";
        for(int i=0; i<v.size();i++)
        {
            el = ((String) v.elementAt(i));
            el = el.trim();
            if(i==v.size()-1)
                Str = Str + s + el + s;
            else
                Str = Str + s +el +s+ ",";
            
            // Items 0 through offSet are included. Stopping before the last item leaves a trailing
            // comma. For example, [a,b,c] with "'" and offSet 1 gives "'a','b',".
            if(i==offSet)
                break;
        }
        return Str;
    }
    /**
     * Method to convert a Vector to a String with every item in the Vector wrapped in the string delimiter passed
     * within the range specified.
     * @return - Vector as string with string delimiter
     * @param v -  Vector
     * @param s -  String delimiter in which every item should be wrapped
     * @param startIndex -  starting index value 
     * @param endIndex -  ending index value 
     */
    public String makeString(Vector v, String s, int startIndex, int endIndex) {
        String Str = "";
        String el = "";
        // endIndex is exclusive. The comma is left off only at the Vector's last index, so
        // stopping before the end leaves a trailing comma. For example, [a,b,c] with "'" and 0..2
        // gives "'a','b',".
        for(int i=startIndex; i<endIndex;i++)
        {
            el = ((String) v.elementAt(i));
            el = el.trim();
            if(i==v.size()-1)
                Str = Str + s + el + s;
            else
                Str = Str + s +el +s+ ",";
        }
        return Str;
    }
    /**
     * Method to convert a Vector to a String Array.
     * @return - Vector  as String Array
     * @param v -  Vector
     */
    public String[] makeStringArray(Vector v){
        int size = v.size();
        String Str[] = new String[size];
        String el = "";
        for(int i=0; i<v.size();i++)
        {
            el = v.elementAt(i).toString();
            el = el.trim();
            Str[i]=el;
        }
        return Str;
    }
    /**
     * Method to convert a Vector to a Long Array.
     * @return - Vector as Long Array
     * @param v -  Vector of Long values
     */
    public Long[] makeLongArray(Vector v){
        int size = v.size();
        Long Str[] = new Long[size];
        Long el = null;
        for(int i=0; i<v.size();i++)
        {
            // Every element must be a Long or null, and nulls are copied as they are.
            el = (Long)v.elementAt(i);
            Str[i]=el;
        }
        return Str;
    }
    /**
     * Method to convert a String list to a Long Array.
     * @return - String list as Long Array
     * @param list -  String
     * @param sep -  seperator value with which the list is delimited
     */
    public Long[] makeLongArray(String list,String sep){
        String str = list;
        // sep is a regular expression. Trailing empty pieces are dropped, while any other empty or
        // non-numeric piece throws NumberFormatException, including an empty list.
        String[] strBuf = str.split(sep);
        int size = strBuf.length;
        Long[] longArr = new Long[size];
        for(int i=0;i<size;i++){
            longArr[i]=Long.parseLong(strBuf[i]);
        }
        return longArr;
    }
    /**
     * Method to copy the items of one String Array into another.
     * @return - Destination String Array
     * @param src -  Source String Array
     * @param dest -  Destination String Array
     */
    public String[] copyStringArray(String[] src, String[] dest){
        // dest must be at least as long as src. The same dest array is returned.
        for(int i = 0; i<src.length; i++){
            dest[i] = src[i];
        }
        return dest;
    }
    /**
     * Method to check whether a particular string item is present in the specified Array.
     * @return - Boolean value if present in the Array or not. 
     * @param src -  String Array
     * @param toCheck -  String to be check in the Array
     */
    public boolean hasString(String[] src, String toCheck){
        for(int i = 0; i<src.length; i++){
            // A null element in src throws, while a null toCheck simply never matches.
            if(src[i].equals(toCheck)) return true;
        }
        return false;
    }
    /**
     * Method to remove a particular string item from the specified Array.
     * @return - Array without the particular string item 
     * @param src -  Array in which the search is to be made
     * @param toRemove -  String to be removed from the Array
     */
    public String[] removeStrFromArray(String[] src, String toRemove){
        String[] dest = null;
        if(hasString(src, toRemove)){
            // dest has one slot fewer than src. If toRemove occurs more than once, the slots left
            // unfilled at the end stay null. If it is absent, the same src array is returned.
            dest = new String[src.length - 1];
            int j = 0;
            for(int i = 0; i<src.length; i++){
                if(!src[i].equals(toRemove)){
                    dest[j] = src[i];
                    j++;
                }
            } 
        }
        else{
            dest = src;
        }
        return dest;
    }
    /**
     * Method to convert String array to a String seperated by commas with every item wrapped in the string delimiter. 
     * @return - String array as String with string delimiter 
     * @param sa -  String Array in which the search is to be made
     * @param s -  String delimiter to be wrap the string items 
     * @param type -  Type of text searh (Starts-With,Ends-With,Like) to be perfermed
     */
    public String makeString(String[] sa, String type, String s){
        
        String Str = "";
        // Modifies sa in place, so the caller's array gets the '%' wildcards. Items are separated
        // by ", " and padded with spaces. For example, {a,b} with Starts-With and "'" gives "
        // 'a%',  'b%' ".
        for (int i = 0; i < sa.length; i++) {
            if(type.equals("Starts-With")){
                sa[i] = sa[i] +"%";
            }else if(type.equals("Ends-With")){
                sa[i] = "%"+sa[i];
            }else if(type.equals("Like")){
                sa[i] = "%"+sa[i]+"%";
            }
            if(i==sa.length-1)
                Str = Str + " " + s + sa[i] + s + " ";
            else
                Str = Str + " " + s + sa[i] + s + ", ";
        }
        return Str;
    }
    /**
     * Method to convert String Vector to a String seperated by commas with every item wrapped in the string delimiter. 
     * @return - String Vector as String with string delimiter 
     * @param v -  String Vector in which the search is to be made
     * @param s -  String delimiter to be wrap the string items 
     * @param type -  Type of text searh (Starts-With,Ends-With,Like) to be perfermed
     */   
    public String makeString(Vector v, String type,String s){
        String Str = "";
        String en = "";
        // Unlike the String[] version, the Vector's items are not changed.
        for (int i = 0; i < v.size(); i++) {
            en = (String)v.elementAt(i);
            if(type.equals("Starts-With")){
                en = en+"%";
            }else if(type.equals("Ends-With")){
                en = "%"+en;
            }else if(type.equals("Like")){
                en = "%"+en+"%";
            }
            if(i==v.size()-1)
                Str = Str + " " + s + en + s + " ";
            else
                Str = Str + " " + s + en + s + ", ";
        }
        return Str;
    }  
    /**
     * An unrecognised type returns str unchanged.
     */
    public String makeString(String str, String type){
        if(type.equals("Starts-With")){
            str = str+"%";
        }else if(type.equals("Ends-With")){
            str = "%"+str;
        }else if(type.equals("Like")){
            str = "%"+str+"%";
        }
        return str;
    }
    /**
     * Method to convert String array to a String seperated by commas with every item wrapped in the string delimiter. 
     * @return - String array as String with string delimiter 
     * @param sa -  String Array in which the search is to be made
     * @param s -  String delimiter to be wrap the string items 
     */
    public String makeString(String[] sa, String s) {
        String Str = "";
        for (int i = 0; i < sa.length; i++) {
            if(i==sa.length-1)
                Str = Str +  s + sa[i] + s;
            else
                Str = Str +  s + sa[i] + s + ",";
        }
        return Str;
	}  
    /**
     * Method to convert String array to a comma separated String. 
     * @return - String array as comma separated String 
     * @param sa -  String Array in which the search is to be made
     */
    public String makeString(String[] sa) {
        String Str = "";
        for (int i = 0; i < sa.length; i++) {
            if(i==sa.length-1)
                Str = Str +sa[i];
            else
                Str = Str + sa[i] + ",";
        }
        return Str;
	}
    /**
     * Method to convert String to a Vector where each item in the String 
     * is delimited by the tok. 
     * @return - String as a Vector
     * @param s -  String in which the search is to be made
     * @param tok -  token value that delimits the String items into Vector items
     */
    public Vector makeVector(String s,String tok){
        Vector v = new Vector();
        String eachToken = null;
        // Each character of tok is its own delimiter, and empty tokens are skipped. For example,
        // "a,,b;c" with ",;" gives [a,b,c].
        StringTokenizer stok = new StringTokenizer(s,tok);
        while(stok.hasMoreTokens()){
            eachToken = stok.nextToken();
            if(eachToken != null){
                eachToken = eachToken.trim();
    			v.addElement(eachToken);
            }
        }
        return v;
    }  
    /**
     * Method to convert String to a Vector where each item in the String 
     * is delimited by the tok. 
     * @return - String as a Vector
     * @param s -  String in which the search is to be made
     * @param tok -  token value that delimits the String items into Vector items
     * @param str - String to be added to every item in the vector
     * @param wantToAdd - variable to determine whether the String is to be removed from
     *                    or to be added to every item in the vector
     */
    public Vector makeVector(String s,String tok,String str,boolean wantToAdd){
        Vector v = new Vector();
        String eachToken = null;
        StringTokenizer stok = new StringTokenizer(s,tok);
        while(stok.hasMoreTokens()){
            eachToken = stok.nextToken();
            if(eachToken != null){
                eachToken = eachToken.trim();
                try{
                    if(wantToAdd){
                        // When wantToAdd is true, str wraps each token. When it is false, str is
                        // removed from each token.
                        eachToken = str+eachToken+str;
                    }else{
                        eachToken = replaceSomeString(eachToken,str,"");
                    }
                }catch(Exception e){
                    System.out.println("Exception "+e);
                    e.printStackTrace();
                    continue;
                }
                v.addElement(eachToken);
            }
        }
        return v;
    }
    /**
     * Method to convert String to a Vector where each item in the String 
     * is delimited by the tok. 
     * @return - String as a Vector without the items before skipIndex
     * @param s -  String in which the search is to be made
     * @param tok -  token value that delimits the String items into Vector items
     * @param skipIndex - Index of the first item to be added
     */
    public Vector makeVector(String s,String tok,int skipIndex){
        Vector v = new Vector();
        String eachToken = null;
        StringTokenizer stok = new StringTokenizer(s,tok);
        int i = 0;
        while(stok.hasMoreTokens()){
            eachToken = stok.nextToken();
            
            if(eachToken != null){
                eachToken = eachToken.trim();
                // i counts every token, so skipIndex 2 drops the first two.
                if(i >= skipIndex){
                    v.addElement(eachToken);
                }
    			i++;
            }
        }
        return v;
    }
    /**
     * Method to collect the items of the Vector that contain the filter String,
     * each with its first str.length() characters cut off. 
     * @return - Vector of the filtered items
     * @param v -  Vector of String in which the search is to be made
     * @param str -  filter String
     */
    public Vector filterVector(Vector v,String str){
        Vector vec = new Vector();
        for(int i=0; i<v.size();i++){
            String s = (String)v.elementAt(i);
            // The match can be anywhere in the item, but the cut is always from the start. For
            // example, "ab:x" with "ab:" gives "x".
            int in = s.indexOf(str);
            if(in != -1){
                in = str.length();
                s = s.substring(in);
                vec.addElement(s);
            }
        }
        return vec;
    }   
    /**
     * 
     *Method to replace the characters < > and " by &lt; &gt; and a space      
     * @return - String
     * @param s -  String in which the search is to be made
     */
    private String replaceSpecialChars(String s){
        String[] st = {"&lt;","&gt;"," "};
        StringBuffer str = new StringBuffer();
        str.delete(0,str.length());
        // The order of c matches st, so '<' maps to "&lt;", '>' to "&gt;" and '"' to a space.
        char[] c = {'<','>','"'};
        str.append(s);
        int startIndex;
        for(int j=0; j<st.length;j++){
            startIndex = 0;
            // s is re-read from the buffer after each replacement, because "&lt;" and "&gt;" are
            // longer than the character they replace and later indices shift.
            while((s.indexOf(c[j],startIndex)) != -1){
                startIndex = s.indexOf(c[j],startIndex);	
                str = str.replace(startIndex,startIndex+1,st[j]);
                s = str.toString();
                startIndex++;
            }
        }
        return str.toString();
    }
    /** 
     * Method to replace a particular string in the String with the suplied string
     * @return - String
     * @param s -  String in which the search is to be made
     * @param toBeReplaced - String to be replaced
     * @param toReplace - String which to be used to be replace the occurance of the toBeReplaced string in the String
     */
    public String replaceSomeString(String s, String toBeReplaced, String toReplace) throws Exception{
        int startIndex,lastIndex;
        ServiceDeskUtil.getInstance();
        // Under an MSP license, toBeReplaced is treated as a regular expression and toReplace as a
        // regex replacement, so '$' or '\' in either one behaves differently than in the literal
        // loop below.
        if(ServiceDeskUtil.isMSPLicense()){
            return  s.replaceAll(toBeReplaced, toReplace);
        }
        StringBuffer str = new StringBuffer();
        str.delete(0,str.length());
        str.append(s);
        startIndex = 0;
        while((s.indexOf(toBeReplaced,startIndex)) != -1){
            // lastIndex is taken from the current string before it is replaced, so the loop stops
            // once the final occurrence has been handled.
            lastIndex  = s.lastIndexOf(toBeReplaced);
            startIndex = s.indexOf(toBeReplaced,startIndex);	
            str = str.replace(startIndex,startIndex+toBeReplaced.length(),toReplace);
            s = str.toString();
            if(lastIndex == startIndex){
                break;
            }
            // The next search starts after the inserted text, so a replacement that contains
            // toBeReplaced is not matched again. For example, "aXb" with X -> XX gives "aXXb".
            startIndex += toReplace.length() ;	
            System.out.println("startIndex "+startIndex);
        }
        return str.toString();
    }
    
    /** 
     * Method to remove particular ascii value of char in the String
     * @return - String
     * @param charToRemove -  ascii value of the char that should be removed in the String 
     * @param fileStr - String in which the removal has to take place
     */
    public String removeChar(int charToRemove,String fileStr){
        int j=0;
        int ascii = 0;
        StringBuffer str = new StringBuffer();
        for(int i =0; i<fileStr.length();i++){
            ascii = fileStr.charAt(i);
            // Compares UTF-16 char codes, so 97 removes every 'a'. j marks where the next kept
            // segment starts.
            if(ascii == charToRemove){
                str.append(fileStr.substring(j,i));
                j=i+1;
            }
        }
        if(j != 0){
            str.append(fileStr.substring(j));
        }else{
            str.append(fileStr);
        }
        return str.toString();
    }
    /** 
     * Method to remove particular character in the String
     * @return - String
     * @param charToRemove -  char that should be removed in the String 
     * @param fileStr - String in which the removal has to take place
     */
    public String removeChar(char charToRemove,String fileStr){
        int j=0;
        StringBuffer str = new StringBuffer();
        for(int i =0; i<fileStr.length();i++){
            char ascii = fileStr.charAt(i);
            if(ascii == charToRemove){
                str.append(fileStr.substring(j,i));
                j=i+1;
            }
        }
        if(j != 0){
            str.append(fileStr.substring(j));
        }else{
            str.append(fileStr);
        }
        return str.toString();
    }
    /**
     * Method to return the index of the particular character in the string. 
     * @return - The method returns Vector containing the indexes
     * @param fileStr -  String in which the search has to take place 
     * @param character - The String for which the index has to be find
     */
    public Vector getIndexOfChar(String fileStr,String character){
        Vector indexes = new Vector();
        int i=0;
        // Matches can overlap, because the search resumes one character after each hit. For
        // example, "aaa" with "aa" gives ["0","1"]. Indices are stored as Strings.
        while(fileStr.indexOf(character,i) != -1){
            i = fileStr.indexOf(character,i);
            indexes.addElement(i+"");
            i = i+1; 
        }
        return indexes;
    
    }
    /** 
     * Method to return index values of the vector that are less than the current 
     * value which has to be negated. 
     * @return - The method returns Vector containing the indexes
     * @param vec1 - index values which has to be check
     * @param vec2 - The range of values for which the value has to be check
     */
    public Vector getLesserIndex(Vector vec1, Vector vec2){
        // For each index in vec1, subtract how many vec2 values are less than or equal to it, then
        // subtract its own position in vec1. For example, vec1 ["5","9"] and vec2 ["2","7"] give
        // ["4","6"]: 5-1-0 and 9-2-1. Both vectors must hold numeric Strings, and the result also
        // holds Strings.
        Vector index = new Vector();
        for(int l=0;l<vec1.size();l++){
            String ind = (String)vec1.elementAt(l);
            int ff = Integer.parseInt(ind);
            int aa = ff;
            for(int s=0;s<vec2.size();s++){
                String tt = (String) vec2.elementAt(s);
                int gg = Integer.parseInt(tt);
                if(gg <= aa){
                    ff--;
                }
            }
            ff = ff-l;
            index.addElement(ff+"");
        }
        return index;
    }
    /** 
     * Method to return Insert string in the format    
     * (Column1,Column2) VALUES ('Value1','Value2')  
     * 
     * @return - The method returns the column and value part of an insert statement
     * @param ht - HashTable that contains the columns and its values in the form (Column name,value)
     */
    public String makeInsertString(Hashtable ht){
        String strToReturn = "";
        String en = "";
        String enStr = "";
        String evStr = "";
        int i = ht.size();
        int j = 1;
        
        // Hashtable key order is unspecified, but keys and values are read in the same pass, so
        // each column stays paired with its value. j makes sure no comma follows the last pair.
        Enumeration e = ht.keys();
        while(e.hasMoreElements()){
            en = (String)e.nextElement();
            enStr = enStr + en;
            // Values are wrapped in single quotes, with any single quote inside them doubled.
            evStr = evStr +"'"+((String)ht.get(en)).replace("'", "''")+"'";
            if(j != i){
                enStr = enStr + ",";
                evStr = evStr + ",";
            }
            j++;
        }
        strToReturn = "(" +enStr + ") VALUES (" +evStr+ ")";
        return strToReturn;
    }
     /**
      *  Method to return trimmed string based on the max number of characters specified. 
     * 
     * @return - The method returns trimmed string
     * @param origStr - String that should be trimmed
     * @param noOfChars - Max number of characters needed in the trimmed string
     */   
    public String getTrimmedString(String origStr, int noOfChars){
        if(origStr==null){
            return null;
        }
        if (noOfChars < 1){
            return origStr;
        }
        
        // A string exactly noOfChars long is still cut and gets "..." added. For example, "abcde"
        // with 5 gives "abcde...". A limit below 1 means no limit.
        if (origStr.length() < noOfChars){
            return origStr;
        }
        
        return origStr.substring(0, noOfChars) +"...";
    }
    /**
     * Method to return subject string .
     * 
     * @return - The method returns Subject of a request
     */   
    public String getSubject(Properties p){
        String sub = p.getProperty("subject");
        if(sub == null)
            sub = "";
        // Escaping happens before the length check, so each "&lt;" counts as four characters and
        // may be cut part way.
        sub = replaceSpecialChars(sub);
        String noOfChars = p.getProperty("noOfChars");
        if(noOfChars == null){
            noOfChars = "20";
        }
        try{
            if((sub.length()) <= Integer.parseInt(noOfChars)){
                return sub;
            }
            // The result is exactly noOfChars long, including the "...". With the default of 20
            // that is 17 characters plus "...". A non-numeric limit, or one below 3, throws inside
            // the try, and the escaped subject is returned uncut.
            return sub.substring(0,Integer.parseInt(noOfChars) - 3)+"...";
        }catch(Exception e){
            e.printStackTrace();
        }
        return sub;
    }
    /**
     * Method to revert special character to original.
     * 
     * @return - string
     * @param text - String
     */ 
    public String revertSpecialCharacters(String text) {
        text = text.replace("&lt;", "<");
        text = text.replace("&gt;", ">");
        text = text.replace("&quot;", "\"");
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
        text = text.replace("&amp;", "&");
        // &nbsp; is removed, not turned into a space.
        text = text.replace("&nbsp;", "");
        return text;
    }
    
    /**
     * Method to replace CSV Vulnarable Char
     * 
     * @return - string
     * @param text - String
     */ 
    public String replaceCSVVulnarableChar(String text) {
        // Only a value whose trimmed form starts with '=' is prefixed with a quote, so
        // spreadsheets read it as text. Leading spaces stay after the quote.
        if(text != null && text.length() != 0 && text != "" && text.trim().startsWith("=")){
            text = "'" + text;
        }
        return text;
    }
    
    /**
     * Method to return unHTMLTrimmedString string .
     * 
     * @return - The method returns String
     */  
    public String getUnHTMLTrimmedString(String stringInDB, int max, String module){
        // Only the "Reports" module turns <br /> and <div> into line breaks and guards against
        // leading '='. This happens before the shared tag stripping, which would otherwise erase
        // them.
        if("Reports".equals(module)){
           stringInDB = stringInDB.replace("<br />", "\n"); // line breaks kept for reports
           stringInDB = stringInDB.replace("<div>", "\n"); // line breaks kept for reports
           stringInDB = replaceCSVVulnarableChar(stringInDB);
        }
        return getUnHTMLTrimmedString(stringInDB, max);
    }
    public String getUnHTMLTrimmedString(String stringInDB, int Max) {
        logger.log(Level.FINEST,"getTrimmedString : {0}",stringInDB);
        String htmlMailContent = stringInDB;
        // Removes whole style blocks, content included, with a case-insensitive regex. Each block
        // becomes a single space, so text on either side stays apart.
        while((htmlMailContent.contains("<style") && htmlMailContent.contains("</style>")) || (htmlMailContent.contains("<STYLE") && htmlMailContent.contains("</STYLE>"))){
            String beforeStyleRemoval = htmlMailContent;
            htmlMailContent = htmlMailContent.replaceAll("(?ims)(<style(.*?)\\</style>)", " ");
            if(htmlMailContent.equals(beforeStyleRemoval)){
                break;
            }
        }
        stringInDB = htmlMailContent;
        // A <br> is turned into a line break before tags are stripped, so the break survives as
        // text.
        stringInDB =stringInDB.replaceAll("<br>", " \n"); // spliting the stringInDB if it contains br's and later concatenate
        String str = "";
        int startTag = stringInDB.indexOf("<");
        logger.log(Level.FINEST,"getTrimmedString :  startTag : {0}",startTag);  
        if(startTag == -1) { // no tags present
            logger.log(Level.FINE,"returning"); 
            return getTrimmedString(stringInDB,Max);
        }
        logger.log(Level.FINEST,"getTrimmedString :  str {0}",str);  
        // Only the text outside tags is kept. For example, "a<b>bold</b> c" gives "abold c".
        str = str + stringInDB.substring(0, startTag);
        logger.log(Level.FINEST,"getTrimmedString -- :  str {0}",str); 
        while (true) {
            int endTag = stringInDB.indexOf(">", startTag);
            logger.log(Level.FINEST,"getTrimmedString :  endTag {0}",endTag);  
            int nextStartTag =0;
            // If no '>' follows this '<', endTag is -1, and the search for the next tag starts one
            // character past the '<'.
            if (endTag > startTag) {
                nextStartTag = stringInDB.indexOf("<", endTag);
            } else {
                nextStartTag = stringInDB.indexOf("<", startTag + 1);
            }
            logger.log(Level.FINEST,"getTrimmedString :  nextStartTag {0}",nextStartTag); 
            if(nextStartTag == -1 && endTag >= 0){
                str = str + stringInDB.substring(endTag + 1, stringInDB.length());
                logger.log(Level.FINE,"before returning getTrimmedString : +++ str {0}",str);
                return getTrimmedString(str,Max);
            }else if(nextStartTag == -1 && endTag == -1){
                str = str + stringInDB.substring(startTag+ 1, stringInDB.length());
                return getTrimmedString(str,Max);
            }
            str = str + stringInDB.substring(endTag + 1, nextStartTag);
            // Stops walking as soon as the collected text is longer than Max. A Max of 0 or less
            // means the whole string is processed.
            if(Max>0 && (str.length()>Max)){
                logger.log(Level.FINE,"string length more than 100. returning getTrimmedString : +++ str {0}",str);
                return getTrimmedString(str,Max);
            }
            logger.log(Level.FINEST,"getTrimmedString : +++  str {0}",str);
            startTag = nextStartTag;
        }
    }
    
    public static String removeJunkInNotification(String s){
        int i;
        try{
            logger.log(Level.FINE,"Description string to be parsed : {0}", s);
            i = 0; 
            while( ( s.indexOf("/$RequestLink") > 0 ) ||( s.indexOf("/$RequestCloseLink") > 0) ||( s.indexOf("/$ChangeLink") > 0) ||( s.indexOf("/$NonLoginLink") > 0) ||( s.indexOf("/$ApprovalLink") > 0) ||( s.indexOf("/$ProjectLink") > 0) ||( s.indexOf("/$MileStoneLink") > 0)||( s.indexOf("/$AssociatedLink") > 0 ) || ( s.indexOf("/$TaskLink") > 0 ) ||( s.indexOf("/$SolutionLink") > 0 ) ||( s.indexOf("/$SurveyLink") > 0 ) || (s.indexOf("/$EntityLink") > 0) )
            {
                i = s.indexOf("/$RequestLink");
                if(i < 0)
                    i = s.indexOf("/$RequestCloseLink");
                if(i < 0)
                    i = s.indexOf("/$ChangeLink");
                if(i < 0)
                    i = s.indexOf("/$EntityLink");
                if(i < 0)
                    i = s.indexOf("/$NonLoginLink");
                if(i < 0)
                    i = s.indexOf("/$ApprovalLink");
                if(i < 0)
                    i = s.indexOf("/$ProjectLink");
                if(i < 0)
                    i = s.indexOf("/$MileStoneLink");
                if(i < 0)
                    i = s.indexOf("/$AssociatedLink");
                if (i < 0) {
                   i = s.indexOf("/$TaskLink");
               }
                if(i < 0){
                    i = s.indexOf("/$SolutionLink");
                }
                if(i < 0){
                    i = s.indexOf("/$SurveyLink");
                }
                // The while condition and this search list cover the same variables, so this
                // return is only reached if they ever differ.
                if(i < 0)
                    return s;
                // i now points just past the '/', so str1 ends with the slash and str2 starts at
                // the '$'.
                i++;
                String str1 = s.substring(0, i);
                String str2 = s.substring(i, s.length());
                int j = str1.lastIndexOf("href=\"");
                if(j < 0){
                    logger.log(Level.INFO,"$RequestLink is not properly configured in the notification description with href link.");
                    break;
                }
                String str3 = str1.substring(j+6, str1.length());
                // A space between href=" and the slash means this variable is not the value of the
                // nearest href. Processing then stops for the whole string, and any later
                // variables are left unchanged.
                if(str3.indexOf(" ") != -1){
                    logger.log(Level.INFO,"$RequestLink is properly configured with href link in the notification description.");
                    break;
                }
                // Keeps everything up to and including href=" and joins it directly to the
                // variable, dropping whatever came between them.
                String str4 = s.substring(0, j+6);
                String finalString = str4+str2;
                s = finalString;
                logger.log(Level.FINE,"Description string to be returned : {0}",finalString);
            }
        }                            
        catch(Exception e){
            logger.log(Level.SEVERE,"Exception while parsing for unwanted text in description field. "+s,e);
            return s;
        }
        return s;        
    }
    
    
    
     public String removeUrlLinks(String urledString) {
        int ind1;
        int ind2;
        int ind3;
        String resultString = new String(urledString);
        while(resultString.toLowerCase().indexOf("<a href") != -1) {
            ind3 = 0;
            Boolean longtype = true;
            // Tags are searched in a lowercased copy, but the substrings are taken from
            // resultString, so indices are assumed to line up between the two.
            String part1, part2, part3, testString = resultString.toLowerCase();
            ind1 = testString.indexOf("<a href");
            ind2 = testString.indexOf(">", ind1);
            // When the character before the first '>' is 'a', only the opening tag is removed.
            // Otherwise the whole anchor is replaced by its inner text.
            if (testString.charAt(ind2 - 1) == 'a') {
                longtype = false;
                ind3 = ind2+1;
            }else {
                ind3 =testString.indexOf("</a>", ind2);
            }

            if (longtype) {
                part1 = resultString.substring(0, ind1);
                logger.log(Level.FINE,"part1 val:::"+part1);
                logger.log(Level.FINE,"ind2::"+ind2+":::ind3:::"+ind3);
                part2 = "";
                part3 = "";
           
                if (ind3 != -1) {
                    part2 = resultString.substring(ind2 + 1, ind3);
                    logger.log(Level.FINE,"part2 val::"+part2);
            
                    // Pads the link text with spaces so it does not run into the words around it.
                    // For example, "see<a href='x'>here</a>now" becomes "see here now".
                    if (!part2.equals("")) {
                        if (resultString.charAt(ind2 + 1) != ' ') {
                            part2 = " " + part2;
                            logger.log(Level.FINE,"inside 1st if:::"+part2);
                        }
                    }
                    if (!part2.equals("")) {
                        if (resultString.charAt(ind3 - 1) != ' ') {
                            part2 = part2 + " ";
                            logger.log(Level.FINE,"inside 2nd if:::"+part2);
                        }
                    }
                    part3 = resultString.substring(ind3 + 4);
                    logger.log(Level.FINE,"part3:::"+part3);
                    resultString = part1 + part2 + part3;
                }else {
                    part2 = resultString.substring(ind2 + 1);
                    logger.log(Level.FINE,"part2 val::"+part2);
                    if (!part2.equals("")) {
                        if (resultString.charAt(ind2 + 1) != ' ') {
                            part2 = " " + part2;
                            logger.log(Level.FINE,"inside 1st if:::"+part2);
                        }
                    }
                    logger.log(Level.FINE,"part3:::"+part3);
                    resultString = part1 + part2;
                }
                logger.log(Level.FINE,"Type 1 resultString >> "+resultString);
            }else {
                part1 = resultString.substring(0, ind1);
                part3 = resultString.substring(ind3);
                resultString = part1 + part3;
                logger.log(Level.FINE,"Type 2 resultString >> "+resultString);
            }
        }
        logger.log(Level.INFO,"removeUrlLinks >>> final string ::>> "+resultString);
        return resultString;
    }
     
     public String removeMSHtmlComment(String htmlMailContent) throws Exception{
         // The guard only checks fully lower- or upper-case markers, although the regex itself
         // ignores case. So a mixed-case marker alone does not trigger removal.
         if(((htmlMailContent.contains("<!--[if !mso") && htmlMailContent.contains("[endif]-->")) || (htmlMailContent.contains("<!--[IF !MSO") && htmlMailContent.contains("[ENDIF]-->"))) ){
             htmlMailContent = htmlMailContent.replaceAll("((?ims)<!--\\[if !mso)(.*?)\\[endif\\]-->", "");
         }
         
         if(((htmlMailContent.contains("<!--[if gte mso") && htmlMailContent.contains("[endif]-->")) || (htmlMailContent.contains("<!--[IF GTE MSO") && htmlMailContent.contains("[ENDIF]-->"))) ){
             htmlMailContent = htmlMailContent.replaceAll("(?ims)<!--\\[if gte mso(.*?)\\[endif\\]-->", "");
         }
         
         if((htmlMailContent.contains("&lt;!--") && htmlMailContent.contains("--&gt;"))){
             htmlMailContent = htmlMailContent.replaceAll("(?ims)\\&lt;!--(.*?)--\\&gt;", "");
         }
         // Any remaining "<!--[" becomes "<!-- [". The backslash in the replacement only escapes
         // the bracket.
         htmlMailContent = htmlMailContent.replaceAll("<!--\\[", "<!-- \\[");
         return htmlMailContent;
         
     }
    /**
     * Method to remove duplicate strings separated by the delimiter.
     * @return - Duplicate removed string, joined by commas
     * @param text -  String for which the duplicates need to be removed
     * @param delimiter -  delimiter that separates the items in the text
     */
    public String removeDuplicateString(String text, String delimiter) {
        try {
            if(text == null || "".equals(text) || delimiter == null || "".equals(delimiter)){
                return text;
            }
            // The delimiter is a regular expression. The result is joined with commas whatever the
            // delimiter was, its order follows HashSet iteration, and every space is removed,
            // including spaces inside items. For example, "b,a,b" with "," gives "a,b" or "b,a".
            String[] array = text.split(delimiter);
            List list = Arrays.asList(array);
            HashSet set = new HashSet(list);
            String toRet = set.toString();
            String newStr = toRet.replaceAll(" ", "");
            int len = newStr.length();
            // Drops the '[' and ']' from the set's toString.
            newStr = newStr.substring(1, len - 1);
            return newStr;
        } catch (Exception ex) {
            logger.log(Level.INFO, "Exception while removing the duplicate string form " + text + " with delimiter " + delimiter + ". The exception is " + ex);
        }
        return text;
    }
    
    public Boolean EqualsNULL(String str){
        // The literal text "null", as well as blank input, counts as null.
        if( str == null || str.trim().equals("null") || str.trim().equals(""))
            return true;
        else
            return false;
    }
    
    public String getCleanHTML(String content){
        String cleanContent = content;
         try{
            logger.log(Level.FINE,"Content before AntiSamy processing {0}",content);
            long startTime = System.currentTimeMillis();
            // If the static initializer failed, as or policy is null here. The scan then throws,
            // and the content falls back to being fully escaped.
            CleanResults cr = as.scan(content, policy,AntiSamy.SAX); //invoking Anti-Samy
            cleanContent = cr.getCleanHTML(); //retrieving the clean content
            long endTime = System.currentTimeMillis();
            logger.log(Level.FINE,"Content after AntiSamy processing {0} ",cleanContent);
            logger.log(Level.FINE,"Time taken for processing content {0} ms",(endTime-startTime));
         }catch(Exception e)
        {
            e.printStackTrace();
            // If the scan fails, the whole content is entity-escaped, so no markup is kept at all.
            cleanContent = escapeHtml(content);
        }
        return cleanContent;
        
    }
    
    private static String escapeHtml(String text){
        if(text == null){
            return null;
        }
        // '&' is escaped first, so the entities added by the later replacements are not escaped a
        // second time. For example, "<" becomes "&lt;", not "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
    
    public boolean containsCaseInsensitive(String s, List<String> l){
        // A null s never matches, while a null list element throws.
        for (String string : l){
            if (string.equalsIgnoreCase(s)){
                return true;
            }
        }
        return false;
    }
    /**
     * Compares two CharSequences, returning {@code true} if they represent
     * equal sequences of characters. <code>null</code>s are handled
     * without exceptions.
     *
     * @param cs1 
     * @param cs2 
     * @return {@code true} if the CharSequences are equal (case-sensitive), or both
     * {@code null}
     * 
     */
    public static boolean equals(CharSequence cs1,
	    CharSequence cs2) {
	// This relies on cs1.equals, so a String and a StringBuilder with the same characters are not
	// equal.
	return cs1 == null ? cs2 == null : cs1.equals(cs2);
    }
    
    public static boolean isNumeric(String str) {
	boolean isValid = true;
	try {
	    // Accepts anything Long.parseLong accepts, such as "-5" or "+5". It rejects decimals,
	    // values outside the long range, and null.
	    Long.parseLong(str);
	} catch (Exception ex) {
	    isValid = false;
	}
	return isValid;
    }
    
    public static Long[] getAsLongArray(AbstractList<String> aList) {
        int aListSZ = aList.size();
        Long[] longValues = new Long[aListSZ];
        for (int i = 0; i < aListSZ; i++) {
            String str = aList.get(i);
            if (str != null) {
                // A null String stays null. Non-numeric text throws NumberFormatException.
                longValues[i] = Long.valueOf(str);
            } else {
                longValues[i] = null;
            }
        }
        return longValues;
    }
    
    public String replaceNotificationVariable(String content, Object value, String variable) throws Exception{
        if(value  != null){
            // quoteReplacement makes '$' and '\' in the value literal. The \b stops $Req from
            // matching inside $RequestLink, because the 'u' after "Req" is a word character. The
            // variable name itself is used as regex text.
            String replacement = Matcher.quoteReplacement(value.toString());
            content = content.replaceAll("\\$"+variable+"\\b", replacement);
        }else{
            // A null value removes the variable instead of inserting the text "null".
            content = content.replaceAll("\\$"+variable+"\\b","");
        }
        return content;
    }
    
    public Object escapeQuoteInValue(Object value){
        if(value  != null){
            // A non-null value always comes back as a String.
            value = value.toString().replace("\"","&quot;");
        }
        return value;
    }
    
    public Integer toInt(String str, Integer defaultValue){
        try{
           // A null or non-numeric str both give defaultValue, because Integer.valueOf throws
           // NumberFormatException for each.
           return Integer.valueOf(str);
        }catch(NumberFormatException e){
            return defaultValue;
        }
    }
    
    /**
     * subString is a case-insensitive regex. "first" returns the first match, and any other
     * occurrence value returns the last. "start" gives the start offset, and anything else the end
     * offset. The result is -1 when nothing matches. For example, ("aXbx","x","last","start")
     * gives 3.
     */
    public int getIndex(String mainString, String subString, String occurrence, String index){
        int position = -1;
        Pattern p = Pattern.compile(subString, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(mainString);
        while(m.find()) {
            position = ("start".equalsIgnoreCase(index))?m.start():m.end();
            if("first".equalsIgnoreCase(occurrence)){
                return position;
            }
        }
        return position;
    }
    
    public void sortListOfHashmaps( ArrayList list){
        // Sorts the list in place by the "text" value, comparing case-sensitively. Every map must
        // have a non-null String under "text".
        Collections.sort(list, new Comparator<HashMap>(){
            @Override
            public int compare(HashMap a, HashMap b) {
                String valA = new String();
                String valB = new String();
                valA = (String)a.get("text");
                valB = (String)b.get("text");
                return valA.compareTo(valB);
            }
        });
    }
    
    public String replaceSpecialCharactersInFileName(String fileName){
        // Only the part after the last backslash is kept. For example, "C:\dir\a,b.txt" becomes
        // "a_b.txt".
        if(fileName.indexOf("\\") >= 0){
            int idx = fileName.lastIndexOf("\\");
            fileName = fileName.substring(idx+1,fileName.length());
        }
        fileName = fileName.replaceAll(",","_");
        fileName = fileName.replaceAll("'","_");
        fileName = fileName.replaceAll("\"","_");
        fileName = fileName.replaceAll("&","_");
        fileName = fileName.replace("<","_");
        fileName = fileName.replace(">","_");
        fileName = fileName.replace("/","_");
        fileName = fileName.replace(":","_");
        fileName = fileName.replace("|","_");
        fileName = fileName.replace("?","_");
        fileName = fileName.replace("*","_");
        
        return fileName;
    }
    
}
