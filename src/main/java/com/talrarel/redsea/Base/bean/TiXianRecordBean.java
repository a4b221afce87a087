/*
 * A boxed total plus a list of detail rows, all with @Data accessors; totalMoney and each row's
 * money may be null.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

import lombok.Data;

@Data
public class TiXianRecordBean {
    private Double totalMoney;
    private List<MoneyDetailListBean> moneyDetailList;

    @Data
    public static class MoneyDetailListBean {
        /**
         * 1-3, indexes the type names and icons.
         */
        private int type;
        private long createTime;
        private int status;
        private Double money;
    }
}
