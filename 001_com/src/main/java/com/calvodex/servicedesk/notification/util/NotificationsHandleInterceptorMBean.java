package com.calvodex.servicedesk.notification.util;

import com.adventnet.mfw.service.Service;

/**
 * Service contract for the interceptor. It adds nothing beyond Service.
 */
public interface NotificationsHandleInterceptorMBean extends Service {
    
}
