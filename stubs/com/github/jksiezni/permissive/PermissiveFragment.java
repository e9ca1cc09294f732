// Stand-in for the Permissive runtime-permission library (com.github.jksiezni.permissive), which no registry serves.
package com.github.jksiezni.permissive;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment added to the activity: it requests the missing permissions and receives the
 * answer, since the app's activities do not forward onRequestPermissionsResult. It removes itself
 * once answered.
 */
public class PermissiveFragment extends Fragment {

    static final String TAG = "permissive";
    private static final int REQUEST_CODE = 42;

    Permissive.Request request;
    String[] missing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request == null) {
            // recreated by the system without its request: nothing to ask
            getFragmentManager().beginTransaction().remove(this).commit();
            return;
        }
        requestPermissions(missing, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < missing.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(missing[i]);
            }
        }
        Permissive.Request answered = request;
        request = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        answered.onResult(refused.toArray(new String[0]));
    }
}
