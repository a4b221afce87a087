/*
 * Banner advert with an image URL, a click URL and a title, plus @Data accessors.
 */
package com.talrarel.redsea.Base.bean;

import lombok.Data;

@Data
public class Advert {
    private String picUrl;
    private String clickUrl;
    private String title;
}
