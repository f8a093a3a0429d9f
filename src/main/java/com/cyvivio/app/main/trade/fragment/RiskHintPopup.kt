/*
 * Shows a risk-disclosure popup for IPO subscription, built entirely in the constructor. The
 * constructor inflates the layout, renders the HTML text, wires the listeners and creates a dimmed
 * PopupWindow through TradeHelperImpl. The confirm button's enabled state follows the checkbox, so
 * the user must tick it before confirming. Confirm calls the caller's listener and then dismisses,
 * while close and cancel only dismiss. show() only displays the already-built window, so it may be
 * called again after a dismissal.
 */
package com.cyvivio.app.main.trade.fragment

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.obtato.zytg.dz.app.common.StockUiUtils
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl
import com.obtato.zytg.prod.R

/**
 * 新股申购风险提示弹窗
 */
@SensorsDataFragmentTitle(title = "新股申购风险提示")
class RiskHintPopup(mContext: Context, confirmListener: View.OnClickListener) {

    private val context: Context
    private val contentView: View
    /**
     * Null until showDimmedPopup returns; the click lambdas read it at click time, so they see the
     * assigned window.
     */
    private var popupWindow: PopupWindow? = null

    init {
        context = mContext
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_ipo_risk_hint, null)
        val checkBox = contentView.requireViewById<CheckBox>(R.id.cb_ipo_hint)
        val btnConfirm = contentView.requireViewById<Button>(R.id.btn_risk_confirm)
        val btnCancel = contentView.requireViewById<Button>(R.id.btn_risk_cancel)
        val ivClose = contentView.requireViewById<ImageView>(R.id.iv_ipo_risk_close)
        val content = contentView.requireViewById<TextView>(R.id.tv_risk_content)
        // Fixed disclosure text as HTML, rendered by Html.fromHtml below into styled paragraphs
        // with bold headings.
        val defaultValue = "<p style=\"text-align:left;\"><strong>客户保证及声明</strong><strong>&nbsp;</strong></p><p style=\"text-align:left;\">客户授权安泰金融平台（以下简称“安泰金融”）填妥可能不时需要的首次公开发售的申请表，并向安泰金融声明及保证客户于以下所载述或包含之一切有关客户之声明、保证、确认及承诺，均为真实及准确。</p><p style=\"text-align:left;\">客户同意受新发行证券之条款所约束并：</p><p style=\"text-align:left;\">保证及承诺该申购将在同一次证券发行中为客户利益而作出之唯一申购，及于该次证券发行，客户不可同时进行其他申购；</p><p style=\"text-align:left;\">授权安泰金融向交易所声明及保证客户不会亦不拟作出其他申购，并且不会为客户的利益而作出其他申购；</p><p style=\"text-align:left;\">确认安泰金融依据以上之保证、承诺及授权而进行申购；</p><p style=\"text-align:left;\">声明及保证客户并非有关新发行证券的证券发行者之关联人士（按有关监管规则下之定义）；</p><p style=\"text-align:left;\">对于客户有关之申购，客户确认已从其他地方取得列明新发行之招股书，并已细阅及明白其中之条款及条件，而客户是在不会违反该等条款及条件下而申购。</p><p style=\"text-align:left;\"><br /></p><p style=\"text-align:left;\"><strong>风险披露&nbsp;</strong></p><p style=\"text-align:left;\">安泰金融将有绝对权利拒绝代客户申请新发行的证券。而安泰金融将没有义务代客户申请，并可通知客户。安泰金融不应当在任何情况下承担客户由于上述安泰金融权利之行使而蒙受或招致的任何损失或损害。&nbsp;</p><p style=\"text-align:left;\">证券价格波动，有时尤其显著，亦可能变成毫无价值。安泰金融不保证证券交易会产生利润。</p><p style=\"text-align:left;\">互联网或其他电子媒介上的任何通讯或交易涉及风险。互联网或其他电子媒介上的信息传输可能会遭到干扰、输送停顿或传送延误。风险亦包括有关信息传输时失去数据或失去保密性。</p><p style=\"text-align:left;\"><br /></p><p style=\"text-align:left;\"><strong>法律责任的免责声明&nbsp;</strong></p><p style=\"text-align:left;\">安泰金融并没有任何责任把招股书交予客户。客户确认及同意，安泰金融并不保证任何由或经电子服务或透过网站所提供或所载的数据之及时性、准确性、足够性或完整性。安泰金融不会就该等数据作出明示或默示保证。</p><p style=\"text-align:left;\">客户确认及同意，客户直接或间接因或就该等服务之任何方面而产生的任何损失、费用、支出、损害赔偿、申索或责任（不论属任何性质），安泰金融概无须对客户承担责任。</p><p style=\"text-align:left;\"><br /></p><div></div><div></div>"
        val html = Html.fromHtml(defaultValue)
        content.setText(html)
        // Each tick or untick enables or disables confirm; before the first change, the enabled
        // state comes from the layout.
        checkBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            btnConfirm?.isEnabled = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        ivClose.setOnClickListener {
            popupWindow?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        btnCancel.setOnClickListener {
            popupWindow?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        btnConfirm.setOnClickListener {
            // The caller's listener receives the close icon as its view argument and runs before
            // the popup is dismissed.
            confirmListener.onClick(ivClose)
            popupWindow?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The cast throws if the context is not an Activity. Dismissal from any path reaches
        // onDismissed through this callback.
        popupWindow =
            TradeHelperImpl.showDimmedPopup(mContext as Activity, contentView, false) {
                onDismissed()
            }
    }

    private fun onDismissed() {

    }

    fun show() {
        // Shown at the bottom of the window that contentView's token refers to, raised by 40 dp
        // converted to pixels.
        popupWindow?.showAtLocation(
            contentView,
            Gravity.BOTTOM,
            0,
            StockUiUtils.dpToPx(40)
        )
    }
}
