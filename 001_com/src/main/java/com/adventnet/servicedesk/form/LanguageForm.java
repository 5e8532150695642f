package com.adventnet.servicedesk.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean of the personalize page: language, time zone, date and time format, signature.
 * The save button's value is set only when the page is posted to save.
 */
public class LanguageForm extends ActionForm {
    private String save = null;
    private String chooseLanguage = null;
    private String timeZone = null;
    private String timeFormat = null;
    private String dateFormat = null;
    private String signature = null;
    public void setSave(String save) {
        this.save = save;
    }
    public String getSave() {
        return save;
    }
    public void setChooseLanguage(String chooseLanguage) {
        this.chooseLanguage = chooseLanguage;
    }
    public String getChooseLanguage() {
        return chooseLanguage;
    }
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
    public String getTimeZone() {
        return timeZone;
    }
    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
    public String getTimeFormat() {
        return timeFormat;
    }
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }
    public String getDateFormat() {
        return dateFormat;
    }
    public void setSignature(String signature) {
        this.signature = signature;
    }
    public String getSignature() {
        return signature;
    }
}
