// Replacement for Fast-Android-Networking's request runner: on a worker thread it GETs the url,
// parses the body as a JSON object and posts ConfigResponseHandler to the main thread, or
// ConfigFinishTask on any failure (bad url, I/O error, HTTP status >= 400, bad JSON).
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import http.Response;
import request.RequestCallback;

public final class RequestRunnable implements Runnable {
    public final ConfigLoader request;

    public RequestRunnable(ConfigLoader request) {
        this.request = request;
    }

    @Override
    public void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                int status = connection.getResponseCode();
                if (status >= 400) {
                    throw new IOException("HTTP " + status);
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                // responseType is ignored and the body is always parsed as a JSON object, while
                // the library parses by the request's response type, such as a string, a JSON
                // array or a bitmap.
                JSONObject json = new JSONObject(body);
                mainHandler.post(new ConfigResponseHandler(request, new Response(json)));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            mainHandler.post(new ConfigFinishTask(request, new RequestCallback(e)));
        }
    }
}
