/*
 * Holds two driver ranking lists, one by distance and one by order count, as Lombok data classes
 * without logic.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

import lombok.Data;

@Data
public class RankingBean {

    private List<MileageRankingListBean> mileageRankingList;
    private List<OrderRankingListBean> orderRankingList;

    @Data
    public static class MileageRankingListBean {

        private String chauffeurName;
        private String chauffeurHeadImg;
        private String chauffeurPhone;
        /**
         * Boxed Double, so a missing distance stays null rather than zero.
         */
        private Double kmNumber;

    }

    @Data
    public static class OrderRankingListBean {

        private String chauffeurName;
        private String chauffeurHeadImg;
        private String chauffeurPhone;
        private Integer orderNumber;

    }
}
