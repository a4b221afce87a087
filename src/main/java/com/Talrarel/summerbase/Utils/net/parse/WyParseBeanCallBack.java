/*
 * Success handler that maps the result text to a T through GsonUtils.fromJson and passes the
 * response and the bean to the two-argument onSuccess; onError is left to subclasses. A null
 * result or mismatched JSON gives a null bean, so implementations must check the bean for null.
 */
package com.Talrarel.summerbase.Utils.net.parse;

import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;

/**
 * Hands the result parsed into one T (null when it does not parse).
 */
public abstract class WyParseBeanCallBack<T> extends SimpleCallBack {
    private final Class<T> clazz;

    public WyParseBeanCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        onSuccess(responseBean, GsonUtils.fromJson(responseBean.getResult(), this.clazz));
    }

    public abstract void onSuccess(ResponseBean responseBean, T bean);
}
