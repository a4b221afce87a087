// Stand-in for the app's backend server: the image store (OSS upload).
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The image store: keeps uploaded files in memory and serves them back, with the seed's own files. */
public class FileApi implements Api {

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void routes(StubServer s) {
        s.on("oss/upload", req -> {
            byte[] bytes = req.file("file");
            if (bytes == null) {
                return Reply.fail("没有上传文件");
            }
            String original = String.valueOf(req.fileName("file"));
            String name = (files.size() + 1) + original.replaceAll(".*?(\\.\\w+)?$", "$1");
            files.put(name, bytes);
            return s.url("files/" + name);
        });

        // Uploads, else the files the seed names (stubs/server/files).
        s.on("files/", req -> {
            byte[] bytes = files.get(req.path().substring("files/".length()));
            return bytes != null ? bytes : StubServer.resource(req.path());
        });
    }
}
