/*
 * Binds one BannerBean to a ConvenientBanner page. initView looks up item_image in the page view,
 * and updateUI then loads the bean's poster URL into it through GlideUtils, using the context
 * given to the constructor.
 */
package com.obtato.zytg.utils.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

public class BannerNetCircleImageHolder extends Holder<BannerBean> {
    private ImageView mImageView;
    private Context mContext;

    public BannerNetCircleImageHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

    @Override
    protected void initView(View itemView) {
        mImageView = (ImageView) itemView.findViewById(R.id.item_image);
    }

    @Override
    public void updateUI(BannerBean data) {
        // With an empty URL no load starts, and the view keeps whatever it showed before.
        if (!CheckUtil.isEmpty(data.getPoster_url())) {
            GlideUtils.loadImageView(mContext, data.getPoster_url(), mImageView);
        }
    }
}
