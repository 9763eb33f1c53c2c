/*
 * Receives a permission request's result: granted, or the list of permissions that were denied.
 */
package com.lanrivik.third.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
