/*
 * Tracks which users are listening on one module item by mapping each user id to the list of
 * session ids they have open on it. addListener and removeListener(userid, sessionId) keep that
 * map. The user entry is dropped when its last session goes, and removeListener(userid) drops all
 * of a user's sessions at once. The read methods copy the user keys before looping. getUsersArray
 * also looks up each other user's display name through ServiceDeskUtil.
 */
package com.calvodex.servicedesk.notification.realtimenotification.websocket;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contains list of users and other members in the channel and the details related to the specific module.
 *
 */
public class Channel {

    /**
     * Built as module + "##" + id, so module "request" and id "42" give "request##42".
     */
    private String channelId;
    /**
     * Maps user id to that user's session id strings. The synchronizedMap wrapper serializes each
     * single call on the map.
     */
    private Map<String, ArrayList> pageListeners;
    private static Logger logger = Logger.getLogger(Channel.class.getName());

    public Channel(String module, String id) {
        this.channelId = module + "##" + id;
        this.pageListeners = Collections.synchronizedMap(new HashMap<String, ArrayList>());
    }

    public void addListener(String userid, String sessionId) {

        // An unknown user gets a fresh list, which is only stored once the session has been added
        // to it.
        ArrayList sessionsList = pageListeners.get(userid);

        if (sessionsList == null) {
            sessionsList = new ArrayList();
        }

        // A duplicate session id leaves the map unchanged, so the same session is never counted
        // twice for a user.
        if (!sessionsList.contains(sessionId)) {
            sessionsList.add(sessionId);
            pageListeners.put(userid, sessionsList);
        }
    }

    /**
     * Returns how many sessions the user still has here. With sessions [a, b], removing a returns
     * 1; removing b then returns 0 and deletes the user, so getChannelUsersCount drops by one. An
     * unknown user also returns 0.
     */
    public int removeListener(String userid, String sessionId) {

        ArrayList sessionsList = pageListeners.get(userid);

        if (sessionsList == null) {
            return 0;
        }

        sessionsList.remove(sessionId);

        int size = sessionsList.size();

        if (size == 0) {
            pageListeners.remove(userid);
        }
        return size;
    }

    public void removeListener(String userid) {
            pageListeners.remove(userid);
    }

    public JSONArray getUsersArray(String userId) {
        JSONArray usersJson = new JSONArray();
        try {
            ServiceDeskUtil util = ServiceDeskUtil.getInstance();
            // toArray copies the keys under the map's lock, so the loop never walks the live key
            // set.
            Object[] usersString = pageListeners.keySet().toArray();
            for (Object userString : usersString) {
                String techId = (String) userString;
                if (!techId.equals(userId)) {
                    // The key is parsed as a long to look up the name. A non-numeric key throws,
                    // which is printed, and the array built so far is returned.
                    usersJson = usersJson.put(new JSONObject().put("id",techId).put("name",util.getUserName(Long.parseLong(techId))));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return usersJson;
    }

    public HashMap getPageUsersMap() {
       HashMap usersMap = new HashMap();
        try {
            Object[] usersString = pageListeners.keySet().toArray();
            for (Object userString : usersString) {
                String user = (String) userString;
                // The same list objects are stored, not copies. A user removed after the keys were
                // copied maps to null.
                usersMap.put(user, pageListeners.get(user));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return usersMap;
    }

    public Object[] getUsers() {
        return pageListeners.keySet().toArray();
    }

    /**
     * Returns the live list, or null when the user has no session here.
     */
    public ArrayList getUsersList(String userid){
        return pageListeners.get(userid);
    }

    public int getChannelUsersCount() {
        return pageListeners.size();
    }
}
