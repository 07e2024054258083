/*
 * Empty marker interface that declares no methods, so implementing it requires nothing.
 */
package com.almero.app.appsplay.ui.comp;

public interface ListLoadMoreListener {
}
