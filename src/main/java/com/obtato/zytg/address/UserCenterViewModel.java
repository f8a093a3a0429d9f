/*
 * ViewModel that loads user-centre data (study history, centre functions, points totals and
 * details, recently viewed articles, sent messages, medals and biometric binding) and publishes
 * each result through its own LiveData. Each LiveData is created lazily by its getter. Most
 * loaders null-check their holder and drop the result if the getter has not run yet.
 * loadUserCenterFunctions, loadTotalIntegral, loadMedalDetail, loadMedalList, bindBiometric and
 * the failure path of loadRecentlyViewed write to the holder directly, so the matching getter must
 * be called first. The paged loaders take an optional SmartRefreshLayout and stop its running
 * spinners when the request fails.
 */
package com.obtato.zytg.address;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.recently.RecentlyViewedDigest;
import com.obtato.zytg.db.studyHistory.StudyHistoryDigest;
import com.obtato.zytg.model.bean.BiometricBindRequest;
import com.obtato.zytg.model.bean.IntegralInfoBean;
import com.obtato.zytg.model.bean.MedalBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.MySendBean;
import com.obtato.zytg.model.bean.PersonMedalsBean;
import com.obtato.zytg.model.bean.PersonServiceBean;
import com.obtato.zytg.model.bean.SystemMedalsBean;
import com.obtato.zytg.model.bean.TotalIntegralBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;
import java.util.List;

public class UserCenterViewModel extends ViewModel {
    /**
     * Every holder starts null and is created by its getter on the first call; observers should
     * obtain it through that getter, never the field.
     */
    private MutableLiveData<TotalIntegralBean> totalIntegral;
    private MutableLiveData<List<IntegralInfoBean>> integralInfo;
    private MutableLiveData<List<RecentlyViewedDigest>> recentlyViewed;
    private MutableLiveData<List<MySendBean>> mySends;
    private MutableLiveData<PersonMedalsBean> personMedals;
    private MutableLiveData<List<SystemMedalsBean>> systemMedals;
    private MutableLiveData<List<MedalListRespBean>> medalList;
    private MutableLiveData<MedalBean> medal;
    private MutableLiveData<UserBean> user;

    /**
     * This is the lazy pattern every getter here shares: the first call creates the holder and
     * later calls return the same instance, so all observers share one stream.
     */
    public LiveData<UserBean> getUser() {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        return user;
    }

    public LiveData<List<MedalListRespBean>> getMedalList() {
        if (medalList == null) {
            medalList = new MutableLiveData<>();
        }
        return medalList;
    }

    public LiveData<MedalBean> getMedal() {
        if (medal == null) {
            medal = new MutableLiveData<>();
        }
        return medal;
    }

    public LiveData<List<SystemMedalsBean>> getSystemMedals() {
        if (systemMedals == null) {
            systemMedals = new MutableLiveData<>();
        }
        return systemMedals;
    }

    public LiveData<PersonMedalsBean> getPersonMedals() {
        if (personMedals == null) {
            personMedals = new MutableLiveData<>();
        }
        return personMedals;
    }

    public LiveData<List<MySendBean>> getMySends() {
        if (mySends == null) {
            mySends = new MutableLiveData<>();
        }
        return mySends;
    }

    public LiveData<List<RecentlyViewedDigest>> getRecentlyViewed() {
        if (recentlyViewed == null) {
            recentlyViewed = new MutableLiveData<>();
        }
        return recentlyViewed;
    }

    public LiveData<List<IntegralInfoBean>> getIntegralInfo() {
        if (integralInfo == null) {
            integralInfo = new MutableLiveData<>();
        }
        return integralInfo;
    }

    /**
     * These two holders are declared among the getters but follow the same lazy-creation rule as
     * the fields above.
     */
    private MutableLiveData<List<StudyHistoryDigest>> studyHistory;
    private MutableLiveData<List<PersonServiceBean>> personServices;

    public LiveData<List<StudyHistoryDigest>> getStudyHistory() {
        if (studyHistory == null) {
            studyHistory = new MutableLiveData<>();
        }
        return studyHistory;
    }

    public LiveData<List<PersonServiceBean>> getPersonServices() {
        if (personServices == null) {
            personServices = new MutableLiveData<>();
        }
        return personServices;
    }

