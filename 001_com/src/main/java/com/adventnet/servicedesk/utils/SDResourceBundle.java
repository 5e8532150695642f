/*
 * Wraps a ResourceBundle obtained from ResourcesUtil for a request, a locale, or a user's locale,
 * and trims every string it looks up.
 */
package com.adventnet.servicedesk.utils;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

public class SDResourceBundle {
	ResourceBundle bundle=null;
	
	   public SDResourceBundle(HttpServletRequest request) throws Exception {
		   bundle = ResourcesUtil.getInstance().getResourceBundle(request);
	   }
	   public SDResourceBundle(Locale locale) throws Exception {
		   bundle = ResourcesUtil.getInstance().getResourceBundle(locale);
	   }
	   public SDResourceBundle(Long userId) throws Exception {
		   Locale locale = ResourcesUtil.getInstance().getLocale(userId);
		   bundle = ResourcesUtil.getInstance().getResourceBundle(locale);
	   }
	   
	   public String getString(String key) {
			// A missing key throws MissingResourceException; surrounding whitespace is trimmed
			// before any formatting.
			return bundle.getString(key).trim();
		}
		public String getString(String key, Object[] params) {
			// Example: the pattern "Found {0} items" with params {"5"} gives "Found 5 items".
			return MessageFormat.format(getString(key), params);
		}

		public static SDResourceBundle getDefaultLocaleResourceBundle() throws Exception {
			//avoid giving null parameter
			Locale locale = Locale.getDefault();
			return new SDResourceBundle(locale);
		}
		public static SDResourceBundle getDefaultUSLocaleResourceBundle() throws Exception {
			// The value from Locale.getDefault() is discarded; the bundle is always built for
			// Locale.US.
			Locale.getDefault();
			return new SDResourceBundle(Locale.US);
		}
}
