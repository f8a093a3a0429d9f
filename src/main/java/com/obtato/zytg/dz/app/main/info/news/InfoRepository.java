/*
 * Fetches news category tags, paged news lists and single news items from the news service, and
 * delivers them to a ListUpdateListener. Each public method builds a JsonParams body and posts it
 * through Request2, bound to the stored LifecycleOwner. A request error goes to onUpdateError, and
 * a successful body goes to a private parse step. The parse steps read the response's "result"
 * member and report through one of onUpdateDataList, onUpdateEmptyList or onUpdateError. A single
 * object is wrapped in a one-element list so that it fits the list-shaped listener. Hong Kong
 * stock items are copied field by field into the bean types their listeners expect.
 */
package com.obtato.zytg.dz.app.main.info.news;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.dz.app.base.AppUrls;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.http.JsonParams;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseHKStockListBean;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoContentBean;
import com.obtato.zytg.model.bean.dz.bean.HKStockInfoListBean;
import com.obtato.zytg.model.bean.dz.bean.InfoTabBean;
import com.obtato.zytg.model.bean.dz.bean.InfoTabItemBean;
import com.obtato.zytg.model.bean.dz.bean.InfoTabItemContentBean;
import com.obtato.zytg.model.bean.dz.bean.InfoTitlesBean;
import com.obtato.zytg.model.bean.dz.bean.NewsContentBean;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 资讯功能仓库类业务处理
 * 
 */
public class InfoRepository {

    // 生命周期
    private LifecycleOwner owner;

    /**
     * Every request built by this repository is bound to this owner through lifecycle(owner).
     */
    public InfoRepository(LifecycleOwner owner) {
        this.owner = owner;
    }


