/*
 * Mutable data holder for one user record, with no logic of its own. Lombok's @Data generates the
 * getters, equals, hashCode, toString and a no-argument constructor, while the hand-written
 * setters each just assign their field. Lombok skips any method whose name is already declared, so
 * these setters take the place of the generated ones. Because equals and hashCode cover every
 * field, two instances with the same id but a different token or counter are not equal.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

import lombok.Data;

@Data
public class User {

    /**
     * The int, boolean and double fields start at 0 or false and can never hold null, so an unset
     * value looks the same as a real zero.
     */
    private int activeDays;
    private int status;
    /**
     * The Long and Boolean wrapper fields start as null, so callers must null-check them before
     * unboxing or comparing with ==.
     */
    private Long createTime;
    private Boolean disable;
    /**
     * With the wildcard type, callers can read elements only as Object and can add nothing but
     * null through this reference.
     */
    private List<?> eidList;
    private String id;
    private String auditRemark;
    /**
     * As a Boolean wrapper, this field keeps its full name in accessors, giving getIsChauffeur and
     * setIsChauffeur.
     */
    private Boolean isChauffeur;
    /**
     * As a primitive boolean, this field gets a Lombok getter named isFullTime, not getFullTime.
     */
    private boolean fullTime;
    private Long lastLoginTime;
    private String lastVisitDate;
    private Long lastVisitTime;
    private String name;
    private String headImage;
    private String nationCode;
    private Boolean needPerfect;
    private String phone;
    private String pushToken;
    private int pushType;
    private String source;
    private String sourceId;
    private String token;
    private String enterpriseName;
    private int type;
    private int monthOrderNumber;
    private int violationNumber;
    private double monthCommission;
    private int cityId;
    private int monthScore;
    private int deposit;
    private Long updateTime;

    public void setActiveDays(int activeDays) {
        this.activeDays = activeDays;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }

    public void setEidList(List<?> eidList) {
        this.eidList = eidList;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The name matches what Lombok would generate for a Boolean field called isChauffeur, so no
     * second setter is produced.
     */
    public void setIsChauffeur(Boolean isChauffeur) {
        this.isChauffeur = isChauffeur;
    }

    public void setFullTime(boolean fullTime) {
        this.fullTime = fullTime;
    }

    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastVisitDate(String lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public void setLastVisitTime(Long lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setNeedPerfect(Boolean needPerfect) {
        this.needPerfect = needPerfect;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMonthOrderNumber(int monthOrderNumber) {
        this.monthOrderNumber = monthOrderNumber;
    }

    public void setMonthCommission(double monthCommission) {
        this.monthCommission = monthCommission;
    }

    public void setViolationNumber(int violationNumber) {
        this.violationNumber = violationNumber;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setMonthScore(int monthScore) {
        this.monthScore = monthScore;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
