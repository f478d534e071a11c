package com.cyretra.essenzaapp.request;

import com.a.a.ac;
import com.a.a.f;
import com.a.a.m;
import com.a.a.p;
import com.a.a.v;
import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.config.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the raw response body to directory/fileName and then delivers the given result.
 */
public class FileDownloadRequest<T> extends p<T> {

    private final x<T> listener;
    private T result;
    private String directory;
    private String fileName;

    /**
     * The given result is handed back once the file is written; the response body itself is not
     * parsed into it.
     */
    public FileDownloadRequest(T result, String url, String directory,
                               String fileName, x<T> listener,
                               w errorListener) {

        super(0, url, errorListener);
        this.listener = listener;
        this.result = result;
        this.directory = directory;
        this.fileName = fileName;

        a(new f(BuildConfig.timeoutMillis, 1, 1));
    }

    @Override
    protected void a(T response) {
        listener.a(response);
    }

    @Override
    protected v<T> a(m response) {

        try {

            // The directory must already exist; nothing here creates it.
            File file = new File(directory, fileName);

            // Any existing file with that name is overwritten.
            OutputStream output = new FileOutputStream(file);
            output.write(response.b);
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Write failures are reported through the error path instead of the listener.
            return v.a(new ac(e));
        }

        return v.a(result, f());
    }
}
