/*
 * Shows the personal-info page. Its views are bound by annotation, initListener routes the back
 * button and the phone-number row to processClick, and initData only sets the title. The remaining
 * text views are bound but not filled here.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseActivity;

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_text_tv)
    TextView right_text_tv;
    @BindView(R.id.nickName_tv)
    TextView nickName_tv;
    @BindView(R.id.phone_number_arrows)
    ImageView phone_number_arrows;
    @BindView(R.id.phone_number_tv)
    TextView phone_number_tv;
    @BindView(R.id.id_number_tv)
    TextView id_number_tv;
    @BindView(R.id.location_tv)
    TextView location_tv;
    @BindView(R.id.detailed_address_tv)
    TextView detailed_address_tv;
    @BindView(R.id.company_tv)
    TextView company_tv;
    @BindView(R.id.job_tv)
    TextView job_tv;

    @BindView(R.id.phone_number_rl)
    RelativeLayout phone_number_rl;


    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        // Each view passed here is matched by id in processClick, so making another row clickable
        // needs both a call here and a case there.
        setOnClick(back_iv);
        setOnClick(phone_number_rl);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.personal_center);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Tapping the phone-number row opens the mobile-number change screen through the base
            // class helper.
            case R.id.phone_number_rl:
                startEnterActivity(ChangeMobileActivity.class);
                break;
        }
    }
}
