/*
 * Holds suggestion text plus an attachment list initialised empty, not null.
 */
package com.talrarel.redsea.Base.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Suggestion {
    private List<String> accessoryList = new ArrayList<>();
    private String content;
}
