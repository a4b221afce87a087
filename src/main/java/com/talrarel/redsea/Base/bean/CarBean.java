/*
 * Plain data holder for a car model's pricing and audit fields; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString from the fields below.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class CarBean {

    /**
     * All fields use boxed types, so each stays null until set and callers must check before
     * unboxing.
     */
    private Double baseFee;
    private Double baseKm;
    private Integer basePoint;
    private Integer baseWaitTime;
    private Long createTime;
    private String creatorId;
    private String creatorName;
    private String creatorPhone;
    private Boolean disable;
    private String id;
    private String imageUrl;
    private Integer minuteFee;
    private String name;
    private String operatorId;
    private String operatorName;
    private String operatorPhone;
    private Double pointFee;
    private Long updateTime;


}
