/*
 * Landscape variant of the emoji keyboard. It pages supported keys into seven-column grids of up
 * to twenty, handles insert and delete on the attached EditText, and tracks pages with the
 * indicator in the same way. Cell padding and grid height still come from the screen width, while
 * the pager and each grid use the screen height as their width. setmEditText must be called before
 * any emoji tap.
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

public class EmojiLandFragment extends BaseFragment implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_emoji)
    ViewPager vp_emoji;

    @BindView(R.id.emoji_indicator)
    EmojiIndicatorView emoji_indicator;//指示器布局

    private GridPagerAdapter emojiPagerAdapter;
    private EditText mEditText;
    /**
     * Last selected page index, used to move the indicator's mark; it starts at 0.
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


    private void initEmotion() {
        int screenWidth = Tool.getScreenWidth(getActivity());
        // Screen height is read only to serve as the width of the pager and of each grid page.
        int screenHeight = Tool.getScreenHeight(getActivity());

        int commonEdgeLengh = DipPxConversion.dip2px(12);
        // Same formula as the portrait fragment: padding p = (screenWidth - 8e) / 7, with e the
        // 12dp unit, and grid height 3p + 6e.
        int gvLeftAndRightPadding = (screenWidth - commonEdgeLengh * 8) / 7;
        int gvWidth = gvLeftAndRightPadding * 3 + commonEdgeLengh * 6;

        List<GridView> gvList = new ArrayList<>();
        List<String> keyList = new ArrayList<>();
        for (String key : EmojiUtils.getEmojiLocalSmallImage().keySet()) {
            String emoji = EmojiUtils.getDefaultEmoji(key);
            if (EmojiUtils.isEmojiSupported(emoji)) {
                keyList.add(key);
            }
            // A page is cut each time twenty supported keys are gathered; unsupported keys never
            // count toward the twenty.
            if (keyList.size() == 20) {
                GridView gv = createEmotionGridView(keyList, screenHeight, commonEdgeLengh, gvLeftAndRightPadding, gvWidth);
                gvList.add(gv);
                keyList = new ArrayList<>();
            }
        }

        // Flushes the last partial page; zero supported keys leave the pager empty with an
        // indicator count of 0.
        if (keyList.size() > 0) {
            GridView gv = createEmotionGridView(keyList, screenHeight, commonEdgeLengh, gvLeftAndRightPadding, gvWidth);
            gvList.add(gv);
        }

        emoji_indicator.setCount(gvList.size());

        emojiPagerAdapter = new GridPagerAdapter(gvList);
        vp_emoji.setAdapter(emojiPagerAdapter);

        // The pager is screenHeight wide and as tall as one grid page.
        LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(screenHeight, gvWidth);
        vp_emoji.setLayoutParams(vpParams);
    }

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
        // The last cell on each page sends a backspace key press instead of inserting an emoji.
        if (position == adapter.getCount() - 1) {
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            String emotionName = adapter.getEmoji(position);//输入表情
            int currentItem = mEditText.getSelectionStart();//获取光标所在位置
            StringBuilder sb = new StringBuilder(mEditText.getText().toString());
            sb.insert(currentItem, emotionName);//按光标所在位置插入表情

            // The whole text is re-parsed into emoji spans, then the cursor goes right after the
            // inserted emoji, clamped to the new text length.
            SpannableStringBuilder charSequence = EmojiUtils.getEmotionContent(getActivity(), mEditText, sb.toString());
            mEditText.setText(charSequence);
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
        // Moves the indicator mark from the old page to the new one, then remembers the new page
        // for the next switch.
        emoji_indicator.updateSelected(oldPagerPos, position);
        oldPagerPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
