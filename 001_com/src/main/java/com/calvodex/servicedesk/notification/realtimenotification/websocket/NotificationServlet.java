/*
 * Websocket endpoint that keeps every open connection in a static table, keyed by user id and then
 * by login session id, with one endpoint instance per connection. onOpen and onClose update that
 * table under its lock. They announce a user's login on the first connection and the logout once
 * the last one is gone. onOpen also replays chat messages kept in memory and a pending chat count.
 * The static send methods check that the message's module is enabled and look users up through
 * NotificationUtil. They render the message per recipient and write it to each open connection of
 * that user, dropping closed ones. removeUserInfo removes a whole login session from outside the
 * socket lifecycle.
 */
package com.calvodex.servicedesk.notification.realtimenotification.websocket;

import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.notification.realtimenotification.NotificationConfig;
import com.calvodex.servicedesk.notification.util.TechnicianSpaceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.CloseReason;
import javax.websocket.EndpointConfig;
import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.json.JSONObject;

/**
 * The configurator must put a User under its class name in the user properties. onOpen reads it
 * and throws NullPointerException if it is absent.
 */
@ServerEndpoint(value = "/getNotifications", configurator = WebSocketConfigurator.class)
public class NotificationServlet  {

    // Open websocket connections, keyed by user id and then by session id
    private static Hashtable<String,Hashtable<String,Vector<NotificationServlet>>> user_websockets = new Hashtable<String,Hashtable<String,Vector<NotificationServlet>>>();
    private static Logger logger = Logger.getLogger(NotificationServlet.class.getName());

    /**
     * Per-connection state set in onOpen. onClose uses userId and sessionId to find this
     * instance's place in the table.
     */
    private String userId = null;
    private Session session = null;
    private String sessionId = null;
    private User user = null;

