package com.talrarel.redsea.Base.bean;

/**
 * The my-orders request; the screens hold it as a field only.
 */
public class RequestMyOrder {
}
