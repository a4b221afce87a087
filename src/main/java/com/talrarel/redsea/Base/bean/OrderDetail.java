/*
 * A data holder for one order: the order itself, a list of stops, and under each stop a list of
 * item entries. Lombok builds its accessors, so it has no logic of its own. Boxed fields such as
 * Integer, Double, Long and Boolean stay null when a value is not set, so callers must check for
 * null before unboxing.
 */
package com.talrarel.redsea.Base.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OrderDetail {

    private Integer appealStatus;
    private Double arrivalLatitude;
    private Double arrivalLongitude;
    private Long arrivalTime;
    private String carModel;
    private String carModelId;
    private Integer chauffeurAge;
    private Double chauffeurCommission;
    private String chauffeurHeadImg;
    private String chauffeurId;
    private String chauffeurName;
    private Integer chauffeurOrderNumber;
    private String chauffeurPhone;
    private Integer chauffeurScore;
    private Integer chauffeurWorkAge;
    private String code;
    private Long createTime;
    private Long deliveryTime;
    private String destinationCity;
    private Boolean disable;
    private Long enterHallTime;
    private Double enterpriseCommission;
    private String enterpriseId;
    private String enterpriseName;
    private Integer evaluationStatus;
    private Long expectedBeginTime;
    private Long receivingTime;
    private Double expectedDistance;
    private Double fee;
    private String finalDestination;
    private Double fulltimeSalesmanCommission;
    private String id;
    /**
     * The order's stops. The field is null unless it is set, so iterating over it without a check
     * can throw.
     */
    private List<LogisticsSiteModelListBean> logisticsSiteModelList;
    private String orderAccountId;
    private Integer orderModel;
    private String orderPath;
    private Double platformCommission;
    private Double realChauffeurCommission;
    private Double realDistance;
    private Double realFee;
    private String remark;
    private Double salesmanCommission;
    private String salesmanId;
    private String salesmanName;
    private Integer settleModel;
    private Boolean settled;
    private String shipAddress;
    private String shipCity;
    private Integer shipCityId;
    private String shipContacts;
    private String shipContactsPhone;
    private Double shipLatitude;
    private Double shipLongitude;
    private Integer shipNumber;
    private Integer status;
    private String statusName;
    private Long takeGoodsTime;
    private String unit;
    private Long updateTime;
    private String userEid;
    private String userEnterpriseName;
    private Boolean valid;

    /**
     * Serializable, so a stop and its nested item entries can be passed as one serializable
     * object.
     */
    @Data
    public static class LogisticsSiteModelListBean implements Serializable {
        private String address;
        private Integer cityId;
        private Double expectedDistance;
        private Long createTime;
        /**
         * The entries at this stop. Each entry also has orderId and orderLogisticsSiteId fields,
         * which are kept apart from this nesting.
         */
        private List<DetailListBean> detailList;
        private String id;
        private Double latitude;
        private Double longitude;
        private String name;
        private String orderId;
        private Integer rowSort;
        /**
         * A primitive boolean that starts as false, not null. For it Lombok names the getter
         * isSeemore() rather than getSeemore().
         */
        private boolean seemore=false;
        private Integer status;
        private Long updateTime;

        @Data
        public static class DetailListBean implements Serializable {
            private String address;
            private String consignee;
            private String consigneePhone;
            private Long createTime;
            private Integer goodsNumber;
            private String id;
            /**
             * A boxed Boolean, so it can be true, false or null. Lombok names its getter
             * getNeedReceipt().
             */
            private Boolean needReceipt;
            private String orderId;
            private String orderLogisticsSiteId;
            private String remark;
            private String receiptImageUrl;
            private Integer rowSort;
            private Integer status;
            private Long updateTime;
        }
    }
}
