/*
 * Compares a server version record with the installed versionCode. When the server's is higher, it
 * shows UpdateDialog with the version name and description, and the dialog's positive button
 * starts UpdataService. The text reaches the dialog through fragment arguments, so a dialog the
 * system recreates still has it.
 */
package com.example.administrator.sdsweather.userinfo.activity.version;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class UpdateManager {
    private final Context context;
    /**
     * The platform android.app FragmentManager, matching the android.app.DialogFragment that
     * UpdateDialog extends, not the support library one.
     */
    private final FragmentManager fragmentManager;

    public UpdateManager(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /** Shows the update dialog when the server's version is above the installed one. */
    public void checkUpdate(VerEntity.Version version, String isShow) {
        // Example: installed 3 and server 4 shows the dialog; server 3 or lower does nothing, and
        // so does a null record.
        if (version == null || version.getVersionCode() <= getVersionCode()) {
            return;
        }
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putString("title", "发现新版本 " + version.getVersionName());
        args.putString("message", version.getDescription());
        dialog.setArguments(args);
        dialog.show(fragmentManager, "UpdateDialog");
    }

    private int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server code then shows the
            // dialog.
            return 0;
        }
    }

    public static class UpdateDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the title and message keys that checkUpdate sets, so the dialog must be shown
            // through checkUpdate or given the same two arguments. A null listener on the negative
            // button just dismisses the dialog.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getArguments().getString("title"))
                    .setMessage(getArguments().getString("message"))
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().startService(new Intent(getActivity(), UpdataService.class));
                        }
                    })
                    .setNegativeButton("以后再说", null)
                    .create();
        }
    }
}
