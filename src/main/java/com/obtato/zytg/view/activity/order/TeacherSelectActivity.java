/*
 * Lists the teachers the loader returns for one order and submits the one picked in the adapter.
 * The order arrives as the "serializable" extra. initData asks TeacherLoader for the list, and
 * getTeacherRecommend hands it to TeacherSelectAdapter. A tap on submit_tv sends the order's
 * fields with the selected user id, and submitTeacherSuccess closes the screen.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.callback.TeacherRecommendCallback;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.TeacherRecommendBean;
import com.obtato.zytg.presenter.TeacherLoader;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.TeacherSelectAdapter;

import java.util.List;

/**
 * 选择导师：列出订单可选的导师，提交所选导师后关闭
 */
public class TeacherSelectActivity extends BaseActivity implements TeacherRecommendCallback {

    private OrderInfoBean orderInfoBean;
    private TeacherSelectAdapter adapter;
    private TeacherLoader loader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_select;
    }

    @Override
    public void initViews() {
        RecyclerView recycler = findViewById(R.id.teacher_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherSelectAdapter(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without this extra no list is requested and submit taps do nothing, since both paths
        // check orderInfoBean.
        orderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("serializable");
        loader = new TeacherLoader(this);
        if (orderInfoBean != null) {
            loader.requestTeachers(orderInfoBean.getOrder_no(), null, this);
        }
    }

    @Override
    public void processClick(View v) {
        // A tap counts only when an order is loaded and the adapter holds a non-empty selected
        // user id.
        if (v.getId() == R.id.submit_tv && orderInfoBean != null && !CheckUtil.isEmpty(adapter.getSelectedUserId())) {
            // An empty product id is sent as 0; otherwise its text is parsed, so "12" goes out as
            // 12.
            loader.submitTeacher(orderInfoBean.getOrder_no(), adapter.getSelectedUserId(), orderInfoBean.getProduct_line(),
                    CheckUtil.isEmpty(orderInfoBean.getProduct_id()) ? 0 : Integer.parseInt(orderInfoBean.getProduct_id()),
                    orderInfoBean.getPackage_name(), null, this);
        }
    }

    @Override
    public void getTeacherRecommend(List<TeacherRecommendBean.TeacherListBean> teacherListBeans) {
        adapter.setTeachers(teacherListBeans);
    }

    @Override
    public void submitTeacherSuccess() {
        finish();
    }

    /**
     * Left empty: this screen takes no action on a returned url.
     */
    @Override
    public void doneUrl(String url, String content) {
    }
}
