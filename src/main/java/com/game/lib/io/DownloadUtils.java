/*
 * Static HTTP helpers. getFileName strips any query or fragment and the leading path from a URL.
 * download copies a 200 response into a sibling ".part" file and renames that file onto the
 * destination only after the copy finishes; any other status code throws before a file is created.
 */
package com.game.lib.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadUtils {
    private static final int TIMEOUT_MILLIS = 15000;

    private DownloadUtils() {
    }

    // The last path segment of the url, without its query
    public static String getFileName(String url) {
        String path = url.split("[?#]", 2)[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // Fetches url into dst; dst appears only once the whole file is there.
    public static void download(File dst, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File part = new File(dst.getPath() + ".part");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // renameTo reports failure by returning false rather than throwing, so the false
            // result is turned into an IOException here.
            if (!part.renameTo(dst)) {
                throw new IOException("cannot write " + dst);
            }
        } finally {
            connection.disconnect();
        }
    }
}
