// Stand-in for the app's backend server: the interface of one API area.
package stubserver;

/**
 * One area of the API. routes() registers its paths with server.on(path, handler);
 * list the class in StubServer.areas().
 */
public interface Api {

    void routes(StubServer server) throws Exception;

    /**
     * Answers one request. Return a Reply, a byte[] (sent raw), null (success without result) or
     * any other value (success with it as result). Throw a Reply to answer early.
     */
    interface Handler {
        Object handle(Req req) throws Exception;
    }
}
