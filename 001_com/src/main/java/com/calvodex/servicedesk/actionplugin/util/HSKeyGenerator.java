/*
 * Keeps one process-wide random uppercase UUID key, which getKey creates when missing or older
 * than two minutes. All state is static and every method is synchronized on the class.
 */
package com.calvodex.servicedesk.actionplugin.util;

import java.util.UUID;

public class HSKeyGenerator {
	
	private static HSKeyGenerator instance = null;
	private static String key = null;
	private static Long generatedTime = null;
   
    public synchronized static HSKeyGenerator getInstance() {
         if ( instance == null) {
            instance = new HSKeyGenerator();
         }
         return instance;
    }

	public synchronized static void generateKey(){
		Long cT = System.currentTimeMillis();
		key = UUID.randomUUID().toString().toUpperCase();
		generatedTime = cT;
	}

	public synchronized static String getKey() {
		Long cT = System.currentTimeMillis();
		// Example: a key made at t=0 is still returned at t=120000 ms and replaced at t=120001,
		// because the test is strictly greater.
		if(key == null || (generatedTime + 2*60*1000)<cT) {    // 2 min
			generateKey();
		}
		
		return key;
	}
}
