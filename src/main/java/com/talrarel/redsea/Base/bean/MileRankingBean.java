/*
 * Lombok data holder for a mileage ranking: one chauffeur's profile, kilometres and rank, plus a
 * list of entries sharing those profile fields.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

import lombok.Data;

@Data
public class MileRankingBean {
    private String chauffeurHeadImg;
    private String chauffeurName;
    private String chauffeurPhone;
    private Double kmNumber;

    private List<MileageRankingListBean> mileageRankingList;
    /**
     * Boxed Integer, so it stays null when unset.
     */
    private Integer ranking;

    @Data
    public static class MileageRankingListBean {
        private String chauffeurHeadImg;
        private String chauffeurName;
        private String chauffeurPhone;
        private Double kmNumber;
    }
}
