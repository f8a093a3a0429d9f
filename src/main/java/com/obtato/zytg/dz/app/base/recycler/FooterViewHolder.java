/*
 * View holder for a list footer whose single text line shows the loading state chosen by
 * updateState.
 */
package com.obtato.zytg.dz.app.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.prod.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    private TextView footerText;

    public FooterViewHolder(Context context) {
        // Inflating with a null root means the layout_ parameters on the layout's root are not
        // applied.
        super(LayoutInflater.from(context).inflate(
                R.layout.item_foot_list_no_more, null));
        footerText = (TextView) itemView.findViewById(R.id.footer_id);
    }

    public void updateState(int code) {
        // Code 1 shows loading_more and 2 shows loading_no_more; any other value, including 0 or a
        // negative, falls back to loading_more_continue.
        if (1 == code) {
            footerText.setText(R.string.loading_more);
        } else if (2 == code) {
            footerText.setText(R.string.loading_no_more);
        } else {
            footerText.setText(R.string.loading_more_continue);
        }
    }
}
