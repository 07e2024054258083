/*
 * Defines a multipart request that exposes its HTTP method and boundary string, and accepts
 * transfer records as parts, optionally under a name.
 */
package com.almero.app.appsplay.network.net;

import com.almero.app.appsplay.network.http.HttpMethod;

public interface MultipartRequest {
    HttpMethod getMethod();
    String getBoundary();
    void addPart(TransferRecord info);
    void addPartNamed(TransferRecord info, String name);
}
