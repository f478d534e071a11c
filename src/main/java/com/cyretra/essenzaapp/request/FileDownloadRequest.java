/*
 * Downloads a URL with a GET and saves the raw response bytes to a file. It then hands the
 * listener a result object fixed at construction, not anything parsed from the body. The file is
 * written in parseNetworkResponse, on Volley's worker thread, before deliverResponse runs.
 */
package com.cyretra.essenzaapp.request;

import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.cyretra.essenzaapp.config.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the raw response body to directory/fileName and then delivers the given result.
 */
public class FileDownloadRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;
    private T result;
    private String directory;
    private String fileName;

    public FileDownloadRequest(T result, String url, String directory,
                               String fileName, Response.Listener<T> listener,
                               Response.ErrorListener errorListener) {

        super(0, url, errorListener);
        this.listener = listener;
        this.result = result;
        this.directory = directory;
        this.fileName = fileName;

        // One retry with backoff multiplier 1, so the second attempt waits twice as long as the
        // first.
        setRetryPolicy(new DefaultRetryPolicy(BuildConfig.timeoutMillis, 1, 1));
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        try {

            File file = new File(directory, fileName);

            // FileOutputStream truncates any existing file of that name; a missing directory makes
            // it throw, which becomes an error below.
            OutputStream output = new FileOutputStream(file);
            try {
                output.write(response.data);
                output.flush();
            } finally {
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure reaches the error listener as a VolleyError, and the success
            // listener is not called.
            return Response.error(new VolleyError(e));
        }

        return Response.success(result, getCacheEntry());
    }
}
