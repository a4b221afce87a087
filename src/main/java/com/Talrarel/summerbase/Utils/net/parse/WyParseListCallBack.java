/*
 * Success handler for array results: the result passes through GsonUtils.fromJsonArray, so the
 * list handed on is never null. A null result, or an object where an array was expected, gives an
 * empty list. Subclasses implement onError and the two-argument onSuccess.
 */
package com.Talrarel.summerbase.Utils.net.parse;

import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;

import java.util.List;

/**
 * Hands the result parsed into a list of T (empty when it does not parse).
 */
public abstract class WyParseListCallBack<T> extends SimpleCallBack {
    private final Class<T> clazz;

    public WyParseListCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        onSuccess(responseBean, GsonUtils.fromJsonArray(responseBean.getResult(), this.clazz));
    }

    public abstract void onSuccess(ResponseBean responseBean, List<T> list);
}
