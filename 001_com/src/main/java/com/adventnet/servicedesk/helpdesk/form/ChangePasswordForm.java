/*
 * Holds the fields of a password change or reset request as a Struts form bean. Struts fills each
 * private field through its public setter from the matching request parameter, and handling code
 * reads the values back through the getters. Every field starts as null, and the class adds no
 * checks or logic of its own.
 */
package com.adventnet.servicedesk.helpdesk.form;

import org.apache.struts.action.ActionForm;

public class ChangePasswordForm extends ActionForm { 
    private String loginName = null;
    private String oldPwd = null;
    private String newPwd = null;
    private String sendPwdMail = null; 
    private String changePwdButton = null;
    private String resetPwdButton =null;
    private String confirmNewPwd =null;
    private String fileProtectPwd = null;
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
    public String getLoginName() {
        return  loginName;
    }
    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }
    public String getOldPwd() {
        return oldPwd;
    }
    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
    public String getNewPwd() {
        return newPwd;
    }
    /**
     * The lower-case accessor pair still yields the bean property name confirmNewPwd, so the
     * request parameter must use that exact spelling to be populated.
     */
    public void setconfirmNewPwd(String confirmNewPwd) {
        this.confirmNewPwd = confirmNewPwd;
    }
    public String getconfirmNewPwd() {
        return confirmNewPwd;
    }
    public void setSendPwdMail(String sendPwdMail) {
        this.sendPwdMail = sendPwdMail;
    }
    public String getSendPwdMail() {
        return sendPwdMail;
    }
    public void setChangePwdButton(String changePwdButton){
        this.changePwdButton=changePwdButton;
    }
    public String getChangePwdButton(){
        return changePwdButton;
    }
    public void setResetPwdButton(String resetPwdButton){
        this.resetPwdButton= resetPwdButton;
    }
    public String getResetPwdButton(){
        return resetPwdButton;
    }
    /**
     * Declared apart from the other fields but handled the same way, and null until set.
     */
    private String domainName = null;
    public void setDomainName(String domainName) {
        this.domainName= domainName;
    }
    public String getDomainName() {
        return domainName;
    }
    public void setFileProtectPwd(String fileProtectPwd) {
        this.fileProtectPwd= fileProtectPwd;
    }
    public String getFileProtectPwd() {
        return fileProtectPwd;
    }
}
