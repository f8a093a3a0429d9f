// Stand-in: replaces the one-click login SDK's progress dialog, cn.fly.verify.ui.component.CommonProgressDialog.
// The login page shows it while the token is handed out; the app dismisses it.
package cn.fly.verify.ui.component;

import android.app.Activity;
import android.app.ProgressDialog;

public class CommonProgressDialog {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // The page may already be gone.
            }
            dialog = null;
        }
    }
}
