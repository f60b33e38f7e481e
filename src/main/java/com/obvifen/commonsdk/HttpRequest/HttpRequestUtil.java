/*
 * Posts form bodies over HttpURLConnection and returns the reply as text, with one fallback
 * address. httpPostWithRetry tries the main URL once and, on an IOException, the backup once;
 * httpPost does a single request.
 */
package com.obvifen.commonsdk.HttpRequest;

import com.obvifen.commonsdk.QdLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequestUtil {
    private static final String TAG = "HttpRequestUtil";
    /**
     * Milliseconds, applied separately to connecting and to each read, on both the main and the
     * backup request.
     */
    private static final int TIMEOUT = 5000;

    /**
     * POSTs the body as it is (for example "data={...}") to url and answers the response body. When
     * that fails the same body goes to backupUrl, and its failure is thrown.
     */
    public String httpPostWithRetry(String url, String backupUrl, String body) throws IOException {
        try {
            return httpPost(url, body);
        } catch (IOException e) {
            QdLogger.e(TAG, "post to " + url + " failed: " + e + ", trying " + backupUrl);
            return httpPost(backupUrl, body);
        }
    }

    private String httpPost(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, even another 2xx, counts as failure and triggers the
            // backup.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                // Decoded as UTF-8 whatever charset the server declares.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs also when writing, the status check or reading throws.
            conn.disconnect();
        }
    }
}
