package com.obtato.zytg;

/**
 * View ids and styleable attributes, read under the app's R names.
 */
public final class ViewIds {

    public static final int back_icon = R.id.back_icon;
    public static final int back_icon_layout = R.id.back_icon_layout;
    public static final int back_icon_layout_id = R.id.back_icon_layout_id;
    public static final int back_layout = R.id.back_layout;
    public static final int btn_subs_submit = R.id.btn_subs_submit;
    public static final int cb_subs_funded_amount = R.id.cb_subs_funded_amount;
    public static final int cb_subs_funded_ratio = R.id.cb_subs_funded_ratio;
    public static final int charge_text = R.id.charge_text;
    public static final int clMedalHeader = R.id.clMedalHeader;
    public static final int clRank = R.id.clRank;
    public static final int clRoot = R.id.clRoot;
    public static final int deposit_amount_text = R.id.deposit_amount_text;
    public static final int detail_title_text = R.id.detail_title_text;
    public static final int emptyText = R.id.emptyText;
    public static final int entrust_amount_text = R.id.entrust_amount_text;
    public static final int et_subs_funded_amount = R.id.et_subs_funded_amount;
    public static final int et_subs_funded_ratio = R.id.et_subs_funded_ratio;
    public static final int final_amount_text = R.id.final_amount_text;
    public static final int final_detail_amount_text = R.id.final_detail_amount_text;
    public static final int final_status_text = R.id.final_status_text;
    public static final int financing_amount_text = R.id.financing_amount_text;
    public static final int financing_divider = R.id.financing_divider;
    public static final int financing_layout = R.id.financing_layout;
    public static final int flBack = R.id.flBack;
    public static final int init_date_text = R.id.init_date_text;
    public static final int ipo_title_text = R.id.ipo_title_text;
    public static final int llEmpty = R.id.llEmpty;
    public static final int llMyMedals = R.id.llMyMedals;
    public static final int llSystemMedals = R.id.llSystemMedals;
    public static final int llSystemMedalsContainer = R.id.llSystemMedalsContainer;
    public static final int ll_no_data = R.id.ll_no_data;
    public static final int ll_subs_margin = R.id.ll_subs_margin;
    public static final int nestedScrollView = R.id.nestedScrollView;
    public static final int own_amount_text = R.id.own_amount_text;
    public static final int rate_amount_text = R.id.rate_amount_text;
    public static final int rate_divider = R.id.rate_divider;
    public static final int rate_layout = R.id.rate_layout;
    public static final int rb_subs_cash = R.id.rb_subs_cash;
    public static final int rb_subs_margin = R.id.rb_subs_margin;
    public static final int refresh_view = R.id.refresh_view;
    public static final int rg_subs_type = R.id.rg_subs_type;
    public static final int right_text = R.id.right_text;
    public static final int rlTitleBar = R.id.rlTitleBar;
    public static final int rvMyMedals = R.id.rvMyMedals;
    public static final int rvSystemMedals = R.id.rvSystemMedals;
    public static final int rv_list = R.id.rv_list;
    public static final int stock_code_text = R.id.stock_code_text;
    public static final int stock_name_text = R.id.stock_name_text;
    public static final int tvExpand = R.id.tvExpand;
    public static final int tvGroupName = R.id.tvGroupName;
    public static final int tvMedalTitle = R.id.tvMedalTitle;
    public static final int tvRank = R.id.tvRank;
    public static final int tvRegion = R.id.tvRegion;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvTotalCount = R.id.tvTotalCount;
    public static final int tv_funded_conversion_fund = R.id.tv_funded_conversion_fund;
    public static final int tv_funded_conversion_ratio = R.id.tv_funded_conversion_ratio;
    public static final int tv_ipo_balance = R.id.tv_ipo_balance;
    public static final int tv_ipo_subs_account = R.id.tv_ipo_subs_account;
    public static final int tv_new_share_subs_deposit = R.id.tv_new_share_subs_deposit;
    public static final int tv_new_share_subs_number = R.id.tv_new_share_subs_number;
    public static final int tv_new_shares_hint = R.id.tv_new_shares_hint;
    public static final int tv_ratio_conversion_fund = R.id.tv_ratio_conversion_fund;
    public static final int tv_ratio_conversion_ratio = R.id.tv_ratio_conversion_ratio;
    public static final int tv_stock_code = R.id.tv_stock_code;
    public static final int tv_stock_name = R.id.tv_stock_name;
    public static final int tv_subs_charge = R.id.tv_subs_charge;
    public static final int tv_subs_fund_needed = R.id.tv_subs_fund_needed;
    public static final int tv_subs_funded_ratio_range = R.id.tv_subs_funded_ratio_range;
    public static final int tv_subs_interest = R.id.tv_subs_interest;
    public static final int tv_subs_margin_desc = R.id.tv_subs_margin_desc;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_title_1 = R.id.tv_title_1;
    public static final int tv_title_2 = R.id.tv_title_2;
    public static final int tv_title_3 = R.id.tv_title_3;
    public static final int tv_title_4 = R.id.tv_title_4;
    public static final int type_text = R.id.type_text;

