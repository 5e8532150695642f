package com.calvodex.servicedesk.notification.realtimenotification;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.calvodex.servicedesk.notification.realtimenotification.websocket.NotificationUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Real-time notification settings, read from GlobalConfig (category REALTIMENOTIFICATION): the
 * websocket idle timeout in minutes (WEBSOCKETIDLETIMEOUT, 30 when not set) and the modules whose
 * messages are pushed (MODULES, comma separated), which are subscribed when the settings are
 * first read.
 */
public class NotificationConfig {

    private static Logger logger = Logger.getLogger(NotificationConfig.class.getName());
    private static NotificationConfig config = null;

    private int websocketIdleTimeout = 30;

    private NotificationConfig() {
        try {
            GlobalConfigUtil gcUtil = GlobalConfigUtil.getInstance();
            websocketIdleTimeout = Integer.parseInt(gcUtil.getGlobalConfigValue("WEBSOCKETIDLETIMEOUT", "REALTIMENOTIFICATION", "30")); //No I18N
            String modules = gcUtil.getGlobalConfigValue("MODULES", "REALTIMENOTIFICATION", ""); //No I18N
            for (String module : modules.split(",")) {
                if (!"".equals(module.trim())) {
                    NotificationUtil.getInstance().subscribeModule(module.trim());
                }
            }
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Real-time notification settings not read", ex);
        }
    }

    public static synchronized NotificationConfig getInstance() {
        if (config == null) {
            config = new NotificationConfig();
        }
        return config;
    }

    public int getWebsocketIdleTimeout() {
        return websocketIdleTimeout;
    }
}
