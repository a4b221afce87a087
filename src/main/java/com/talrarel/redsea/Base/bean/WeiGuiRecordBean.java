/*
 * A remark and a boxed fine, with @Data accessors.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class WeiGuiRecordBean {
    private String remark;
    private Double fine;
}
