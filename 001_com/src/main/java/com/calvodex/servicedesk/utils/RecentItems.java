/*
 * Holds up to ten recent entries in a least-recently-used map, plus plain state that a caller sets
 * and reads: a dirty flag, a lock flag and a count of skipped schedules.
 */
package com.calvodex.servicedesk.utils;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.collections.LRUMap;

public class RecentItems{

    private static final int MAP_SIZE=10;  
    private Map riMap=null;

    public RecentItems(){
        // The LRU map drops its least recently used entry when an eleventh key is added; the
        // synchronized wrapper guards single calls, but iterating the map still needs a lock on
        // it.
        riMap = Collections.synchronizedMap ( new LRUMap(MAP_SIZE));
    }

    public Map getRIMap() {
        return this.riMap;
    }		

    private boolean isDirtyMap=false;

    public void setMapasDirty(boolean option){
        isDirtyMap=option;
    }
    
    public boolean isDirtyMap() {
        return isDirtyMap;
    }
    
    /**
     * This counter and the flags around it are plain unsynchronized fields, unlike the map.
     */
    private int skippedSchedules=0;
    
    public void incrementSkippedSchedules(){
        skippedSchedules++;
    }
    
    public void resetSkippedSchedules(){
        skippedSchedules=0;
    }
    
    //True once at least one schedule has been skipped
    public boolean isMarkedForRemoval() {
        if (skippedSchedules >= 1){
            return true;
        }
        else{
            return false;
        }
    }
    
    private boolean isLocked=false;
    
    public void setLock(boolean option){
        isLocked=option;
    }
    
    public boolean isLocked(){
        return isLocked;
    }


}
