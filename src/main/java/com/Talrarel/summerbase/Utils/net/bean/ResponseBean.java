/*
 * Immutable answer of one request: the envelope status, a message that is never null (null becomes
 * empty), and the result text. Status -1 is also used locally for network and parse failures.
 */
package com.Talrarel.summerbase.Utils.net.bean;

public class ResponseBean {
    private final int status;
    private final String message;
    private final String result;

    public ResponseBean(int status, String message, String result) {
        this.status = status;
        this.message = message == null ? "" : message;
        this.result = result;
    }

    public int getStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * The result as JSON text; a JSON string result is given as its content (e.g. an image URL);
     * null when the envelope has no result or a JSON null.
     */
    public String getResult() {
        return this.result;
    }
}
