/*
 * Plain data holder for the fields of one version record; Lombok's @Data adds getters, equals,
 * hashCode and toString, and the explicit setters only assign their fields. Every field is a
 * wrapper type, so any field never set stays null.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class VersionBean {

    private Integer appFlag;
    private String autoUpdateUrl;
    private Boolean forceUpdate;
    private Boolean isChecking;
    private String md5;
    private Integer size;
    private String source;
    private String version;
    /**
     * Unboxing a null Integer here, for example in a numeric comparison, throws
     * NullPointerException.
     */
    private Integer versionCode;
    private String versionContent;

    public void setAppFlag(Integer appFlag) {
        this.appFlag = appFlag;
    }

    public void setAutoUpdateUrl(String autoUpdateUrl) {
        this.autoUpdateUrl = autoUpdateUrl;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setIsChecking(Boolean isChecking) {
        this.isChecking = isChecking;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }
}
