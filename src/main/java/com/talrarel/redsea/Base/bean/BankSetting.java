/*
 * An account settings holder with payout fields plus phone, nation code and validCode. Lombok
 * @Data generates its accessors and value equality.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

/**
 * 银行卡账户设置对象
 */
@Data
public class BankSetting {
    private String aliPayAccount;
    private String bankAccount;
    private String bankCardNumber;
    private String bankName;
    private String nationCode;
    private String phone;
    private Integer type;
    private String validCode;
    private Integer withdrawType;
    private String wxPayQrCodeUrl;
}
