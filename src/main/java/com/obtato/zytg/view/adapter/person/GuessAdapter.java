/*
 * Shows guess entries in a RecyclerView, collapsed to the first two rows until expanded. setItems
 * replaces the list and redraws every row. getItemCount caps the count at two while expanded is
 * false. setExpanded reports the rows past the second as inserted or removed, so the two agree.
 * Every row uses one layout, and bindGuessItem fills its title, chosen options, pool, deadline and
 * a two-colour split bar from the item's rate.
 */
package com.obtato.zytg.view.adapter.person;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.model.bean.PersonGuessBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.CharacterConversionUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.DiagonalProgressBar;

import java.util.ArrayList;
import java.util.List;

public class GuessAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so counting and binding work before setItems; setItems swaps in the caller's
     * list itself rather than a copy.
     */
    private List<PersonGuessBean> items = new ArrayList<>();
    private Context context;
    /**
     * Read by getItemCount; change it through setExpanded so the RecyclerView is also told which
     * rows appear or vanish.
     */
    public boolean expanded = false;

    public GuessAdapter(Activity activity) {
        context = activity;
    }

    /**
     * The expanded flag is kept, so a collapsed adapter still shows at most two of the new items.
     */
    public void setItems(List<PersonGuessBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGuessViewHolder(parent, viewType);
    }

    /**
     * Inflates against parent for layout params but unattached (false), because RecyclerView
     * attaches the view itself; the type argument is ignored.
     */
    public GuessViewHolder createGuessViewHolder(ViewGroup parent, int type) {
        GuessViewHolder viewHolder;
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_guess_pre, parent, false);
        viewHolder = new GuessViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Text setters run only for non-empty values, so with no value a view keeps whatever it showed
     * before; every visibility is set in both branches.
     */
    public void bindGuessItem(GuessViewHolder viewHolder, int position) {
        PersonGuessBean item = items.get(position);
        if (CheckUtil.isEmpty(item)) {
            return;
        }
        if (!CheckUtil.isEmpty(item.getTitle())) {
            viewHolder.titleText.setText(item.getTitle());
        }
        // A value of 1 shows the left label; any other value shows the right one.
        if (item.getMineRes() == 1) {
            viewHolder.leftLabel.setVisibility(View.VISIBLE);
            viewHolder.rightLabel.setVisibility(View.GONE);
        } else {
            viewHolder.leftLabel.setVisibility(View.GONE);
            viewHolder.rightLabel.setVisibility(View.VISIBLE);
        }
        if (!CheckUtil.isEmpty(item.getChosenOption1())) {
            viewHolder.redWinText.setText(item.getChosenOption1());
        }
        if (!CheckUtil.isEmpty(item.getChosenOption2())) {
            viewHolder.blueWinText.setText(item.getChosenOption2());
        }
        // The pool number and its tip text appear only for a positive pool, e.g. 250 is shown as
        // "250"; zero or less hides both.
        if (item.getIntegralPool() > 0) {
            viewHolder.rightTipText.setVisibility(View.VISIBLE);
            viewHolder.integralText.setVisibility(View.VISIBLE);
            viewHolder.integralText.setText(item.getIntegralPool() + "");
        } else {
            viewHolder.rightTipText.setVisibility(View.GONE);
            viewHolder.integralText.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(item.getPrizeTimeStr())) {
            viewHolder.deadlineText.setText(item.getPrizeTimeStr());
        }

        // The rate is the red (left) share in percent and blue is 100 minus it; below 1 only blue
        // shows, above 99 only red, anything else both.
        int winRate = item.getChosenOneRate();
        // Zero or negative: the bar is fully blue with rad 0, the red text is hidden and the blue
        // text reads 100%.
        if (winRate < 1) {
            viewHolder.redRate.setVisibility(View.GONE);
            viewHolder.blueRate.setVisibility(View.VISIBLE);
            viewHolder.blueRate.setText("100%");
            viewHolder.progressBar.setRad(0);
            viewHolder.progressBar.setRightStartColor(context.getResources().getColor(R.color.color_00B2FF));
            viewHolder.progressBar.setRightEndColor(context.getResources().getColor(R.color.color_oo7afd));
            viewHolder.progressBar.setLeftPercentage(CharacterConversionUtils.intToFloat(0));
            viewHolder.progressBar.setRightPercentage(CharacterConversionUtils.intToFloat(100));
        } else if (winRate > 99) {
            viewHolder.redRate.setVisibility(View.VISIBLE);
            viewHolder.redRate.setText(winRate + "%");
            viewHolder.blueRate.setVisibility(View.GONE);
            viewHolder.progressBar.setRad(0);
            viewHolder.progressBar.setLeftStartColor(context.getResources().getColor(R.color.color_FD7076));
            viewHolder.progressBar.setLeftEndColor(context.getResources().getColor(R.color.color_FA3D41));
            viewHolder.progressBar.setLeftPercentage(CharacterConversionUtils.intToFloat(100));
            viewHolder.progressBar.setRightPercentage(CharacterConversionUtils.intToFloat(0));
        } else {
            viewHolder.redRate.setVisibility(View.VISIBLE);
            viewHolder.blueRate.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setRad(7);
            viewHolder.progressBar.setLeftStartColor(context.getResources().getColor(R.color.color_FD7076));
            viewHolder.progressBar.setLeftEndColor(context.getResources().getColor(R.color.color_FA3D41));
            viewHolder.progressBar.setRightStartColor(context.getResources().getColor(R.color.color_00B2FF));
            viewHolder.progressBar.setRightEndColor(context.getResources().getColor(R.color.color_oo7afd));
            viewHolder.redRate.setText(winRate + "%");
            viewHolder.blueRate.setText((100 - winRate) + "%");
            // Bar widths are kept within 10..90: rate 4 draws 10/90 while the labels still read 4%
            // and 96%, and rate 95 draws 90/10.
            int leftPer = 0;
            int rightPer = 0;
            if (winRate < 10) {
                leftPer = 10;
            } else if (winRate > 90) {
                leftPer = 90;
            } else {
                leftPer = winRate;
            }
            rightPer = 100 - leftPer;
            viewHolder.progressBar.setLeftPercentage(CharacterConversionUtils.intToFloat(leftPer));
            viewHolder.progressBar.setRightPercentage(CharacterConversionUtils.intToFloat(rightPer));
        }
    }

    /**
     * The count passed is every item past the first two, e.g. 5 items gives rows 2..4, matching
     * what getItemCount adds or drops between the two states.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            notifyItemRangeInserted(2, items.size() - 2);
        } else {
            notifyItemRangeRemoved(2, items.size() - 2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createGuessViewHolder, so the cast holds.
        bindGuessItem((GuessViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // E.g. five items count as 2 while collapsed and 5 once expanded; two or fewer always
        // count in full.
        if (!expanded && items.size() > 2) return 2;
        else return items.size();
    }

    /**
     * Looks up the row's views once per inflated row so binding only sets values.
     */
    public class GuessViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView leftLabel;
        TextView redWinText;
        TextView rightLabel;
        TextView blueWinText;
        TextView redRate;
        TextView blueRate;
        TextView deadlineText;
        TextView integralText;
        TextView rightTipText;
        DiagonalProgressBar progressBar;

        public GuessViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_guess_title);
            leftLabel = itemView.findViewById(R.id.left_label);
            redWinText = itemView.findViewById(R.id.tv_red_w);
            rightLabel = itemView.findViewById(R.id.right_label);
            blueWinText = itemView.findViewById(R.id.tv_blue_w);
            redRate = itemView.findViewById(R.id.red_rate);
            blueRate = itemView.findViewById(R.id.blue_rate);
            deadlineText = itemView.findViewById(R.id.tv_guess_deadline);
            integralText = itemView.findViewById(R.id.tv_guess_integral);
            rightTipText = itemView.findViewById(R.id.tv_guess_right_tip);
            progressBar = itemView.findViewById(cn.fly.verify.R.id.progress_bar);
        }
    }
}
