package com.galvonex.room.appcenter;

import java.io.Serializable;

/**
 * An app of the app center as cached for the user. supportType -1 or with bit 4 marks an app the
 * app center shows; appType 5 is opened by its pid.
 */
public class AppEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String appName;
    private String appLogo;
    private int appType;
    private String pid;
    private int openStatus;
    private boolean accessControl;
    private String accessControlIndexUrl;
    private int reqStatus;
    private int supportType;
    private boolean appCenterShow;
    private String categoryId;
    private String categoryName;
    private int gseq;
    private int seq;
    private int cseq;
    private boolean hidden;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public int getAppType() {
        return appType;
    }

    public String getPid() {
        return pid;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public boolean getAccessControl() {
        return accessControl;
    }

    public String getAccessControlIndexUrl() {
        return accessControlIndexUrl;
    }

    public int getReqStatus() {
        return reqStatus;
    }

    public void setReqStatus(int reqStatus) {
        this.reqStatus = reqStatus;
    }

    public int getSupportType() {
        return supportType;
    }

    public boolean isAppCenterShow() {
        return appCenterShow;
    }

    public void setAppCenterShow(boolean appCenterShow) {
        this.appCenterShow = appCenterShow;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getGseq() {
        return gseq;
    }

    public void setGseq(int gseq) {
        this.gseq = gseq;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getCseq() {
        return cseq;
    }

    public void setCseq(int cseq) {
        this.cseq = cseq;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
