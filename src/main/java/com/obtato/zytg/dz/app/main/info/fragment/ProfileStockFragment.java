/*
 * Shows profile rows (title and value) for one stock in a vertical container. createFragment
 * stores the code, and setArguments appends ".HK" to it. Requests go to ProfileRepository with a
 * fixed language tag and this fragment as the listener. They fire from initData, each time the
 * fragment becomes visible, and on taps while nothing is shown. Every callback is posted to the
 * handler: data replaces the rows, while empty and error results replace them with the single
 * shared emptyView carrying different text.
 */
package com.obtato.zytg.dz.app.main.info.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.info.news.ProfileRepository;
import com.obtato.zytg.model.bean.dz.bean.ProfileBean;

import java.util.List;

/**
 * 个股-简况
 */
@SensorsDataFragmentTitle(title = "简况")
public class ProfileStockFragment extends DzBaseFragment implements ListUpdateListener<ProfileBean> {

    public static final String CODE_KEY = "code";
    private LinearLayout layout;
    /**
     * The first inflated root is cached so the rows survive view recreation.
     */
    private View view;
    /**
     * The stored code already carries the ".HK" suffix added in setArguments.
     */
    private String code;
    /**
     * One TextView instance serves as both the no-data and failure view. The tap check in
     * initLayout compares by identity, so callbacks must add this same instance.
     */
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root is detached from its old parent before being returned, since a view can
        // have only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    protected void initLayout(View root) {
        // A tap re-requests when the container has no children or shows only the empty or error
        // view. Once rows are shown, taps do nothing.
        layout = root.findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = layout.getChildCount();
                if (count == 0 || (count == 1 && layout.getChildAt(0) == emptyView)) {
                    requestProfileList();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // This is created once, after the container is found, so every later callback reuses it.
        emptyView = createTextView();
    }

    @Override
    protected void initData() {
        requestProfileList();
    }

    private void requestProfileList() {
        ProfileRepository repository = new ProfileRepository();
        // Each request builds a new repository. The fragment is passed twice, and as the first of
        // these it receives the three ListUpdateListener callbacks.
        repository.getProfile(code, getLanguage(), this, this);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // With no arguments, code stays null.
        if (args != null) {
            code = args.getString(CODE_KEY);
            // For example, "00700" becomes "00700.HK". A bundle without the key gives the string
            // "null.HK".
            code = code + ".HK";
        }
    }

    @Override
    protected int getLayoutResource() {
        return com.obtato.zytg.prod.R.layout.fragment_profile;
    }

    private TextView createTextView() {
        TextView content = new TextView(getContext());
        content.setTextColor(StockUiUtils.resolveColorAttr(getContext(),
                com.obtato.zytg.prod.R.attr.quote_list_loading));
        content.setTextSize(18);
        content.setGravity(Gravity.CENTER);
        content.setText(com.obtato.zytg.prod.R.string.no_data);
        // LinearLayout params match the container the view is added to. The height is a fixed 150
        // dp converted to pixels.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StockUiUtils.dpToPx(150));
        content.setLayoutParams(params);
        return content;
    }

    private void addItem(String title, String content) {
        // The row is inflated with the container as parent but not attached, so it gets the
        // container's layout params; addView attaches it below.
        View view = LayoutInflater.from(getContext()).inflate(com.obtato.zytg.prod.R.layout.item_profile, layout, false);
        TextView tvTitle = view.findViewById(com.obtato.zytg.prod.R.id.tv_title);
        TextView tvContent = view.findViewById(com.obtato.zytg.prod.R.id.tv_content);
        View divideView = view.findViewById(com.obtato.zytg.prod.R.id.divide_id);
        tvTitle.setText(title);
        // An empty or null value shows "-". Any other value is parsed as HTML, so markup in the
        // value is rendered rather than shown as text.
        tvContent.setText(TextUtils.isEmpty(content) ? "-" : Html.fromHtml(content));

        tvTitle.setTextColor(StockUiUtils.resolveColorAttr(getContext(), com.obtato.zytg.prod.R.attr.market_stock_detail_info_hk_p_title));
        tvContent.setTextColor(StockUiUtils.resolveColorAttr(getContext(), com.obtato.zytg.prod.R.attr.market_stock_detail_info_hk_p_value));
        divideView.setBackgroundColor(StockUiUtils.resolveColorAttr(getContext(), com.obtato.zytg.prod.R.attr.market_stock_detail_info_hk_p_divide));
        layout.addView(view);
    }

    public static ProfileStockFragment createFragment(String code) {
        ProfileStockFragment fragment = new ProfileStockFragment();
        Bundle args = new Bundle();
        args.putString(CODE_KEY, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike the news list, this reloads every time the fragment becomes visible, even when
        // rows are already shown.
        if (isVisibleToUser) {
            if (isInitDone) {
                requestProfileList();
            } else {
                // Before initialization is done, the request is tried once after 500 ms without
                // checking isInitDone again.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestProfileList();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onUpdateDataList(final List<ProfileBean> data, int code, String message) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Existing rows are cleared so each response replaces the list instead of adding
                // to it. An empty data list leaves the container empty, which lets a tap request
                // again.
                layout.removeAllViews();
                for (ProfileBean bean : data) {
                    addItem(bean.key, bean.value);
                }
            }
        });
    }

    @Override
    public void onUpdateEmptyList(String message) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The text is reset because an earlier error may have changed it to the failure
                // text.
                emptyView.setText(com.obtato.zytg.prod.R.string.no_data);
                // Clearing first also detaches emptyView if it is already shown, so adding it
                // again does not hit the one-parent rule.
                layout.removeAllViews();
                layout.addView(emptyView);
            }
        });
    }

    @Override
    public void onUpdateError(int code, String message) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The same view gets the failure text; a tap then retries, as it does for the
                // empty case.
                emptyView.setText(com.obtato.zytg.prod.R.string.loading_fail_in_child);
                layout.removeAllViews();
                layout.addView(emptyView);
            }
        });
    }

    private String getLanguage() {
        // This fixed tag is sent as the language on every profile request.
        return "zh-Hans";
    }
}
