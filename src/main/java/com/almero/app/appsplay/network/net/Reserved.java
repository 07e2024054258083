/*
 * Declares an empty final class with no fields or methods.
 */
package com.almero.app.appsplay.network.net;

public final class Reserved {
}
