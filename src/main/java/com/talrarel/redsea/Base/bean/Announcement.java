/*
 * Announcement record with @Data accessors. The boxed isRead gets getIsRead(), and the boxed
 * fields stay null until set.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class Announcement {
    private String id;
    private String title;
    private String author;
    /**
     * Milliseconds.
     */
    private Long createTime;
    private String coverUrl;
    private Boolean isRead;
    /**
     * Base64 of the HTML text.
     */
    private String content;
}
