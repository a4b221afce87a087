/*
 * Holds four money totals as boxed Double values with Lombok-generated accessors; any of them
 * stays null until it is set.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class YeJiTongji {

    private Double canWithdrawMoney;

    private Double frozenMoney;

    private Double totalMoney;

    private Double withdrawMoney;

}
