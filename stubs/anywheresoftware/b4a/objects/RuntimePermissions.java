package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/** Stand-in for B4A's RuntimePermissions: asks Android and raises activity_permissionresult. */
public class RuntimePermissions {
    public final String PERMISSION_RECORD_AUDIO = android.Manifest.permission.RECORD_AUDIO;

    /** A folder under the app's external files dir, made if missing. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        // Without external storage, getExternalFilesDir gives null and subFolder is resolved
        // against the working directory. B4A's RuntimePermissions returns the File.DirInternal
        // path instead.
        java.io.File f = new java.io.File(BA.applicationContext.getExternalFilesDir(null), subFolder);
        f.mkdirs();
        return f.getAbsolutePath();
    }

    /** A granted permission is reported at once (posted); else the activity asks the user. */
    public void CheckAndRequest(BA ba, String permission) {
        if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
        else
            ba.currentActivity().requestPermissions(new String[] {permission}, 1);
    }
}
