/*
 * Runs a login screen that signs the user in with device biometrics, with one-key, Weixin and
 * WeCom login offered as alternatives. initView builds the title bar, then the views and click
 * listeners, then the biometric helper, then the two login presenters; listeners can only fire
 * after initView returns, so the presenters they use exist by then. The confirm button passes
 * agreement, network and lockout checks, asks BiometricUtils for support and runs the prompt; on
 * success the saved userId is signed with the saved private key and sent to BiometricLoginService.
 * Results return through the LoginCallback and BiometricLoginCallback methods, and the confirm
 * button of the error and tip dialogs disables the login button.
 */
package com.obtato.zytg.view.activity.person

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.ZYTGActivity
import com.obtato.zytg.binding.ZyTitleBarFormBinding
import com.obtato.zytg.callback.BiometricLoginCallback
import com.obtato.zytg.callback.LoginCallback
import com.obtato.zytg.config.AppConstants
import com.obtato.zytg.config.UserSession
import com.obtato.zytg.db.biomitric.BiometricDbManager
import com.obtato.zytg.db.biomitric.BiometricInfo
import com.obtato.zytg.address.BiometricLoginService
import com.obtato.zytg.address.WxLoginHelper
import com.obtato.zytg.model.bean.LoginSessionBean
import com.obtato.zytg.model.entity.LoginSessionEntity
import com.obtato.zytg.prod.R
import com.obtato.zytg.utils.KeyStoreUtils
import com.obtato.zytg.utils.SignatureUtils
import com.obtato.zytg.utils.biometric.BiometricUtils
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.utils.common.ToastUtil
import com.obtato.zytg.utils.mob.SecVerifyUtils
import com.obtato.zytg.utils.net.NetworkUtil
import com.obtato.zytg.view.activity.base.BaseBindingActivity
import com.obtato.zytg.view.activity.web.WebActvity
import com.obtato.zytg.view.dialog.CancelAccountDialog
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper
import com.zy.core.app.AppContext

