/*
 * Lets the user edit their nickname. The field is prefilled from UserSession, and confirm sends
 * the trimmed, non-empty name through PersonInfoRequest. Request errors come back through an
 * inline ErrorCallback and are shown in a dialog, while an empty name only raises a toast. On
 * success, getChangeResult writes the returned nickname into the session user and saves it.
 */
package com.obtato.zytg.view.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.callback.UserChangeCallback;
import com.obtato.zytg.address.PersonInfoRequest;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.EditTextListeningUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.activity.base.BaseActivity;

import com.zy.core.http.callback.ErrorCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称页面
 */
@SensorsDataFragmentTitle(title = "修改昵称")
public class ChangeNameActivity extends BaseActivity implements UserChangeCallback {


    @BindView(R.id.back_iv)
    FrameLayout back_iv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.name_et)
    EditText name_et;

    @BindView(R.id.name_delete_iv)
    RelativeLayout name_delete_iv;

    @BindView(R.id.confirm_bt)
    Button confirm_bt;

    @BindView(R.id.root_linear)
    LinearLayout root_linear;

    private LoadViewHelper helper;

    private PersonInfoRequest changePersonInfoPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    public void initViews() {
        // Ties the confirm button's background and the clear icon's visibility to the name field's
        // text.
        EditTextListeningUtil.setBtnBackground(this, name_et, confirm_bt);
        EditTextListeningUtil.setVisibleOrGone(name_et, name_delete_iv);
        // Wraps root_linear so load states can be shown over the form.
        helper = new LoadViewHelper(new VaryViewHelperX(root_linear));

    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(name_delete_iv);
        setOnClick(confirm_bt);
        setOnClick(name_delete_iv);

    }

    @Override
    public void initData() {
        title_tv.setText(R.string.name_change);
        // The field is only prefilled when a session user exists; otherwise it starts empty.
        if (UserSession.getUser() != null) {
            name_et.setText(UserSession.getUser().getNickName() + "");
        }
        //修改昵称
        changePersonInfoPresenter = new PersonInfoRequest(this, this);
    }

    @Override
    public void processClick(View view) {

        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.name_delete_iv:
                name_et.setText("");
                break;

            case R.id.confirm_bt:
                String name = name_et.getText().toString().trim();

                // Whitespace-only input trims to empty and gets the toast instead of a request.
                if (!CheckUtil.isEmpty(name)) {
                    // Only the name is sent, with null as the second value; errors surface as a
                    // dialog with a single acknowledgement button.
                    changePersonInfoPresenter.changePersonInfo(name, null, new ErrorCallback() {
                        @Override
                        public void onError(int statusCode, String errorMessage) {
                            DialogUtils.showDialog(ChangeNameActivity.this, errorMessage, "我知道了", null);
                        }
                    });
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.name_isNotNull));
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public PersonInfoRequest getChangePersonInfoPresenter() {
        return changePersonInfoPresenter;
    }

    @Override
    public void getChangeResult(UserBean userBean) {
        ToastUtil.showToast(getResources().getString(R.string.name_success));
        UserBean bean = UserSession.getUser();
        // The stored nickname is replaced only when the response returns a non-empty one;
        // otherwise the old nickname is kept, though the user is saved again either way.
        if (!CheckUtil.isEmpty(userBean.getNickName())) {
            bean.setNickName(userBean.getNickName());
        }
        UserSession.saveUser(bean);
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "修改昵称");
        return properties;
    }
}
