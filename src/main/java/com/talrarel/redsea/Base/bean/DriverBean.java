/*
 * Plain data holder for one driver's profile, with accessors generated by Lombok's @Data.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class DriverBean {

    private Integer age;
    private String carModelId;
    private String carModelName;
    /**
     * Null until set; unboxing it unchecked throws NullPointerException.
     */
    private Double distance;
    private String headImage;
    private String id;
    private String name;
    private Integer orderNumber;
    private String phone;
    private Integer score;
    private String userEnterpriseId;
    private Integer workAge;

}
