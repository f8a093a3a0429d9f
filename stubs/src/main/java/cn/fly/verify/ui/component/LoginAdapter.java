// Stand-in: replaces the one-click login SDK's page base class, cn.fly.verify.ui.component.LoginAdapter.
// The app subclasses it (set by FlyVerify.setAdapterClass) to lay its own views over the SDK page;
// VerifyPageActivity builds the SDK page views in code and hands them over through these getters.
package cn.fly.verify.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoginAdapter {
    private Activity activity;
    private LinearLayout containerView;
    private ViewGroup bodyView;
    private RelativeLayout titlelayout;
    private Button loginBtn;
    private CheckBox agreementCheckbox;
    private TextView securityPhoneText;
    private String operatorName;

    final void attach(Activity activity, LinearLayout container, ViewGroup body, RelativeLayout title, Button login,
                      CheckBox agreement, TextView phone, String operator) {
        this.activity = activity;
        this.containerView = container;
        this.bodyView = body;
        this.titlelayout = title;
        this.loginBtn = login;
        this.agreementCheckbox = agreement;
        this.securityPhoneText = phone;
        this.operatorName = operator;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public ViewGroup getBodyView() {
        return bodyView;
    }

    public RelativeLayout getTitlelayout() {
        return titlelayout;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }

    public TextView getSecurityPhoneText() {
        return securityPhoneText;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
