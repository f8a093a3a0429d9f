/*
 * Collects name, ID number, area, street address, company and position, then checks them with
 * CheckConditionUtil and sends them through CertificationApi. When the intent marks the user as
 * already certified, the stored details are shown as read-only hints and the submit controls are
 * hidden. After the certification callback, the screen either just finishes (isBackCenter) or asks
 * ContractApi to sign a contract for orderNo, and opens the returned URL in WebActvity before
 * closing. The area dialog fills areaList, which submit splits into province, city and district
 * keys. The back button and the hardware back key both go through showConfirmDialog.
 */
package com.obtato.zytg.view.activity.order;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.callback.ContractCallback;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.callback.CertificationCallback2;
import com.obtato.zytg.presenter.CertificationApi;
import com.obtato.zytg.presenter.ContractApi;
import com.obtato.zytg.address.AddressRequest;
import com.obtato.zytg.model.bean.AreaSelectBean;
import com.obtato.zytg.model.bean.CheckCertificationBean;
import com.obtato.zytg.model.bean.ContractsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.AddressDataUtil;
import com.obtato.zytg.utils.business.CheckConditionUtil;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.dialog.AreaSelectDialog;

import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the receiver of both API callbacks: this activity is passed as the callback to
 * verifyCertification and to signContract.
 */
