// Stand-in for the Permissive runtime-permission library (com.github.jksiezni.permissive), which no registry serves.
package com.github.jksiezni.permissive;

/**
 * Told when every requested permission is granted.
 */
public interface PermissionsGrantedListener {

    void onPermissionsGranted(String[] permissions);
}
