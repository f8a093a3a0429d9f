/*
 * Builds and shows a centred confirm/cancel dialog whose content text and button handlers are
 * configured beforehand. setTitle and setOnListener must be called before showCentreDialog and
 * before any tap, because the text is read when the view is built and each button calls the
 * listener directly. Taps do not dismiss the dialog; the caller closes it through close.
 */
package com.obtato.zytg.utils.business;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

public class CenterDialogUtils {
    private Dialog dialog;
    private View inflate;
    private TextView tvCountent, tvCancel, tvSure;
    private onListener listener;
    private String title;
    public void showCentreDialog(Context mContext) {

        inflate = LayoutInflater.from(mContext).inflate(R.layout.center_layout, null);

        tvCountent = inflate.findViewById(R.id.tv_content);
        tvCancel = inflate.findViewById(R.id.tv_cancel);
        tvSure = inflate.findViewById(R.id.tv_sure);

        // Without a title, the content view keeps the text it was inflated with.
        if (!CheckUtil.isEmpty(title)){
            tvCountent.setText(title);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog = new Dialog(mContext, R.style.DialogCentre);

        dialog.setCanceledOnTouchOutside(true);//点击屏幕消失
        dialog.setContentView(inflate);//设置layout
        Window dialogWindow = dialog.getWindow();
        // Gravity centres the window and its width wraps the content; the rest of the look comes
        // from the DialogCentre style.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a repeated close do nothing.
            dialog = null;
        }

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnListener(onListener listener) {
        this.listener = listener;
    }
    public interface onListener{
        public void onCancel();

        public void onSure();

    }
}
