/*
 * Holds one task record as a mutable data holder with no logic of its own, and Lombok's @Data
 * generates its getters, setters, equals, hashCode and toString from the fields below.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class MyTaskBean {

    
    /**
     * Every field is a wrapper type, so any value may be null when absent, and callers must check
     * before unboxing into a primitive.
     */
    private Integer appealStatus;
    private String carModel;
    private String carModelId;
    private Double chauffeurCommission;
    private String chauffeurHeadImg;
    private String chauffeurId;

    private String assignLogId;


    private Integer chauffeurOrderNumber;
    private Integer chauffeurScore;
    private String code;
    private Long createTime;
    private Long jiedantime;
    private Long takeOrderOverTime;
    private String destinationCity;
    private Boolean disable;
    private Long enterHallTime;
    private Double enterpriseCommission;
    private String enterpriseId;
    private String enterpriseName;  
    private Integer evaluationStatus;
    private Long expectedBeginTime;
    private Double expectedDistance;
    private Double fee;
    private String finalDestination;
    private Double fulltimeSalesmanCommission;
    /**
     * The generated equals and hashCode use every field, not just id, so two beans with the same
     * id but different status are unequal.
     */
    private String id;
    private String orderAccountId;
    private Integer orderModel;
    private String orderPath;
    private Long payTime;
    private Double platformCommission;
    private Double realChauffeurCommission;
    private Double realDistance;
    private Double realFee;
    private Integer receivingOverTime;
    private String remark;
    private Double salesmanCommission;
    private String salesmanId;
    private String salesmanName;
    private Integer settleModel;
    /**
     * Because these flags are Boolean rather than boolean, Lombok names their getters getSettled,
     * getValid and getDisable instead of using the is prefix.
     */
    private Boolean settled;
    private String shipAddress;
    private String shipCity;
    private Integer shipCityId;
    private String shipContacts;
    private String shipContactsPhone;
    private Double shipLatitude;
    private Double shipLongitude;
    private Integer shipNumber;
    private String shipSiteName;

    private String sourceStr;
    private Integer status;
    private String statusName;

    private Integer type;
    private Integer ueEvaluationStatus;
    private String unit;
    private Long updateTime;
    private String userEid;
    private String userEnterpriseName;
    private Boolean valid;
}
