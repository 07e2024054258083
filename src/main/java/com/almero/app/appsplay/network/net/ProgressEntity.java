/*
 * Builds a multipart entity that reports upload progress. Each writeTo call wraps the target
 * stream in a ProgressOutputStream bound to the listener, so every byte of the body passes through
 * the wrapper and the listener receives running totals.
 */
package com.almero.app.appsplay.network.net;

import java.io.OutputStream;
import java.nio.charset.Charset;

public final class ProgressEntity extends org.apache.http.entity.mime.MultipartEntity {
    private final ProgressListener listener;
    private OutputStream progressStream;

    public ProgressEntity(org.apache.http.entity.mime.HttpMultipartMode mode,
                          String boundary,
                          Charset charset,
                          ProgressListener listener)
    {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public final void writeTo (final OutputStream outputstream) throws java.io.IOException {
        // Each call makes a fresh wrapper, so the count restarts at zero whenever the body is
        // written again.
        progressStream = new ProgressOutputStream(outputstream, listener);
        super.writeTo(progressStream);
    }

}
