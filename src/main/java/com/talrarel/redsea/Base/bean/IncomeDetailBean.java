/*
 * Lombok data holder for income: month and year money totals, a yearly cash pledge, and timed,
 * typed money entries.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

import lombok.Data;

@Data
public class IncomeDetailBean {
    private List<MoneyDetailListBean> moneyDetailList;
    private Double monthMoney;
    private Integer yearCashPledge;
    private Double yearMoney;

    @Data
    public static class MoneyDetailListBean {
        private Long incomeTime;
        private Double money;
        private String typeName;
    }
}
