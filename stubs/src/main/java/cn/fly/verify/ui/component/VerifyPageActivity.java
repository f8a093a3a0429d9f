// Stand-in: the one-click login SDK's own login page (an activity of the replaced SDK, cn.fly.verify).
// Built in code: a title bar, and a body with the masked number, the carrier, the agreement box and the
// login button. The app's LoginAdapter (FlyVerify.setAdapterClass) gets these views and may hide them
// and lay its own over them. The login button hands out the token once the agreement box is ticked.
package cn.fly.verify.ui.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fly.verify.FlyVerify;

public class VerifyPageActivity extends Activity {
    private LoginAdapter adapter;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout title = new RelativeLayout(this);
        TextView titleText = new TextView(this);
        titleText.setText("一键登录");
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(-2, -2);
        tp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.addView(titleText, tp);
        container.addView(title, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView phone = new TextView(this);
        phone.setText(FlyVerify.getSecurityPhone());
        body.addView(phone);
        TextView operator = new TextView(this);
        operator.setText(FlyVerify.getOperator());
        body.addView(operator);
        CheckBox agreement = new CheckBox(this);
        agreement.setText("同意服务条款");
        body.addView(agreement);
        Button login = new Button(this);
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> {
            if (!agreement.isChecked()) {
                Toast.makeText(this, "请先同意服务条款", Toast.LENGTH_SHORT).show();
                return;
            }
            done = true;
            CommonProgressDialog.showProgressDialog(this);
            FlyVerify.onLoginClicked(this);
        });
        body.addView(login);
        container.addView(body, new LinearLayout.LayoutParams(-1, -2));
        setContentView(container, new ViewGroup.LayoutParams(-1, -1));

        try {
            Class<? extends LoginAdapter> cls = FlyVerify.getAdapterClass();
            adapter = cls != null ? cls.newInstance() : new LoginAdapter();
        } catch (ReflectiveOperationException e) {
            FlyVerify.onPageFailed(this, "login page adapter: " + e);
            return;
        }
        adapter.attach(this, container, body, title, login, agreement, phone, FlyVerify.getOperator());
        adapter.onCreate();
        FlyVerify.onPageOpened(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (!done) {
            FlyVerify.onPageCancelled(this);
        }
        CommonProgressDialog.dismissProgressDialog();
        if (adapter != null) {
            adapter.onDestroy();
        }
        super.onDestroy();
    }
}
