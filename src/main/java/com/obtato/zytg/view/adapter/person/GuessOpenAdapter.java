/*
 * Binds each settled guess record to one list row. The row shows the title, the side the user
 * picked, both option labels, the winning side and whether the user won, any award points, the
 * prize time, and a two-segment diagonal bar of how picks were split. Binding runs from convert
 * through bindItem into renderGuess. In mineRes and betRes, the value 1 stands for the left, red
 * side; every other value is treated as the right, blue side, except where the bar's full-width
 * case tests for 2. The bar has three branches, chosen by the left share: no left picks, all left
 * picks, and a mixed split clamped for display.
 */
package com.obtato.zytg.view.adapter.person;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtato.zytg.model.bean.PersonGuessBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.CharacterConversionUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.DiagonalProgressBar;

/**
 * Renders settled guess records in NewHolder rows.
 */
public class GuessOpenAdapter extends BaseQuickAdapter<PersonGuessBean, GuessOpenAdapter.NewHolder> {
    /**
     * Used only to resolve colors and strings while binding.
     */
    private Context context;

    /**
     * Caches every view of the row once, when the holder is created, so each bind sets text and
     * colors without searching the view tree.
     */
    public class NewHolder extends BaseViewHolder {

        TextView titleText;
        TextView leftLabel;
        TextView redWinText;
        TextView rightLabel;
        TextView blueWinText;
        TextView redRate;
        TextView blueRate;
        TextView resultText;
        TextView resultNameText;
        TextView timeText;
        TextView integralText;
        TextView rightTipText;
        DiagonalProgressBar progressBar;

        public NewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_guess_title);
            leftLabel = itemView.findViewById(R.id.left_label);
            redWinText = itemView.findViewById(R.id.tv_red_w);
            rightLabel = itemView.findViewById(R.id.right_label);
            blueWinText = itemView.findViewById(R.id.tv_blue_w);
            redRate = itemView.findViewById(R.id.red_rate);
            blueRate = itemView.findViewById(R.id.blue_rate);
            resultText = itemView.findViewById(R.id.tv_w);
            resultNameText = itemView.findViewById(R.id.tv_w_name);
            timeText = itemView.findViewById(R.id.tv_guess_time);
            integralText = itemView.findViewById(R.id.tv_guess_integral);
            rightTipText = itemView.findViewById(R.id.tv_guess_right_tip);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * The layout must contain every id that NewHolder looks up; any id it lacks leaves that field
     * null.
     */
    public GuessOpenAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(NewHolder holder, PersonGuessBean item) {
        bindItem(holder, item);
    }

    /**
     * Sits between convert and renderGuess so a subclass can override the binding step.
     */
    protected void bindItem(NewHolder holder, PersonGuessBean item) {
        renderGuess(holder, item);
    }

