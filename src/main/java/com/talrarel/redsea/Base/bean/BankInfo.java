/*
 * An account record with payout fields and audit status, remark and time. Lombok @Data generates
 * its getters, setters, equals, hashCode and toString.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

/**
 * 银行卡账户信息对象
 */
@Data
public class BankInfo {
    private String aliPayAccount;
    private String auditRemark;
    private String auditTime;
    private String bankAccount;
    private String bankCardNumber;
    private String bankName;
    //审核状态
    private Integer status;
    private Integer withdrawType;
    private String wxPayQrCodeUrl;
}
