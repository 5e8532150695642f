/*
 * Carries one notification mail between the page and its action: Struts calls each setter with the
 * request parameter of the same name, and the action reads the values back through the getters. No
 * method checks, trims or converts a value. Because reset is not overridden, a reused instance
 * keeps the earlier value of any field whose parameter is absent from the next request.
 */
package com.adventnet.servicedesk.notification.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for sending a notification mail for a record: recipients, copy, subject, text and
 * attachments. Every field starts null, so a parameter that is not submitted reads back as null.
 */
public class NotifyForm extends ActionForm {
    /**
     * Ids arrive as text, like userID and orgReqIDStr below, so a caller that turns them into
     * numbers must allow for null and for text that is not a number.
     */
    private String id = null;
    private String module = null;
    private String notifyTo = null;
    private String orgReqIDStr = null;
    private String to = null;
    private String ccAddress = null;
    private String subject = null;
    private String desc = null;
    private String userID = null;
    private String submit = null;
    private String contentType = null;
    /**
     * These flags are strings, not booleans: an unchecked checkbox sends no parameter, so its
     * field stays null rather than holding a false value.
     */
    private String enableNotify = null;
    private String notifyToVendor = null;
    /**
     * A raw List whose element type this class does not fix; the setter keeps the list it is
     * given, not a copy.
     */
    private java.util.List attachments = null;
    /**
     * Holds every value of a repeated parameter, in the order the request gives them, and stays
     * null rather than empty when none is sent.
     */
    private String[] attach = null;
    private String attPath = null;
    private String attSize = null;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule() {
        return module;
    }

    public void setNotifyTo(String notifyTo) {
        this.notifyTo = notifyTo;
    }

    public String getNotifyTo() {
        return notifyTo;
    }

    public void setOrgReqIDStr(String orgReqIDStr) {
        this.orgReqIDStr = orgReqIDStr;
    }

    public String getOrgReqIDStr() {
        return orgReqIDStr;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public void setCcAddress(String ccAddress) {
        this.ccAddress = ccAddress;
    }

    public String getCcAddress() {
        return ccAddress;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public String getSubmit() {
        return submit;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setEnableNotify(String enableNotify) {
        this.enableNotify = enableNotify;
    }

    public String getEnableNotify() {
        return enableNotify;
    }

    public void setNotifyToVendor(String notifyToVendor) {
        this.notifyToVendor = notifyToVendor;
    }

    public String getNotifyToVendor() {
        return notifyToVendor;
    }

    public void setAttachments(java.util.List attachments) {
        this.attachments = attachments;
    }

    public java.util.List getAttachments() {
        return attachments;
    }

    public void setAttach(String[] attach) {
        this.attach = attach;
    }

    public String[] getAttach() {
        return attach;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public String getAttPath() {
        return attPath;
    }

    public void setAttSize(String attSize) {
        this.attSize = attSize;
    }

    public String getAttSize() {
        return attSize;
    }
}
