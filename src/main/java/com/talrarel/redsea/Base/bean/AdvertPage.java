/*
 * Holds one page's adverts; advertList stays null until it is set.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

import lombok.Data;

@Data
public class AdvertPage {
    private List<Advert> advertList;
}
