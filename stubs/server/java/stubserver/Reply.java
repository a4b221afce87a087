// Stand-in for the app's backend server: one answer envelope.
package stubserver;

/** One answer, sent as {"status", "message", "result"}; may be thrown. */
public class Reply extends RuntimeException {

    public final int status;
    public final Object result;

    public Reply(int status, String message, Object result) {
        super(message, null, false, false);
        this.status = status;
        this.result = result;
    }

    public static Reply ok(Object result) {
        return new Reply(1, "操作成功", result);
    }

    public static Reply fail(String message) {
        return new Reply(0, message, null);
    }

    public static Reply status(int status, String message) {
        return new Reply(status, message, null);
    }
}
