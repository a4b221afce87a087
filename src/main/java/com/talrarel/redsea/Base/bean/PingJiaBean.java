/*
 * Lombok @Data generates accessors, equals, hashCode and toString for an order-linked record
 * holding three integer scores, a remark, an attachment list, ids and Long timestamps.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

import lombok.Data;

@Data
public class PingJiaBean {

    private List<String> accessoryList;
    private String chauffeurId;
    private Long createTime;
    private String id;
    private String orderCode;
    private String orderId;
    private Integer outcomeSatisfactionScore;
    private String remark;
    private Integer responseSpeedScore;
    private String salesmanId;
    private Integer serviceAttitudeScore;
    private Integer type;
    private Long updateTime;
    private String userEid;

}
