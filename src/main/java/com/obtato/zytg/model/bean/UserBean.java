/*
 * Holds a user's profile: ids, mobile, names, role, links to media, a bio, a department and
 * several flags. Values are read through getters. Only the icon, name, nick name, mobile, customer
 * code, passwd, surveyVerson and the Wx and Qy binding flags and names can be changed after the
 * object is filled.
 */
package com.obtato.zytg.model.bean;

public class UserBean {

    private String openId;

    private String mobile;

    private String qyUserId;

    /**
     * Boxed, so getUserId returns null when no id was stored, and unboxing that null to int throws
     * NullPointerException.
     */
    private Integer userId;

    private String pvUrl;

    private boolean ifBindBiometric;

    private String iconUrl;

    private String roleCode;

    private boolean openChat;

    private String realName;

    private String name;

    private String nickName;

    private String customerCode;

    /**
     * Boxed, unlike bindQy: getBindWx returns null until setBindWx is called, and setBindWx boxes
     * its primitive argument.
     */
    private Boolean bindWx;

    private String wxNickName;

    private boolean bindQy;

    private String qywxName;

    private String employeeNo;

    private String quaCertNo;

    private String bio;

    private String department;

    /**
     * Read through getPasswd rather than an is-prefixed getter; it is false on a new object.
     */
    private boolean passwd;

    /**
     * Boxed, so getSurveyVerson returns null until a version is set; a caller comparing it with an
     * int must check for null first.
     */
    private Integer surveyVerson;

    public String getOpenId() {
        return openId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQyUserId() {
        return qyUserId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getPvUrl() {
        return pvUrl;
    }

    public boolean isIfBindBiometric() {
        return ifBindBiometric;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public boolean isOpenChat() {
        return openChat;
    }

    public String getRealName() {
        return realName;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setBindWx(boolean bindWx) {
        this.bindWx = bindWx;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public void setBindQy(boolean bindQy) {
        this.bindQy = bindQy;
    }

    public void setQywxName(String qywxName) {
        this.qywxName = qywxName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getQuaCertNo() {
        return quaCertNo;
    }

    public String getBio() {
        return bio;
    }

    public String getDepartment() {
        return department;
    }

    public boolean getPasswd() {
        return passwd;
    }

    public Boolean getBindWx() {
        return bindWx;
    }

    public void setPasswd(boolean passwd) {
        this.passwd = passwd;
    }

    public Integer getSurveyVerson() {
        return surveyVerson;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setSurveyVerson(Integer surveyVerson) {
        this.surveyVerson = surveyVerson;
    }

    public String getWxNickName() {
        return wxNickName;
    }
}
