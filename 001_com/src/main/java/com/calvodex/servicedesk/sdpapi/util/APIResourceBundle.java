package com.calvodex.servicedesk.sdpapi.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The API's messages in the caller's language, from resources/ApplicationResources; a key with no
 * message is answered with the key itself.
 */
public class APIResourceBundle {
    private ResourceBundle bundle;

    public APIResourceBundle(Locale locale) {
        try {
            bundle = ResourceBundle.getBundle("resources/ApplicationResources", locale == null ? Locale.getDefault() : locale); //NO I18N
        } catch (MissingResourceException e) {
            bundle = null;
        }
    }

    public String getString(String key) {
        try {
            return bundle == null ? key : bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public String getString(String key, Object[] params) {
        return MessageFormat.format(getString(key), params);
    }
}
