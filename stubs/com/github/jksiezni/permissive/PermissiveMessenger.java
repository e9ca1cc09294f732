// Stand-in for the Permissive runtime-permission library (com.github.jksiezni.permissive), which no registry serves.
package com.github.jksiezni.permissive;

/**
 * Handed to a Rationale; the app's rationales do not use it.
 */
public class PermissiveMessenger {
}
