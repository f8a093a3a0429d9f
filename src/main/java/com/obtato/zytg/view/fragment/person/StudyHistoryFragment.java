/*
 * Shows the user's study history in a refreshable list built on SingleListFragment.
 * UserCenterViewModel loads history into LiveData, and each update is merged with the rows kept by
 * StudyHistoryDbManager before setListData renders them. Every trigger calls loadStudyHistory with
 * 0 and pageSize: first view, resume, lazy load, pull refresh, load more and the status view's
 * retry. Tapping a row records analytics source fields and fetches the article details, and the
 * result is handed back to the presenter as a jump event.
 */
package com.obtato.zytg.view.fragment.person;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.address.UserCenterViewModel;
import com.obtato.zytg.binding.RecyclerRefreshBinding;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.db.studyHistory.StudyHistoryDbManager;
import com.obtato.zytg.db.studyHistory.StudyHistoryDigest;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.person.MyStudyHistoryAdapter;
import com.obtato.zytg.view.adapter.person.StudyHistoryAdapter;
import com.obtato.zytg.view.fragment.base.SingleListFragment;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.ItemSource;
import com.obtato.zytg.view.widget.recycler.MultiItemData;

import java.util.List;

@SensorsDataFragmentTitle(title = "我的学习历史")
public class StudyHistoryFragment extends SingleListFragment implements ContentDetailsCallback {

    private MyStudyHistoryAdapter historyAdapter;
    private StatusViewManager viewManager;
    private UserCenterViewModel personViewModel;
    /**
     * Size passed to every loadStudyHistory call; getPageSize separately reports 100 to the base
     * class.
     */
    private volatile int pageSize = 20;
    /**
     * Latest merged list, rebuilt from the database on each LiveData update.
     */
    private List<StudyHistoryDigest> mLocalData;
    private ContentRequest contentDetailPresenter;


    @Override
    protected void initView(RecyclerRefreshBinding dataBinding) {
        // initLiveData must run before requestData because it creates the personViewModel that
        // requestData calls; viewManager is built only afterwards, on the refresh layout.
        super.initView(dataBinding);
        initRecyclerView();
        initLiveData();
        requestData();
        viewManager = new StatusViewManager(getContext(), dataBinding.smartRefreshLayout);
        viewManager.setRefreshListener(new RefreshCallback() {
            @Override
            public void refresh() {
                personViewModel.loadStudyHistory(0, pageSize, mbind.smartRefreshLayout);
            }
        });
    }

    private void initRecyclerView() {
        historyAdapter = new MyStudyHistoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mbind.recyclerView.setLayoutManager(layoutManager);
        mbind.recyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemData multiItemData = (MultiItemData) adapter.getItem(position);
                StudyHistoryDigest digest = (StudyHistoryDigest) multiItemData.getValue(ItemKey.OBJECT_DATA);
                // The row title and page name are set on the static tracker before the detail
                // request starts.
                AnalyticsTracker.sourcePage = "课程学习历史";
                AnalyticsTracker.sourceEntrance = digest.getTitle();
                getContentDetailsData(digest);
            }
        });
    }

    private void requestData() {
        personViewModel.loadStudyHistory(0, pageSize, mbind.smartRefreshLayout);
    }

    private void initLiveData() {
        personViewModel = new ViewModelProvider(this).get(UserCenterViewModel.class);
        personViewModel.getStudyHistory().observe(this, new Observer<List<StudyHistoryDigest>>() {
            @Override
            public void onChanged(List<StudyHistoryDigest> studyHistoryDigests) {
                onHistoryChanged(studyHistoryDigests);
            }

            void onHistoryChanged(List<StudyHistoryDigest> histories) {
                setData(histories);
            }
        });
    }

    private void setData(List<StudyHistoryDigest> histories) {
        // Local rows are read first, so an empty server list still shows whatever the database
        // holds.
        mLocalData = StudyHistoryDbManager.getAllStudyHistories();

        if (!CheckUtil.isEmpty(histories)) {
            // The first server item's last_show_at goes to deleteList before the rows are
            // reloaded; after that, a server item is appended only if the database has no row with
            // its course code. Example: database rows A and B and server items B and C give A, B,
            // C; an empty database uses the server list as is.
            StudyHistoryDbManager.deleteList(histories.get(0).getLast_show_at());
            mLocalData = StudyHistoryDbManager.getAllStudyHistories();
            if (CheckUtil.isEmpty(mLocalData)) {
                mLocalData = histories;
            } else {
                for (StudyHistoryDigest digest : histories) {
                    if (CheckUtil.isEmpty(StudyHistoryDbManager.getDataByCourseCode(digest.getCourse_code()))) {
                        mLocalData.add(digest);
                    }
                }
            }
        }

        setListData(mLocalData);
    }

    void getContentDetailsData(StudyHistoryDigest digest) {
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }
        // category_key is turned into a String by concatenation; the details come back through
        // getContentDetailsResult.
        contentDetailPresenter.requestArticleDetail(digest.getArticle_id(), digest.getCategory_key() + "", null, null, getActivity());
    }

    @Override
    protected ItemSource getDataConverter() {
        return new StudyHistoryAdapter(true);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return historyAdapter;
    }

    @Override
    protected int getPageSize() {
        return 100;
    }

    @Override
    protected void noData() {
        viewManager.showDataEmpty("最近3个月暂无学习历史");
    }

    @Override
    protected boolean needRefresh() {
        return true;
    }

    @Override
    protected boolean needLoadmore() {
        return false;
    }

    /**
     * Reloads every time the fragment resumes, with the same request that lazyload and refresh
     * issue.
     */
    @Override
    public void onResume() {
        super.onResume();
        personViewModel.loadStudyHistory(0, pageSize, mbind.smartRefreshLayout);
    }

    @Override
    public void lazyload() {
        personViewModel.loadStudyHistory(0, pageSize, mbind.smartRefreshLayout);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        personViewModel.loadStudyHistory(0, pageSize, mbind.smartRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        personViewModel.loadStudyHistory(0, pageSize, mbind.smartRefreshLayout);
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity entity) {
        // Hands the fetched entity to the presenter, which posts the jump event for it.
        if (contentDetailPresenter != null) {
            contentDetailPresenter.postContentJumpEvent(entity);
        }
    }
}
