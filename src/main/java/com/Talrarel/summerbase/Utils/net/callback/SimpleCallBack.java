/*
 * Two-method contract through which RequestBean.deliver hands every finished request to the
 * caller. The subclasses in net.parse add typed parsing of the result.
 */
package com.Talrarel.summerbase.Utils.net.callback;

import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;

/**
 * Answer of a RequestBean, on the main thread: status 1 goes to onSuccess, every other status
 * (and -1 for a transport or parse failure) to onError.
 */
public abstract class SimpleCallBack {
    public abstract void onSuccess(ResponseBean responseBean);

    public abstract void onError(ResponseBean responseBean);
}