@SensorsDataFragmentTitle(title = "实名认证")
public class CertificationActivity extends BaseActivity implements ContractCallback,
    CertificationCallback2 {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.helper_relative)
    RelativeLayout helper_relative;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.id_number_et)
    EditText id_number_et;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;
    @BindView(R.id.area_relative)
    RelativeLayout area_relative;
    @BindView(R.id.area_tv)
    TextView area_tv;
    @BindView(R.id.location_et)
    EditText location_et;
    @BindView(R.id.company_et)
    EditText company_et;
    @BindView(R.id.duty_et)
    EditText duty_et;
    @BindView(R.id.pay_notice_linear)
    LinearLayout pay_notice_linear;
    @BindView(R.id.submit_tv)
    TextView submit_tv;

    private CertificationApi mCertificationPresenter ;
    //合同签订
    private ContractApi mContractPresenter ;

    private StatusViewManager statusViewManager;
    private AddressRequest addressPresenter;

    /**
     * Read from the intent in initData. When true the form becomes read-only, and back exits
     * without a confirmation prompt.
     */
    private boolean isCertification;
    /**
     * Decides what getCertificationResult does: finish right away when true, otherwise go on to
     * contract signing.
     */
    private boolean isBackCenter;
    /**
     * Contract signing is skipped when this intent extra is missing or empty.
     */
    private String orderNo;

    //实名认证信息
    private CheckCertificationBean.CertificationInfoBean certificationInfoBean;
    /**
     * Set only by the area dialog's listener and read only by submitCertification. It stays null
     * until the user picks a non-empty area.
     */
    private List<AreaSelectBean> areaList;

    /**
     * Created lazily on the first area tap and reused afterwards, so its listener is registered
     * once.
     */
    private AreaSelectDialog chooseAreaDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void initViews() {
        // The status manager is attached to helper_relative, so it must be created after view
        // binding has filled that field.
        statusViewManager = new StatusViewManager(context, helper_relative);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(area_relative);
        setOnClick(submit_tv);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.certification);
        // The masked mobile number is shown only when a session user exists. replaceMask is called
        // with arguments 3 and 4.
        if(UserSession.getUser() != null){
            mobile_tv.setText(DataHandleUtils.replaceMask(UserSession.getUser().getMobile(), 3, 4));
        }
        isCertification = getIntent().getBooleanExtra("isCertification", false);
        isBackCenter = getIntent().getBooleanExtra("isBackCenter", false);
        // May be null when the extra is absent. setCertificationStateUi checks for that before
        // reading it.
        certificationInfoBean = (CheckCertificationBean.CertificationInfoBean) getIntent().getSerializableExtra("serializable");
        orderNo = getIntent().getStringExtra("orderNo");
        mCertificationPresenter = new CertificationApi(this);
        setCertificationStateUi();

        // Addresses are requested only when the shared AddressDataUtil list is empty. The
        // presenter is kept so a repeated initData does not create another one.
        if(CheckUtil.isEmpty(AddressDataUtil.getInstance().getAddressList())){
            if(addressPresenter == null){
                addressPresenter = new AddressRequest(context,null);
            }
            addressPresenter.requestAddresses(null, this);
        }
    }

    /**
     * 设置认证的信息及状态
     */
    private void setCertificationStateUi(){
        // Only the certified case changes the views. Otherwise every field keeps its layout
        // default and stays editable. Stored values go into hints rather than text, so the inputs
        // themselves remain empty. Each hint is set only when its value is non-empty, and the name
        // is masked with replaceMask(name, 0, 1).
        if(isCertification){
            name_et.setEnabled(false);//true可以编辑，false不能编辑
            id_number_et.setEnabled(false);
            area_relative.setEnabled(false);
            location_et.setEnabled(false);
            company_et.setEnabled(false);
            duty_et.setEnabled(false);
            pay_notice_linear.setVisibility(View.GONE);
            submit_tv.setVisibility(View.GONE);

            if(certificationInfoBean != null){
                if(!CheckUtil.isEmpty(certificationInfoBean.getName())){
                    name_et.setHint(DataHandleUtils.replaceMask(certificationInfoBean.getName(),0,1));
                }
                if(!CheckUtil.isEmpty(certificationInfoBean.getId_card())){
                    id_number_et.setHint(certificationInfoBean.getId_card());
                }
                if(!CheckUtil.isEmpty(certificationInfoBean.getDistrict())){
                    area_tv.setHint(certificationInfoBean.getDistrict());
                }
                if(!CheckUtil.isEmpty(certificationInfoBean.getAddress())){
                    location_et.setHint(certificationInfoBean.getAddress());
                }
                if(!CheckUtil.isEmpty(certificationInfoBean.getWork_company())){
                    company_et.setHint(certificationInfoBean.getWork_company());
                }
                if(!CheckUtil.isEmpty(certificationInfoBean.getWork_position())){
                    duty_et.setHint(certificationInfoBean.getWork_position());
                }
            }
        }
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                showConfirmDialog();
                break;
            case R.id.area_relative:
                showAreaSelect();
                break;
            case R.id.submit_tv:
                // A second tap within the window checked by isContinueClick is ignored, so the
                // request is not sent twice.
                if (TwoClickUtil.isContinueClick()) return;
                submitCertification();
                break;
        }
    }

    /**
     * 提交认证
     */
    private void submitCertification(){
        // Submission goes on only when startLogin returns true.
        if(!JumpUtil.startLogin(this)){
            return;
        }
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("name",name_et.getText().toString().trim());
        params.put("phone_number",UserSession.getUser().getMobile());
        params.put("id_number",id_number_et.getText().toString().trim());
        params.put("work_company",company_et.getText().toString().trim());
        params.put("work_position",duty_et.getText().toString().trim());
        params.put("address",location_et.getText().toString().trim());
        // With areaList [P, C], only addr_province and addr_city are sent, and addr_district is
        // left out. With no selection, addr_province is still put as an empty string, so
        // checkCertification always sees that key.
        if(!CheckUtil.isEmpty(areaList)){
            params.put("addr_province",areaList.get(0).getAreaName());//省
            if(areaList.size() > 1){
                params.put("addr_city",areaList.get(1).getAreaName());//市
            }
            if(areaList.size() > 2){
                params.put("addr_district",areaList.get(2).getAreaName());//区
            }
        }else{
            params.put("addr_province","");//省
        }
        // The request is sent only when checkCertification accepts the map. The verify result
        // arrives later through getCertificationResult.
        if(CheckConditionUtil.checkCertification(params)){
            if(mCertificationPresenter != null){
                mCertificationPresenter.verifyCertification(params,this);
            }
        }
    }

    //地区选择
    private void showAreaSelect(){
        if(chooseAreaDialog == null){
            chooseAreaDialog = new AreaSelectDialog(CertificationActivity.this);
            chooseAreaDialog.setOnAreaSelectedListener(new AreaSelectDialog.OnAreaSelectedListener(){

                @Override
                public void onAreaSelected(List<AreaSelectBean> areaList) {
                    // An empty selection keeps the previous areaList and label. The full list is
                    // stored as given, but the label skips empty names and the placeholder entry:
                    // for [P, C, "请选择"] the text shows "PC".
                    if(CheckUtil.isEmpty(areaList)){return;}
                    CertificationActivity.this.areaList = areaList;
                    StringBuilder selectArea = new StringBuilder();
                    for (AreaSelectBean item : CertificationActivity.this.areaList) {
                        if (!CheckUtil.isEmpty(item.getAreaName()) && ! "请选择".equals(item.getAreaName())){
                            selectArea.append(item.getAreaName());
                        }
                    }
                    area_tv.setText(selectArea);
                }
            });
        }
        if(chooseAreaDialog != null){
            chooseAreaDialog.show();
        }
    }


    //弹框提示
    private void showConfirmDialog(){
        // An already certified user has nothing to lose, so the screen closes at once. Otherwise
        // the user must confirm in the dialog, and only onLoad finishes the activity.
        if(isCertification){
            finish();
        }else{
            DialogUtils.showSimpleDialog(CertificationActivity.this, "您确定要退出实名认证吗？", new LoadCallback() {
                @Override
                public void onLoad() {
                    CertificationActivity.this.finish();
                }

                @Override
                public void onLoadFailed() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only if the area row was tapped, hence the null check before release.
        if (chooseAreaDialog != null){
            chooseAreaDialog.release();
        }
    }

    @Override
    public void getCertificationResult() {
        if(isBackCenter){
            finish();
        }else{
            //签订合同
            if(mContractPresenter == null){
                mContractPresenter = new ContractApi(this);
            }
            // Signing needs both an order number and a session user. The name is read again from
            // name_et, so it matches what was submitted.
            if(!CheckUtil.isEmpty(orderNo) && UserSession.getUser() != null){
                mContractPresenter.signContract(this,orderNo,name_et.getText().toString().trim(),UserSession.getUser().getMobile(),this);
            }
        }
    }

    @Override
    public void getContractUrl(String url) {
        WebActvity.startWebActivity(this,url,"合同签订","",false);
        finish();
    }

    @Override
    public void getContractList(List<ContractsBean.ContractBean> list) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed to the same confirmation as the back button. Returning
        // false without calling super keeps the default back handling from closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "个人中心");
        return properties;
    }

}
