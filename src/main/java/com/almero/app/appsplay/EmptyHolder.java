/*
 * Declares an empty final class with no members or behavior.
 */
package com.almero.app.appsplay;

public final class EmptyHolder {}
