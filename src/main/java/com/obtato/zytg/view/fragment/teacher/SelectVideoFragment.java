/*
 * Lists the programs held by the hosting SelectCourseVideoActivity, with the same layout as the
 * course list. onAttach stores the host; initViews creates a SelectVideoAdapter in mode 2.
 * initData reads getProgram_list once and either reveals ll_tips when it is empty or passes the
 * list to the adapter. No loading or refresh happens here. A host of any other type fails the
 * casts in initRecycler and initData with ClassCastException.
 */
package com.obtato.zytg.view.fragment.teacher;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.teacher.SelectCourseVideoActivity;
import com.obtato.zytg.view.adapter.SelectVideoAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

@SensorsDataFragmentTitle(title = "选择节目")
public class SelectVideoFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;

    private SelectVideoAdapter adapter;
    private Activity activity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_video;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any Context that is not an Activity fails this cast during attach.
        activity = (Activity) context;
    }

    @Override
    public void initViews() {
        initRecycler();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void initData() {
        // If onAttach has not stored a host, initData leaves both the tips panel and the adapter
        // untouched.
        if (activity != null) {
            List<ArticlesBean> program_list = ((SelectCourseVideoActivity) activity).getProgram_list();
            if (CheckUtil.isEmpty(program_list)) {
                ll_tips.setVisibility(View.VISIBLE);
            } else {
                ll_tips.setVisibility(View.GONE);
                adapter.setArticles(program_list);
            }
        }
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Mode 2 selects the program list. The course fragment passes 1 to the same adapter class.
        adapter = new SelectVideoAdapter(context, (SelectCourseVideoActivity) activity, 2);
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
        // Setting the pool limit for view type 1 to 0 prevents those rows from being recycled, so
        // each is created again when it scrolls into view.
        pool.setMaxRecycledViews(1, 0);
        recyclerView.setAdapter(adapter);
    }
}
