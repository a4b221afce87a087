/*
 * List entry with @Data accessors; createTime is a boxed Long that may be null.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class Caozuoshouce {
    private String id;
    private String title;
    private String creatorName;
    private Long createTime;
    private String coverUrl;
}
