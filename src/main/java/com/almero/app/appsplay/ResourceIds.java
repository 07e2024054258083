/*
 * Exposes a fixed public array of seven integer resource identifiers.
 */
package com.almero.app.appsplay;

public final class ResourceIds {
    // Resource identifiers
    public static final int [] ids = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974 };
}
