/*
 * Data holder for a driver's details plus attached images, with Lombok-generated accessors.
 */
package com.talrarel.redsea.Base.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DriverDate {

    /**
     * Starts as an empty list, so the getter returns empty rather than null unless a setter passes
     * null.
     */
    private List<AccessoryListBean> accessoryList = new ArrayList<>();
    private String carModelId;
    private Integer cityId;
    private Integer age;
    private Integer workAge;
    private String idNumber;
    private String remark;
    private String phone;

    /**
     * Static nested type, so it can be built without an outer instance.
     */
    @Data
    public static class AccessoryListBean {

        private String imageUrl;
        private Integer type;
    }
}
