/*
 * Lets the user record a payment to a payee account for an order, either as a new transaction or
 * by editing an existing one. initData reads the intent extras: "isEdit", "orderNo", "title" and
 * "serializable". In edit mode "serializable" holds a TransactionBean that pre-fills the form.
 * Otherwise it holds a TransAccountsBean whose payee details fill the bottom panel. The save
 * button checks that bank name, account holder, amount and paid time are all filled in. It then
 * builds a CreateTransBean and sends it through OrderTransactionLoader, which reports back through
 * the TransactionCallback methods below.
 */
package com.obtato.zytg.view.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.OperationCallback2;
import com.obtato.zytg.callback.TransactionCallback;
import com.obtato.zytg.presenter.OrderTransactionLoader;
import com.obtato.zytg.model.bean.BankInfoBean;
import com.obtato.zytg.model.bean.CreateTransBean;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.TransactionBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckBankAccountActivity extends BaseActivity implements TransactionCallback {

	@BindView(R.id.back_iv)
	FrameLayout back_iv;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.bank_name_et)
	EditText bank_name_et;
	@BindView(R.id.administrator_et)
	EditText administrator_et;
	@BindView(R.id.money_et)
	EditText money_et;
	@BindView(R.id.date_tv)
	TextView date_tv;
	@BindView(R.id.more_img)
	ImageView more_img;
	@BindView(R.id.more_relative)
	RelativeLayout more_relative;
	@BindView(R.id.account_name_tv)
	TextView account_name_tv;
	@BindView(R.id.open_bank_name_tv)
	TextView open_bank_name_tv;
	@BindView(R.id.account_number_tv)
	TextView account_number_tv;
	@BindView(R.id.bank_info_linear)
	LinearLayout bank_info_linear;
	@BindView(R.id.helper_linear)
	LinearLayout helper_linear;
	@BindView(R.id.save_tv)
	TextView save_tv;
	@BindView(R.id.bottom_info_relative)
	RelativeLayout bottom_info_relative;

	/**
	 * Built once in initTimePicker; the date click checks it for null before showing it.
	 */
	private TimePickerView pvTime;
	private OrderTransactionLoader mTransPresenter;
	/**
	 * Decides which of transactionBean and accountsBean initData fills, and which loader call
	 * createTrans uses.
	 */
	private boolean isEdit;
	private TransactionBean transactionBean;
	private String orderNo;
	/**
	 * Set only when not editing; in edit mode it stays null.
	 */
	private BankInfoBean.TransAccountsBean accountsBean;
	/**
	 * Wraps helper_linear and is handed to every loader call; onDestroy releases it, so it must be
	 * created before the screen can be destroyed.
	 */
	private StatusViewManager statusViewManager;

	@Override
    public int getLayoutId() {
        return R.layout.activity_check_banks_account;
    }

	@Override
	public void initViews() {
		// The picker is built here, up front, so the date click only has to show it.
		statusViewManager = new StatusViewManager(context, helper_linear);
		initTimePicker();
	}

	private void initTimePicker() {
		// The picker opens on the current moment and is limited to the last ten years: startDate
		// is now minus 10 years and the end of the range is now, so later times cannot be picked.
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		startDate.add(Calendar.YEAR, -10);
		// The chosen time is written to date_tv via toYMDHM, and that text is sent as paid_time on
		// save. setType shows year, month, day, hour and minute, with seconds hidden.
		pvTime = new TimePickerBuilder(CheckBankAccountActivity.this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				date_tv.setText(TimeHandleUtils.toYMDHM(date));
			}
		}).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
			@Override
			public void onTimeSelectChanged(Date date) {

			}
		}).setType(new boolean[]{true, true, true, true, true, false}).isDialog(true).isCyclic(false).setDate(selectedDate)
				.setRangDate(startDate, selectedDate).addOnCancelClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				}).build();
		// isDialog(true) makes the picker run in a dialog; the null check covers the case where no
		// dialog was built.
		Dialog mDialog = pvTime.getDialog();
		if (mDialog != null) {

			// Full width, zero side margins and bottom gravity make the picker content fill the
			// screen width at the bottom edge.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

			params.leftMargin = 0;
			params.rightMargin = 0;
			pvTime.getDialogContainerLayout().setLayoutParams(params);

			// The window can be null, so the animation, gravity and dim changes are applied only
			// when it exists.
			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
				dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
				dialogWindow.setDimAmount(0.1f);
			}
		}
	}

	@Override
	public void initListener() {
        // Each view registered here has a matching case in processClick.
        setOnClick(back_iv);
        setOnClick(more_relative);
        setOnClick(save_tv);
        setOnClick(date_tv);
        setOnClick(bank_name_et);
        setOnClick(administrator_et);
        setOnClick(money_et);
        setOnClick(bank_info_linear);
	}

	/**
	 * Reads accountsBean, which initData fills only when not editing. The flag passed is true
	 * unless short_code is "ali_pay" or "weixin_pay". The three callbacks copy the company name,
	 * account number and bank address, and each copy is skipped when its value is empty.
	 */
	private void showCopyDialog() {
		DialogUtils.showCopyDialog(CheckBankAccountActivity.this,!accountsBean.getShort_code().equals("ali_pay") && !accountsBean.getShort_code().equals("weixin_pay"), new OperationCallback2() {
			@Override
			public void onStart() {
				if (!CheckUtil.isEmpty(accountsBean.getCompany_name())) {
					Tool.copyToClipboard(getApplicationContext(), accountsBean.getCompany_name());
				}
			}
			@Override
			public void onSuccess() {
				if (!CheckUtil.isEmpty(accountsBean.getBank_account())) {
					Tool.copyToClipboard(getApplicationContext(), accountsBean.getBank_account());
				}
			}
			@Override
			public void onError() {
				if (!CheckUtil.isEmpty(accountsBean.getBank_address())) {
					Tool.copyToClipboard(getApplicationContext(), accountsBean.getBank_address());
				}
			}
		});
	}

	@Override
	public void initData() {
		// The "serializable" extra is cast to TransactionBean or TransAccountsBean depending on
		// isEdit.
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		orderNo = getIntent().getStringExtra("orderNo");
		if (isEdit) {
			transactionBean = (TransactionBean) getIntent().getSerializableExtra("serializable");
		} else {
			accountsBean = (BankInfoBean.TransAccountsBean) getIntent().getSerializableExtra("serializable");
		}
		String title = getIntent().getStringExtra("title");
		// The "title" extra is inserted into the payee_acc string resource.
		title_tv.setText(String.format(getApplicationContext().getString(R.string.payee_acc), title));
		// Both are always called; each one acts only on the bean that initData filled.
		setBankInfo();
		setChangeInfo();
	}

	/**
	 * Amount is shown with formatTwo, and paid time with the same toYMDHM formatter the picker
	 * uses, so both dates share one text format.
	 */
	private void setChangeInfo() {
		if (transactionBean != null) {
			bank_name_et.setText(transactionBean.getBank_name());
			administrator_et.setText(transactionBean.getBank_account_name());
			money_et.setText(DataHandleUtils.formatTwo(transactionBean.getAmount()));
			date_tv.setText(TimeHandleUtils.toYMDHM(transactionBean.getPaid_time()));
		}
	}

	private void setBankInfo() {
		if (accountsBean != null) {
			account_name_tv.setText(accountsBean.getCompany_name());
			open_bank_name_tv.setText(accountsBean.getBank_address());
			account_number_tv.setText(accountsBean.getBank_account());
		} else {
			// With no payee account, as in edit mode, the bottom payee panel is hidden.
			bottom_info_relative.setVisibility(View.GONE);
		}
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				finish();
				break;
			case R.id.date_tv:
				if (pvTime != null)
					pvTime.show();
				break;
			case R.id.more_relative:
				// Toggles the bank details: when shown, the icon becomes fold_icon, and when
				// hidden, unfold_icon.
				if (bank_info_linear.getVisibility() == View.GONE) {
					bank_info_linear.setVisibility(View.VISIBLE);
					more_img.setImageResource(R.drawable.fold_icon);
				} else {
					bank_info_linear.setVisibility(View.GONE);
					more_img.setImageResource(R.drawable.unfold_icon);
				}
				break;
			case R.id.save_tv:
				// Skips the save when isContinueClick returns true, so rapid repeat taps do not
				// submit twice.
				if (TwoClickUtil.isContinueClick()) {
					return;
				}
				createTrans();
				break;
			case R.id.bank_info_linear:
				showCopyDialog();
				break;
			case R.id.bank_name_et:
				// Tapping an input moves its cursor to the end of the existing text; the same
				// applies to the two cases below.
				bank_name_et.setSelection(bank_name_et.length());
				break;
			case R.id.administrator_et:
				administrator_et.setSelection(administrator_et.length());
				break;
			case R.id.money_et:
				money_et.setSelection(money_et.length());
				break;
		}
	}

	/**
	 * All four trimmed inputs must be non-empty, or only a toast is shown. The loader is created
	 * on the first valid save and reused after that.
	 */
	private void createTrans() {
		if (!CheckUtil.isEmpty(bank_name_et.getText().toString().trim()) && !CheckUtil.isEmpty(administrator_et.getText().toString().trim())
				&& !CheckUtil.isEmpty(money_et.getText().toString().trim()) && !CheckUtil.isEmpty(date_tv.getText().toString().trim())) {
			if (mTransPresenter == null) {
				mTransPresenter = new OrderTransactionLoader(this);
			}
			CreateTransBean transBean = new CreateTransBean();
			transBean.setOrder_no(orderNo);
			// The amount is sent as the trimmed text the user typed, not reformatted.
			transBean.setAmount(money_et.getText().toString().trim());
			transBean.setPaid_time(date_tv.getText().toString().trim());
			transBean.setBank_name(bank_name_et.getText().toString().trim());
			transBean.setBank_account_name(administrator_et.getText().toString().trim());
			// Editing copies the pay code, payment way, account, address and payment_id from the
			// existing transaction. A new record maps short_code to crm_pay_code and short_name to
			// payment_way, and sets no payment_id.
			if (isEdit) {
				if (transactionBean != null) {
					transBean.setCrm_pay_code(transactionBean.getCrm_pay_code());
					transBean.setPayment_way(transactionBean.getPayment_way());
					transBean.setHz_bank_account(transactionBean.getHz_bank_account());
					transBean.setHz_bank_address(transactionBean.getHz_bank_address());
					transBean.setPayment_id(transactionBean.getPayment_id());
				}
			} else {
				if (accountsBean != null) {
					transBean.setCrm_pay_code(accountsBean.getShort_code());
					transBean.setPayment_way(accountsBean.getShort_name());
					transBean.setHz_bank_account(accountsBean.getBank_account());
					transBean.setHz_bank_address(accountsBean.getBank_address());
				}
			}
			// Edits go to createTransForOrder, new records to createTrans; success arrives in
			// createTransSuccess.
			if (isEdit) {
				mTransPresenter.createTransForOrder(transBean, statusViewManager, this);
			} else {
				mTransPresenter.createTrans(transBean, statusViewManager, this);
			}
		} else {
			ToastUtil.showToast("请将信息填写完整");
		}
	}

	/**
	 * This callback and the other empty ones are not used by this screen.
	 */
	@Override
	public void getTranList(List<TransactionBean> list) {

	}

	@Override
	public void submitTransSuccess(String payId) {

	}

	@Override
	public void createTransSuccess(OrderInfoBean orderInfoBean) {
		// A null result does nothing. Otherwise the record screen opens with the result, and this
		// screen and the listed payment screens are finished.
		if (orderInfoBean != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("serializable", orderInfoBean);
			startEnterActivity(CheckAccountRecordActivity.class, bundle);
			finish();
			ActivityStack.finishActivity(OrderPayActivity.class);
			ActivityStack.finishActivity(AllPayActivity.class);
			ActivityStack.finishActivity(SplitPayActivity.class);
			ActivityStack.finishActivity(CompanyAccountActivity.class);
		}
	}

	@Override
	public void deleteTran(int position, double amount) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and releases the manager created in initViews.
		statusViewManager.onDestroy();
	}
}
