package com.talrarel.redsea.Base.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over all fields, so a new field
 * changes equality.
 */
@Data
public class OrderBean implements Serializable{
    /**
     * The text holds no year and isn't zero-padded, so text order isn't time order: "10月1日" sorts
     * before "9月1日".
     */
    private String acceptTime;//接单的时间 格式M月d日 HH:mm
    /**
     * 订单申诉
     * 申诉状态为null和-1的按原逻辑处理（即按申诉关闭处理），1为申诉中，2为申诉打回，3为申诉完成，4为申诉完成不通过
     */
    private Integer appealStatus;
    private String carModel;//给车型的 名字
    private String carModelId;//车型的id
    private Double chauffeurCommission;
    private String chauffeurId;//司机ID
    private String code;//订单code
    private String destinationCity;//要到的城市
    private String shipCity;//出发地的城市
    private Long createTime;//订单创建时间

    /**
     * Boxed Boolean, so it may be null, and Lombok names its getter getDisable rather than
     * isDisable.
     */
    private Boolean disable;
    private Boolean canComplete;//是否可以完结

    /**
     * 倒计时
     */
    private Long enterHallTime;//订单进入大厅的时间 暂时无用
    private Double enterpriseCommission;//定额企业佣金
    private String enterpriseId;//企业的Id

    /**
     * 评价状态
     * 1企业评价司机
     * 2司机评价企业
     * 3企业和司机都评价
     * 0或空双方还未评价
     */
    private Integer evaluationStatus;

    private Long expectedBeginTime;//发车时间（派车时间） 一派车时候这个就是空的
    private Long receivingTime;//开始用车时间
    /**
     * Unlike the other times, this is a primitive int, so an absent value reads as 0 and is never
     * null.
     */
    private int receivingOverTime;//结束用车时间
    private Double expectedDistance;//预计公里数
    private Double fee;
    private String finalDestination;//要去的路径

    private Double fulltimeSalesmanCommission;
    private String id;
    private String orderAccountId;
    private Integer orderModel;//订单的状态
    //0:派单模式，1:抢单模式
    private Double platformCommission;
    private Double realDistance;//实际公里数
    private String remark;//备注
    private Double salesmanCommission;
    private String salesmanId;
    private Integer settleModel;//按 0：定额；1：计公里数
    private String shipAddress;//出发的地址
    private String shipContacts;//联系人名字
    private String shipContactsPhone;//联系人电话
    private Double shipLatitude;//纬度
    private Double shipLongitude;//经度
    private Integer shipNumber;//人的数量
    private Integer status;//当前状态

    /**
     * "statusName": "派单",
     * 判断订单的状态所用的
     */
    private String statusName;
    private String unit;//车辆归属单位
    private Long updateTime;
    private String userEid;//应该是企业id
    private Boolean valid;
}
