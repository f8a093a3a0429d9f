/*
 * Shows a customer's details, with avatar, name, customer code, sales assistant and package
 * orders, plus call and message actions that hand the user to a callback. create builds the
 * dialog, and setData copies the user, sales assistant and orders out of the bean and then shows
 * it. The first show runs onCreate to bind the views and fill them. Whether the call action
 * appears depends on the logged-in session user's role, and showMessageText can make the message
 * action visible after the dialog is shown.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.UserCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.List;

public class PersonInfoDialog extends Dialog implements View.OnClickListener {

    private UserBean user;

    private FrameLayout closeLayout;

    private ImageView avatarView;

    private TextView nameText, customerCodeText, salesAssistantText, productText, callText, messageText;

    private Context context;

    private LinearLayout productsLayout;

    private LayoutInflater inflater;

    private UserBean salesAssistant;

    private List<PersonCardInfoEntity.OrdersBean> orders;

    private ScrollView scrollView;

    private UserCallback listener;

    private PersonInfoDialog(Context context) {
        super(context, R.style.theme_bg_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public static PersonInfoDialog create(Context context) {
        return new PersonInfoDialog(context);
    }

    /**
     * The bean must be non-null; its parts are read once, by onCreate on the first show.
     */
    public void setData(PersonCardInfoEntity.DataBean bean, UserCallback listener) {
        this.listener = listener;
        user = bean.getUser();
        salesAssistant = bean.getSalesAssistant();
        orders = bean.getOrders();
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person_info);
        initViews();
        updateContent();
    }

    /**
     * messageText is bound only in onCreate, so this has effect only once setData has shown the
     * dialog; any earlier call does nothing.
     */
    public void showMessageText() {
        if (messageText != null) {
            messageText.setVisibility(View.VISIBLE);
        }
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
        callText = findViewById(R.id.tv_call);
        callText.setOnClickListener(this);
        messageText = findViewById(R.id.tv_message);
        messageText.setOnClickListener(this);
        productText = findViewById(R.id.tv_product);
    }

    private void updateContent() {
        // Without a user, every view keeps its layout text, and the role check below is skipped.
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

        if (!CheckUtil.isEmpty(user.getCustomerCode())) {
            customerCodeText.setText(user.getCustomerCode());
        }

        // Example: an assistant named A with department D gives "A(D)", an empty department gives
        // "A(无)", and no assistant gives "无(无)".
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
                View tipsView = inflater.inflate(R.layout.item_dialog_person, null, false);
                TextView productView = tipsView.findViewById(R.id.tv_products);
                // Concatenating with "" turns each time into a String, so a null value shows as
                // "null"; hyphens then become dots, so "yyyy-MM-dd" shows as "yyyy.MM.dd".
                String startTime = tips.getStartTime() + "";
                String endTime = tips.getEndTime() + "";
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

        // This needs a session user with a non-null role code; the role "ROLE_TG" hides the call
        // action, and any other role shows it.
        if(UserSession.getUser().getRoleCode().equals("ROLE_TG")){
            callText.setVisibility(View.GONE);
        }else {
            callText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_close:
                dismiss();
                break;
            // Call maps to onCallUser and message to onMessageUser. Each closes the dialog only
            // when both the listener and the user exist.
            case R.id.tv_call:
                if (listener != null && user != null) {
                    listener.onCallUser(user);
                    dismiss();
                }
                break;
            case R.id.tv_message:
                if (listener != null && user != null) {
                    listener.onMessageUser(user);
                    dismiss();
                }
                break;
        }
        // Every click, handled or not, is passed to the analytics click tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
