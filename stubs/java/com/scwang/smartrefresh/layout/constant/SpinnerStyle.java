// Stand-in for SmartRefreshLayout 1.x SpinnerStyle: how a header or footer moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only two of the library's styles exist here, and no layout code here ever reads them.
     */
    FixedBehind, Scale
}
