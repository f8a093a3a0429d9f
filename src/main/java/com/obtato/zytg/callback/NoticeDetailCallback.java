package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.JuBean;
import com.obtato.zytg.model.bean.NewsBean;
import com.obtato.zytg.model.bean.NoticeDetailBean;

import java.util.List;

/**
 * className: NoticeDetailCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 消息详情网络请求回调
 */
public interface NoticeDetailCallback {

    /**
     * 获取举报类型和无权限
     *
     * @param file_type 举报类型
     */
    void getFileType(String file_type);

    /**
     * 获取回复的新闻消息，带有发表时间
     *
     * @param newsBeanList 新闻列表
     * @param isPager      是否分页
     */
    void getNewsNoticeReportData(List<NewsBean> newsBeanList, boolean isPager);

    void getJuDetails(JuBean juBean);

    /**
     * The failure keeps isPager, the same flag passed to getNewsNoticeReportData.
     */
    void faild(boolean isPager);

    /**
     * Delivers the full notice details as a single bean.
     */
    void getNoticeDetails(NoticeDetailBean bean);
}
