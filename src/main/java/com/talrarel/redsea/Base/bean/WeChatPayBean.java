/*
 * Carries payment data as plain strings, amounts and timestamps included, so callers must parse
 * and validate them. Lombok @Data generates the getters, setters, equals, hashCode and toString,
 * and the class holds no logic of its own.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class WeChatPayBean {

    private String appId;

    private String attach;

    private String body;

    private String codeUrl;

    private String mchId;

    private String mwebUrl;

    private String nonceStr;

    private String orderAmount;

    private String orderId;

    private String outTradeNo;

    private String packageStr;

    private String payPlatformEnum;

    private String paySign;

    private String payUri;

    private String prePayId;

    private String prePayParams;

    private String signType;

    private String timeStamp;

}
