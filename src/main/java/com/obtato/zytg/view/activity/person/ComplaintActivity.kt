/*
 * Shows a complaint screen where the user picks a category from a two-column grid and writes a
 * description of at most 300 characters. The chosen title (selectType) and the text field are the
 * shared state. Both the grid's selection listener and the text watcher call updateSubmitStatus,
 * which turns the submit button on only when both are filled. On submit, ComplaintViewModel gets
 * the category, the text and the source id and content from the launching intent. Its observed
 * result closes the screen on success and shows the returned message otherwise.
 */
package com.obtato.zytg.view.activity.person

import android.graphics.Rect
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.obtato.zytg.address.ComplaintViewModel
import com.obtato.zytg.dz.util.StringUtils
import com.obtato.zytg.prod.R
import com.obtato.zytg.tracking.ViewClickTracker
import com.obtato.zytg.utils.KeyboardStateObserver
import com.obtato.zytg.utils.common.ToastUtil
import com.obtato.zytg.utils.common.Tool
import com.obtato.zytg.view.activity.base.BaseActivity
import com.obtato.zytg.view.adapter.SelectableTextAdapter
import com.obtato.zytg.view.widget.GridSpacingItemDecoration2

/**
 * @描述 投诉详情
 */
class ComplaintActivity : BaseActivity() {
    /**
     * The length limit used by the counter and the truncation check; the toast text repeats 300
     * literally, so both must change together.
     */
    private val mMaxNum = 300
    private var mComplaintAdapter: SelectableTextAdapter? = null
    private var num = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_complaint
    }

    override fun initViews() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .init()

        setTitle("投诉详情")
        findViewById<TextView>(R.id.tv_header_right)?.apply {
            text = "投诉"
        }

        // Tapping the right header area closes the screen without submitting anything.
        findViewById<FrameLayout>(R.id.fl_header_right)?.apply {
            setOnClickListener {
                finish()
            }
        }
        // The grid is set up before the first updateSubmitStatus, and selectType is still null
        // then, so the button starts disabled.
        initRecyclerView()
        updateSubmitStatus()

        updateUI()
        initData()
    }

    /**
     * Intent extra keys for the id and content of the thing being complained about.
     */
    private val messageContent = "from_source_content"
    private val messageId = "from_source_id"

    private var mComplaintModel: ComplaintViewModel? = null
    private var source_content: String = ""
    private var source_id: String = ""


    private fun updateUI() {
        // Colours only the last character of the prompt red, so the prompt text must not be empty
        // or the span start would be -1.
        val spannable1 = SpannableString(findViewById<TextView?>(R.id.tv_complaint_prompt)?.text)
        spannable1.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.bg_red)),
            spannable1.length - 1,
            spannable1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView?>(R.id.tv_complaint_prompt)?.text = spannable1

        val spannable2 = SpannableString(findViewById<TextView?>(R.id.tv_complaint_wrongtips)?.text)
        spannable2.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.bg_red)),
            spannable2.length - 1,
            spannable2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView?>(R.id.tv_complaint_wrongtips)?.text = spannable2

        // Keeps the counter, its colour, the length limit and the button state in step with each
        // edit.
        findViewById<EditText?>(R.id.et_complaint_content)?.addTextChangedListener(object :
            TextWatcher {
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0
            private var lastText: CharSequence? = null
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Remembers the text after the change so that afterTextChanged can test its
                // length.
                lastText = s
            }


            override fun afterTextChanged(s: Editable?) {
                val textNumAfter = num + s!!.length
                findViewById<TextView?>(R.id.tv_complaint_num)?.text = "$textNumAfter/$mMaxNum"

                // The cursor range is read before any deletion, because the truncation below uses
                // it.
                selectionStart = findViewById<EditText>(R.id.et_complaint_content)!!.selectionStart
                selectionEnd = findViewById<EditText>(R.id.et_complaint_content)!!.selectionEnd

                // Exactly at the limit the counter turns red, for example "300/300"; any shorter
                // length uses the assist colour.
                if (lastText!!.length == mMaxNum) {
                    findViewById<TextView?>(R.id.tv_complaint_num)?.setTextColor(
                        resources.getColor(
                            R.color.color_red
                        )
                    )
                } else {
                    findViewById<TextView?>(R.id.tv_complaint_num)?.setTextColor(
                        resources.getColor(
                            R.color.color_assist
                        )
                    )
                }

                // Over the limit, the range from one before the cursor start to the cursor end is
                // removed. With 301 characters and the cursor at 301, delete(300, 301) drops the
                // character just typed. setText then writes the text back, which runs this watcher
                // again.
                if (lastText!!.length > mMaxNum) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    findViewById<EditText>(R.id.et_complaint_content)?.setText(s)
                    findViewById<EditText>(R.id.et_complaint_content)?.setSelection(tempSelection)
                    ToastUtil.showToast("最多输入300字")
                }

                updateSubmitStatus()
            }

        })

    }

    private fun initRecyclerView() {
        // Titles come from a string array resource and are shared with the adapter.
        mTitles = resources.getStringArray(R.array.complaint_titles)
        mComplaintAdapter = SelectableTextAdapter(this, mTitles)

        findViewById<RecyclerView?>(R.id.rcv_complaint)?.layoutManager =
            GridLayoutManager(this, 2)
        findViewById<RecyclerView?>(R.id.rcv_complaint)?.addItemDecoration(
            GridSpacingItemDecoration2(
                this
            )
        )
        findViewById<RecyclerView?>(R.id.rcv_complaint)?.adapter = mComplaintAdapter
        mComplaintAdapter?.setOnItemSelectListener(object :
            SelectableTextAdapter.OnItemSelectListener {

            // Stores the tapped title as the complaint type; if the adapter passes null titles,
            // selectType becomes null and the button stays disabled.
            override fun onItemSelected(position: Int, mTitles: Array<String>?) {
                // 更新提交按钮状态
                selectType = mTitles?.get(position)
                updateSubmitStatus()
            }
        })

        KeyboardStateObserver.getKeyboardStateObserver(this)
            .setKeyboardVisibilityListener(object :
                KeyboardStateObserver.OnKeyboardVisibilityListener {
                override fun onKeyboardShow(height: Int) {
                    // 键盘显示的逻辑处理
                    val r = Rect()
                    findViewById<LinearLayout?>(R.id.ly_scroll)?.getWindowVisibleDisplayFrame(r)
                    // 检测是否是由于键盘的显示导致的布局可见性改变
                    if (findViewById<LinearLayout>(R.id.ly_scroll)!!.rootView.height - r.bottom > 100) {
                        val location = IntArray(2)
                        findViewById<TextView>(R.id.tv_complaint_num)!!.getLocationInWindow(location)
                        // The counter's bottom edge in window coordinates. If it is 1500 and the
                        // visible bottom is 1200, the layout scrolls up by 300. If the counter is
                        // already visible, maxOf clamps the scroll to 0.
                        val newHeight =
                            location[1] + findViewById<TextView>(R.id.tv_complaint_num)!!.height
                        // 滚动布局，使字数提示显示在键盘上方
                        findViewById<LinearLayout?>(R.id.ly_scroll)?.scrollTo(0, maxOf(0, newHeight - r.bottom))
                    }
                }

                override fun onKeyboardHide() {
                    // Puts the scroll offset back to the top once the keyboard is gone.
                    findViewById<LinearLayout?>(R.id.ly_scroll)?.scrollTo(0, 0)
                    // 键盘隐藏的逻辑处理
                }
            })


    }

    /**
     * Both the enabled flag and the look of the button change together, so a disabled button also
     * looks disabled.
     */
    private fun updateSubmitStatus() {
        // 检查是否满足条件，然后启用或禁用提交按钮
        if (!StringUtils.isEmpty(selectType) && findViewById<EditText>(R.id.et_complaint_content)?.text?.length!! > 0) {
            findViewById<Button?>(R.id.btn_complaint_submit)?.isEnabled = true
            findViewById<Button?>(R.id.btn_complaint_submit)?.setBackgroundResource(R.drawable.next_button_bg)
            findViewById<Button?>(R.id.btn_complaint_submit)?.setTextColor(resources.getColor(R.color.white))

        } else {
            findViewById<Button?>(R.id.btn_complaint_submit)?.isEnabled = false
            findViewById<Button?>(R.id.btn_complaint_submit)?.setBackgroundResource(R.drawable.next_bt_disable_bg)
            findViewById<Button?>(R.id.btn_complaint_submit)?.setTextColor(resources.getColor(R.color.alp_40_white))

        }
    }

    override fun initData() {
        mComplaintModel = ViewModelProvider(this)[ComplaintViewModel::class.java]
        mComplaintModel!!.complaintResult
            .observe(this) { bean ->
                if (bean.data == 1) {
                    ToastUtil.showToast(resources.getString(R.string.str_complaint_success))
                    finish()
                } else  ToastUtil.showToast(bean.msg)
            }

        // A missing extra turns into the text "null" through Kotlin's nullable toString, not an
        // empty string.
        source_content =  intent.getStringExtra(messageContent).toString()
        source_id =  intent.getStringExtra(messageId).toString()

        findViewById<Button?>(R.id.btn_complaint_submit)?.setOnClickListener {
            Tool.hideKeyboard(this)
            // These are the same two conditions as updateSubmitStatus; each shows its own toast
            // and stops the submit.
            if (StringUtils.isEmpty(selectType)) {
                ToastUtil.showToast("请选择您要投诉的类型")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_complaint_content)?.text?.length!! == 0) {
                ToastUtil.showToast(resources.getString(R.string.str_complaint_edit_hint))
                return@setOnClickListener
            }
            // The click is tracked only after both checks pass.
            ViewClickTracker.getInstance().trackClick(it, "投诉详情",resources.getString(R.string.str_complaint_submit))

            mComplaintModel?.submitComplaint(this, selectType!!, findViewById<EditText>(R.id.et_complaint_content)?.text.toString(),"zytg",source_id,source_content)
        }
    }


    /**
     * Stays null until a grid item is tapped, and every check for an empty type reads it.
     */
    private var selectType: String? = null

    override fun initListener() {

    }


    override fun processClick(v: View?) {

    }

    /**
     * Set to an empty array at construction, so it exists before initRecyclerView replaces it with
     * the resource titles.
     */
    private var mTitles = arrayOf<String>()


}
