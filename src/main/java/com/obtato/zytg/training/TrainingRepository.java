/*
 * Fetches and submits K-line training data and reports each outcome through the TrainCallback
 * given at construction. Most handlers treat result code 0 as success and otherwise show the
 * server message in a toast. The task-list and ad handlers pass the data on without checking the
 * code. The two task-list loads report null to the callback on error or failure, so their
 * receivers must accept null, while the other loads stay silent on failure. Several methods send
 * only some of their arguments and pass the rest back through the callback, so the receiver can
 * tell which request a response answers.
 */
package com.obtato.zytg.training;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.TrainCallback;
import com.obtato.zytg.model.bean.SettlementBean;
import com.obtato.zytg.model.bean.SettlementRequest;
import com.obtato.zytg.model.bean.TimeTaskListBean;
import com.obtato.zytg.model.bean.TrainDetailBean;
import com.obtato.zytg.model.bean.TrainHomeData;
import com.obtato.zytg.model.bean.TrainKlineInfoBean;
import com.obtato.zytg.model.entity.NewBannerEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class TrainingRepository {
    /**
     * Every callback invocation below first checks this for null, so a repository built without a
     * callback still sends its requests.
     */
    private TrainCallback callback;

    public TrainingRepository(TrainCallback callback) {
        this.callback = callback;
    }

    /**
     * Loads the tactical-task home data. Error and failure both report null to getTrainHomeData,
     * so the receiver is called on every outcome except a response with a non-zero code.
     */
    public void loadTacticalTask(LifecycleOwner lifecycleOwner) {
        Request2.builder().url("/api/v2/sc/kLineTraining/tactical-task")
                .context(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callback != null)
                            callback.getTrainHomeData(null);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        if (callback != null)
                            callback.getTrainHomeData(null);
                    }
                })
                .build().get().execute(new SuccessCallback<TrainHomeData>() {
            @Override
            public void success(TrainHomeData data) {
                handleTrainHomeData(data);
            }

            public void handleTrainHomeData(TrainHomeData result) {
                // The else branch covers a non-zero code and also code 0 without a callback; in
                // both cases the server message is toasted.
                if (result.getCode() == 0 && callback != null) {
                    callback.getTrainHomeData(result);
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }
        });
    }

    /**
     * Fetches K-line data for a training session. Only accessCode and configId are sent; type is
     * not sent, but it is passed with accessCode and configId to getRankInfo so the receiver can
     * match the data to its request.
     */
    public void loadTrainData(LifecycleOwner lifecycleOwner, String type, String accessCode, int configId) {
        Request2.builder().url("/api/v2/sc/kLineTraining/get-data")
                .param("accessCode", accessCode)
                .param("configId", configId)
                .context(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }).build().get().execute(new SuccessCallback<Result<TrainKlineInfoBean>>() {
            @Override
            public void success(Result<TrainKlineInfoBean> data) {
                handleTrainData(data);
            }

            public void handleTrainData(Result<TrainKlineInfoBean> result) {
                // A non-zero code or a missing callback leads to a toast of the server message;
                // failures stay silent.
                if (result.getCode() == 0 && callback != null) {
                    callback.getRankInfo(result.getData(), type, accessCode, configId);
                } else {
                    ToastUtil.showToast(result.getMsg());
                }

            }
        });
    }

    /**
     * Submits the result of a training session. Every argument is copied into a SettlementRequest
     * that is posted as the body.
     */
    public void submitSettlement(LifecycleOwner lifecycleOwner, String accessCode, String actId, int configId, int poolId, int limitUpReceived, String profit, String trainingDetails, String trainingEndDate, String trainingStartDate, boolean ifTraining) {
        SettlementRequest request = new SettlementRequest();
        request.setAccessCode(accessCode);
        request.setLimitUpReceived(limitUpReceived);
        request.setPoolId(poolId);
        request.setProfit(profit);
        request.setTrainingDetails(trainingDetails);
        request.setTrainingEndDate(trainingEndDate);
        request.setTrainingStartDate(trainingStartDate);
        request.setIfTraining(ifTraining);
        request.setActId(actId);
        // configId is set only when non-zero, so passing 0 leaves that field as the new request
        // object holds it, while any other value, such as 7, is sent as given.
        if (configId != 0)
            request.setConfigId(configId);
        Request2.builder().url("/api/v2/sc/kLineTraining/settlement")
                .context(lifecycleOwner)
                .body(request)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }).build().post()
                .execute(new SuccessCallback<Result<SettlementBean>>() {
                    @Override
                    public void success(Result<SettlementBean> data) {
                        handleSettlement(data);
                    }

                    public void handleSettlement(Result<SettlementBean> result) {
                        // On code 0 the settlement returned by the server goes to getSettlement;
                        // otherwise the server message is toasted.
                        if (result.getCode() == 0 && callback != null) {
                            callback.getSettlement(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }

                    }
                });
    }

    /**
     * Fetches the details of one training by trainingId and passes them to getTrainDetail on code
     * 0.
     */
    public void loadTrainDetail(LifecycleOwner lifecycleOwner, long trainingId) {
        Request2.builder().url("/api/v2/sc/kLineTraining/detail")
                .param("trainingId", trainingId)
                .context(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }).build().get()
                .execute(new SuccessCallback<Result<TrainDetailBean>>() {
                    @Override
                    public void success(Result<TrainDetailBean> data) {
                        handleTrainDetail(data);
                    }

                    public void handleTrainDetail(Result<TrainDetailBean> result) {
                        if (result.getCode() == 0 && callback != null) {
                            callback.getTrainDetail(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the ad banner for locationCode. No error or failure handler is registered and the
     * result code is not checked, so getTrainCampAd receives whatever data a successful response
     * holds.
     */
    public void loadTrainCampAd(String locationCode, LifecycleOwner lifecycleOwner) {
        Request2.builder().url("/api/v2/client/ad/{locationCode}")
                .pathParam("locationCode", locationCode)
                .context(lifecycleOwner).build().get()
                .execute(new SuccessCallback<NewBannerEntity>() {
                    @Override
                    public void success(NewBannerEntity data) {
                        handleTrainCampAd(data);
                    }

                    public void handleTrainCampAd(NewBannerEntity result) {
                        if (callback != null)
                            callback.getTrainCampAd(result.getData());
                    }
                });
    }

    /**
     * Loads the time-limited tasks. Error and failure report null to getTrainTaskList.
     */
    public void loadTimeLimitedTasks(LifecycleOwner lifecycleOwner) {
        Request2.builder().url("/api/v2/sc/kLineTraining/time-limited-task")
                .context(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callback != null)
                            callback.getTrainTaskList(null);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        if (callback != null)
                            callback.getTrainTaskList(null);
                    }
                })
                .build().get()
                .execute(new SuccessCallback<Result<List<TimeTaskListBean>>>() {
                    @Override
                    public void success(Result<List<TimeTaskListBean>> data) {
                        handleTimeLimitedTasks(data);
                    }

                    public void handleTimeLimitedTasks(Result<List<TimeTaskListBean>> result) {
                        // The code is not checked here, so a response with a non-zero code also
                        // reaches getTrainTaskList with whatever data it carries.
                        if (callback != null)
                            callback.getTrainTaskList(result.getData());
                    }
                });
    }

    /**
     * Fetches stock data for a time-limited activity. Only actId and configId are sent; type and
     * accessCode are passed with actId and configId to getTrainTaskStock so the receiver can match
     * the data to its request.
     */
    public void loadTimeLimitedStocks(LifecycleOwner lifecycleOwner, String type, String accessCode, String actId, int configId) {
        Request2.builder().url("/api/v2/sc/kLineTraining/get-time-limited-data")
                .context(lifecycleOwner)
                .param("actId", actId)
                .param("configId", configId)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .error(new ErrorCallback() {
                    // The error and failure handlers are both empty, so those outcomes reach no
                    // callback and show no toast.
                    @Override
                    public void onError(int code, String message) {

                    }
                }).build().get()
                .execute(new SuccessCallback<Result<TrainKlineInfoBean>>() {
                    @Override
                    public void success(Result<TrainKlineInfoBean> data) {
                        handleTimeLimitedStocks(data);
                    }

                    public void handleTimeLimitedStocks(Result<TrainKlineInfoBean> result) {
                        if (callback != null)
                            callback.getTrainTaskStock(result.getData(), type, accessCode, actId, configId);
                    }
                });
    }
}
