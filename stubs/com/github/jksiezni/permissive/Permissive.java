// Stand-in for the Permissive runtime-permission library (com.github.jksiezni.permissive), which no registry serves.
package com.github.jksiezni.permissive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: a Request checks its permissions and asks the user for the missing ones.
 */
public final class Permissive {

    private Permissive() {
    }

    /**
     * Something to do with permissions, reporting to the granted or the refused listener.
     */
    public abstract static class Action<T extends Context> {

        PermissionsGrantedListener grantedListener;
        PermissionsRefusedListener refusedListener;

        public Action<T> whenPermissionsGranted(PermissionsGrantedListener listener) {
            grantedListener = listener;
            return this;
        }

        public Action<T> whenPermissionsRefused(PermissionsRefusedListener listener) {
            refusedListener = listener;
            return this;
        }

        public abstract void execute(T context);
    }

    /**
     * Asks for the given permissions. If all of them are granted already, the granted listener is
     * told at once; otherwise the missing ones are requested from the activity and the result goes
     * to the granted listener (all granted) or to the refused listener (the refused ones).
     */
    public static class Request extends Action<Activity> {

        private final String[] permissions;

        public Request(String... permissions) {
            this.permissions = permissions;
        }

        public Request withRationale(Rationale rationale) {
            return this;
        }

        @Override
        public void execute(Activity activity) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                grantedListener.onPermissionsGranted(permissions);
                return;
            }
            PermissiveFragment fragment = new PermissiveFragment();
            fragment.request = this;
            fragment.missing = missing.toArray(new String[0]);
            activity.getFragmentManager().beginTransaction().add(fragment, PermissiveFragment.TAG).commit();
        }

        void onResult(String[] refused) {
            if (refused.length == 0) {
                grantedListener.onPermissionsGranted(permissions);
            } else {
                refusedListener.onPermissionsRefused(refused);
            }
        }
    }
}
