/*
 * Shows the transfers recorded against one order, with the amount already transferred and the
 * amount still unpaid, and lets the user edit, delete, add or submit transfers. The order arrives
 * as the "serializable" extra in initData or onNewIntent and goes through refreshPage, which
 * stores it, fills the totals through setPriceData and then asks OrderTransactionLoader for the
 * list, which comes back in getTranList. A deletion comes back in deleteTran, which adjusts the
 * shared trasPrice total locally instead of reloading. A submission comes back in
 * submitTransSuccess, which reloads the order through OrderApi, and getOrderInfo then either
 * refreshes this page or posts the order on EventBus and closes.
 */
package com.obtato.zytg.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obtato.zytg.event.OrderInfoEvent;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.callback.ToggleCallback;
import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.TransactionCallback;
import com.obtato.zytg.presenter.OrderApi;
import com.obtato.zytg.presenter.OrderTransactionLoader;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.TransactionBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.CheckAccountListAdapter;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** 
 * 转账记录
 */
public class CheckAccountRecordActivity extends BaseActivity implements OrderCallback, TransactionCallback {

	@BindView(R.id.back_iv)
	FrameLayout back_iv;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.check_account_recycler)
	RecyclerView check_account_recycler;
	@BindView(R.id.continue_transfer_tv)
	TextView continue_transfer_tv;
	@BindView(R.id.root_relative)
	RelativeLayout root_relative;
	@BindView(R.id.helper_frame)
	FrameLayout helper_frame;

	@BindView(R.id.have_transfer_tv)
	TextView have_transfer_tv;
	@BindView(R.id.unpaid_amount_tv)
	TextView unpaid_amount_tv;

	private CheckAccountListAdapter checkAccountListAdapter;

	private OrderInfoBean orderInfoBean;
	private StatusViewManager statusViewManager;
	private LoadViewHelper helper;
	/**
	 * Created once in getTrans and registered with statusViewManager, so the status view's retry
	 * action requests the transaction list again.
	 */
	private RefreshCallback transRefreshListner;
	/**
	 * Created lazily by whichever of deleteTrans, getTrans or submitTrans runs first, then shared
	 * by all three.
	 */
	private OrderTransactionLoader mTransPresenter;
	private OrderApi mOrderPresenter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_check_account_record;
	}

	@Override
	public void initViews() {
		helper = new LoadViewHelper(new VaryViewHelperX(helper_frame));
		// Passed to every loader request to show loading and error states in helper_frame; its
		// refresh listener is switched between getTrans and getOrder.
		statusViewManager = new StatusViewManager(context, helper_frame);

		initRecycler();
	}

	private void initRecycler() {
		check_account_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		checkAccountListAdapter = new CheckAccountListAdapter(CheckAccountRecordActivity.this);

		check_account_recycler.setAdapter(checkAccountListAdapter);
		// Rows hand their transaction to this listener; a null transaction opens no dialog.
		checkAccountListAdapter.setOnEditClickListener(new CheckAccountListAdapter.OnEditClickListener() {
			@Override
			public void onEditClick(final TransactionBean transaction) {
				if (transaction != null) {
					showEditDialog(transaction);
				}
			}
		});
	}

	private void showEditDialog(final TransactionBean transaction) {
		// Enabling opens the edit screen for this transaction with isEdit set; disabling deletes
		// it.
		DialogUtils.showEditDialog(CheckAccountRecordActivity.this, new ToggleCallback() {
			@Override
			public void onEnable() {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isEdit", true);
				bundle.putString("orderNo", orderInfoBean.getOrder_no());
				bundle.putString("title", transaction.getPayment_way());
				bundle.putSerializable("serializable", transaction);
				// Only the codes ali_pay and weixin_pay open CheckOtherAccountActivity; every
				// other code opens CheckBankAccountActivity.
				if (transaction.getCrm_pay_code().equals("ali_pay") || transaction.getCrm_pay_code().equals("weixin_pay")) {
					startEnterActivity(CheckOtherAccountActivity.class, bundle);
				} else {
					startEnterActivity(CheckBankAccountActivity.class, bundle);
				}
			}

			@Override
			public void onDisable() {
				deleteTrans(transaction);
			}
		});
	}

	/**
	 * Does nothing for a null transaction or while no order is loaded; the paid amount is sent as
	 * text and the result comes back in deleteTran.
	 */
	private void deleteTrans(TransactionBean transaction) {
		if (transaction == null) {
			return;
		}
		if (mTransPresenter == null) {
			mTransPresenter = new OrderTransactionLoader(CheckAccountRecordActivity.this);
		}
		if (orderInfoBean != null) {
			mTransPresenter.deleteTrans(orderInfoBean.getOrder_no(), transaction.getPaid_amount().toString(), transaction.getPayment_id(), context,
					CheckAccountRecordActivity.this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initListener() {
		setOnClick(back_iv);
		setOnClick(continue_transfer_tv);
	}

	@Override
	public void initData() {
		title_tv.setText(R.string.record_check_account_info);
		orderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("serializable");
		ZyLogger.i("转账 ---> initData()");
		refreshPage(orderInfoBean);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity can be reopened with a different order, so the stored order is replaced and
		// the whole page reloaded.
		orderInfoBean = (OrderInfoBean) intent.getSerializableExtra("serializable");
		ZyLogger.i("转账 ---> onNewIntent");
		refreshPage(orderInfoBean);
	}

	/**
	 * Needs orderInfoBean to be set, since its order number is read without a check; the list
	 * arrives in getTranList.
	 */
	private void getTrans() {
		if (mTransPresenter == null) {
			mTransPresenter = new OrderTransactionLoader(CheckAccountRecordActivity.this);
		}
		if (transRefreshListner == null) {
			transRefreshListner = new RefreshCallback() {

				@Override
				public void refresh() {
					getTrans();
				}
			};
			statusViewManager.setRefreshListener(transRefreshListner);
		}
		mTransPresenter.requestTransactions(orderInfoBean.getOrder_no(), statusViewManager, CheckAccountRecordActivity.this);
	}

	/**
	 * Amount already transferred; starts at zero, is set from the order's paid price in
	 * setPriceData and reduced in deleteTran, and decides what the back and continue buttons do.
	 */
	private double trasPrice;

	private void setPriceData() {
		if (orderInfoBean != null) {
			trasPrice = orderInfoBean.getPaid_price().doubleValue();
			double unpaidPrice = orderInfoBean.getTo_pay_amount().doubleValue() - trasPrice;
			// Clamps only the shown value: with 500 to pay and 650 transferred the difference is
			// -150, so ¥0.00 is shown while trasPrice stays 650.
			unpaidPrice = unpaidPrice > 0 ? unpaidPrice : 0;
			String price = "¥" + DataHandleUtils.formatTwo(unpaidPrice);
			unpaid_amount_tv.setText(price);
			have_transfer_tv.setText("¥" + DataHandleUtils.formatTwo(trasPrice));

			// Before any payment the button offers another transfer; once has_paid is set it
			// offers submission.
			if (!orderInfoBean.isHas_paid()) {
				continue_transfer_tv.setText(R.string.continue_transfer);
			} else {
				continue_transfer_tv.setText(R.string.submit);
			}
			// A pay status of 60 hides the button entirely; any other value shows it.
			if (orderInfoBean.getPay_status() == 60) {
				continue_transfer_tv.setVisibility(View.GONE);
			} else {
				continue_transfer_tv.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void processClick(View view) {
		// Drops a click that follows the previous one too quickly.
		if (TwoClickUtil.isContinueClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.back_iv:
			// With nothing transferred, leaving this page opens OrderPayActivity for the order
			// before finishing; otherwise it only finishes.
			if (trasPrice <= 0) {
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("orderNo", orderInfoBean.getOrder_no());
				startEnterActivity(OrderPayActivity.class, bundle1);
			}
			finish();
			break;
		case R.id.continue_transfer_tv:
			if (orderInfoBean != null) {
				// Example: with 1000 to pay and 600 transferred a new transfer starts; at 1000
				// transferred the submit confirmation appears instead.
				if (trasPrice < orderInfoBean.getTo_pay_amount().doubleValue()) {
					// Closes any open transfer entry screens first so the new
					// CompanyAccountActivity is the only one on the stack.
					ActivityStack.finishActivity(CompanyAccountActivity.class);
					ActivityStack.finishActivity(CheckBankAccountActivity.class);
					ActivityStack.finishActivity(CheckOtherAccountActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("showMore", true);
					bundle.putString("orderNo", orderInfoBean.getOrder_no());
					startEnterActivity(CompanyAccountActivity.class, bundle);
				} else {
					showInfoReminderDialog();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交转账信息
	 */
	private void showInfoReminderDialog() {
		DialogUtils.showReminderDialog(CheckAccountRecordActivity.this, "提示",
				getApplicationContext().getResources().getString(R.string.transfer_info_tip), new LoadCallback() {

					// Dismissing the reminder does nothing.
					@Override
					public void onLoadFailed() {

					}

					@Override
					public void onLoad() {
						// Confirming the reminder submits the transfers.
						submitTrans();
					}
				});
	}

	private void submitTrans() {
		if (mTransPresenter == null) {
			mTransPresenter = new OrderTransactionLoader(CheckAccountRecordActivity.this);
		}
		// The result comes back in submitTransSuccess.
		mTransPresenter.requestBossOrder(orderInfoBean.getOrder_no(), statusViewManager, CheckAccountRecordActivity.this);
	}

	@Override
	public void getTranList(List<TransactionBean> transactions) {
		// A null list leaves the rows already shown unchanged.
		if (transactions == null) {
			return;
		}
		if (checkAccountListAdapter != null) {
			checkAccountListAdapter.setData(transactions);
		}
	}

	@Override
	public void connectSurveySuccess() {
		//not impliment
	}

	@Override
	public void deleteTran(int paymentId, double amount) {
		if (checkAccountListAdapter != null) {
			checkAccountListAdapter.removeByPaymentId(paymentId);
		}
		trasPrice = trasPrice - amount;
		double unpaidPrice = orderInfoBean.getTo_pay_amount().doubleValue() - trasPrice;
		unpaidPrice = unpaidPrice > 0 ? unpaidPrice : 0;
		String price = "¥" + DataHandleUtils.formatTwo(unpaidPrice);
		unpaid_amount_tv.setText(price);
		have_transfer_tv.setText("¥" + DataHandleUtils.formatTwo(trasPrice));
		if (trasPrice < orderInfoBean.getTo_pay_amount().doubleValue()) {
			continue_transfer_tv.setText(R.string.continue_transfer);
		}
	}

	@Override
	public void submitTransSuccess(String orderNo) {
		// 提交成功，重新请求订单详情
		if (CheckUtil.isEmpty(orderNo)) {
			// An empty order number starts no reload.
			return;
		}
		getOrder(orderNo);
	}

	private void getOrder(final String orderNo) {
		if (mOrderPresenter == null) {
			mOrderPresenter = new OrderApi(this);
		}
		if (CheckUtil.isEmpty(orderNo)) {
			return;
		}
		// Replaces the transaction-list retry so the status view's retry reloads this order.
		statusViewManager.setRefreshListener(new RefreshCallback() {

			@Override
			public void refresh() {
				getOrder(orderNo);
			}
		});
		mOrderPresenter.loadOrderInfo(orderNo, 1, statusViewManager, this);
	}

	@Override
	public void getOrderInfo(OrderInfoBean orderInfo) {
		// Only the navigation code TransList keeps this page open and refreshes it; any other code
		// hands the order on through OrderInfoEvent and closes the page.
		if (orderInfo.getNavi_code().equals("TransList")) {
			ZyLogger.i("转账 ---> getOrderInfo()");
			refreshPage(orderInfo);
		} else {
			EventBus.getDefault().post(new OrderInfoEvent(orderInfo));
			finish();
		}
	}

	void refreshPage(OrderInfoBean orderInfo) {
		// Stored before the other two calls, since both read the field; totals are filled before
		// the list is requested.
		orderInfoBean = orderInfo;
		setPriceData();
		getTrans();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the status view manager, which initViews created.
		statusViewManager.onDestroy();
	}

	@Override
	public void createOrderSuccess(String orderId) {
		//not implement
	}

	@Override
	public void createTransSuccess(OrderInfoBean orderInfo) {
		//not implement
	}

}
