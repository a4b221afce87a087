/*
 * A mutable holder that pairs a page type number with a list of AdvertPage entries. The list is
 * stored and returned by reference, so edits made by callers change this object.
 */
package com.talrarel.redsea.Base.bean;

import java.util.List;

public class AdvertWrapper {
    private int pageType;
    private List<AdvertPage> pointTypeList;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public List<AdvertPage> getPointTypeList() {
        return pointTypeList;
    }

    public void setPointTypeList(List<AdvertPage> pointTypeList) {
        this.pointTypeList = pointTypeList;
    }
}
