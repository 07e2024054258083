/*
 * Holds one shared, writable page size that starts at 10.
 */
package com.almero.app.appsplay.ui.list;

public final class ListConfig {
    public static int pageSize = 10;
}