    /**
     * 全部资讯标签
     * 
     * @param listener
     */
    public void getCategories(final ListUpdateListener<InfoTitlesBean> listener) {
        JsonParams params = new JsonParams();
        // The infoType is fixed at 2 here, whereas getSortedCategories lets the caller choose it.
        params.put("infoType", 2);
        Request2.builder()
                .url(AppUrls.buildNewsUrl("/getCategory"))
                .body(params.toString()).lifecycle(owner).onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // A null listener is allowed; the request still runs, but its outcome is
                        // dropped.
                        if (listener != null) {
                            listener.onUpdateError(code, msg);
                        }
                    }
                }).build().post().execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject data) {
                        parse(data);
                    }

                    // With no listener the body is not parsed at all, because parseCategories
                    // reports only through the listener.
                    public void parse(JsonObject data) {
                        if (listener != null) {
                            parseCategories(data, listener);
                        }
                    }
                });
    }

    /*解析*/
    private void parseCategories(JsonObject data, ListUpdateListener<InfoTitlesBean> listener) {
        // Any exception while reading or converting, such as "result" not being an array, becomes
        // onUpdateError with code -1 and the exception message.
        try {
            JsonArray result = data.getAsJsonArray("result");
            // A missing or empty "result" array and an array that converts to an empty list both
            // end in onUpdateEmptyList, so callers see one empty state.
            if (result != null && result.size() > 0) {
                List<InfoTitlesBean> list = JsonUtil.jsonToBeanList(result.toString(),
                        new TypeToken<List<InfoTitlesBean>>() {}.getType());
                if (list != null && list.size() > 0) {
                    listener.onUpdateDataList(list, 0, "Success");
                } else {
                    listener.onUpdateEmptyList("Empty");
                }
            } else {
                listener.onUpdateEmptyList("Empty");
            }
        } catch (Exception e) {
            listener.onUpdateError(-1, "Error:" + e.getMessage());
        }
    }

    /**
     * 资讯标签
     * 
     * @param listener
     */
    public void getSortedCategories(int infoType,
            final ListUpdateListener<InfoTitlesBean> listener) {
        // This posts to the same endpoint as getCategories, but with a caller-supplied infoType,
        // and it sorts the tags before delivering them.
        JsonParams params = new JsonParams();
        params.put("infoType", infoType);
        Request2.builder()
                .url(AppUrls.buildNewsUrl("/getCategory"))
                .body(params.toString()).lifecycle(owner).onError(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.onUpdateError(-1, "Error:" + t.getMessage());
                        }
                    }
                }).build().post().execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject data) {
                        parse(data);
                    }

                    public void parse(JsonObject data) {
                        JsonArray result = data.getAsJsonArray("result");
                        if (result != null && result.size() > 0) {
                            List<InfoTitlesBean> list = JsonUtil.jsonToBeanList(result.toString(),
                                    new TypeToken<List<InfoTitlesBean>>() {}.getType());
                            if (list != null && list.size() > 0) {
                                // The list is sorted in place by weight, highest first: weights
                                // 10, 3 and 5 come out as 10, 5, 3. Collections.sort is stable, so
                                // tags with equal weight keep the server's order.
                                Collections.sort(list, new Comparator<InfoTitlesBean>() {
                                    @Override
                                    public int compare(InfoTitlesBean infoTitlesBean,
                                            InfoTitlesBean infoTitlesBean1) {
                                        return compareByWeight(infoTitlesBean, infoTitlesBean1);
                                    }

                                    /*排序接口*/
                                    public int compareByWeight(InfoTitlesBean i1, InfoTitlesBean i2) {
                                        // Both weights go through NumberUtils.toInt before
                                        // comparing. The method returns 1 when the first is
                                        // smaller, which reverses the natural ascending order.
                                        int w1 = NumberUtils.toInt(i1.weight);
                                        int w2 = NumberUtils.toInt(i2.weight);
                                        if (w1 < w2) {
                                            return 1;
                                        } else if (w1 > w2) {
                                            return -1;
                                        } else {
                                            return 0;
                                        }
                                    }
                                });
                                // The status texts in this method are lowercase, unlike the
                                // capitalised "Success" and "Empty" used by the other parsers.
                                listener.onUpdateDataList(list, 0, "success");
                            } else {
                                listener.onUpdateEmptyList("empty");
                            }
                        } else {
                            listener.onUpdateEmptyList("empty");
                        }
                    }
                });
    }

    /**
     * 资讯新闻列表
     * 
     * @param categoryId 分类id
     * @param pageNum 页码
     * @param fontType 字体大小
     * @param listener
     */
    public void getNewsList(int categoryId, int pageNum, int fontType,
            final ListUpdateListener<InfoTabItemBean> listener) {
        // This reuses requestNews, then unwraps the single InfoTabBean and forwards only that
        // bean's item list. Empty and error outcomes pass through unchanged.
        requestNews(categoryId, pageNum, fontType, new ListUpdateAdapter<InfoTabBean>() {
            @Override
            public void onUpdateDataList(List<InfoTabBean> data, int code, String msg) {
                if (listener != null) {
                    // requestNews reports data only through parseNewsList, which always sends a
                    // one-element list, so index 0 is present.
                    listener.onUpdateDataList(data.get(0).list, code, msg);
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (listener != null) {
                    listener.onUpdateEmptyList(msg);
                }
            }

            @Override
            public void onUpdateError(int code, String msg) {
                if (listener != null) {
                    listener.onUpdateError(code, msg);
                }
            }
        });
    }

    private void requestNews(int categoryId, int pageNum, int fontType,
            final ListUpdateListener<InfoTabBean> listener) {
        JsonParams params = new JsonParams();
        // The page size is fixed at 15, and type 0 and showContent false are sent on every call;
        // only the category, page and font type vary.
        params.put("pageSize", 15);
        params.put("fontType", fontType);
        params.put("showContent", false);
        params.put("categoryId", categoryId);
        params.put("type", 0);
        params.put("pageNum", pageNum);

        Request2.builder().url(AppUrls.buildNewsUrl("/getNews"))
                .body(params.toString()).lifecycle(owner).onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onUpdateError(code, msg);
                        }
                    }
                }).build().post().execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject data) {
                        parse(data);
                    }

                    public void parse(JsonObject data) {
                        parseNewsList(data, listener);
                    }
                });
    }

    /*解析*/
    private void parseNewsList(JsonObject data, ListUpdateListener<InfoTabBean> listener) {
        try {
            // If "result" is missing, result is null and the toString call throws. The catch then
            // reports onUpdateError(-1) with an "exception:" prefix.
            JsonObject result = data.getAsJsonObject("result");
            InfoTabBean bean = JsonUtil.jsonToBean(result.toString(), InfoTabBean.class);
            if (bean != null) {
                // The bean is wrapped in a one-element list so it can pass through the list-based
                // listener; getNewsList reads it back at index 0.
                List<InfoTabBean> list = new ArrayList<>(1);
                list.add(bean);

                listener.onUpdateDataList(list, 0, "Success");
            } else {
                listener.onUpdateEmptyList("Empty");
            }
        } catch (Exception ex) {
            listener.onUpdateError(-1, "exception:" + ex.getMessage());
        }
    }

    /**
     * 获取资讯标签详情
     * 
     * @param id 新闻ID
     * @param listener
     */
    public void getNewsDetail(final int id,
            final ListUpdateListener<InfoTabItemContentBean> listener) {
        JsonParams params = new JsonParams();
        params.put("id", id);

        Request2.builder().url(AppUrls.buildNewsUrl("/getNewsDetail"))
                .body(params.getJson()).lifecycle(owner).onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onUpdateError(code, msg);
                        }
                    }
                }).build().post().execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject data) {
                        parse(data);
                    }

                    public void parse(JsonObject data) {
                        parseNewsDetail(data, listener);
                    }
                });
    }

    /*解析*/
    private void parseNewsDetail(JsonObject data,
            ListUpdateListener<InfoTabItemContentBean> listener) {
        try {
            // As with the news list, a missing "result" object leads through the exception path to
            // onUpdateError with code -1.
            JsonObject result = data.getAsJsonObject("result");
            InfoTabItemContentBean bean =
                    JsonUtil.jsonToBean(result.toString(), InfoTabItemContentBean.class);

            if (bean != null) {
                List<InfoTabItemContentBean> list = new ArrayList<>(1);
                list.add(bean);

                listener.onUpdateDataList(list, 0, "Success");
            } else {
                listener.onUpdateEmptyList("Empty");
            }
        } catch (Exception ex) {
            if (listener != null) {
                listener.onUpdateError(-1, "Error:" + ex.getMessage());
            }
        }
    }

    /**
     * 资讯新闻列表
     * 
     * @param category_id 分类id
     * @param upOrDown 股票类型
     * @param fontType 字体大小
     * @param code 股票代码
     * @param page 页码
     * @param row 每页条数
     * @param listener
     */
    public void getHKStockNews(String category_id, int upOrDown, int fontType, String code,
            int page, int row, final ListUpdateListener<HKStockInfoListBean> listener) {

        // The category id arrives as a String and is sent as a number through NumberUtils.toInt.
        // Unlike requestNews, the page size comes from the caller.
        JsonParams params = new JsonParams();
        params.put("type", 0);
        params.put("categoryId", NumberUtils.toInt(category_id));
        params.put("code", code);
        // The upOrDown argument is sent under the stockType key.
        params.put("stockType", upOrDown);
        params.put("pageNum", page);
        params.put("pageSize", row);
        params.put("fontType", fontType);

        Request2.builder().url(AppUrls.buildNewsUrl("/getNews"))
                .body(params.toString()).lifecycle(owner).onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onUpdateError(code, msg);
                        }
                    }
                }).build().post().execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject data) {
                        parse(data);
                    }

                    public void parse(JsonObject data) {
                        if (listener != null) {
                            parseHKStockNews(data, listener);
                        }
                    }
                });
    }

    // 解析
    private void parseHKStockNews(JsonObject data, ListUpdateListener<HKStockInfoListBean> listener) {
        try {
            JsonObject result = data.getAsJsonObject("result");
            // Only a missing "result" object counts as empty. A result whose list has no items
            // still produces a data callback, carrying an empty newList.
            if (result != null) {
                BaseHKStockListBean bean =
                        JsonUtil.jsonToBean(result.toString(), BaseHKStockListBean.class);

                HKStockInfoListBean infoListBean = new HKStockInfoListBean();
                ArrayList<HKStockInfoListBean.NewListBean> newListBeans = new ArrayList<>();
                // Each server item is copied into a NewListBean. If the parsed bean or its list is
                // null, an exception is thrown here and reported through the catch as error -1.
                for (BaseHKStockListBean.InfoList infoList : bean.list) {
                    HKStockInfoListBean.NewListBean newListBean =
                            new HKStockInfoListBean.NewListBean();
                    newListBean.setNewID(infoList.id);
                    newListBean.setImageUrl(infoList.img);
                    newListBean.setCreateTime(infoList.time);
                    newListBean.setNewTitle(infoList.title);
                    newListBean.setSourceName(infoList.source);

                    newListBeans.add(newListBean);
                }
                infoListBean.setNewList(newListBeans);

                // The converted page is wrapped as the single element of the delivered list.
                List<HKStockInfoListBean> list = new ArrayList<>(1);
                list.add(infoListBean);

                listener.onUpdateDataList(list, 0, "Success");
            } else {
                listener.onUpdateEmptyList("Empty");
            }
        } catch (Exception ex) {
            listener.onUpdateError(-1, "Error:" + ex.getMessage());
        }
    }

    /**
     * 港股资讯详情
     * 
     * @param id 新闻ID
     * @param listener
     */
    public void getHKStockDetail(final int id,
            final ListUpdateListener<HKStockInfoContentBean> listener) {
        JsonParams params = new JsonParams();
        params.put("id", id);

        // This posts to the same detail endpoint as getNewsDetail, but the body is built with
        // toString and the result is converted into the Hong Kong detail shape.
        Request2.builder().url(AppUrls.buildNewsUrl("/getNewsDetail"))
                .body(params.toString()).lifecycle(owner).onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onUpdateError(code, msg);
                        }
                    }
                }).build().post().execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject data) {
                        parse(data);
                    }

                    public void parse(JsonObject data) {
                        parseHKStockDetail(data, listener);
                    }
                });
    }

    // 解析
    private void parseHKStockDetail(JsonObject data,
            ListUpdateListener<HKStockInfoContentBean> listener) {
        try {
            // Emptiness is decided here with has("result"). A "result" key holding JSON null
            // passes this check, then getAsJsonObject fails on it, and the failure ends in the
            // catch.
            if (data.has("result")) {

                NewsContentBean bean =
                        JsonUtil.jsonToBean(data.getAsJsonObject("result").toString(), NewsContentBean.class);
                // The NewsContentBean fields are copied into a DataBean inside an
                // HKStockInfoContentBean. The new-ID slot is filled from categoryId and the code
                // slot from categoryCode.
                HKStockInfoContentBean contentBean = new HKStockInfoContentBean();
                HKStockInfoContentBean.DataBean dataBean = new HKStockInfoContentBean.DataBean();

                dataBean.setNewID(bean.categoryId);
                dataBean.setNewTitle(bean.title);
                dataBean.setSourceName(bean.source);
                dataBean.setCreateTime(bean.time);
                dataBean.setCode(bean.categoryCode);
                dataBean.setNewContent(bean.content);
                dataBean.setImageUrl(bean.img);
                contentBean.setData(dataBean);

                List<HKStockInfoContentBean> list = new ArrayList<>(1);
                list.add(contentBean);

                listener.onUpdateDataList(list, 0, "Success");
            } else {
                listener.onUpdateEmptyList("Empty");
            }
        } catch (Exception ex) {
            listener.onUpdateError(-1, "Error:" + ex.getMessage());
        }
    }

}
