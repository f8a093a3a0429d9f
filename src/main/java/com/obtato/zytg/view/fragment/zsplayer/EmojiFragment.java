/*
 * Emoji keyboard fragment that groups supported emoji keys into seven-column grid pages of up to
 * twenty keys, shows them in a view pager with a page indicator, and edits an attached EditText on
 * each tap. initViews builds the pages and sizes the pager, and initListener then ties page
 * changes to the indicator. setmEditText must be called before any emoji tap, because onItemClick
 * uses the field without a null check.
 */
package com.obtato.zytg.view.fragment.zsplayer;

import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.view.adapter.EmojiGridAdapter;
import com.obtato.zytg.view.adapter.GridPagerAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.EmojiIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends BaseFragment implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_emoji)
    ViewPager vp_emoji;

    @BindView(R.id.emoji_indicator)
    EmojiIndicatorView emoji_indicator;//指示器布局

    private GridPagerAdapter emojiPagerAdapter;
    private EditText mEditText;
    /**
     * Index of the page last selected, so the indicator can move its mark from that page to the
     * new one; it starts at 0, matching the pager's first page.
     */
    private int oldPagerPos;

    public void setmEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_emoji;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        initEmotion();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initListener() {
        vp_emoji.addOnPageChangeListener(this);
    }


    /**
     * Sizes derive from the screen width: one 12dp edge unit e, cell padding p = (width - 8e) / 7
     * and grid height 3p + 6e. For example, width 1080 with e = 36 gives p = 792 / 7 = 113
     * (integer division) and a height of 339 + 216 = 555.
     */
    private void initEmotion() {
        int screenWidth = Tool.getScreenWidth(getActivity());
        int commonEdgeLengh = DipPxConversion.dip2px(12);
        int gvLeftAndRightPadding = (screenWidth - commonEdgeLengh * 8) / 7;
        int gvWidth = gvLeftAndRightPadding * 3 + commonEdgeLengh * 6;

        List<GridView> gvList = new ArrayList<>();
        List<String> keyList = new ArrayList<>();
        // Keys whose default emoji the device cannot show are skipped, so pages hold only
        // supported emoji.
        for (String key : EmojiUtils.getEmojiLocalSmallImage().keySet()) {
            String emoji = EmojiUtils.getDefaultEmoji(key);
            if (EmojiUtils.isEmojiSupported(emoji)) {
                keyList.add(key);
            }
            // The size check runs after every key, so a page is cut as soon as twenty supported
            // keys are gathered; 45 supported keys give pages of 20, 20 and a leftover 5.
            if (keyList.size() == 20) {
                GridView gv = createEmotionGridView(keyList, screenWidth, commonEdgeLengh, gvLeftAndRightPadding, gvWidth);
                gvList.add(gv);
                keyList = new ArrayList<>();
            }
        }

        // Adds the final partial page; with no supported keys at all, no page is built and the
        // indicator count is 0.
        if (keyList.size() > 0) {
            GridView gv = createEmotionGridView(keyList, screenWidth, commonEdgeLengh, gvLeftAndRightPadding, gvWidth);
            gvList.add(gv);
        }

        emoji_indicator.setCount(gvList.size());

        emojiPagerAdapter = new GridPagerAdapter(gvList);
        vp_emoji.setAdapter(emojiPagerAdapter);

        LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(screenWidth, gvWidth);
        vp_emoji.setLayoutParams(vpParams);
    }

    /**
     * Callers pass the edge unit as padding, the derived cell padding as gvWidth for the adapter,
     * and the grid height as gvHeight.
     */
    private GridView createEmotionGridView(List<String> keyList, int screenWidth, int padding, int gvWidth, int gvHeight) {
        GridView gv = new GridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, gvHeight));
        gv.setAdapter(new EmojiGridAdapter(getActivity(), keyList, gvWidth));
        gv.setOnItemClickListener(this);
        return gv;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmojiGridAdapter adapter = (EmojiGridAdapter) parent.getAdapter();
        // The last cell of every page acts as a delete key and sends a backspace key press to the
        // EditText.
        if (position == adapter.getCount() - 1) {
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            String emotionName = adapter.getEmoji(position);//输入表情
            int currentItem = mEditText.getSelectionStart();//获取光标所在位置
            StringBuilder sb = new StringBuilder(mEditText.getText().toString());
            sb.insert(currentItem, emotionName);//按光标所在位置插入表情

            // The whole text is turned back into spans, and the cursor is put just after the new
            // emoji.
            SpannableStringBuilder charSequence = EmojiUtils.getEmotionContent(getActivity(), mEditText, sb.toString());
            mEditText.setText(charSequence);
            // Clamping keeps the cursor inside the converted text even if its length differs from
            // the raw string the offset was counted in.
            mEditText.setSelection(Math.min(currentItem + emotionName.length(), charSequence.length()));
        }
        //神策
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }

    /*pager切换监听*/
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        emoji_indicator.updateSelected(oldPagerPos, position);
        oldPagerPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