    private void renderGuess(NewHolder holder, PersonGuessBean guessResultBean) {
        // When CheckUtil reports the bean empty, the row is left exactly as it was last bound.
        if (CheckUtil.isEmpty(guessResultBean)) {
            return;
        }
        // Empty title, option texts and prize time are skipped rather than cleared, so those views
        // keep whatever text they last held.
        if (!CheckUtil.isEmpty(guessResultBean.getTitle())) {
            holder.titleText.setText(guessResultBean.getTitle());
        }

        // mineRes 1 shows the left marker; any other value shows the right one instead.
        if (guessResultBean.getMineRes() == 1) {
            holder.leftLabel.setVisibility(View.VISIBLE);
            holder.rightLabel.setVisibility(View.GONE);
        } else {
            holder.leftLabel.setVisibility(View.GONE);
            holder.rightLabel.setVisibility(View.VISIBLE);
        }
        if (!CheckUtil.isEmpty(guessResultBean.getChosenOption1())) {
            holder.redWinText.setText(guessResultBean.getChosenOption1());
        }
        if (!CheckUtil.isEmpty(guessResultBean.getChosenOption2())) {
            holder.blueWinText.setText(guessResultBean.getChosenOption2());
        }
        // The winning side's option text gets its full color and the other side a translucent
        // variant. The result line also names the winning side.
        if (guessResultBean.getBetRes() == 1) {
            holder.redWinText.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
            holder.blueWinText.setTextColor(context.getResources().getColor(R.color.color_alp60_oo7afd));
            holder.resultText.setText(context.getResources().getString(R.string.str_guess_red));
        } else {
            holder.redWinText.setTextColor(context.getResources().getColor(R.color.color_alp60_FA3D41));
            holder.blueWinText.setTextColor(context.getResources().getColor(R.color.color_oo7afd));
            holder.resultText.setText(context.getResources().getString(R.string.str_guess_blue));
        }
        // When the winning side equals the user's side, the parenthesised suffix is str_guess_wf;
        // otherwise it is str_guess_df.
        if (guessResultBean.getBetRes() == guessResultBean.getMineRes()) {
            holder.resultNameText.setText("(" + context.getResources().getString(R.string.str_guess_wf) + ")");
        } else {
            holder.resultNameText.setText("(" + context.getResources().getString(R.string.str_guess_df) + ")");
        }
        // The award is shown only when it is above zero, for example "50积分". A zero or negative
        // award hides both the amount and the tip beside it.
        if (guessResultBean.getAward() > 0) {
            holder.rightTipText.setVisibility(View.VISIBLE);
            holder.integralText.setVisibility(View.VISIBLE);
            holder.integralText.setText(guessResultBean.getAward() + "积分");
        } else {
            holder.rightTipText.setVisibility(View.GONE);
            holder.integralText.setVisibility(View.GONE);
        }
        if (!CheckUtil.isEmpty(guessResultBean.getPrizeTimeStr())) {
            holder.timeText.setText(context.getResources().getString(R.string.str_guess_success_sj) + guessResultBean.getPrizeTimeStr());
        }
        // Both sides get two gradient pairs, a full one and an alp33 one. The full pair marks the
        // winning side and the alp33 pair marks the other side.
        int startLeftColor = context.getResources().getColor(R.color.color_FD7076);
        int endLeftColor = context.getResources().getColor(R.color.color_FA3D41);
        int startRightColor = context.getResources().getColor(R.color.color_00B2FF);
        int endRightColor = context.getResources().getColor(R.color.color_oo7afd);
        int startLeftAlpColor = context.getResources().getColor(R.color.color_alp33_FD7076);
        int endLeftAlpColor = context.getResources().getColor(R.color.color_alp33_FA3D41);
        int startRightAlpColor = context.getResources().getColor(R.color.color_alp33_00B2FF);
        int endRightAlpColor = context.getResources().getColor(R.color.color_alp33_oo7afd);


        // The integer percentage of picks on the left side. The right side's share is derived as
        // 100 minus this.
        int percent = guessResultBean.getChosenOneRate();
        // With no left picks, the bar is drawn entirely in blue with square corners and labelled
        // "100%". It uses the full gradient only when betRes is 2; otherwise it uses the alp33
        // one.
        if (percent < 1) {
            // 左进度条消失
            holder.redRate.setVisibility(View.GONE);
            holder.blueRate.setVisibility(View.VISIBLE);
            holder.blueRate.setText("100%");
            // 调整进度条的四个角弧度
            holder.progressBar.setRad(0);
            if (guessResultBean.getBetRes() == 2) {
                holder.progressBar.setAllStartColor(startRightColor);
                holder.progressBar.setAllEndColor(endRightColor);
            } else {
                holder.progressBar.setAllStartColor(startRightAlpColor);
                holder.progressBar.setAllEndColor(endRightAlpColor);
            }
            holder.progressBar.setLeftPercentage(CharacterConversionUtils.intToFloat(0));
            holder.progressBar.setRightPercentage(CharacterConversionUtils.intToFloat(100));
        } else if (percent > 99) {
            // 右进度条消失
            holder.redRate.setVisibility(View.VISIBLE);
            holder.redRate.setText(percent + "%");
            holder.blueRate.setVisibility(View.GONE);
            // 调整进度条的四个角弧度
            holder.progressBar.setRad(0);
            if (guessResultBean.getBetRes() == 1) {
                holder.progressBar.setAllStartColor(startLeftColor);
                holder.progressBar.setAllEndColor(endLeftColor);
            } else {
                holder.progressBar.setAllStartColor(startLeftAlpColor);
                holder.progressBar.setAllEndColor(endLeftAlpColor);
            }
            holder.progressBar.setLeftPercentage(CharacterConversionUtils.intToFloat(100));
            holder.progressBar.setRightPercentage(CharacterConversionUtils.intToFloat(0));
        } else {
            // For 1 to 99, both labels show the true split and the bar gets rounded corners. When
            // betRes is 1 the left half is full and the right muted; any other value reverses
            // that.
            holder.redRate.setVisibility(View.VISIBLE);
            holder.blueRate.setVisibility(View.VISIBLE);
            // 调整进度条的四个角弧度
            holder.progressBar.setRad(7);
            if (guessResultBean.getBetRes() == 1) {
                holder.progressBar.setLeftStartColor(startLeftColor);
                holder.progressBar.setLeftEndColor(endLeftColor);
                holder.progressBar.setRightStartColor(startRightAlpColor);
                holder.progressBar.setRightEndColor(endRightAlpColor);
            } else {
                holder.progressBar.setLeftStartColor(startLeftAlpColor);
                holder.progressBar.setLeftEndColor(endLeftAlpColor);
                holder.progressBar.setRightStartColor(startRightColor);
                holder.progressBar.setRightEndColor(endRightColor);
            }
            holder.redRate.setText(percent + "%");
            holder.blueRate.setText((100 - percent) + "%");
            // 显示比例限制在10到90之间
            if (percent < 10) {
                percent = 10;
            } else if (percent > 90) {
                percent = 90;
            }
            // 修改左右进度条的显示比例
            int right = 100 - percent;
            holder.progressBar.setLeftPercentage(CharacterConversionUtils.intToFloat(percent));
            holder.progressBar.setRightPercentage(CharacterConversionUtils.intToFloat(right));

        }
    }


}
