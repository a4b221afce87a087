/*
 * Message row with @Data accessors; the boxed read flag gets getRead() and may be null.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class MessageBean {
    private String id;
    private int type;
    private String title;
    private String content;
    private Long createTime;
    private Boolean read;
}
