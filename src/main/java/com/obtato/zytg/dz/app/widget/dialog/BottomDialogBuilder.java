/*
 * Inflates a menu layout into a bottom sheet whose three entries share one click handler, which
 * closes the sheet and then passes the tapped view on. init must run before any setter, since it
 * creates the entry views and the dialog. The setters then hide or disable single entries, and the
 * caller shows the dialog through the public field.
 */
package com.obtato.zytg.dz.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obtato.zytg.prod.R;

/**
 * The "more" menu of the HK/US detail page: a bottom sheet with the teletext (大利市), warrant and
 * option entries. Each entry can be hidden or disabled; a tap closes the sheet and is handed on.
 */
public class BottomDialogBuilder {

    public interface OnBottomClickListener {
        void onClick(View v);
    }

    public BottomSheetDialog dialog;
    private View teletextItem;
    private View warrantItem;
    private View optionItem;

    public void init(Context context, final OnBottomClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stock_bottom_menu, null);
        teletextItem = view.findViewById(R.id.ll_dalishi);
        warrantItem = view.findViewById(R.id.ll_wolun);
        optionItem = view.findViewById(R.id.ll_qiquan);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the sheet is already going away when the caller acts on the
                // tap; with a null listener the tap only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        teletextItem.setOnClickListener(click);
        warrantItem.setOnClickListener(click);
        optionItem.setOnClickListener(click);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(dismissListener);
    }

    public void setShowTeletext(boolean show) {
        // GONE rather than INVISIBLE, so a hidden entry frees its space.
        teletextItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowWarrant(boolean show) {
        warrantItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowOption(boolean show) {
        optionItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts on the teletext entry only.
     */
    public void setMenuEnabled(boolean enabled) {
        teletextItem.setEnabled(enabled);
    }

    public void setWolunEnabled(boolean enabled) {
        warrantItem.setEnabled(enabled);
    }

    public void setQiquanEnabled(boolean enabled) {
        optionItem.setEnabled(enabled);
    }
}