    public LiveData<TotalIntegralBean> getTotalIntegral() {
        if (totalIntegral == null) {
            totalIntegral = new MutableLiveData<>();
        }
        return totalIntegral;
    }

    public void loadStudyHistory(final int cursorId, final int limit, final SmartRefreshLayout refreshLayout) {
        Request2.getInstance()
                .url("/api/v2/client/course/histories")
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // On failure only spinners that are running are stopped: finishLoadmore
                        // for a load-more and finishRefresh for a pull-to-refresh. studyHistory
                        // keeps its previous value.
                        if (refreshLayout != null) {
                            if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadmore();
                            }
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<Result<List<StudyHistoryDigest>>>() {
                    @Override
                    public void success(Result<List<StudyHistoryDigest>> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<List<StudyHistoryDigest>> result) {
                        // The data is published as is, so observers can receive null when the
                        // reply carries none.
                        if (studyHistory != null) {
                            studyHistory.setValue(result.getData());
                        }
                    }
                });
    }

    public void loadUserCenterFunctions() {
        Request2.getInstance()
                .url("/api/v2/client/functions/user_center")
                .builder()
                .get()
                .execute(new SuccessCallback<Result<List<PersonServiceBean>>>() {
                    @Override
                    public void success(Result<List<PersonServiceBean>> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<List<PersonServiceBean>> result) {
                        // personServices is written without a null check, so getPersonServices
                        // must have been called before this reply arrives.
                        personServices.setValue(result.getData());
                    }
                });
    }

    public void loadTotalIntegral() {
        Request2.getInstance()
                .url("/api/v2/uc/integral/totalIntegral")
                .param("xgCodes", "")
                .builder()
                .get()
                .execute(new SuccessCallback<TotalIntegralBean>() {
                    @Override
                    public void success(TotalIntegralBean response) {
                        handleResult(response);
                    }

                    public void handleResult(TotalIntegralBean response) {
                        // Code 0 publishes the whole response object. Any other code shows a fixed
                        // toast and leaves totalIntegral unchanged; totalIntegral must already
                        // exist through getTotalIntegral.
                        if (response.getCode() == 0) {
                            totalIntegral.setValue(response);
                        } else {
                            ToastUtil.showToast("积分查询错误");
                        }
                    }
                });
    }

    public void loadIntegralDetail(int integralType) {
        // integralType is appended to the path, e.g. 3 gives /api/v2/uc/integral/integralDetail/3;
        // limit is fixed at 20 and xgCode is sent empty.
        Request2.getInstance()
                .url("/api/v2/uc/integral/integralDetail/" + integralType)
                .param("limit", 20)
                .param("xgCode", "")
                .builder()
                .get()
                .execute(new SuccessCallback<Result<List<IntegralInfoBean>>>() {
                    @Override
                    public void success(Result<List<IntegralInfoBean>> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<List<IntegralInfoBean>> entity) {
                        // A null reply, or a holder not yet created by getIntegralInfo, drops the
                        // result.
                        if (entity != null) {
                            if (integralInfo != null) {
                                integralInfo.setValue(entity.getData());
                            }
                        }
                    }
                });
    }


    public void loadRecentlyViewed(final int startId, final int pageSize, LifecycleOwner lifecycleOwner, final SmartRefreshLayout refreshLayout) {
        Request2.getInstance()
                .url("/api/v2/client/article/histories")
                .param("index", startId)
                .param("page_size", pageSize)
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // Failure publishes an empty list rather than leaving the old value. This
                        // write has no null check, so getRecentlyViewed must have been called
                        // first.
                        recentlyViewed.setValue(new ArrayList<RecentlyViewedDigest>());
                        if (refreshLayout != null) {
                            if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadmore();
                            }
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<Result<List<RecentlyViewedDigest>>>() {
                    @Override
                    public void success(Result<List<RecentlyViewedDigest>> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<List<RecentlyViewedDigest>> result) {
                        if (recentlyViewed != null) {
                            // An error answer carries no data: an empty list, as on a failure.
                            recentlyViewed.setValue(result.getData() != null ? result.getData() : new ArrayList<RecentlyViewedDigest>());
                        }
                    }
                });
    }

    public void loadMySends(int cursorId, LifecycleOwner lifecycleOwner, final SmartRefreshLayout refreshLayout) {
        // cursorId replaces the {cursorId} placeholder, e.g. 15 gives /api/v2/tc/messages/user/15;
        // limit is fixed at 20.
        Request2.getInstance()
                .url("/api/v2/tc/messages/user/{cursorId}")
                .pathParam("cursorId", cursorId)
                .param("limit", 20)
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // Spinner handling matches loadStudyHistory; mySends keeps its previous
                        // value on failure.
                        if (refreshLayout != null) {
                            if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadmore();
                            }
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<Result<List<MySendBean>>>() {
                    @Override
                    public void success(Result<List<MySendBean>> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<List<MySendBean>> entity) {
                        if (mySends != null) {
                            // The data is published as is, including null; the reply code is not
                            // checked.
                            mySends.setValue(entity.getData());
                        }
                    }
                });
    }

    public void loadPersonMedals(LifecycleOwner lifecycleOwner) {
        Request2.getInstance()
                .url("/api/v2/uc/medal/listUserMedalTop")
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    // The failure handler is empty, so a failed request leaves personMedals
                    // unchanged and shows nothing.
                    @Override
                    public void onFailure(Throwable t) {
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<Result<PersonMedalsBean>>() {
                    @Override
                    public void success(Result<PersonMedalsBean> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<PersonMedalsBean> result) {
                        if (personMedals != null) {
                            personMedals.setValue(result.getData());
                        }
                    }
                });
    }

    public void loadSystemMedals(LifecycleOwner lifecycleOwner) {
        Request2.getInstance()
                .url("/api/v2/uc/medal/listUserMedalBottom")
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<Result<List<SystemMedalsBean>>>() {
                    @Override
                    public void success(Result<List<SystemMedalsBean>> result) {
                        handleResult(result);
                    }

                    // As in loadPersonMedals, a missing holder drops the result and null data is
                    // published as is.
                    public void handleResult(Result<List<SystemMedalsBean>> result) {
                        if (systemMedals != null) {
                            systemMedals.setValue(result.getData());
                        }
                    }
                });
    }

    public void loadMedalDetail(LifecycleOwner lifecycleOwner) {
        Request2.getInstance()
                .url("/api/v2/uc/medal/getUserMedalDetail")
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<Result<MedalBean>>() {
                    @Override
                    public void success(Result<MedalBean> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<MedalBean> result) {
                        // Code 0 publishes the medal and also saves it to UserSession, so it
                        // outlives this ViewModel. Any other code toasts the server message and
                        // changes neither. medal must already exist through getMedal.
                        if (result.getCode() == 0) {
                            medal.setValue(result.getData());
                            UserSession.saveMedal(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取勋章通知列表
     */
    public void loadMedalList(LifecycleOwner lifecycleOwner) {
        Request2.getInstance()
                .url("/api/v2/uc/medal/listNotify")
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<Result<List<MedalListRespBean>>>() {
                    @Override
                    public void success(Result<List<MedalListRespBean>> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<List<MedalListRespBean>> result) {
                        // Same code rule as loadMedalDetail but without saving to the session;
                        // medalList must already exist through getMedalList.
                        if (result.getCode() == 0) {
                            medalList.setValue(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    public void bindBiometric(LifecycleOwner lifecycleOwner,String biometricPublicKey) {
        // The public key is posted inside a BiometricBindRequest. Both outcomes are published to
        // user, which must already exist through getUser.
        BiometricBindRequest request = new BiometricBindRequest();
        request.setBiometricPublicKey(biometricPublicKey);
        Request2.getInstance()
                .url("/api/v2/uc/biometric/bind")
                .lifecycle(lifecycleOwner)
                .body(request)
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message) {
                        user.setValue(null);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        user.setValue(null);
                    }
                }).builder().post().execute(new SuccessCallback<Result<UserBean>>() {
            @Override
            public void success(Result<UserBean> result) {
                handleResult(result);
            }

            public void handleResult(Result<UserBean> result) {
                // Code 0 publishes the returned user. Any other code only toasts the server
                // message and user keeps its previous value, unlike the error and failure paths,
                // which publish null.
                if (result.getCode() == 0) {
                    user.setValue(result.getData());
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }
        });
    }
}
