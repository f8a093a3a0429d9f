/*
 * Account-deletion request screen: the user picks one reason from a two-column grid of titles from
 * account_titles and may type a description of up to 300 characters. initView wires the grid
 * first, then sets the submit button's state, then the hint and text watcher, then the submit
 * click handler. The chosen title is held in selectType, which both updateSubmitStatus and the
 * submit handler read. Submitting hands the title and the description text to
 * DestroyAccountConfirmActivity.
 */
package com.obtato.zytg.view.activity.person

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtato.zytg.binding.ComplaintBaseBinding
import com.obtato.zytg.dz.util.StringUtils
import com.obtato.zytg.prod.R
import com.obtato.zytg.tracking.ViewClickTracker
import com.obtato.zytg.utils.common.ToastUtil
import com.obtato.zytg.utils.common.Tool
import com.obtato.zytg.view.activity.base.BaseBindingActivity
import com.obtato.zytg.view.adapter.SelectableTextAdapter
import com.obtato.zytg.view.widget.GridSpacingItemDecoration2

class DestroyAccountActivity : BaseBindingActivity<ComplaintBaseBinding>() {


    private var mTitles = arrayOf<String>()
    private var mComplaintAdapter: SelectableTextAdapter? = null
    /**
     * Character limit for et_describe; the watcher compares the field's full length against it.
     */
    private val mMaxNum = 300


    override fun initView(binding: ComplaintBaseBinding?) {
        // ADJUST_PAN moves the window up instead of resizing it, so the focused description field
        // stays visible above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.str_account_title)
        findViewById<FrameLayout>(R.id.back)?.setOnClickListener(View.OnClickListener {
            finish()
        })
        initRecyclerView()
        // selectType is still null here, so the submit button starts disabled.
        updateSubmitStatus()
        updateUI()
        initData()
    }

    private fun updateUI() {
        // Builds a copy of the hint text so that only its last character can be colored red.
        val hintBuilder = SpannableString(findViewById<TextView>(R.id.tv_hint)?.text)
        hintBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.bg_red)),
            hintBuilder.length - 1,
            hintBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_hint)?.text = hintBuilder

        findViewById<EditText>(R.id.et_describe)?.addTextChangedListener(object : TextWatcher {
            private var lastText: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                lastText = s
            }

            override fun afterTextChanged(s: Editable) {
                // The counter shows num plus the current length over the fixed 300, e.g. "12/300"
                // after twelve characters when num is 0.
                findViewById<TextView>(R.id.tv_num)?.text = "" + (num + s.length) + "/300"


                selectionStart = findViewById<EditText>(R.id.et_describe)?.selectionStart!!
                selectionEnd = findViewById<EditText>(R.id.et_describe)?.selectionEnd!!

                // The counter turns red exactly at the limit and returns to the assist color for
                // any other length, including once text is trimmed back below 300.
                if (lastText!!.length == mMaxNum) {
                    findViewById<TextView>(R.id.tv_num)?.setTextColor(resources.getColor(R.color.color_red))
                } else {
                    findViewById<TextView>(R.id.tv_num)?.setTextColor(resources.getColor(R.color.color_assist))
                }

                // Example: typing a 301st character with the cursor at the end gives
                // selectionStart = selectionEnd = 301, so delete(300, 301) removes it and the
                // field is back to 300 characters.
                if (lastText!!.length > mMaxNum) {

                    // Drop the character before the cursor once the limit is exceeded
                    s.delete(selectionStart - 1, selectionEnd)
                    // setText moves the cursor, so the position captured before the edit is saved
                    // here and applied again afterwards.
                    val tempSelection = selectionEnd
                    findViewById<EditText>(R.id.et_describe)?.setText(s)
                    findViewById<EditText>(R.id.et_describe)?.setSelection(tempSelection)
                    ToastUtil.showToast("最多输入300字")
                }
            }

        })
    }

    private fun initRecyclerView() {
        mTitles = resources.getStringArray(R.array.account_titles)
        mComplaintAdapter = SelectableTextAdapter(this, mTitles)
        findViewById<RecyclerView>(R.id.rv)?.layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv)?.addItemDecoration(GridSpacingItemDecoration2(this))
        findViewById<RecyclerView>(R.id.rv)?.adapter = mComplaintAdapter
        mComplaintAdapter?.setOnItemSelectListener(object : SelectableTextAdapter.OnItemSelectListener {
            override fun onItemSelected(position: Int, titles: Array<String>?) {
                // Stores the title at the tapped position and refreshes the button so its enabled
                // state follows the selection.
                selectType = titles?.get(position)
                updateSubmitStatus()
            }
        })
    }

    /**
     * Null until a grid item is selected; an empty value counts as no selection.
     */
    private var selectType: String? = null
    private var num = 0

    private fun updateSubmitStatus() {
        // Enabled means the active background with white text; otherwise the button is disabled
        // and uses the disabled background with translucent white text.
        if (!StringUtils.isEmpty(selectType)) {
            findViewById<Button>(R.id.btn_submit)?.isEnabled = true
            findViewById<Button>(R.id.btn_submit)?.setBackgroundResource(R.drawable.next_button_bg)
            findViewById<Button>(R.id.btn_submit)?.setTextColor(resources.getColor(R.color.white))
        } else {
            findViewById<Button>(R.id.btn_submit)?.isEnabled = false
            findViewById<Button>(R.id.btn_submit)?.setBackgroundResource(R.drawable.next_bt_disable_bg)
            findViewById<Button>(R.id.btn_submit)?.setTextColor(resources.getColor(R.color.alp_40_white))
        }
    }

    private fun initData() {
        findViewById<Button>(R.id.btn_submit)?.setOnClickListener { v ->
            Tool.hideKeyboard(this)
            // Checks the selection again when the button is clicked and shows a prompt instead of
            // continuing if none is chosen.
            if (StringUtils.isEmpty(selectType)) {
                ToastUtil.showToast("请选择您要投诉的类型")
                return@setOnClickListener;
            }

            ViewClickTracker.getInstance().trackClick(v, resources.getString(R.string.str_account_title), "提交注销申请");
            // If the field cannot be found, text is null and toString() yields the string "null",
            // which is what gets passed on.
            DestroyAccountConfirmActivity.startBindPhone(this, selectType, findViewById<EditText>(R.id.et_describe)?.text.toString())
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_destroy_account
    }
}
