/*
 * Routes interactive-tool requests (sign-in, surveys, lotteries, agreements, timers, likes) to one
 * of several back-ends, chosen on each call from the static enter flags of NewH5ImManager and
 * VssRoomManager. Results reach the caller's RequestCallback, RequestDataCallback or
 * RequestDataCallbackV2 through VhssSimpleCallBack or VssSimpleCallBack, or through anonymous
 * CallBacks that skip a null caller callback. Most lottery and history methods work only while
 * NewH5ImManager.enter is set and otherwise fail at once with code 20000 and the error_no_support
 * string. Agreement, timer, like and winning-detail calls run without any mode check.
 */
package com.pelvador.business.impl;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.R;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.IActionNetApi;
import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.AgreementData;
import com.pelvador.vhss.data.LotteryCheckData;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;
import com.pelvador.vhss.data.SurveyInfoData;
import com.pelvador.vhss.data.TimerInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import pelvador.com.vss2.module.lottery.VssLotteryManager;
import pelvador.com.vss2.module.room.VssRoomManager;
import pelvador.com.vss2.module.sign.VssSignManager;

/**
 * Description :
 * 互动工具的实现，内部实现
 */
class ActionInternalApi implements IActionNetApi {
    @Override
    public void performSignIn(String room_id, String records_id, RequestCallback callback) {
        // The H5 IM flag is checked before the Vss room flag, so the H5 path wins when both are
        // set. The H5 and Vss paths ignore room_id, and the H5 path takes the room id from
        // NewH5ImManager instead.
        if (NewH5ImManager.enter) {
            InteractToolsNetworkRequest
                    .signJoin(NewH5ImManager
                            .getInstance().getRoomId(), records_id, new VhssSimpleCallBack<Object>(callback));
        } else if (VssRoomManager.enter) {
            // The Vss sign manager gets only records_id, and the caller's callback is wrapped in
            // VssSimpleCallBack.
            VssSignManager.getInstance().signIn(records_id, new VssSimpleCallBack(callback));
        } else {
            // This fallback runs when neither flag is set. The repository gets the given room_id
            // plus the SDK's current user id and nickname, and the caller's callback is passed
            // through unwrapped.
            WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance())
                    .performSignIn(room_id, PelvadorSDK.getUserId(), PelvadorSDK.getUserNickname(), records_id, callback);
        }
    }

    @Override
    public void getHistorySurvey(String roomId, String userId, String openSurvey, final RequestDataCallback callBack) {
        if (NewH5ImManager.enter) {
            InteractToolsNetworkRequest
                    .getHistorySurvey(roomId, userId, openSurvey, new CallBack<ArrayList<SurveyInfoData>>() {
                        @Override
                        public void onSuccess(ArrayList<SurveyInfoData> data) {
                            if (null != callBack) {
                                callBack.onSuccess(data);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (null != callBack) {
                                callBack.onError(code, msg);
                            }
                        }
                    });
        } else {
            // Without the H5 IM flag no request is sent, and a non-null callback gets the error
            // synchronously on the calling thread.
            if (null != callBack) {
                callBack.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
            }
        }
    }

    @Override
    public void getHistoryLotteryList(String roomId, final RequestDataCallback callback) {
        if (NewH5ImManager.enter) {
            InteractToolsNetworkRequest
                    .getHistoryLotteryList(roomId, new CallBack<ArrayList<LotteryCheckData>>() {
                        @Override
                        public void onSuccess(ArrayList<LotteryCheckData> lotteryCheckData) {
                            if (null != callback) {
                                callback.onSuccess(lotteryCheckData);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (null != callback) {
                                callback.onError(code, msg);
                            }
                        }
                    });
        } else {
            if (null != callback) {
                callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
            }
        }
    }

    @Override
    public void submitLotteryInfo(String lotteryId, String name, String phoneNumber, String email, String tip, RequestCallback callback) {
        // Unlike performSignIn, this method checks the Vss room flag first. The Vss path does not
        // pass lotteryId. The H5 path passes tip in the position where the list overload passes
        // its prize JSON, and it does not pass email. The repository path does not pass tip.
        if (VssRoomManager.enter) {
            VssLotteryManager.getInstance().lotteryAward(name, phoneNumber, email, tip, new VssSimpleCallBack(callback));
        } else if (NewH5ImManager.enter) {
            InteractToolsNetworkRequest
                    .lotteryCommit(NewH5ImManager
                            .getInstance().getRoomId(), lotteryId, name, phoneNumber, tip, new VhssSimpleCallBack<Object>(callback));
        } else {
            WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance())
                    .submitLotteryInfo(lotteryId, name, phoneNumber, email, callback);
        }
    }


    @Override
    public void submitLotteryInfo(String lotteryId, List<LotteryPrizeListInfo> data, RequestCallback callback) {
        if (NewH5ImManager.enter) {
            // Collects every field other than name and phone, so an empty list, or one holding
            // only those two keys, gives the prize string "[]".
            JSONArray jsonArray = new JSONArray();
            String name = "";
            String phoneNumber = "";
            // data must be non-null and each field_key non-null, or this loop throws
            // NullPointerException. If a key repeats, the last value wins. Example: items name=Li,
            // phone=123 and addr=X give name "Li", phone "123" and a one-element array holding
            // addr's getJson(). With no name or phone item, both stay empty strings.
            for (LotteryPrizeListInfo item : data) {
                if (item.field_key.equals("name")) {
                    name = item.field_value;
                } else if (item.field_key.equals("phone")) {
                    phoneNumber = item.field_value;
                } else {
                    jsonArray.put(item.getJson());
                }
            }
            String prize = jsonArray.toString();
            InteractToolsNetworkRequest
                    .lotteryCommit(NewH5ImManager.getInstance().getRoomId(),
                            lotteryId, name, phoneNumber, prize, new VhssSimpleCallBack<Object>(callback));
        } else {
            if (null != callback) {
                callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
            }
        }
    }

    @Override
    public void lotteryCheck(RequestDataCallback callback) {
        if (NewH5ImManager.enter) {
            InteractToolsNetworkRequest
                    .lotteryCheck(new VhssSimpleCallBack<LotteryCheckData>(callback));
        } else {
            if (null != callback) {
                callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
            }
        }
    }

    @Override
    public void getPrizeInfo(String roomId, RequestDataCallback callback) {
        if (NewH5ImManager.enter) {
            // The int passed to VhssSimpleCallBack differs by request: 0 here, 2 in the
            // lotteryId/awardId overload and 1 in getLotteryWinner. It is the only difference in
            // how these three responses are wrapped.
            InteractToolsNetworkRequest.getPrizeInfo(roomId, new VhssSimpleCallBack(callback, 0));
        } else {
            if (null != callback) {
                callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
            }
        }
    }

    @Override
    public void getPrizeInfo(String lotteryId, String awardId, RequestDataCallback callback) {
        if (NewH5ImManager.enter) {
            InteractToolsNetworkRequest.getPrizeInfo(lotteryId, awardId, new VhssSimpleCallBack(callback, 2));
        } else {
            if (null != callback) {
                callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
            }
        }
    }

    @Override
    public void getLotteryWinner(String lotteryId, String awardId, RequestDataCallback callback) {
        if (NewH5ImManager.enter) {
            InteractToolsNetworkRequest.lotteryGetWinner(lotteryId, awardId, new VhssSimpleCallBack<>(callback, 1));
        } else {
            if (null != callback) {
                callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
            }
        }
    }

    @Override
    public void joinCodeLottery(String lotteryId, String code, String receivingEnper, RequestCallback callback) {
        if (NewH5ImManager.enter) {
            // A raw CallBack is used so that success first sends receivingEnper as a message
            // through NewH5ImManager and then notifies the caller. On error no message is sent.
            InteractToolsNetworkRequest.lotteryJoin(lotteryId, code, new CallBack() {
                @Override
                public void onSuccess(Object data) {
                    NewH5ImManager.getInstance()
                            .sendMsg(receivingEnper, "", null);
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null != callback) {
                        callback.onError(code, msg);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
            }
        }
    }

    @Override
    public void getAgreement(String id, RequestDataCallback callback) {
        // Agreement calls go through ActivityNetworkRequest whichever room manager is active.
        ActivityNetworkRequest.getAgreement(id, new CallBack<AgreementData>() {
            @Override
            public void onSuccess(AgreementData data) {
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void setUserAgreeAgreement(String id, RequestCallback callback) {
        // The success payload is discarded, so the caller learns only that the call succeeded.
        ActivityNetworkRequest.setUserAgreeAgreement(id, new CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (null != callback) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void getTimerInfo(final RequestDataCallbackV2<TimerInfoData> callback) {
        // Timer, like and winning-detail requests also skip the mode check and go straight to
        // InteractToolsNetworkRequest.
        InteractToolsNetworkRequest.getTimerInfo(new CallBack<TimerInfoData>() {
            @Override
            public void onSuccess(TimerInfoData data) {
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void userLike(String roomId, String account_id, RequestCallback callback) {
        // The same wrapper type serves plain and typed callbacks in this class: RequestCallback
        // here, RequestDataCallbackV2 in lotteryWinningDetail.
        InteractToolsNetworkRequest.userLike(roomId, account_id, new VhssSimpleCallBack<Object>(callback));
    }

    @Override
    public void getRoomLike(String viewId, final RequestDataCallbackV2<Integer> callback) {
        // The Integer count is forwarded as it comes, so a null from the request reaches the
        // caller unchanged.
        InteractToolsNetworkRequest.getRoomLike(viewId, new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void getAllLike(final RequestDataCallbackV2<Integer> callback) {
        // Forwards the count the same way as getRoomLike, but takes no room or view id.
        InteractToolsNetworkRequest.getAllLike(new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void lotteryWinningDetail(String lotteryId, String awardId, final RequestDataCallbackV2<LotteryWinningDetailData> callback) {
        InteractToolsNetworkRequest.lotteryWinningDetail(lotteryId, awardId, new VhssSimpleCallBack<LotteryWinningDetailData>(callback));
    }

    @Override
    public void lotteryWinningUserInfo(String lotteryId, final RequestDataCallbackV2<LotteryWinningUserInfoData> callback) {
        // Takes only lotteryId, unlike lotteryWinningDetail, which also needs awardId.
        InteractToolsNetworkRequest.lotteryWinningUserInfo(lotteryId, new VhssSimpleCallBack<LotteryWinningUserInfoData>(callback));
    }
}
