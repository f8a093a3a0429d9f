/*
 * Loads K-line training records for display: a summary, the ranking tabs, a page of history and
 * the ranking list, each into its own LiveData. Every load method follows the same path. It sends
 * a request bound to the given LifecycleOwner, and its success handler publishes the data when the
 * result code is 0 and otherwise shows the server's message in a toast. Every failure handler is
 * empty, so a transport failure keeps the current value and shows nothing. The four loads share no
 * state and can be called in any order.
 */
package com.obtato.zytg.training;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obtato.zytg.model.bean.PhbListBean;
import com.obtato.zytg.model.bean.RecordParams;
import com.obtato.zytg.model.bean.TrainRecordBean;
import com.obtato.zytg.model.bean.TrainRecordSummaryBean;
import com.obtato.zytg.model.bean.TrainRecordTabBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class TrainingRecordViewModel extends ViewModel {
    /**
     * The backing fields stay mutable inside the class; the getters return them typed as LiveData,
     * so observers can read values but cannot set them.
     */
    private MutableLiveData<TrainRecordSummaryBean> summary = new MutableLiveData<>();
    private MutableLiveData<List<TrainRecordTabBean>> tabs = new MutableLiveData<>();
    private MutableLiveData<List<TrainRecordBean>> records = new MutableLiveData<>();
    private MutableLiveData<List<PhbListBean>> ranking = new MutableLiveData<>();

    public LiveData<List<PhbListBean>> getRanking() {
        return ranking;
    }

    public LiveData<List<TrainRecordBean>> getRecords() {
        return records;
    }

    public LiveData<List<TrainRecordTabBean>> getTabs() {
        return tabs;
    }

    public LiveData<TrainRecordSummaryBean> getSummary() {
        return summary;
    }

    /**
     * Fetches the training summary; a non-zero code leaves the summary unchanged and toasts the
     * server message instead.
     */
    public void loadSummary(LifecycleOwner lifecycleOwner) {
        Request2.builder().url("/api/v2/sc/kLineTraining/summary")
                .context(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .build().get()
                .execute(new SuccessCallback<Result<TrainRecordSummaryBean>>() {
                    @Override
                    public void success(Result<TrainRecordSummaryBean> data) {
                        handleSummary(data);
                    }

                    public void handleSummary(Result<TrainRecordSummaryBean> result) {
                        // Code 0 is the only success code here; the same check-then-toast pattern
                        // repeats in the other three loads.
                        if (result.getCode() == 0) {
                            summary.setValue(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the ranking tabs into tabs; each successful call replaces the whole list.
     */
    public void loadRankingTabs(LifecycleOwner lifecycleOwner) {
        Request2.builder().url("/api/v2/sc/kLineTraining/ranking-tab")
                .context(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .build().get()
                .execute(new SuccessCallback<Result<List<TrainRecordTabBean>>>() {
                    @Override
                    public void success(Result<List<TrainRecordTabBean>> data) {
                        handleRankingTabs(data);
                    }

                    public void handleRankingTabs(Result<List<TrainRecordTabBean>> result) {
                        if (result.getCode() == 0) {
                            tabs.setValue(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests one page of training history. Unlike the other loads, it posts a body: accessCode,
     * orderly and sort are passed through as given, pageNum selects the page, and the page size is
     * fixed at 20. Each successful call replaces records rather than adding to it, so a caller
     * that pages through history must gather the pages itself.
     */
    public void loadHistory(LifecycleOwner lifecycleOwner, String accessCode, int pageNum, String orderly, String sort) {
        RecordParams params = new RecordParams();
        params.setAccessCode(accessCode);
        params.setOrderly(orderly);
        params.setPageNum(pageNum);
        params.setPageSize(20);
        params.setSort(sort);
        Request2.builder().url("/api/v2/sc/kLineTraining/history")
                .context(lifecycleOwner)
                .body(params)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .build().post()
                .execute(new SuccessCallback<Result<List<TrainRecordBean>>>() {
                    @Override
                    public void success(Result<List<TrainRecordBean>> data) {
                        handleHistory(data);
                    }

                    public void handleHistory(Result<List<TrainRecordBean>> result) {
                        // For example, loading pageNum 2 after pageNum 1 leaves only the second
                        // page in records.
                        if (result.getCode() == 0) {
                            records.setValue(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the ranking list; a successful response replaces the whole ranking value.
     */
    public void loadRanking(LifecycleOwner lifecycleOwner) {
        Request2.builder().url("/api/v2/sc/kLineTraining/ranking")
                .context(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .build().get()
                .execute(new SuccessCallback<Result<List<PhbListBean>>>() {
                    @Override
                    public void success(Result<List<PhbListBean>> data) {
                        handleRanking(data);
                    }

                    public void handleRanking(Result<List<PhbListBean>> result) {
                        if (result.getCode() == 0) {
                            ranking.setValue(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }
}
