// Stand-in for UTakePhoto's TakeException: why a capture failed.
package com.sl.utakephoto.exception;

public class TakeException extends Exception {
    public TakeException(String message) {
        super(message);
    }
}
