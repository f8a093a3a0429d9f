/*
 * Runs the pre-verification step before entering trading. It queries the verification config and
 * then, whatever that query returns, asks the repository for a pre-bind check using the device ID,
 * login token and client ID. The result arrives on the inner BindCallback, which posts each branch
 * onto the handler created with the presenter, so all view and dialog work runs on that handler's
 * thread. Each branch calls onPreprocessVerification before its own UI work. It then either opens
 * the trade main screen, shows a message dialog whose confirmation calls onClean (plus onUnbind or
 * onError), or stores the view in currentView and starts the verification activity.
 */
package com.obtato.zytg.dz.app.main.trade.fa2.verification;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.main.trade.fa2.TwoFactorStore;
import com.obtato.zytg.dz.app.main.trade.fa2.VerificationActivity;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BindCheckResult;
import com.obtato.zytg.dz.app.main.trade.twofa.model.ConfigItem;
import com.obtato.zytg.dz.app.main.trade.fa2.widget.VerificationDialog;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.prod.R;

import java.util.List;

public class VerificationPresenter {

    /**
     * Holds the view for the thread that runs onBindRequired's posted task, set just before the
     * verification activity starts. Being a ThreadLocal, only code on that same thread can read it
     * back with get(), and nothing in this class clears it.
     */
    public static final ThreadLocal<TwoFactorContract.UnbindView> currentView = new ThreadLocal<>();
    private TwoFactorContract.UnbindView view;

    private LifecycleOwner lifecycleOwner;
    private Handler handler;

    public VerificationPresenter(LifecycleOwner lifecycleOwner, TwoFactorContract.UnbindView view) {
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        // The no-argument Handler binds to the Looper of the constructing thread. The presenter
        // must therefore be built on a thread that has a Looper, normally the main thread, and
        // every callback branch below runs there.
        this.handler = new Handler();
    }

    /**
     * 预验证：先查询验证配置，无论结果如何再进行预绑定检查
     */
    public void startVerification() {
        // One repository instance serves both the config query and the later pre-bind check.
        TwoFactorRepository repository = new TwoFactorRepository();
        repository.queryConfig(lifecycleOwner, TwoFactorStore.getClientId(), TwoFactorStore.getLanguage(), new ListUpdateListener<ConfigItem>() {
            @Override
            public void onUpdateDataList(List<ConfigItem> mDataList, int type, String msg) {
                loadVerificationData(repository);
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                loadVerificationData(repository);
            }

            @Override
            public void onUpdateError(int code, String msg) {
                loadVerificationData(repository);
            }
        });
    }

    private void loadVerificationData(TwoFactorRepository repository) {
        repository.checkPreBind(lifecycleOwner, TwoFactorStore.getDeviceId(), TradeHelperImpl.getInstance().getLoginToken(), TwoFactorStore.getClientId(), new TwoFactorVerificationBindCallback());
    }

    /**
     * Resolves strings through the view's context, so the view must still have a usable context
     * when a branch builds its dialog.
     */
    private String getString(int resId) {
        return view.getContext().getResources().getString(resId);
    }

    private class TwoFactorVerificationBindCallback implements TwoFactorContract.BindCallback {

        @Override
        public void onVerifyRequired(String message) {
            // Posting moves the dialog work onto the handler's thread no matter which thread
            // delivers this callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.onPreprocessVerification();

                    VerificationDialog.VerificationMessageDialogs msgDialog = new VerificationDialog.VerificationMessageDialogs(view.getContext());
                    msgDialog.showConfirmDialog(null, message, getString(R.string.trade_sure),
                            new ResultCallback<String>() {
                                @Override
                                public void onResult(String data, int code, String message) {
                                    // Whatever result the dialog reports, only onClean is called.
                                    view.onClean();
                                }
                            });
                }
            });

        }

        // 通过预验证则进入交易主时界面
        @Override
        public void onSuccess() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.onPreprocessVerification();
                    //当预验证通过时, 进入交易主页
                    view.showTradeMainActivity();
                }
            });
        }

        @Override
        public void onBindRequired(String tradeAccount, String market, BindCheckResult result, String pwd) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.onPreprocessVerification();

                    // Stored on the handler's thread before the activity is started, so only code
                    // running on that thread sees this view.
                    currentView.set(view);
                    openVerificationActivity(tradeAccount, market, result);
                }
            });

        }

        private void openVerificationActivity(String tradeAccount, String market, BindCheckResult result) {
            // The account, market and check result are not passed on; only a non-null view's
            // context is used to start the activity.
            if (view != null) {
                VerificationActivity.start(view.getContext());
            }
        }

        @Override
        public void onDeviceBound(String message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.onPreprocessVerification();

                    String title = getString(R.string.trade_2fa_max_bind_tip);
                    String submit = getString(R.string.trade_2fa_go_to_unbind);

                    VerificationDialog.VerificationMessageDialogs msgDialog = new VerificationDialog.VerificationMessageDialogs(view.getContext());
                    msgDialog.showConfirmDialog(title, message, submit,
                            new ResultCallback<String>() {
                                @Override
                                public void onResult(String data, int code, String message) {
                                    // Unbind is requested before the cleanup call, in that order.
                                    view.onUnbind();
                                    view.onClean();
                                }
                            });
                }
            });

        }

        @Override
        public void onFailure(String message) {
            //预验证失败，提示错误
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The context is read before onPreprocessVerification, and that same context
                    // builds the dialog.
                    Context context = view.getContext();
                    view.onPreprocessVerification();

                    VerificationDialog.VerificationMessageDialogs msgDialog = new VerificationDialog.VerificationMessageDialogs(context);
                    // The message text is the localized pre-bind-failed string, a full-width
                    // colon, then the server message, e.g. prefix + "：" + "timeout".
                    msgDialog.showConfirmDialogByRes(R.string.error_tips, getString(R.string.trade_2fa_pre_bind_failed) + "：" + message, R.string.trade_sure,
                            new ResultCallback<String>() {
                                @Override
                                public void onResult(String data, int code, String message) {
                                    view.onClean();
                                    view.onError();
                                }
                            });
                }
            });
        }
    }
}
