/*
 * Forwards writes unchanged to the wrapped stream and, after each one, reports the running byte
 * total to the listener.
 */
package com.almero.app.appsplay.network.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ProgressOutputStream extends FilterOutputStream {
    private final ProgressListener listener;
    private long bytesWritten;

    public ProgressOutputStream(OutputStream out, ProgressListener _listener) {
        super(out);
        listener = _listener;
        bytesWritten = 0;
    }

    @Override
    public final void write(byte buf[], int off, int len) throws IOException {
        out.write(buf, off, len);
        bytesWritten += len;
        // The listener is called only after the underlying write returns, so a write that throws
        // leaves the count unchanged.
        listener.onProgress(bytesWritten);
    }

    @Override
    public final void write(int c) throws IOException {
        out.write(c);
        bytesWritten++;
        listener.onProgress(bytesWritten);
    }
}
