package com.almero.app.appsplay.network.net;

import java.io.OutputStream;
import java.nio.charset.Charset;

public final class ProgressEntity extends a.a.a.a.a.h {
    private final ProgressListener listener;
    private OutputStream progressStream;

    public ProgressEntity(a.a.a.a.a.e mode,
                          String boundary,
                          Charset charset,
                          ProgressListener listener)
    {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    /**
     * Each call wraps the stream anew, so the byte count handed to the listener restarts at zero
     * on every write.
     */
    @Override
    public final void writeTo (final OutputStream outputstream) {
        progressStream = new ProgressOutputStream(outputstream, listener);
        super.writeTo(progressStream);
    }

}