    @OnOpen
    public void onOpen(Session session, EndpointConfig config) throws Exception{


        this.user = (User) config.getUserProperties().get(User.class.getName());
        this.userId = user.getId();
        this.sessionId = user.getSessionId();
        this.session = session;
        // Treated as minutes, so a setting of 30 becomes 30 * 60 * 1000 = 1,800,000 ms of allowed
        // idle time.
        int websocket_timeOut = NotificationConfig.getInstance().getWebsocketIdleTimeout();
        boolean firstConnection = false;
        // Lookup and insert run under the table lock, so a concurrent close for the same user
        // cannot remove the entry in between.
        synchronized (user_websockets) {
            // A close that ran since the handshake may have dropped the user from memory.
            NotificationUtil.getInstance().getCurrentUser(this.userId, this.sessionId);
            Hashtable<String,Vector<NotificationServlet>> userHash = user_websockets.get(this.userId);
            // firstConnection is set only when the user has no entry at all. A new tab of a known
            // session, or a new session of a connected user, takes the else branch.
            if(userHash == null){
                userHash = new Hashtable<String, Vector<NotificationServlet>>();
                Vector user_session_vector = new Vector();
                user_session_vector.add(this);
                userHash.put(this.sessionId,user_session_vector);
                user_websockets.put(this.userId,userHash);
                session.setMaxIdleTimeout(websocket_timeOut * 60 * 1000);
                firstConnection = true;
            }else{
                Vector<NotificationServlet> user_session_vector = userHash.get(this.sessionId);
                if(user_session_vector == null){
                    user_session_vector = new Vector<NotificationServlet>();
                }
                user_session_vector.add(this);
                session.setMaxIdleTimeout(websocket_timeOut * 60 * 1000);
                // The put is needed when the vector was just created; otherwise it replaces the
                // entry with itself.
                userHash.put(this.sessionId,user_session_vector);
            }
        }
        // The login broadcast runs after the lock is released, so sends to other users happen
        // without holding the table.
        if(firstConnection){
            sendUserLogINMessage(this.userId);
        }

        try {
            // sendUserMessage by user id writes to every connection of the user, so tabs that were
            // already open receive these stored messages again too.
            List<Message> chatMessageList = NotificationUtil.getInstance().getUserChatMemoryMessages(this.userId);
            int len = chatMessageList.size();
            for (int i = 0; i < len; i++) {
                sendUserMessage(this.userId, chatMessageList.get(i));
            }
            JSONObject chatCountObj = TechnicianSpaceUtil.getInstance().getChatNotificationCount(new Long(this.userId));
            Integer chatCount = (Integer) chatCountObj.get("count");
            if(chatCount>0) {
                // A count above zero goes out as a "chat_notification" whose text is the count. It
                // has expiry 0, so it is stored unchanged, and its id is the user id.
                Message chatCountMesg = new Message(Integer.toString(chatCount), 0, "chat", "chat", "chat_notification", this.userId);
                sendUserMessage(this.userId, chatCountMesg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClose
    public void onClose(Session session,CloseReason reason) throws Exception{

        boolean lastConnection = false;
        synchronized (user_websockets) {
            Hashtable<String,Vector<NotificationServlet>> userHash = user_websockets.get(this.userId);
            // Returns early when the user is already gone, for example after removeUserInfo, so no
            // logout is broadcast from here.
            if(userHash == null){
                return;
            }
            Vector<NotificationServlet> user_session_vector = userHash.get(this.sessionId);
            if(user_session_vector != null) {
                user_session_vector.remove(this);
            }
            if(user_session_vector!=null) {
                int size = user_session_vector.size();
                // When the last connection of a login session closes, both the session entry and
                // NotificationUtil's record of that session are removed.
                if (size == 0) {
                    userHash.remove(this.sessionId);
                    NotificationUtil.getInstance().removeUserSessionId(this.userId,this.sessionId);
                }
            }
            int userSize = userHash.size();
            // With no sessions left, the user is dropped from the table and from NotificationUtil.
            // The logout broadcast follows after the lock is released.
            if(userSize == 0 ) {
                user_websockets.remove(this.userId);
                logger.log(Level.INFO,"Removing user info from memory for the user:::::"+this.userId);
                NotificationUtil.getInstance().removeUserFromMemory(this.userId);
                lastConnection = true;
            }
        }
        if(lastConnection){
            sendUserLogOutMessage(this.userId);
        }
    }

    /**
     * Incoming text is parsed as JSON and its "action" string is read. Parse failures are printed.
     * Returning null sends no reply.
     */
    @OnMessage
    public String onMessage(String message,Session session){
        try {
            JSONObject jsonObj = new JSONObject(message);
            jsonObj.getString("action");

        } catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @OnError
    public void onError(Throwable e){
        e.printStackTrace();
    }

    public Session getSession() {
        return this.session ;
    }


    /**
     * Runs without the table lock. Copying the keys and each vector first keeps the loops from
     * failing when onOpen or onClose change the live collections, whose iterators are fail-fast.
     */
    public static void sendMessage(String techId,String message) {
        Hashtable<String,Vector<NotificationServlet>> userHash = user_websockets.get(techId);
        if(userHash == null){
            logger.log(Level.INFO,"NotificationServlet is empty in sendMessage for user :::::"+techId);
            return ;
        }
        List<String> keys = new ArrayList<String>(userHash.keySet());
        Vector<NotificationServlet> user_session_vector;
        for(String key:keys){
            user_session_vector = userHash.get(key);
            if(user_session_vector == null){
                continue;
            }
            ArrayList<NotificationServlet> tabList = new ArrayList<NotificationServlet>(user_session_vector);
            for(NotificationServlet notif_servlet : tabList) {
                if (!notif_servlet.getSession().isOpen()) {
                    logger.log(Level.INFO, "session is already closed in sendMessage for user :::::" + techId);
                    // Only the connection is removed from the vector; an emptied vector and its
                    // session entry stay in the table.
                    user_session_vector.remove(notif_servlet);
                    continue;
                }
                notif_servlet.sendMessage(message);
            }
        }
    }

    /**
     * Synchronized on the endpoint, so two threads broadcasting to the same connection send one
     * after the other. Send failures are logged and do not reach the caller.
     */
    public synchronized void sendMessage(String message) {
        try {
             session.getBasicRemote().sendText(message);
        } catch (Exception e1) {
            logger.log(Level.INFO,"Exception while sending message to the user :::::"+this.userId);
            e1.printStackTrace();
        }
    }

    /**
     * The module check comes first and stops the whole broadcast. Users unknown to
     * NotificationUtil are skipped. The JSON is rendered per recipient because time_str depends on
     * the recipient's id.
     */
    public static void sendUserMessage(ArrayList userList, Message message) {

        String module = message.getModule();
        if(!NotificationUtil.getInstance().isModuleEnabled(module)){

            logger.log(Level.WARNING, "Unregistered module. Module : {0}",module);
            return;
        }
        int size = userList.size();

        for(int i=0;i<size;i++){
            String techId = (String)userList.get(i);
            User user = NotificationUtil.getInstance().getUser(techId);
            if(user != null){
                String technicianId  = user.getId();
                sendMessage(technicianId,message.getMessageJSON(technicianId).toString());
            }
        }
    }

    /**
     * Skips ignoreUserId. A recipient unknown to NotificationUtil has the message counted through
     * updateUserChatCount instead of being sent.
     */
    public static void sendUserMessage(ArrayList userList, Message message,String ignoreUserId) {

        String module = message.getModule();
        if(!NotificationUtil.getInstance().isModuleEnabled(module)){

            logger.log(Level.WARNING, "Unregistered module. Module : {0}",module);
            return;
        }
        int size = userList.size();

        for(int i=0;i<size;i++){
            String techId = (String)userList.get(i);
            if(!techId.equals(ignoreUserId)) {
                User user = NotificationUtil.getInstance().getUser(techId);
                if (user != null) {
                    String technicianId = user.getId();
                    sendMessage(technicianId, message.getMessageJSON(technicianId).toString());
                } else {
                    try {
                        NotificationUtil.getInstance().updateUserChatCount(techId, message);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public static void sendUserMessage(String userId, Message message) {
        String module = message.getModule();
        boolean is_module_enabled = false;
        // The "request" module is checked with the page-module test, and every other module with
        // isModuleEnabled.
        if("request".equals(module)){
            is_module_enabled = NotificationUtil.getInstance().isPageModuleEnabled(module);
        }else{
            is_module_enabled = NotificationUtil.getInstance().isModuleEnabled(module);
        }
        if(!is_module_enabled){

            logger.log(Level.WARNING, "Unregistered module. Module : {0}",module);
            return;
        }
        User user = NotificationUtil.getInstance().getUser(userId);
        if(user != null){
            String technicianId  = user.getId();
            sendMessage(technicianId,message.getMessageJSON(technicianId).toString());
        }
    }


    /**
     * Sends to each user on the page for module and moduleId except userId. Each send goes through
     * sendUserMessage(String, Message), which checks the message's own module again.
     */
    public static void sendUserPageMessage(String userId, Message message, String module, String moduleId) {

        if(!NotificationUtil.getInstance().isPageModuleEnabled(module)){

            logger.log(Level.WARNING, "Unregistered module. Module : {0}",module);
            return;
        }

        HashMap usersMap = NotificationUtil.getInstance().getPageUsersMap(module,moduleId);

        if(usersMap != null) {
            Iterator it = usersMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String pageUserId = (String) pair.getKey();
                if(!userId.equals(pageUserId))
                    sendUserMessage(pageUserId, message);
            }
        }
    }

    /**
     * A technician's logout is announced only when the bridge reports them online as "Technician";
     * other user types are always announced. The message expires 5000 ms after creation and is not
     * sent to the user themselves.
     */
    public static void sendUserLogOutMessage(String userId){
        try {
            String status = null;
            if ("Technician".equals(ServiceDeskUtil.getInstance().getUserType(new Long(userId)))) {
                // The bridge implementation is loaded and instantiated by class name on every
                // call.
                AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                if(sdpBridge.isTechnicianOnline(new Long(userId), "Technician")){
                    status = "user_logout";
                }
            } else {
                status = "user_logout";
            }
            if ("user_logout".equals(status)) {
                Message logout_msg = new Message(ServiceDeskUtil.getInstance().getUserName(new Long(userId)),5000,userId,"chat","user_logout",userId);
                ArrayList intimate_tech_list = NotificationUtil.getInstance().getLoggedInTechinicans();
                sendUserMessage(intimate_tech_list, logout_msg, userId);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts as "user_login". A technician the bridge reports as not online is switched to
     * "user_logout", and then nothing is sent.
     */
    public static void sendUserLogINMessage(String userId){
        try {
            String status = "user_login";
            if ("Technician".equals(ServiceDeskUtil.getInstance().getUserType(new Long(userId)))) {
                AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                if(!sdpBridge.isTechnicianOnline(new Long(userId), "Technician")){
                    status = "user_logout";
                }
            }
            if ("user_login".equals(status)) {
                Message login_msg = new Message(ServiceDeskUtil.getInstance().getUserName(new Long(userId)),5000,userId,"chat","user_login",userId);
                ArrayList intimate_tech_list = NotificationUtil.getInstance().getLoggedInTechinicans();
                sendUserMessage(intimate_tech_list, login_msg, userId);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Works without the table lock and removes the whole login session, whatever connections it
     * holds. removeUserSessionId is reached only when the user has an entry in the table.
     */
    public static void removeUserInfo(String loggedInUserId,String loggedInUserSessionId){

        logger.log(Level.INFO,"Removing user info from the memory for the user :::::"+loggedInUserId);

        Hashtable<String,Vector<NotificationServlet>> userHash = user_websockets.get(loggedInUserId);
        if(userHash == null){
            logger.log(Level.INFO,"NotificationServlet is empty in for removing for the user :::::"+loggedInUserId);
            return;
        }
        // If the session is not in the table, only NotificationUtil's session record is cleared
        // below. Removing the user's last session also drops the user and broadcasts the logout.
        if(userHash.containsKey(loggedInUserSessionId)) {
            userHash.remove(loggedInUserSessionId);
            int userSize = userHash.size();
            if(userSize == 0) {
                user_websockets.remove(loggedInUserId);
                NotificationUtil.getInstance().removeUserFromMemory(loggedInUserId);
                sendUserLogOutMessage(loggedInUserId);
            }
        }
        NotificationUtil.getInstance().removeUserSessionId(loggedInUserId,loggedInUserSessionId);
    }

}
