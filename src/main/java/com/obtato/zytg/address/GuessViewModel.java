/*
 * Holds the data for the guess and bet screens as LiveData. Each getter lazily creates its
 * MutableLiveData, and each load method issues a GET whose code-0 reply is written into the
 * matching field with setValue. The load callbacks write to the fields directly, so the matching
 * getter must run before the reply arrives, normally when the screen subscribes. On the list loads
 * a nonzero code shows the server message as a toast, and transport failures are ignored. joinBet
 * shows only error messages and publishes the whole Result on success.
 */
package com.obtato.zytg.address;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obtato.zytg.model.bean.GuessSuccessBean;
import com.obtato.zytg.model.bean.HomeGuessBean;
import com.obtato.zytg.model.bean.PersonGuessBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class GuessViewModel extends ViewModel {
    /**
     * Each holder below is created only by its getter and stays null until first requested.
     */
    private MutableLiveData<List<HomeGuessBean>> homeGuesses;
    private MutableLiveData<List<GuessSuccessBean>> successGuesses;
    private MutableLiveData<Result> betResult;
    private MutableLiveData<List<PersonGuessBean>> myPendingGuesses;
    private MutableLiveData<List<PersonGuessBean>> myOpenGuesses;

    /**
     * Creates the holder on the first call and returns the same instance afterwards, so observers
     * and the load callback share one object.
     */
    public LiveData<List<PersonGuessBean>> getMyPendingGuesses() {
        if (myPendingGuesses == null) {
            myPendingGuesses = new MutableLiveData<>();
        }
        return myPendingGuesses;
    }

    public LiveData<List<PersonGuessBean>> getMyOpenGuesses() {
        if (myOpenGuesses == null) {
            myOpenGuesses = new MutableLiveData<>();
        }
        return myOpenGuesses;
    }

    public LiveData<List<GuessSuccessBean>> getSuccessGuesses() {
        if (successGuesses == null) {
            successGuesses = new MutableLiveData<>();
        }
        return successGuesses;
    }

    public LiveData<List<HomeGuessBean>> getHomeGuesses() {
        if (homeGuesses == null) {
            homeGuesses = new MutableLiveData<>();
        }
        return homeGuesses;
    }

    public LiveData<Result> getBetResult() {
        if (betResult == null) {
            betResult = new MutableLiveData<>();
        }
        return betResult;
    }

    public void loadHomeGuesses(LifecycleOwner lifecycleOwner) {
        // viewType is always sent as 1 for this list.
        Request2.builder()
                .url("/api/v2/uc/integral/bet/idx/list")
                .param("viewType", 1)
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    // The body is empty, so a network failure leaves homeGuesses at its last value
                    // and shows nothing.
                    @Override
                    public void onFailure(Throwable tr) {

                    }
                })
                .build().get()
                .request(new SuccessCallback<Result<List<HomeGuessBean>>>() {
                    @Override
                    public void success(Result<List<HomeGuessBean>> o) {
                        handleResult(o);
                    }

                    private void handleResult(Result<List<HomeGuessBean>> result) {
                        if (result.getCode() == 0) {
                            // setValue, unlike postValue, must be called on the main thread, so
                            // this callback has to arrive there.
                            homeGuesses.setValue(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends activityId and the chosen option as query parameters on a GET.
     */
    public void joinBet(LifecycleOwner lifecycleOwner, int activityId, int chose) {
        Request2.builder()
                .url("/api/v2/uc/integral/bet/join")
                .param("activityId", activityId)
                .param("chose", chose)
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable tr) {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String errMsg) {
                        // A server error shows its message, while the network failure handler
                        // above shows nothing.
                        ToastUtil.showToast(errMsg);
                    }
                })
                .build().get()
                .request(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result o) {
                        handleResult(o);
                    }

                    private void handleResult(Result result) {
                        // On code 0 the whole Result is published, not its data. A success reply
                        // with a nonzero code publishes nothing and shows nothing.
                        if (result.getCode() == 0) {
                            betResult.setValue(result);
                        }
                    }
                });
    }

    public void loadSuccessGuesses(LifecycleOwner lifecycleOwner) {
        Request2.builder()
                .url("/api/v2/uc/integral/bet/notify/list")
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable tr) {
                    }
                })
                .build().get()
                .request(new SuccessCallback<Result<List<GuessSuccessBean>>>() {
                    @Override
                    public void success(Result<List<GuessSuccessBean>> o) {
                        handleResult(o);
                    }

                    private void handleResult(Result<List<GuessSuccessBean>> result) {
                        if (result.getCode() == 0) {
                            // This writes to the holder created by getSuccessGuesses.
                            successGuesses.setValue(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * The pending list is fetched whole with no paging parameters, unlike loadMyOpenGuesses.
     */
    public void loadMyPendingGuesses(LifecycleOwner lifecycleOwner) {
        Request2.builder()
                .url("/api/v2/uc/integral/bet/mine/pre/list")
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable tr) {
                    }
                })
                .build().get()
                .request(new SuccessCallback<Result<List<PersonGuessBean>>>() {
                    @Override
                    public void success(Result<List<PersonGuessBean>> o) {
                        handleResult(o);
                    }

                    private void handleResult(Result<List<PersonGuessBean>> result) {
                        if (result.getCode() == 0) {
                            myPendingGuesses.setValue(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Pages by cursor: cursorId marks where the page starts, and pageSize is fixed at 20.
     */
    public void loadMyOpenGuesses(LifecycleOwner owner, int cursorId) {
        Request2.builder().url("/api/v2/uc/integral/bet/mine/open/list")
                .param("cursorId", cursorId)
                .param("pageSize", 20)
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable tr) {
                    }
                })
                .build().get()
                .request(new SuccessCallback<Result<List<PersonGuessBean>>>() {
                    @Override
                    public void success(Result<List<PersonGuessBean>> o) {
                        handleResult(o);
                    }

                    private void handleResult(Result<List<PersonGuessBean>> result) {
                        if (result.getCode() == 0) {
                            // Each reply replaces the LiveData value rather than appending, so a
                            // caller that shows more than one page must merge the pages itself.
                            myOpenGuesses.setValue(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }
}
