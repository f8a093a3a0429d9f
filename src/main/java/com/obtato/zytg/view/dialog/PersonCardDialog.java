/*
 * Shows a customer card with avatar, names, customer code, sales assistant and package orders, and
 * lets the user send a report for that customer. create builds the dialog, and setData copies the
 * user, sales assistant and order list out of the data bean before calling show. The first show
 * runs onCreate, which binds the views and fills them from those fields. The send button passes
 * the customer's open id and qyUserId to the callback and then closes the dialog, while the close
 * area only dismisses it.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.ReportCallback;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.List;

public class PersonCardDialog extends Dialog implements View.OnClickListener {

    private UserBean user;

    private FrameLayout closeLayout;

    private ImageView avatarView;

    private TextView nameText, customerCodeText, nickNameText, salesAssistantText, productText;

    private Context context;

    private LinearLayout productsLayout;

    private Button sendButton;

    private LayoutInflater inflater;

    private UserBean salesAssistant;

    private List<PersonCardInfoEntity.OrdersBean> orders;

    private ScrollView scrollView;

    private ReportCallback sendListener;

    private PersonCardDialog(Context context) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public static PersonCardDialog create(Context context) {
        return new PersonCardDialog(context);
    }

    /**
     * The bean must be non-null; its parts are read once, by onCreate on the first show.
     */
    public void setData(PersonCardInfoEntity.DataBean bean, ReportCallback sendListener) {
        this.sendListener = sendListener;
        user = bean.getUser();
        salesAssistant = bean.getSalesAssistant();
        orders = bean.getOrders();
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person_card);
        initViews();
        updateContent();
    }

    private void initViews() {
        scrollView = findViewById(R.id.scrollView);
        avatarView = findViewById(R.id.iv_head);
        nameText = findViewById(R.id.tv_name);
        customerCodeText = findViewById(R.id.tv_customer_code);
        salesAssistantText = findViewById(R.id.tv_salesAssistant);
        closeLayout = findViewById(R.id.fl_close);
        closeLayout.setOnClickListener(this);
        productsLayout = findViewById(R.id.ll_products);
        productText = findViewById(R.id.tv_product);
        nickNameText = findViewById(R.id.tv_customer_nick);
        sendButton = findViewById(R.id.send_message_bt);
        sendButton.setOnClickListener(this);
    }

    private void updateContent() {
        // Without a user, every view keeps its layout text.
        if (user == null) {
            return;
        }

        // The avatar is requested only when an icon URL exists, and it is passed to
        // GlideUtils.loadCircleImage together with the default user icon.
        if (!CheckUtil.isEmpty(user.getIconUrl())) {
            GlideUtils.loadCircleImage(context, user.getIconUrl(), avatarView,R.drawable.icon_user_default);
        }
        // The display name falls back from real name to name to nick name; if all three are empty
        // the name view keeps its layout text.
        if (!CheckUtil.isEmpty(user.getRealName())) {
            nameText.setText(user.getRealName());
        } else if (!CheckUtil.isEmpty(user.getName())) {
            nameText.setText(user.getName());
        } else if (!CheckUtil.isEmpty(user.getNickName())) {
            nameText.setText(user.getNickName());
        }
        if (!CheckUtil.isEmpty(user.getNickName())) {
            nickNameText.setText(user.getNickName());
        }
        if (!CheckUtil.isEmpty(user.getCustomerCode())) {
            customerCodeText.setText(user.getCustomerCode());
        }

        // Example: an assistant named A with no department gives "A(无)"; a missing assistant, or
        // one with an empty name, gives "无(无)".
        if (salesAssistant != null && !CheckUtil.isEmpty(salesAssistant.getName())) {
            String department = "无";
            if (salesAssistant.getDepartment() != null && !salesAssistant.getDepartment().equals("")) {
                department = salesAssistant.getDepartment();
            }
            salesAssistantText.setText(salesAssistant.getName() + "(" + department + ")");
        } else {
            salesAssistantText.setText("无(无)");
        }

        // Cleared first so that filling the list again does not stack duplicate rows.
        productsLayout.removeAllViews();
        if (!CheckUtil.isEmpty(orders)) {
            productText.setText("");
            inflater = LayoutInflater.from(context);
            for (PersonCardInfoEntity.OrdersBean tips : orders) {
                // With a null root, inflate does not attach the row; addView below attaches it.
                View tipsView = inflater.inflate(R.layout.item_dialog_person, null, false);
                TextView productView = tipsView.findViewById(R.id.tv_products);
                // Concatenating with "" turns each time into a String, so a null value becomes the
                // text "null" instead of failing in replaceAll.
                String startTime = tips.getStartTime() + "";
                String endTime = tips.getEndTime() + "";
                // Each row reads "package: start～end" with hyphens turned into dots, so a value in
                // "yyyy-MM-dd" form shows as "yyyy.MM.dd".
                productView.setText(tips.getPackageName() + ": " + startTime.replaceAll("-", ".") + "～" + endTime.replaceAll("-", "."));
                productsLayout.addView(tipsView);
            }
        } else {
            // Empty or missing orders show "无" instead of any rows.
            productText.setText("无");
        }

        // Four or more orders cap the scroll area at 150dp so the list scrolls inside it; fewer
        // orders keep the layout's own height.
        if (!CheckUtil.isEmpty(orders) && orders.size() >= 4) {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            params.height = DipPxConversion.dip2px(150);
            scrollView.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_close:
                dismiss();
                break;
            case R.id.send_message_bt:
                // If the callback or the user is missing, the click does nothing and the dialog
                // stays open.
                if (sendListener != null && user != null) {
                    sendListener.onReport(user.getOpenId(), user.getQyUserId());
                    dismiss();
                }
                break;
        }
        // Every click, handled or not, is passed to the analytics click tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
