/*
 * Groups score entries by month under a total score; every class is a Lombok data holder with no
 * logic.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

import lombok.Data;

@Data
public class Score  {

    private List<MonthDetailListBean> monthDetailList;
    private Integer score;

    @Data
    public static class MonthDetailListBean {

        private List<DetailListBean> detailList;
        private String month;

        @Data
        public static class DetailListBean {

            private String chauffeurScoreId;
            /**
             * Boxed Long, so an absent creation time reads as null, not zero.
             */
            private Long createTime;
            private String reason;
            private Integer score;
            private String typeName;

        }
    }
}
