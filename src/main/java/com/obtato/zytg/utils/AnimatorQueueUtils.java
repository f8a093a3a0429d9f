/*
 * Keeps a queue of vote-message groups for animation, where a group collects VoteBeans whose first
 * element has the same emoji name and target nickname. setAnimatorMsg merges an incoming batch
 * into an existing group or adds it as a new group, and getAnimatorMsg looks at the head group.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.utils.common.CheckUtil;

import com.obtato.zytg.model.bean.VoteMessageResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnimatorQueueUtils {

    /**
     * Copy-on-write lets the outer list be iterated while other threads add groups. The groups are
     * the lists callers passed in, and later merges call addAll on those same lists.
     */
    public List<List<VoteMessageResponse.VoteBean>> voteList = new CopyOnWriteArrayList<>();

    /**
     * 设置数值动画更新信息队列
     */
    public void setAnimatorMsg(List<VoteMessageResponse.VoteBean> updateBean, boolean shortTime) {
        //shortTime true 快速加入队列
        if (CheckUtil.isEmpty(updateBean)) {
            return;
        }
        //是否在列表数据中
        boolean isIndex = false;
        //是否在第一位
        boolean isFirst = false;
        // Matching compares only the first element of each group, and the search stops at the
        // first empty group, so groups after it are never checked.
        for (int i = 0; i < voteList.size(); i++) {
            if (CheckUtil.isEmpty(voteList.get(i))) {
                // 遇到空分组时停止查找
                break;
            }
            if (shortTime && i == 0 && voteList.get(i).get(0).getCurrEmoji().getEmojiName().equals(updateBean.get(0).getCurrEmoji().getEmojiName()) &&
                    voteList.get(i).get(0).getTarget().getNickName().equals(updateBean.get(0).getTarget().getNickName())) {
                isFirst = true;
                voteList.get(i).addAll(updateBean);
            } else if (voteList.get(i).get(0).getCurrEmoji().getEmojiName().equals(updateBean.get(0).getCurrEmoji().getEmojiName()) &&
                    voteList.get(i).get(0).getTarget().getNickName().equals(updateBean.get(0).getTarget().getNickName())) {
                isIndex = true;
                voteList.get(i).addAll(updateBean);
                break;
            }
        }
        // A shortTime batch that matches no group jumps the queue as a new head group; without
        // shortTime, an unmatched batch is added at the end.
        if (shortTime && !isFirst && !isIndex) {
            voteList.add(0, updateBean);
            return;
        }
        if (!isIndex) {
            voteList.add(updateBean);
        }
    }

    /**
     * Returns the head group without removing it, or null when the queue is empty.
     */
    public List<VoteMessageResponse.VoteBean> getAnimatorMsg() {
        if (CheckUtil.isEmpty(voteList)) {
            return null;
        }
        return voteList.get(0);
    }
}
