/*
 * Cache repository that treats some keys as read-only: data stored under them is made immutable on
 * insert and handed out without cloning, so callers share the cached instance. Read-only keys come
 * from two sets loaded at construction from conf/ReadOnlyStaticKeys.txt and
 * conf/ReadOnlyDynamicKeys.txt under server.dir. Static keys match exactly; dynamic keys match
 * after digits and hyphens are stripped.
 */
package com.adventnet.servicedesk.cache;

import com.adventnet.persistence.WritableDataObject;
import com.adventnet.persistence.cache.CacheRepositoryImpl;
import com.adventnet.persistence.cache.DataObjectCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;

public class SDPCacheRepositoryImpl extends CacheRepositoryImpl {
    
    private  DataObjectCache  dataObjectCache  =  null;

    private  HashSet<String>   readOnlyStaticKeys;
    private  HashSet<String>   readOnlyDynamicKeys;

    public SDPCacheRepositoryImpl(){
        try{
            
            // Reads the superclass's private dataObjectCache field by reflection; a failure here
            // or while loading the files is only printed, leaving the fields below null.
            Field doField = SDPCacheRepositoryImpl.class.getSuperclass().getDeclaredField("dataObjectCache");            
            doField.setAccessible(true);
            dataObjectCache  =  (DataObjectCache) doField.get(this);
            
             StringBuffer filePath = new StringBuffer(System.getProperty("server.dir"));
                filePath.append(File.separator);
                filePath.append("conf").append(File.separator);
            String fpath = filePath.toString();
            // One key per line; a missing file yields an empty set.
            readOnlyStaticKeys = loadFileAsHashSet(new File(fpath+"ReadOnlyStaticKeys.txt"));
            readOnlyDynamicKeys = loadFileAsHashSet(new File(fpath+"ReadOnlyDynamicKeys.txt"));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object addToCache(Object refId, Object cachedData, List tablesList) {
               
        if(isReadOnlyKey(refId) && cachedData instanceof WritableDataObject){
            ((WritableDataObject)cachedData).makeImmutable();
        }
        return super.addToCache(refId, cachedData, tablesList);
    }

    public Object getFromCache(Object refId) {
        boolean cloneData = getCloningStatus();

        // Read-only entries skip cloning even when cloning is on, so no copy is made of immutable
        // data.
        if(cloneData && isReadOnlyKey(refId)){
            cloneData = false;
        }

        return getFromCache(refId, null, cloneData);
    }

    public Object getFromCache(Object refId, List tablesList, boolean cloneData) {

        if(cloneData && isReadOnlyKey(refId)){
            cloneData = false;
        }
        
        return super.getFromCache(refId, tablesList, cloneData);
    }
    
    public boolean addReadOnlyStaticKey(String key){
        boolean isAdded = readOnlyStaticKeys.add(key);
        // Runs after the add, so getFromCache returns the shared cached object rather than a
        // clone, and that object is made immutable in place.
        makeImmutable(key);
        return isAdded;

    }
    public boolean addReadOnlyDynamicKey(String key){
        // Only records the pattern; entries already cached are not made immutable here, only ones
        // added later through addToCache.
        return readOnlyDynamicKeys.add(key);
    }

    private void makeImmutable(String refId){
        Object cachedData = getFromCache(refId);

        if(cachedData instanceof WritableDataObject){
            ((WritableDataObject)cachedData).makeImmutable();
        }
    }

    public String[] getReadOnlyStaticKeys(){
         return readOnlyStaticKeys.toArray(new String[0]);
    }
    public String[] getReadOnlyDynamicKeys(){
         return readOnlyDynamicKeys.toArray(new String[0]);
    }

    private boolean isReadOnlyKey(Object refId){
        String key = refId.toString();
        if(readOnlyStaticKeys.contains(key)){
            return true;
        }
        
        // Example: "Request_1234" becomes "Request_" and "Account-12" becomes "Account" before the
        // dynamic-set lookup.
        key = key.replaceAll("(\\d|-)", "");
        return readOnlyDynamicKeys.contains(key); 
    }

    protected HashSet<String> loadFileAsHashSet(File file) throws Exception
    {
        HashSet<String> filesList = new HashSet<String>();
        if(file.exists())
        {
            BufferedReader bufReader = new BufferedReader(new FileReader(file));
            String line = null;
            while((line = bufReader.readLine()) != null)
            {
                // Lines are stored exactly as read, without trimming, so trailing spaces become
                // part of the key.
                filesList.add(line);
            }
            bufReader.close();
        }
        return filesList;
    }
}
