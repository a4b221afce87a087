/*
 * Push payload with @Data accessors; because it is Serializable it can go into an Intent extra,
 * and type defaults to 0.
 */
package com.talrarel.redsea.Base.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommonPushBean implements Serializable {
    private int type;
    private String title;
    private String content;
    private Long time;
    private String notifyId;
    private String orderId;
    private String announcementId;
}
