package com.zy.core.ui.loading;

import com.zy.core.loading.LoadingDialog;

/**
 * Closes the shared loading dialogs.
 */
public final class LoadingHelper {

    private LoadingHelper() {
    }

    public static void dismiss() {
        LoadingDialog.dismissAll();
    }
}
