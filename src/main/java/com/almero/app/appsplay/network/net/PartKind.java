/*
 * Lists the three kinds of request part: RowInput, Form and File.
 */
package com.almero.app.appsplay.network.net;

public enum PartKind {
    RowInput, Form, File;
}
