/*
 * Declares a package-private final class that has no fields or methods.
 */
package com.almero.app.appsplay.ui.activity;

final class ApiRequestTypeMap {
}