    public static final class Id {
        public static final int accumulativeProfitText = R.id.accumulativeProfitText;
        public static final int back = R.id.back;
        public static final int backLayout = R.id.backLayout;
        public static final int bestProfitText = R.id.bestProfitText;
        public static final int btn_reset = R.id.btn_reset;
        public static final int btn_save = R.id.btn_save;
        public static final int btn_submit = R.id.btn_submit;
        public static final int emptyLayout = R.id.emptyLayout;
        public static final int emptyText = R.id.emptyText;
        public static final int et_api_domain_url = R.id.et_api_domain_url;
        public static final int et_cms_domain_url = R.id.et_cms_domain_url;
        public static final int et_crm_domain_url = R.id.et_crm_domain_url;
        public static final int et_describe = R.id.et_describe;
        public static final int et_qy_cms_domain_url = R.id.et_qy_cms_domain_url;
        public static final int ipoBackLayout = R.id.ipoBackLayout;
        public static final int ipoTitleText = R.id.ipoTitleText;
        public static final int limitUpReceivedText = R.id.limitUpReceivedText;
        public static final int magicIndicator = R.id.magicIndicator;
        public static final int myIpoText = R.id.myIpoText;
        public static final int orderBackLayout = R.id.orderBackLayout;
        public static final int orderTitleText = R.id.orderTitleText;
        public static final int recordContentLayout = R.id.recordContentLayout;
        public static final int rv = R.id.rv;
        public static final int titleBar = R.id.titleBar;
        public static final int totalTrainingText = R.id.totalTrainingText;
        public static final int tvEmpty = R.id.tvEmpty;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_hint = R.id.tv_hint;
        public static final int tv_num = R.id.tv_num;
        public static final int tv_title = R.id.tv_title;
        public static final int viewPager = R.id.viewPager;
        public static final int winingRateText = R.id.winingRateText;
        public static final int worstLossText = R.id.worstLossText;
    }

    public static final class StyleableAttrs {
        public static final int[] AlignBothTextView = R.styleable.AlignBothTextView;
        public static final int[] ChartsView = R.styleable.ChartsView;
        public static final int[] DiagonalProgressBar = R.styleable.DiagonalProgressBar;
        public static final int[] PieChartView = R.styleable.PieChartView;
        public static final int[] RadiuImageView = R.styleable.RadiuImageView;
        public static final int[] RippleImageRag = R.styleable.RippleImageRag;
        public static final int[] RoundCornerImageView = R.styleable.RoundCornerImageView;
        public static final int[] StockIndexLayout = R.styleable.StockIndexLayout;
        public static final int[] UnderlineTextView = R.styleable.UnderlineTextView;
        public static final int[] navigationMenuAttrs = R.styleable.navigationMenuAttrs;
        public static final int[] spreadView = R.styleable.spreadView;
        public static final int[] stateLayout = R.styleable.stateLayout;
    }
}