class BiometricActivity : BaseBindingActivity<ZyTitleBarFormBinding>(), LoginCallback,
    BiometricLoginCallback {
    /**
     * Created in initBiometric; its callback object drives the whole prompt flow, from the support
     * check to the success or error result.
     */
    private var biometricUtils: BiometricUtils? = null
    /**
     * Created in initData and used by the Weixin and WeCom buttons, which call it with !! and rely
     * on initData having run first.
     */
    private var oAuthLoginPresenter: WxLoginHelper? = null
    /**
     * Sends the signed userId to the server; its results arrive in onBiometricLoginSuccess and
     * onBiometricLoginError.
     */
    private var onBiometricLoginPresenter: BiometricLoginService? = null
    /**
     * Newest saved biometric record, read once in initViews; it supplies the masked phone shown on
     * screen, the userId and private key for signing, and the phone whose keys are cleared on
     * error.
     */
    private var biometricInfo: BiometricInfo? = null
    /**
     * Set to true only on a lockout error, and nothing in this class sets it back, so after a
     * lockout every confirm tap shows the error dialog instead of a new prompt.
     */
    private var isError = false

    override fun initView(binding: ZyTitleBarFormBinding?) {
        initTitleBar()
        initViews()
        initBiometric()
        initData()
    }

    private fun initTitleBar() {
        //状态栏使用深色字体
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .statusBarColor(R.color.white).titleBar(mbind.titleBar).init()
    }

    private fun initData() {
        oAuthLoginPresenter = WxLoginHelper(this, this)
        onBiometricLoginPresenter = BiometricLoginService(this, this)
    }
    
    override fun onBackPressed() {
        // The parent call closes this screen, and LoginActivity is then started so that back leads
        // to the general login page.
        super.onBackPressed()
        LoginActivity.start(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_biometric_login
    }

    private fun initViews() {
        // A null result only shows a toast; the page is still built, and loginBiometricData later
        // returns early because biometricInfo is null.
        biometricInfo = BiometricDbManager.getNewEstBiometricDb()
        if (biometricInfo == null) {
            ToastUtil.showToast("人脸识别、指纹ID信息异常，请切换其他方式登录")
        }
        val phone = biometricInfo?.phone
        // LinkMovementMethod is needed for the ClickableSpans in the tip text to receive taps, and
        // the transparent highlight keeps a pressed link from getting a background.
        mbind.tipText.movementMethod = LinkMovementMethod.getInstance()
        mbind.tipText.highlightColor = Color.TRANSPARENT
        mbind.tipText.text = buildSpanString()
        // Hides the biometric entry of the shared login panel on this page, leaving only the other
        // login methods in it.
        mbind.panel.biometricLoginItem.visibility = View.GONE

        if (!CheckUtil.isEmpty(phone)) {
            //只显示前三后四
            if (phone!!.length >= 11) {
                // For a phone such as "12345678901", characters 0–2 and 7–10 are kept, giving
                // "123****8901"; characters after index 10 are dropped, and a number shorter than
                // 11 leaves contentText unchanged.
                val start = phone.substring(0, 3)
                val end = phone.substring(7, 11)
                mbind.contentText.text = "$start****$end"
            }
        }
        //取消
        mbind.cancelButton.setOnClickListener { view ->
            LoginActivity.start(this@BiometricActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //立即登录
        mbind.confirmButton.setOnClickListener { view ->
            if (!mbind.agreeCheckBox.isChecked) {
                ToastUtil.showCenterLongToast("请先勾选并同意相关协议")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            if (!NetworkUtil.isNetworkConnected(AppContext.getContext())) {
                ToastUtil.showCenterLongToast("登录失败，请检查网络设置")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // The lockout state is checked after the agreement and network checks, so those toasts
            // still appear first after a lockout.
            if (isError) {
                val message =
                    resources.getString(R.string.str_biometric_error)
                showCancelDialog(message)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            startBiometric()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //一键登录
        mbind.panel.oneKeyLoginItem.setOnClickListener { view ->
            SecVerifyUtils.getInstance().secVerifyLogin(this@BiometricActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //微信登录
        mbind.panel.wechatLoginItem.setOnClickListener { view ->
            if (!mbind.agreeCheckBox.isChecked) {
                ToastUtil.showCenterLongToast("请先勾选并同意相关协议")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // The config key is set only on the Weixin path, before the login call; the WeCom path
            // leaves it as it is.
            UserSession.loginConfigKey = "UserConfig_login"
            oAuthLoginPresenter!!.loginWeixin()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //wecom
        mbind.panel.weComLoginItem.setOnClickListener { view ->
            if (!mbind.agreeCheckBox.isChecked) {
                ToastUtil.showCenterLongToast("请先勾选并同意相关协议")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            oAuthLoginPresenter!!.loginWeCom()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 构建带协议链接的提示文字
     */
    private fun buildSpanString(): SpannableString {
        val template = getString(R.string.str_biometric_login_tip)
        // The template's placeholder receives the biometric rules title, which is then searched
        // for in the formatted text to place its link.
        val spanString = String.format(template, "《生物识别服务通用规则》")

        val color = resources.getColor(R.color.color_4B5569)
        val urlColor = resources.getColor(R.color.color_oo7afd)
        val spanBuilder = SpannableString(spanString)

        val keyword = "《生物识别服务通用规则》"
        // No presence check is made for this title, so the template must produce it; the two
        // titles below are linked only when their index is 0 or more.
        val start = spanString.indexOf(keyword)
        //整体文字颜色
        spanBuilder.setSpan(
            ForegroundColorSpan(color), 0, spanString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //生物识别服务通用规则
        val clickSpan = object : ClickableSpan() {
            // Overriding without calling super drops ClickableSpan's default link color and
            // underline, so the link color comes only from the ForegroundColorSpan set over the
            // same range.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val url = "https://static.example/privacy/biometrics.html"
                gotoAgreementPage(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }
        val end = start + keyword.length

        spanBuilder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //部分字体有颜色
        spanBuilder.setSpan(
            ForegroundColorSpan(urlColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //用户协议
        if (!TextUtils.isEmpty("《众赢财富通平台用户协议》")) {
            val user = "《众赢财富通平台用户协议》"
            // indexOf links the first occurrence of this title.
            val userStart = spanString.indexOf(user)
            val clickUserSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    gotoAgreementPage(AppConstants.platformUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }
            val userEnd = userStart + user.length

            // The title is linked only where the template contains it exactly.
            if (userStart >= 0) {
                spanBuilder.setSpan(
                    clickUserSpan, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                    ForegroundColorSpan(urlColor), userStart, userEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        //隐私保护
        if (!TextUtils.isEmpty("《众赢财富通平台隐私保护政策》")) {
            val privacy = "《众赢财富通平台隐私保护政策》"
            // lastIndexOf links the last occurrence, so if this title appears twice only the later
            // one is clickable.
            val privacyStart = spanString.lastIndexOf(privacy)
            val clickPrivacySpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    gotoAgreementPage(AppConstants.privacyUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }
            val privacyEnd = privacyStart + privacy.length
            if (privacyStart >= 0) {
                spanBuilder.setSpan(
                    clickPrivacySpan,
                    privacyStart,
                    privacyEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                    ForegroundColorSpan(urlColor), privacyStart, privacyEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spanBuilder
    }

    private fun gotoAgreementPage(agreementUrl: String) {
        // An empty URL, for example an unset platformUrl or privacyUrl, makes the link tap do
        // nothing.
        if (TextUtils.isEmpty(agreementUrl)) {
            return
        }
        WebActvity.startWebActivity(
            this@BiometricActivity,
            agreementUrl,
            "",
            null,
            false
        )
    }

    private fun initBiometric() {
        biometricUtils = BiometricUtils(this, object : BiometricUtils.BiometricCallback {
            // Support is checked first and the prompt is started only from this callback, so
            // startBiometric never opens the prompt directly.
            override fun onBiometricSupportSuccess() {
                biometricUtils?.startBiometricAuthentication()
            }

            // Missing hardware and unavailable hardware both show the same error dialog, whose
            // confirm disables the login button.
            override fun onBiometricNoHardware(message: String) {
                val content = resources.getString(R.string.str_biometric_error_other)
                showCancelDialog(content)
            }

            override fun onBiometricHardwareUnavailable(message: String) {
                val content = resources.getString(R.string.str_biometric_error_other)
                showCancelDialog(content)
            }

            override fun onBiometricNotEnrolled(message: String) {
                // With no biometrics enrolled, a dialog offers to open enrollment instead of
                // failing.
                showSettingDialog()
            }

            override fun onAuthenticationSucceeded() {
                loginBiometricData()
            }

            // A rejected biometric attempt does nothing in this class.
            override fun onAuthenticationFailed() {

            }

            // Only lockout errors are handled. Other errors, such as the user closing the prompt,
            // leave isError false, so the confirm button can start a new attempt.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                //面容ID/指纹已锁定，请稍后重试
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                    isError = true
                    val message =
                        resources.getString(R.string.str_biometric_error)
                    showCancelDialog(message)
                }
            }

        })
    }

    /**
     * 开始生物识别登录
     */
    private fun loginBiometricData() {
        // A missing presenter, record or userId returns with no message to the user; only a failed
        // signature shows a toast.
        if (onBiometricLoginPresenter == null || biometricInfo == null) {
            return
        }
        val userId = biometricInfo?.userId
        if (CheckUtil.isEmpty(userId)) {
            return
        }
        //用本地保存的私钥对userId签名
        val sign = SignatureUtils.signData(userId, biometricInfo?.privateKey)
        if (CheckUtil.isEmpty(sign)) {
            ToastUtil.showToast("登录异常，请使用账号密码登录")
            return
        }
        onBiometricLoginPresenter!!.biometricLogin(this, sign, userId)
    }

    /**
     * 开始唤起生物识别
     */
    private fun startBiometric() {
        if (biometricUtils == null) {
            return
        }
        biometricUtils?.checkBiometricSupport()
    }

    /**
     * Failures reported through this callback give the user no feedback on this screen.
     */
    override fun getFair(code: Int, msg: String) {}

    override fun getLoginResult(sessionBean: LoginSessionBean?) {
        // A success toast is shown only when cancelStatus is 0; other values show nothing here.
        if (sessionBean!!.cancelStatus == 0) {
            ToastUtil.showToast(resources.getString(R.string.login_succeed))
        }
    }

    override fun getCancelResult(loginSessionEntity: LoginSessionEntity?) {
        // Status 1 or 2 opens the account-cancellation dialog with the server's message and
        // ticket; this is the same handling as onCancelResult.
        if (loginSessionEntity!!.data.cancelStatus == 1 || loginSessionEntity.data.cancelStatus == 2) {
            CancelAccountDialogHelper().showCancelAccountDialog(
                this, loginSessionEntity.msg,
                loginSessionEntity.data.cancelWithDrawTicket, loginSessionEntity.data.cancelStatus,
                false, false
            )
        }
    }

    private fun showCancelDialog(message: String) {
        val cancelAccountDialog = CancelAccountDialog(
            this, R.style.CancelDialog
        )
        cancelAccountDialog.setTitle(resources.getString(R.string.tips))
        cancelAccountDialog.setMessage(message)
        cancelAccountDialog.setConfirmButton(
            resources.getString(R.string.feed_my_kown),
            object : CancelAccountDialog.OnYesClickListener {
                override fun onYesOnclick() {
                    cancelAccountDialog.dismiss()
                    // Confirming the dialog greys out and disables the login button, so the user
                    // must use another login method.
                    mbind.confirmButton.setTextColor(ContextCompat.getColor(AppContext.getContext(),R.color.white1))
                    mbind.confirmButton.background  = ContextCompat.getDrawable(this@BiometricActivity,R.drawable.shape_r90_enable_bg)
                    mbind.confirmButton.isEnabled  = false
                }
            })
        cancelAccountDialog.setCancelButton(
            resources.getString(R.string.trade_i_know),
            object : CancelAccountDialog.OnNoClickListener {
                override fun onNoClick() {
                    cancelAccountDialog.dismiss()
                }
            })
        cancelAccountDialog.show()
        // Only the confirm button stays visible, so this dialog always ends with the login button
        // disabled unless it is dismissed in another way.
        cancelAccountDialog.setCancelVisibility(View.GONE)
    }

    private fun showSettingDialog() {
        val cancelAccountDialog = CancelAccountDialog(
            this, R.style.CancelDialog
        )
        cancelAccountDialog.setTitle(resources.getString(R.string.tips))
        cancelAccountDialog.setMessage(resources.getString(R.string.str_biometric_setting))
        cancelAccountDialog.setConfirmButton(
            resources.getString(R.string.str_qsz),
            object : CancelAccountDialog.OnYesClickListener {
                override fun onYesOnclick() {
                    cancelAccountDialog.dismiss()
                    // The dialog itself is passed to promptEnroll after it is dismissed.
                    biometricUtils?.promptEnroll(cancelAccountDialog)
                }
            })
        cancelAccountDialog.setCancelButton(
            resources.getString(R.string.str_cancel),
            object : CancelAccountDialog.OnNoClickListener {
                override fun onNoClick() {
                    cancelAccountDialog.dismiss()
                }
            })
        cancelAccountDialog.show()
        // Unlike the other two dialogs, this one shows both buttons and the divider, so the user
        // can decline enrollment.
        cancelAccountDialog.setLineVisibility(View.VISIBLE)
        cancelAccountDialog.setCancelVisibility(View.VISIBLE)
    }

    /**
     * 检查生物识别登录状态
     * true：用户存在且未绑定生物识别
     */
    private fun checkBiometricOpen(): Boolean {
        val userBean = UserSession.getUser()
        // Returns false when there is no logged-in user.
        return userBean != null && !userBean.isIfBindBiometric
    }

    override fun onBiometricLoginSuccess(sessionBean: LoginSessionBean) {
        //生物识别验证成功，进入主页
        ZYTGActivity.start(this@BiometricActivity)
    }

    override fun onBiometricLoginError(code: Int, msg: String?) {
        // Only code 600001 is handled: the keys stored for the saved phone are cleared and a tip
        // dialog is shown; any other code gives no feedback.
        if (code == 600001) {
            //生物识别失效，清除密钥并提示用户
            KeyStoreUtils.clearKeys(biometricInfo?.phone)
            val content = resources.getString(R.string.str_biometric_invalidation)
            val okStr = resources.getString(R.string.feed_my_kown)
            showTipDialog(content, okStr)
        }
    }

    /**
     * 账号处于注销流程时弹出提示
     */
    override fun onCancelResult(loginSessionEntity: LoginSessionEntity?) {
        if (loginSessionEntity!!.data.cancelStatus == 1 || loginSessionEntity.data.cancelStatus == 2) {
            CancelAccountDialogHelper().showCancelAccountDialog(
                this, loginSessionEntity.msg, loginSessionEntity.data.cancelWithDrawTicket,
                loginSessionEntity.data.cancelStatus,
                false, false
            )
        }
    }

    private fun showTipDialog(content: String, okText: String) {
        val cancelAccountDialog = CancelAccountDialog(this, R.style.CancelDialog)
        cancelAccountDialog.setTitle(resources.getString(R.string.tips))
        cancelAccountDialog.setMessage(content)
        // The confirm text is drawn in red, and the cancel button and divider are hidden after
        // show(), leaving one choice that disables the login button.
        cancelAccountDialog.setConfirmTextColor(resources.getColor(R.color.color_FA3D41))
        cancelAccountDialog.setConfirmButton(
            okText,
            object : CancelAccountDialog.OnYesClickListener {
                override fun onYesOnclick() {
                    cancelAccountDialog.dismiss()
                    mbind.confirmButton.setTextColor(ContextCompat.getColor(AppContext.getContext(),R.color.white1))
                    mbind.confirmButton.background  = ContextCompat.getDrawable(this@BiometricActivity,R.drawable.shape_r90_enable_bg)
                    mbind.confirmButton.isEnabled  = false
                }
            })
        cancelAccountDialog.setCancelButton(
            resources.getString(R.string.str_cancel),
            object : CancelAccountDialog.OnNoClickListener {
                override fun onNoClick() {
                    cancelAccountDialog.dismiss()
                }
            })
        cancelAccountDialog.show()
        cancelAccountDialog.setCancelVisibility(View.GONE)
        cancelAccountDialog.setLineVisibility(View.GONE)
    }
}
