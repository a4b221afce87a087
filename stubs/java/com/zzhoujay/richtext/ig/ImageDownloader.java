// Stand-in for RichText's ImageDownloader: fetches the bytes of an image named in the HTML. Called off the main thread.
package com.zzhoujay.richtext.ig;

import java.io.IOException;
import java.io.InputStream;

public interface ImageDownloader {
    InputStream download(String source) throws IOException;
}
