/*
 * Tree node: a city id and name, with nested children of the same type.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

import lombok.Data;

@Data
public class CityListBean {
    private Integer id;
    private String cityName;
    private List<CityListBean> children;
}
