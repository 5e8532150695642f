/*
 * Encrypts strings with AES under the class's fixed key, gives the result as MIME Base64 text, and
 * decrypt reverses it. Each call first fetches the framework logger. On any exception the method
 * logs it and returns null.
 */
package com.calvodex.zrmeinteg.sync;

import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

public class ZRKeyCipher {

	private static final String AES_KEY = "<AES-KEY-16BYTE>";
	
	private static Logger logger = null;
	
	private static ZRMEFrameWorkHandler zrHandler = null;
	
	public static String encrypt(String str) {
		 try {
			 zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
			 logger = zrHandler.getZRLogger();
	         // AES accepts only 16-, 24- or 32-byte keys. A key string of any other byte length
	         // makes init throw, and the method returns null.
	         SecretKey key = new SecretKeySpec(AES_KEY.getBytes(), "AES");
	         // We need a Cipher to encrypt using AES
	         Cipher ecipher = Cipher.getInstance("AES");
	            // Initialize the Cipher for encryption
	          ecipher.init(Cipher.ENCRYPT_MODE, key);
	          byte[] utf8 = str.getBytes("UTF-8");
	          byte[] enc = ecipher.doFinal(utf8);
	         // The MIME encoder breaks long output into lines with CRLF. The MIME decoder in
	         // decrypt ignores those breaks.
	         return Base64.getMimeEncoder().encodeToString(enc);
	        }
	      catch(Exception e) {
	    	logger.log(Level.INFO,"Exception encoding the key::: ",e);
	      }
		return null;
	   }

	 public static String decrypt(final String str) {
		   try { 
			 zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
			 logger = zrHandler.getZRLogger();
			 SecretKey key = new SecretKeySpec(AES_KEY.getBytes(), "AES");

			    // We need a Cipher to decrypt using AES
			     Cipher dcipher = Cipher.getInstance("AES");

			    // Initialize the cipher for decryption
			    dcipher.init(Cipher.DECRYPT_MODE, key);

			    byte[] dec = Base64.getMimeDecoder().decode(str);
			    byte[] utf8 = dcipher.doFinal(dec);
			    // Both methods use UTF-8, so decrypt(encrypt(s)) gives back s.
			    return new String(utf8, "UTF-8"); 
		            } 
		             catch (Exception e) {
		            	logger.log(Level.INFO,"Exception in decoding the key::: ",e);
		            }
		 return null;
		   }
}
