/*
 * Plain data holder. Each setter stores its value and each getter returns it unchanged, with no
 * checks. Every field starts null except logInUser, which starts at 0.
 */
package com.calvodex.servicedesk.form;

/**
 * Details of this installation and of the user asking for support (build, database, licence, user),
 * shown on the support request form.
 */
public class SupportRequestBean {
    /**
     * No setter trims or validates, so empty or null names, e-mails and numbers are kept exactly
     * as given.
     */
    private String userName = null;
    private String email = null;
    private String mobileNo = null;
    /**
     * The only numeric field: it cannot be unset and reads 0 until setLogInUser is called.
     */
    private int logInUser = 0;
    private String dbName = null;
    private String dbVersion = null;
    /**
     * Build and bit numbers are kept as text, so no number format or range is enforced on them.
     */
    private String buildNo = null;
    private String bitNo = null;
    private String licenseType = null;
    private String productType = null;
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getEmail() {
        return email;
    }
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
    public String getMobileNo() {
        return mobileNo;
    }
    public void setLogInUser(int logInUser) {
        this.logInUser = logInUser;
    }
    public int getLogInUser() {
        return logInUser;
    }
    public void setDbName(String dbName) {
        this.dbName = dbName;
    }
    public String getDbName() {
        return dbName;
    }
    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }
    public String getDbVersion() {
        return dbVersion;
    }
    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }
    public String getBuildNo() {
        return buildNo;
    }
    public void setBitNo(String bitNo) {
        this.bitNo = bitNo;
    }
    public String getBitNo() {
        return bitNo;
    }
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }
    public String getLicenseType() {
        return licenseType;
    }
    public void setProductType(String productType) {
        this.productType = productType;
    }
    public String getProductType() {
        return productType;
    }
}
