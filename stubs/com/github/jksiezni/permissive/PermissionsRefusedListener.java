// Stand-in for the Permissive runtime-permission library (com.github.jksiezni.permissive), which no registry serves.
package com.github.jksiezni.permissive;

/**
 * Told which permissions were refused when at least one requested permission was refused.
 */
public interface PermissionsRefusedListener {

    void onPermissionsRefused(String[] permissions);
}
