/*
 * Holds one notification for a module and renders it, per recipient, as the JSON that is sent over
 * the websocket. The constructor stamps the creation time and turns a positive relative expiry
 * into an absolute time. getMessageJSON then adds the server time and expiry only for the chat
 * request and chat transfer types. It formats the time string for the recipient's user id. The
 * other accessors let callers change fields or attach a target user, session or technician list
 * after construction.
 */
package com.calvodex.servicedesk.notification.realtimenotification.websocket;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A module related message.
 *
 */
public class Message {

    /**
     * The message.
     */
    private  String message;
    /**
     * Time when the message has been generated
     */

    private  long createTime;
    /**
     * Time when the message is considered expired
     */

    private  long expiryTime;
    /**
     * User Id of the sender;
     */

    private  String from;
    /**
     * Module type.
     */

    private  String module;
    /**
     * Message type.
     */

    private  String type;
    /**
     * Module sp message id.
     */
    private  String modSpId;

    /**
     * These three fields are set only through their setters and are not written into the JSON
     * built by getMessageJSON.
     */
    private  String toUserId;
    private  String sessionId;

    private ArrayList techList;

    /**
     * A positive exp is taken as milliseconds after creation. With exp 5000 and a creation time of
     * 1,000,000, expiryTime becomes 1,005,000. Zero or a negative value is stored as given.
     * modMsgId becomes the "id" key of the JSON.
     */
    public Message (String msg, long exp, String from, String mod, String type, String modMsgId) {
        this.message    =   msg;
        this.from       =   from;
        this.module     =   mod;
        this.type       =   type;
        this.createTime =   new Long(System.currentTimeMillis());
        if(exp > 0){
            exp = exp+this.createTime;
        }
        this.expiryTime =   exp;
        this.modSpId    =   modMsgId;
    }

    /**
     * userId must parse as a long, because the time string is formatted for that user. On any
     * failure the exception is swallowed.
     */
    public JSONObject getMessageJSON(String userId) {
        JSONObject msg = new JSONObject();
        try {
            msg = msg.put("id", this.modSpId)
                    .put("module", this.module)
                    .put("type", this.type)
                    .put("message", this.message)
                    .put("time", this.createTime)
                    .put("from", this.from);
            // Only these two types carry both the current server time and the absolute expiry.
            // Their difference is the time left: 1,005,000 - 1,002,000 = 3,000 ms.
            if("new_chat_request".equals(this.type) || "new_transfer_chat".equals(this.type)){
                msg.put("server_current_time",new Long(System.currentTimeMillis()));
                msg.put("expiry_time",this.expiryTime);
            }
            // The chat module formats the time with getFormattedTimeValue. Every other module uses
            // getTimeAsString, with "N/A" as its third argument.
            if("chat".equals(this.module)){
                msg.put("time_str", ServiceDeskUtil.getInstance().getFormattedTimeValue(new Long(userId), this.createTime));
            }else{
                msg.put("time_str", ServiceDeskUtil.getInstance().getTimeAsString(new Long(userId), this.createTime,"N/A"));
            }
        } catch (Exception e) {}
        // After a swallowed exception this holds only the keys that were added before the failure.
        return msg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Stored as given, not offset by the creation time as the constructor does.
     */
    public void setExpiry(long exp)
    {
        this.expiryTime = exp;
    }

    public long getExpiry()
    {
        return this.expiryTime;
    }

    public void setFrom(String userId) {
        this.from = userId;
    }

    public String getFrom() {
        return this.from;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule() {
        return this.module;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setId(String id) {
        this.modSpId = id;
    }

    public String getToUserId() {
        return this.toUserId;
    }

    public void setToUserId(String userId) {
        this.toUserId = userId;
    }

    public String getId() {
        return this.modSpId;
    }

    /**
     * Changing the creation time does not shift an expiry that the constructor already computed
     * from it.
     */
    public void setCreationTime(long t) {
        this.createTime = t;
    }

    public long getCreationTime() {
        return this.createTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String session_id) {
        this.sessionId = session_id;
    }

    public void setTechList(ArrayList list){
        this.techList = list;
    }

    public ArrayList getTechList(){
        return this.techList;
    }

}
