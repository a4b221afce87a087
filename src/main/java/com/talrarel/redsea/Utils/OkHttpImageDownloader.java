/*
 * Implements the rich-text library's ImageDownloader with a plain HttpURLConnection. The image URL
 * is opened and its response stream is returned to the caller.
 */
package com.talrarel.redsea.Utils;

import com.zzhoujay.richtext.ig.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the images of rich text over HTTP.
 */
public class OkHttpImageDownloader implements ImageDownloader {
    @Override
    public InputStream download(String source) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
        // Connecting and each read give up after 10 seconds, which throws an IOException out of
        // download.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection.getInputStream();
    }
}
