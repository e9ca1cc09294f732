// Stand-in for the Permissive runtime-permission library (com.github.jksiezni.permissive), which no registry serves.
package com.github.jksiezni.permissive;

import android.app.Activity;

/**
 * Explains to the user why permissions are needed. This stand-in keeps the rationale but does not
 * show it.
 */
public interface Rationale {

    void onShowRationale(Activity activity, String[] allowablePermissions, PermissiveMessenger messenger);
}
