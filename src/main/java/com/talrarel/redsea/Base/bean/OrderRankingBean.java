/*
 * Lombok @Data generates accessors, equals, hashCode and toString for one chauffeur's details,
 * order number and ranking, plus a list of entries sharing those fields except ranking.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

import lombok.Data;

@Data
public class OrderRankingBean {

    private String chauffeurHeadImg;
    private String chauffeurName;
    private String chauffeurPhone;
    private Integer orderNumber;
    private List<OrderRankingListBean> orderRankingList;
    private Integer ranking;

    @Data
    public static class OrderRankingListBean {

        private String chauffeurHeadImg;
        private String chauffeurName;
        private String chauffeurPhone;
        private Integer orderNumber;
    }
}
