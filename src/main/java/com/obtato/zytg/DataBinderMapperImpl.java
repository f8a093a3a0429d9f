/*
 * Maps Android layout resource ids and root-view tag strings to data binding objects for 92
 * layouts. getDataBinder turns an R.layout id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag against the exact string that layout
 * expects and constructs the binding class chosen for it. An id that is not in the table yields
 * null. getLayoutId works in the opposite direction, from a tag string to the R.layout id through
 * InnerLayoutIdLookup, while convertBrIdToString names variable ids through InnerBrLookup and
 * collectDependencies adds the androidx base-adapters mapper. All tables are static, filled once
 * by static initializers and afterwards only read.
 */
package com.obtato.zytg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.binding.TitleBarLayoutBindingImpl;
import com.obtato.zytg.binding.IndicatorPagerLayoutBindingImpl;
import com.obtato.zytg.binding.RecyclerRefreshLayoutBindingImpl;
import com.obtato.zytg.binding.MyPointsBindingImpl;
import com.obtato.zytg.binding.PermissionManageBindingImpl;
import com.obtato.zytg.binding.FrameLayoutBindingImpl;
import com.obtato.zytg.binding.RecentlyRecyclerBindingImpl;
import com.obtato.zytg.binding.StockDetailBindingImpl;
import com.obtato.zytg.binding.StockPagerBindingImpl;
import com.obtato.zytg.binding.StockRankBindingImpl;
import com.obtato.zytg.binding.TitleBarBindingImpl;
import com.obtato.zytg.binding.ContentRefreshBinding;
import com.obtato.zytg.binding.PlateRankBinding;
import com.obtato.zytg.binding.StockIndexBinding;
import com.obtato.zytg.binding.VideoPlayerBinding;
import com.obtato.zytg.binding.StockTableBinding;
import com.obtato.zytg.binding.ChatReportBinding;
import com.obtato.zytg.binding.ChatCopyBinding;
import com.obtato.zytg.binding.BlockBinding;
import com.obtato.zytg.binding.StockListBinding;
import com.obtato.zytg.binding.CalendarPickerBinding;
import com.obtato.zytg.binding.MarketFilterBinding;
import com.obtato.zytg.binding.CalendarSheetBinding;
import com.obtato.zytg.binding.MarketTabBinding;
import com.obtato.zytg.binding.DayCountBinding;
import com.obtato.zytg.binding.CapitalDetailBinding;
import com.obtato.zytg.binding.AllRecyclerBinding;
import com.obtato.zytg.binding.ArticleRecyclerBinding;
import com.obtato.zytg.binding.CourseRecyclerBinding;
import com.obtato.zytg.binding.ProgrammeRecyclerBinding;
import com.obtato.zytg.binding.TipRecyclerBinding;
import com.obtato.zytg.binding.TwitterRecyclerBinding;
import com.obtato.zytg.binding.KLineStatusBinding;
import com.obtato.zytg.binding.KLineNullPermissionBinding;
import com.obtato.zytg.binding.TrainKLineBinding;
import com.obtato.zytg.binding.TransactionRecyclerBinding;
import com.obtato.zytg.binding.TransactionLinearBinding;
import com.obtato.zytg.binding.FiveDayMinuteBinding;
import com.obtato.zytg.binding.FiveDayMinuteTipsBinding;
import com.obtato.zytg.binding.LoginBinding;
import com.obtato.zytg.binding.OrderBookBinding;
import com.obtato.zytg.binding.FutureListBinding;
import com.obtato.zytg.binding.KlineLandscapeBinding;
import com.obtato.zytg.binding.CapitalChartBinding;
import com.obtato.zytg.binding.MinuteViewBindingImpl;
import com.obtato.zytg.binding.MinuteViewLayoutBindingImpl;
import com.obtato.zytg.binding.MarketListBindingImpl;
import com.obtato.zytg.binding.IndexLayoutBindingImpl;
import com.obtato.zytg.binding.OptionalStockLayoutBindingImpl;
import com.obtato.zytg.binding.ChatRoomLayoutBindingImpl;
import com.obtato.zytg.binding.QuotationOptionalLayoutBindingImpl;
import com.obtato.zytg.binding.StockCountDialogBindingImpl;
import com.obtato.zytg.binding.RecyclerLayoutBindingImpl;
import com.obtato.zytg.binding.RecyclerRefreshBindingImpl;
import com.obtato.zytg.binding.FrameContainerBindingImpl;
import com.obtato.zytg.binding.MagicIndicatorPagerBindingImpl;
import com.obtato.zytg.binding.StockAddDetailBindingImpl;
import com.obtato.zytg.binding.RadarMainBindingImpl;
import com.obtato.zytg.binding.RecyclerOnlyBindingImpl;
import com.obtato.zytg.binding.RecordListBindingImpl;
import com.obtato.zytg.binding.WebViewBindingImpl;
import com.obtato.zytg.binding.TableBindingImpl;
import com.obtato.zytg.binding.MarketIndexBindingImpl;
import com.obtato.zytg.binding.ComplaintItemBindingImpl;
import com.obtato.zytg.binding.EvaluateItemBindingImpl;
import com.obtato.zytg.binding.StockItemBindingImpl;
import com.obtato.zytg.binding.TitleBarBindingImpl2;
import com.obtato.zytg.binding.StockAddItemBindingImpl;
import com.obtato.zytg.binding.SearchUserItemBindingImpl;
import com.obtato.zytg.binding.StockClueItemBindingImpl;
import com.obtato.zytg.binding.MedalLayoutBindingImpl;
import com.obtato.zytg.binding.TitleXzBinding;
import com.obtato.zytg.binding.LoginOptionsBinding;
import com.obtato.zytg.binding.StockTableBinding2;
import com.obtato.zytg.binding.ChatInputBinding;
import com.obtato.zytg.binding.RecyclerPanelBinding;
import com.obtato.zytg.binding.DiagnosticPanelBinding;
import com.obtato.zytg.binding.StockDetailTableBinding;
import com.obtato.zytg.binding.StockLabelTableBinding;
import com.obtato.zytg.binding.BottomDialogBinding;
import com.obtato.zytg.binding.TitleBarBinding2;
import com.obtato.zytg.binding.WebTipBinding;
import com.obtato.zytg.binding.FontSettingBinding;
import com.obtato.zytg.binding.VideoPlayerBinding2;
import com.obtato.zytg.binding.ComplaintBinding;
import com.obtato.zytg.binding.PhoneVerifyBinding;
import com.obtato.zytg.binding.NoMessageBinding;
import com.obtato.zytg.binding.ImagePagerBinding;
import com.obtato.zytg.binding.ViewPagerContentBinding;
import com.obtato.zytg.binding.TrainHomeBinding;
import com.obtato.zytg.binding.StockDetailBinding;
import com.obtato.zytg.binding.AppBaseContentBinding;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout numbers run densely from 1 to 92, one per layout, in alphabetical order of
     * layout name. Zero is never used because SparseIntArray.get returns 0 for a key it does not
     * hold, and getDataBinder relies on that 0 to mean "not a layout handled here". Each constant
     * is used twice, as a value in the static lookup block and as a switch case label, and its
     * layout also needs a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYAPPBASE = 1;
    private static final int LAYOUT_ACTIVITYBIOMETRICLOGIN = 2;
    private static final int LAYOUT_ACTIVITYBLOCKCAPITAL = 3;
    private static final int LAYOUT_ACTIVITYCANCELLATIONACCOUNT = 4;
    private static final int LAYOUT_ACTIVITYCHANGEFONTSIZE = 5;
    private static final int LAYOUT_ACTIVITYCOURSEVOD = 6;
    private static final int LAYOUT_ACTIVITYDESTROYACCOUNT = 7;
    private static final int LAYOUT_ACTIVITYDESTROYACCOUNTCONFIRM = 8;
    private static final int LAYOUT_ACTIVITYGROUPCHATDETAIL = 9;
    private static final int LAYOUT_ACTIVITYIMAGEVIEW = 10;
    private static final int LAYOUT_ACTIVITYKLINELANDSCAPE = 11;
    private static final int LAYOUT_ACTIVITYKLINETRAINCAMP = 12;
    private static final int LAYOUT_ACTIVITYMARKETABSCOMMONDETAIL = 13;
    private static final int LAYOUT_ACTIVITYMARKETSTOCKDETAILTITLE = 14;
    private static final int LAYOUT_ACTIVITYMYCOLLECTION = 15;
    private static final int LAYOUT_ACTIVITYMYSEND = 16;
    private static final int LAYOUT_ACTIVITYMYPOINTS = 17;
    private static final int LAYOUT_ACTIVITYPRIVACYMANAGER = 18;
    private static final int LAYOUT_ACTIVITYPRIVATEWORKCHAT = 19;
    private static final int LAYOUT_ACTIVITYRECENTLYVIEWED = 20;
    private static final int LAYOUT_ACTIVITYSETLEMENT = 21;
    private static final int LAYOUT_ACTIVITYSTOCKINDEX = 22;
    private static final int LAYOUT_ACTIVITYSTOCKRANKLIST = 23;
    private static final int LAYOUT_ACTIVITYSTUDYHISTORY = 24;
    private static final int LAYOUT_ACTIVITYTOPICCIRCLETEACHER = 25;
    private static final int LAYOUT_ACTIVITYTRADE = 26;
    private static final int LAYOUT_ACTIVITYTRAININGPAGE = 27;
    /**
     * The values only need to be unique and positive. Every use goes through these names, so
     * renumbering after inserting a new layout in alphabetical order changes nothing at run time.
     * Two equal values would give the switch a duplicate case label, which Java rejects at compile
     * time.
     */
    private static final int LAYOUT_ACTIVITYZSVOD = 28;
    /**
     * From here on the layout names no longer start with activity_. The lookup table and the
     * switch treat every name prefix the same way: each layout has one resource id, one tag string
     * and one constructor.
     */
    private static final int LAYOUT_BLOCKQUOTETABLEGROUPCONTENTITEM = 29;
    private static final int LAYOUT_DIALOGCHATPOP = 30;
    private static final int LAYOUT_DIALOGCOLLECTIONPOP = 31;
    private static final int LAYOUT_FRAGMENTBLOCKQUOTE = 32;
    private static final int LAYOUT_FRAGMENTBLOCKSTOCKSCAPITAL = 33;
    private static final int LAYOUT_FRAGMENTBOTTOMBLOCKDATE = 34;
    private static final int LAYOUT_FRAGMENTBOTTOMBLOCKMARKET = 35;
    private static final int LAYOUT_FRAGMENTBOTTOMBLOCKQUOTEDATE = 36;
    private static final int LAYOUT_FRAGMENTBOTTOMBLOCKQUOTEMARKET = 37;
    private static final int LAYOUT_FRAGMENTBOTTOMBLOCKTIMEINTERVAL = 38;
    private static final int LAYOUT_FRAGMENTCAPITALDETAILCHART = 39;
    private static final int LAYOUT_FRAGMENTCOLLECTIONALL = 40;
    private static final int LAYOUT_FRAGMENTCOLLECTIONARTICLE = 41;
    private static final int LAYOUT_FRAGMENTCOLLECTIONCOURSE = 42;
    private static final int LAYOUT_FRAGMENTCOLLECTIONPROGRAMME = 43;
    private static final int LAYOUT_FRAGMENTCOLLECTIONTIPS = 44;
    private static final int LAYOUT_FRAGMENTCOLLECTIONTWITTER = 45;
    private static final int LAYOUT_FRAGMENTDAY = 46;
    private static final int LAYOUT_FRAGMENTDAYLANDSCAPE = 47;
    private static final int LAYOUT_FRAGMENTDAYTRAIN = 48;
    private static final int LAYOUT_FRAGMENTDETAIL = 49;
    private static final int LAYOUT_FRAGMENTDETAILLANDSCAPE = 50;
    private static final int LAYOUT_FRAGMENTFIVEDAY = 51;
    private static final int LAYOUT_FRAGMENTFIVEDAYLANDSCAPE = 52;
    private static final int LAYOUT_FRAGMENTFIVERANGELANDSCAPE = 53;
    private static final int LAYOUT_FRAGMENTFUTURESTOCKLIST = 54;
    private static final int LAYOUT_FRAGMENTKLINELANDSCAPE = 55;
    private static final int LAYOUT_FRAGMENTMAINCAPITALCHART = 56;
    private static final int LAYOUT_FRAGMENTMINUTE = 57;
    private static final int LAYOUT_FRAGMENTMINUTELANDSCAPE = 58;
    private static final int LAYOUT_FRAGMENTOPTIONALMARKET = 59;
    private static final int LAYOUT_FRAGMENTOPTIONALMARKETNEW = 60;
    private static final int LAYOUT_FRAGMENTOPTIONALSTOCK = 61;
    private static final int LAYOUT_FRAGMENTPRIVATEWORK = 62;
    private static final int LAYOUT_FRAGMENTQUOTATIONOPTIONBASE = 63;
    private static final int LAYOUT_FRAGMENTQUOTEBOTTOMBLOCKTIMEINTERVAL = 64;
    private static final int LAYOUT_FRAGMENTRANKING = 65;
    private static final int LAYOUT_FRAGMENTREFRESHRECYCLERVIEW = 66;
    private static final int LAYOUT_FRAGMENTRN = 67;
    private static final int LAYOUT_FRAGMENTSTOCKCAPITAL = 68;
    private static final int LAYOUT_FRAGMENTSTOCKINDEXDETAILS = 69;
    private static final int LAYOUT_FRAGMENTSTOCKMAINFORCE = 70;
    private static final int LAYOUT_FRAGMENTTRAINTASK = 71;
    private static final int LAYOUT_FRAGMENTTRANRECORD = 72;
    private static final int LAYOUT_FRAGMENTWEBLAYOUT = 73;
    /**
     * Layouts named item_, medals_, table_ and the like share this one numbering. Nothing in this
     * class tells a list row apart from a whole screen; each is simply a root view with a tag.
     */
    private static final int LAYOUT_FUTURERANKTABLEGROUPCONTENTITEM = 74;
    private static final int LAYOUT_HOOMINDEXHEADLAYOUT = 75;
    private static final int LAYOUT_ITEMCOMPLAINT = 76;
    private static final int LAYOUT_ITEMNEWCHATLEFTEVALUATE = 77;
    private static final int LAYOUT_ITEMOPTIONALSTOCK = 78;
    private static final int LAYOUT_ITEMSEARCH = 79;
    private static final int LAYOUT_ITEMSEARCHUSER = 80;
    private static final int LAYOUT_ITEMSTOCKMAINCLUE = 81;
    private static final int LAYOUT_MEDALSLIST = 82;
    private static final int LAYOUT_MEDALSTOPLAYOUT = 83;
    private static final int LAYOUT_OTHERLOGINLAYOUT = 84;
    private static final int LAYOUT_PLATERANKTABLEGROUPCONTENTITEM = 85;
    private static final int LAYOUT_QUOTEKEYBOARDLAYOUT = 86;
    private static final int LAYOUT_SEARCHUSERDIALOG = 87;
    private static final int LAYOUT_STOCKBOTTOMMOREDIALOG = 88;
    private static final int LAYOUT_STOCKRANKTABLEGROUPCONTENTITEM = 89;
    private static final int LAYOUT_TABLEGROUPCONTENTITEM = 90;
    private static final int LAYOUT_TOPICCHATDIALOG = 91;
    /**
     * The highest value, 92, equals the number of constants and the initial capacity given to both
     * lookup tables. Those capacities only affect sizing. Both SparseIntArray and HashMap grow on
     * demand, so a 93rd layout would still work without changing them.
     */
    private static final int LAYOUT_ZYTITLEBARLAYOUT = 92;

    /**
     * Turns R.layout resource ids, which are large numbers assigned at build time, into the dense
     * local numbers above, so the switch can branch on small constants. It is filled when the
     * outer class initializes, before any method can run. A layout id that was never put here
     * reads back as 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(92);

    static {
        // Each put pairs a layout's resource id with its local constant. A second put with the
        // same resource id would replace the first, so each layout must appear exactly once, or
        // one of its two constants would become unreachable.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_base, LAYOUT_ACTIVITYAPPBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_biometric_login, LAYOUT_ACTIVITYBIOMETRICLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_block_capital, LAYOUT_ACTIVITYBLOCKCAPITAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancellation_account, LAYOUT_ACTIVITYCANCELLATIONACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_fontsize, LAYOUT_ACTIVITYCHANGEFONTSIZE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_vod, LAYOUT_ACTIVITYCOURSEVOD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_destroy_account, LAYOUT_ACTIVITYDESTROYACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_destroy_account_confirm, LAYOUT_ACTIVITYDESTROYACCOUNTCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_chat_detail, LAYOUT_ACTIVITYGROUPCHATDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_view, LAYOUT_ACTIVITYIMAGEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kline_landscape, LAYOUT_ACTIVITYKLINELANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kline_traincamp, LAYOUT_ACTIVITYKLINETRAINCAMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_market_abs_common_detail, LAYOUT_ACTIVITYMARKETABSCOMMONDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_market_stock_detail_title, LAYOUT_ACTIVITYMARKETSTOCKDETAILTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_collection, LAYOUT_ACTIVITYMYCOLLECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_send, LAYOUT_ACTIVITYMYSEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypoints, LAYOUT_ACTIVITYMYPOINTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_manager, LAYOUT_ACTIVITYPRIVACYMANAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_work_chat, LAYOUT_ACTIVITYPRIVATEWORKCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recently_viewed, LAYOUT_ACTIVITYRECENTLYVIEWED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setlement, LAYOUT_ACTIVITYSETLEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stock_index, LAYOUT_ACTIVITYSTOCKINDEX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stock_rank_list, LAYOUT_ACTIVITYSTOCKRANKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_study_history, LAYOUT_ACTIVITYSTUDYHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_topic_circle_teacher, LAYOUT_ACTIVITYTOPICCIRCLETEACHER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trade, LAYOUT_ACTIVITYTRADE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_training_page, LAYOUT_ACTIVITYTRAININGPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zsvod, LAYOUT_ACTIVITYZSVOD);
        // The order of puts in this block only affects readability. SparseIntArray keeps its keys
        // sorted and finds them by binary search, so insertion order never changes what get
        // returns.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.block_quote_table_group_content_item, LAYOUT_BLOCKQUOTETABLEGROUPCONTENTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chat_pop, LAYOUT_DIALOGCHATPOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_collection_pop, LAYOUT_DIALOGCOLLECTIONPOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_block_quote, LAYOUT_FRAGMENTBLOCKQUOTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_block_stocks_capital, LAYOUT_FRAGMENTBLOCKSTOCKSCAPITAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_block_date, LAYOUT_FRAGMENTBOTTOMBLOCKDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_block_market, LAYOUT_FRAGMENTBOTTOMBLOCKMARKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_block_quote_date, LAYOUT_FRAGMENTBOTTOMBLOCKQUOTEDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_block_quote_market, LAYOUT_FRAGMENTBOTTOMBLOCKQUOTEMARKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_block_time_interval, LAYOUT_FRAGMENTBOTTOMBLOCKTIMEINTERVAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_capital_detail_chart, LAYOUT_FRAGMENTCAPITALDETAILCHART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_all, LAYOUT_FRAGMENTCOLLECTIONALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_article, LAYOUT_FRAGMENTCOLLECTIONARTICLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_course, LAYOUT_FRAGMENTCOLLECTIONCOURSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_programme, LAYOUT_FRAGMENTCOLLECTIONPROGRAMME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_tips, LAYOUT_FRAGMENTCOLLECTIONTIPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection_twitter, LAYOUT_FRAGMENTCOLLECTIONTWITTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_day, LAYOUT_FRAGMENTDAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_day_landscape, LAYOUT_FRAGMENTDAYLANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_day_train, LAYOUT_FRAGMENTDAYTRAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_landscape, LAYOUT_FRAGMENTDETAILLANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_five_day, LAYOUT_FRAGMENTFIVEDAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_five_day_landscape, LAYOUT_FRAGMENTFIVEDAYLANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_five_range_landscape, LAYOUT_FRAGMENTFIVERANGELANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_future_stock_list, LAYOUT_FRAGMENTFUTURESTOCKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kline_landscape, LAYOUT_FRAGMENTKLINELANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_capital_chart, LAYOUT_FRAGMENTMAINCAPITALCHART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_minute, LAYOUT_FRAGMENTMINUTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_minute_landscape, LAYOUT_FRAGMENTMINUTELANDSCAPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_optional_market, LAYOUT_FRAGMENTOPTIONALMARKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_optional_market_new, LAYOUT_FRAGMENTOPTIONALMARKETNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_optional_stock, LAYOUT_FRAGMENTOPTIONALSTOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_private_work, LAYOUT_FRAGMENTPRIVATEWORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quotation_option_base, LAYOUT_FRAGMENTQUOTATIONOPTIONBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quote_bottom_block_time_interval, LAYOUT_FRAGMENTQUOTEBOTTOMBLOCKTIMEINTERVAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ranking, LAYOUT_FRAGMENTRANKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_refresh_recyclerview, LAYOUT_FRAGMENTREFRESHRECYCLERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rn, LAYOUT_FRAGMENTRN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stock_capital, LAYOUT_FRAGMENTSTOCKCAPITAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stock_index_details, LAYOUT_FRAGMENTSTOCKINDEXDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stock_mainforce, LAYOUT_FRAGMENTSTOCKMAINFORCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_train_task, LAYOUT_FRAGMENTTRAINTASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tran_record, LAYOUT_FRAGMENTTRANRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_layout, LAYOUT_FRAGMENTWEBLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.future_rank_table_group_content_item, LAYOUT_FUTURERANKTABLEGROUPCONTENTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hoom_index_head_layout, LAYOUT_HOOMINDEXHEADLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_complaint, LAYOUT_ITEMCOMPLAINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_chat_left_evaluate, LAYOUT_ITEMNEWCHATLEFTEVALUATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_optional_stock, LAYOUT_ITEMOPTIONALSTOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_user, LAYOUT_ITEMSEARCHUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stock_mainclue, LAYOUT_ITEMSTOCKMAINCLUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medals_list, LAYOUT_MEDALSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medals_top_layout, LAYOUT_MEDALSTOPLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_login_layout, LAYOUT_OTHERLOGINLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.plate_rank_table_group_content_item, LAYOUT_PLATERANKTABLEGROUPCONTENTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quote_keyboard_layout, LAYOUT_QUOTEKEYBOARDLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_user_dialog, LAYOUT_SEARCHUSERDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stock_bottom_more_dialog, LAYOUT_STOCKBOTTOMMOREDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stock_rank_table_group_content_item, LAYOUT_STOCKRANKTABLEGROUPCONTENTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_group_content_item, LAYOUT_TABLEGROUPCONTENTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topic_chat_dialog, LAYOUT_TOPICCHATDIALOG);
        // This is the last of 92 puts. The puts here, the LAYOUT_ constants, the switch cases and
        // the InnerLayoutIdLookup entries all number 92 and must stay in step. Otherwise a layout
        // could resolve from tag to id but fail to produce a binding, or the reverse.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zy_titlebar_layout, LAYOUT_ZYTITLEBARLAYOUT);
    }

    /**
     * Builds the binding for one inflated root view. Data flows from the resource id to a local
     * number, then to a tag check, then to a constructor call. The method returns null when
     * layoutId is not one of the 92 layouts. For a known layout it throws when the view carries no
     * tag or a tag other than the one expected, so a known layout never quietly yields null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Worked example: for R.layout.fragment_day the table returns 46 (LAYOUT_FRAGMENTDAY),
        // which selects the case that expects the tag "layout/fragment_day_0". For any id never
        // put in the static block the result is 0, and control goes straight to the final return
        // null without touching the view.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The table holds only the values 1 to 92, so this test is true exactly for the listed
        // layouts. Using > 0 instead of != 0 also keeps any negative value out of the switch.
        if(localizedLayoutId > 0) {
            // The view is dereferenced only after the layout is known to be one of these. A null
            // view therefore causes a NullPointerException only for a handled layout; for an
            // unknown id it passes through to return null.
            final Object tag = view.getTag();
            // A missing tag leaves nothing to compare against the expected string. The method ends
            // with a RuntimeException instead of null, so the caller sees a failure rather than an
            // absent binding.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case follows the same pattern. It compares the tag with the layout's exact
            // expected string using "literal".equals(tag), returns a new binding built from
            // component and view on a match, and otherwise throws IllegalArgumentException naming
            // the layout and the received tag. A tag that is not a String simply fails the equals
            // test. Since each case either returns or throws, no case falls through into the next.
            switch(localizedLayoutId) {
                // Worked example of a mismatch: if layoutId is R.layout.activity_app_base but the
                // view's tag is "layout/fragment_day_0", the equals test fails. The exception
                // message then reads "The tag for activity_app_base is invalid. Received:
                // layout/fragment_day_0".
                case  LAYOUT_ACTIVITYAPPBASE: {
                    // This literal must match the key for the same layout in InnerLayoutIdLookup
                    // character for character. equals is case-sensitive and exact, so a changed
                    // layout file name means editing both strings together.
                    if ("layout/activity_app_base_0".equals(tag)) {
                        return new AppBaseContentBinding(component, view);
                    }
                    // IllegalArgumentException is a subclass of RuntimeException. A caller
                    // catching RuntimeException therefore handles both the missing-tag failure and
                    // the wrong-tag failure, while a caller catching only IllegalArgumentException
                    // sees just the wrong-tag case. The received tag is joined into the message
                    // through string concatenation, which uses its toString.
                    throw new IllegalArgumentException("The tag for activity_app_base is invalid. Received: " + tag);
                }
                // The class returned for a layout is decided only by the constructor call in its
                // case, not by the layout's name. Pointing a layout at a different binding class
                // means changing that one call and its import.
                case  LAYOUT_ACTIVITYBIOMETRICLOGIN: {
                    if ("layout/activity_biometric_login_0".equals(tag)) {
                        return new LoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_biometric_login is invalid. Received: " + tag);
                }
                // TitleBarBindingImpl2 here, TitleBarBindingImpl in the activity_study_history
                // case and TitleBarBinding2 in the zy_titlebar_layout case are three separate
                // imported classes. Swapping the names would bind a view with the wrong class,
                // even though the tag check would still pass.
                case  LAYOUT_ACTIVITYBLOCKCAPITAL: {
                    if ("layout/activity_block_capital_0".equals(tag)) {
                        return new TitleBarBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_block_capital is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCANCELLATIONACCOUNT: {
                    if ("layout/activity_cancellation_account_0".equals(tag)) {
                        return new WebTipBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cancellation_account is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCHANGEFONTSIZE: {
                    if ("layout/activity_change_fontsize_0".equals(tag)) {
                        return new FontSettingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_change_fontsize is invalid. Received: " + tag);
                }
                // VideoPlayerBinding2 belongs to activity_course_vod, and VideoPlayerBinding
                // belongs to activity_zsvod. The imports tie each name to its own class.
                case  LAYOUT_ACTIVITYCOURSEVOD: {
                    if ("layout/activity_course_vod_0".equals(tag)) {
                        return new VideoPlayerBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_course_vod is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDESTROYACCOUNT: {
                    if ("layout/activity_destroy_account_0".equals(tag)) {
                        return new ComplaintBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_destroy_account is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDESTROYACCOUNTCONFIRM: {
                    if ("layout/activity_destroy_account_confirm_0".equals(tag)) {
                        return new PhoneVerifyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_destroy_account_confirm is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGROUPCHATDETAIL: {
                    if ("layout/activity_group_chat_detail_0".equals(tag)) {
                        return new NoMessageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_group_chat_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYIMAGEVIEW: {
                    if ("layout/activity_image_view_0".equals(tag)) {
                        return new ImagePagerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_view is invalid. Received: " + tag);
                }
                // activity_kline_landscape and fragment_kline_landscape are separate layouts with
                // separate cases, returning ViewPagerContentBinding and KlineLandscapeBinding.
                // Their tags differ in prefix, so passing one layout's id with a view tagged for
                // the other throws here instead of binding.
                case  LAYOUT_ACTIVITYKLINELANDSCAPE: {
                    if ("layout/activity_kline_landscape_0".equals(tag)) {
                        return new ViewPagerContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_kline_landscape is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYKLINETRAINCAMP: {
                    if ("layout/activity_kline_traincamp_0".equals(tag)) {
                        return new TrainHomeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_kline_traincamp is invalid. Received: " + tag);
                }
                // StockDetailBinding in this case and StockDetailBindingImpl in the
                // activity_setlement case are different imported types. They are not two names for
                // one class.
                case  LAYOUT_ACTIVITYMARKETABSCOMMONDETAIL: {
                    if ("layout/activity_market_abs_common_detail_0".equals(tag)) {
                        return new StockDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_market_abs_common_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMARKETSTOCKDETAILTITLE: {
                    if ("layout/activity_market_stock_detail_title_0".equals(tag)) {
                        return new TitleBarLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_market_stock_detail_title is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMYCOLLECTION: {
                    if ("layout/activity_my_collection_0".equals(tag)) {
                        return new IndicatorPagerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_collection is invalid. Received: " + tag);
                }
                // This layout gets RecyclerRefreshLayoutBindingImpl, while
                // fragment_refresh_recyclerview gets RecyclerRefreshBindingImpl. The two imports
                // are distinct, and each belongs only to its own case.
                case  LAYOUT_ACTIVITYMYSEND: {
                    if ("layout/activity_my_send_0".equals(tag)) { 
                        return new RecyclerRefreshLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_send is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMYPOINTS: {
                    if ("layout/activity_mypoints_0".equals(tag)) {
                        return new MyPointsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mypoints is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPRIVACYMANAGER: {
                    if ("layout/activity_privacy_manager_0".equals(tag)) {
                        return new PermissionManageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy_manager is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPRIVATEWORKCHAT: {
                    if ("layout/activity_private_work_chat_0".equals(tag)) { 
                        return new FrameLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_private_work_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRECENTLYVIEWED: {
                    if ("layout/activity_recently_viewed_0".equals(tag)) {
                        return new RecentlyRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_recently_viewed is invalid. Received: " + tag);
                }
                // The layout name is spelled activity_setlement throughout: in the resource id, in
                // this tag literal, in the message and in InnerLayoutIdLookup. Since equals
                // compares exactly, all four spellings must stay identical.
                case  LAYOUT_ACTIVITYSETLEMENT: {
                    if ("layout/activity_setlement_0".equals(tag)) {
                        return new StockDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setlement is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTOCKINDEX: {
                    if ("layout/activity_stock_index_0".equals(tag)) { 
                        return new StockPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_stock_index is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTOCKRANKLIST: {
                    if ("layout/activity_stock_rank_list_0".equals(tag)) {
                        return new StockRankBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_stock_rank_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTUDYHISTORY: {
                    if ("layout/activity_study_history_0".equals(tag)) {
                        return new TitleBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_study_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTOPICCIRCLETEACHER: {
                    if ("layout/activity_topic_circle_teacher_0".equals(tag)) {
                        return new ContentRefreshBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_topic_circle_teacher is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTRADE: {
                    if ("layout/activity_trade_0".equals(tag)) {
                        return new PlateRankBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_trade is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTRAININGPAGE: {
                    if ("layout/activity_training_page_0".equals(tag)) {
                        return new StockIndexBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_training_page is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYZSVOD: {
                    if ("layout/activity_zsvod_0".equals(tag)) {
                        return new VideoPlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_zsvod is invalid. Received: " + tag);
                }
                // block_quote_table_group_content_item uses StockTableBinding, and
                // plate_rank_table_group_content_item uses StockTableBinding2. Both layouts end in
                // table_group_content_item, yet each case still requires its own full tag string.
                case  LAYOUT_BLOCKQUOTETABLEGROUPCONTENTITEM: {
                    if ("layout/block_quote_table_group_content_item_0".equals(tag)) {
                        return new StockTableBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for block_quote_table_group_content_item is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCHATPOP: {
                    if ("layout/dialog_chat_pop_0".equals(tag)) {
                        return new ChatReportBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_chat_pop is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCOLLECTIONPOP: {
                    if ("layout/dialog_collection_pop_0".equals(tag)) {
                        return new ChatCopyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_collection_pop is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBLOCKQUOTE: {
                    if ("layout/fragment_block_quote_0".equals(tag)) {
                        return new BlockBinding(component, view);
                    }
                    // The layout name in each message omits the "layout/" prefix and the "_0"
                    // suffix. The expected tag can be rebuilt from it as "layout/" + name + "_0":
                    // here that gives "layout/fragment_block_quote_0", the literal compared above.
                    throw new IllegalArgumentException("The tag for fragment_block_quote is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBLOCKSTOCKSCAPITAL: {
                    if ("layout/fragment_block_stocks_capital_0".equals(tag)) {
                        return new StockListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_block_stocks_capital is invalid. Received: " + tag);
                }
                // fragment_bottom_block_date and fragment_bottom_block_quote_date have tags that
                // differ only by "quote_", and they map to CalendarPickerBinding and
                // CalendarSheetBinding. Exact equality means neither tag can ever be accepted by
                // the other's case.
                case  LAYOUT_FRAGMENTBOTTOMBLOCKDATE: {
                    if ("layout/fragment_bottom_block_date_0".equals(tag)) {
                        return new CalendarPickerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_block_date is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOTTOMBLOCKMARKET: {
                    if ("layout/fragment_bottom_block_market_0".equals(tag)) {
                        return new MarketFilterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_block_market is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOTTOMBLOCKQUOTEDATE: {
                    if ("layout/fragment_bottom_block_quote_date_0".equals(tag)) {
                        return new CalendarSheetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_block_quote_date is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOTTOMBLOCKQUOTEMARKET: {
                    if ("layout/fragment_bottom_block_quote_market_0".equals(tag)) {
                        return new MarketTabBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_block_quote_market is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOTTOMBLOCKTIMEINTERVAL: {
                    if ("layout/fragment_bottom_block_time_interval_0".equals(tag)) {
                        return new DayCountBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bottom_block_time_interval is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCAPITALDETAILCHART: {
                    if ("layout/fragment_capital_detail_chart_0".equals(tag)) {
                        return new CapitalDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_capital_detail_chart is invalid. Received: " + tag);
                }
                // The six fragment_collection_ layouts, from all through twitter, each get their
                // own binding class. A view from one of them is accepted only under its own layout
                // id.
                case  LAYOUT_FRAGMENTCOLLECTIONALL: {
                    if ("layout/fragment_collection_all_0".equals(tag)) {
                        return new AllRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collection_all is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOLLECTIONARTICLE: {
                    if ("layout/fragment_collection_article_0".equals(tag)) {
                        return new ArticleRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collection_article is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOLLECTIONCOURSE: {
                    if ("layout/fragment_collection_course_0".equals(tag)) {
                        return new CourseRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collection_course is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOLLECTIONPROGRAMME: {
                    if ("layout/fragment_collection_programme_0".equals(tag)) {
                        return new ProgrammeRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collection_programme is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOLLECTIONTIPS: {
                    if ("layout/fragment_collection_tips_0".equals(tag)) {
                        return new TipRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collection_tips is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOLLECTIONTWITTER: {
                    if ("layout/fragment_collection_twitter_0".equals(tag)) {
                        return new TwitterRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collection_twitter is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDAY: {
                    if ("layout/fragment_day_0".equals(tag)) {
                        return new KLineStatusBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_day is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDAYLANDSCAPE: {
                    if ("layout/fragment_day_landscape_0".equals(tag)) {
                        return new KLineNullPermissionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_day_landscape is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDAYTRAIN: {
                    if ("layout/fragment_day_train_0".equals(tag)) {
                        return new TrainKLineBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_day_train is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDETAIL: {
                    if ("layout/fragment_detail_0".equals(tag)) {
                        return new TransactionRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDETAILLANDSCAPE: {
                    if ("layout/fragment_detail_landscape_0".equals(tag)) {
                        return new TransactionLinearBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail_landscape is invalid. Received: " + tag);
                }
                // fragment_five_day maps to FiveDayMinuteBinding and fragment_five_day_landscape
                // to FiveDayMinuteTipsBinding. The two tags differ only by the "_landscape" part,
                // and that difference is enough to select the right constructor.
                case  LAYOUT_FRAGMENTFIVEDAY: {
                    if ("layout/fragment_five_day_0".equals(tag)) {
                        return new FiveDayMinuteBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_five_day is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFIVEDAYLANDSCAPE: {
                    if ("layout/fragment_five_day_landscape_0".equals(tag)) {
                        return new FiveDayMinuteTipsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_five_day_landscape is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFIVERANGELANDSCAPE: {
                    if ("layout/fragment_five_range_landscape_0".equals(tag)) {
                        return new OrderBookBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_five_range_landscape is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFUTURESTOCKLIST: {
                    if ("layout/fragment_future_stock_list_0".equals(tag)) {
                        return new FutureListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_future_stock_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTKLINELANDSCAPE: {
                    if ("layout/fragment_kline_landscape_0".equals(tag)) {
                        return new KlineLandscapeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_kline_landscape is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAINCAPITALCHART: {
                    if ("layout/fragment_main_capital_chart_0".equals(tag)) {
                        return new CapitalChartBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_capital_chart is invalid. Received: " + tag);
                }
                // The portrait and landscape minute layouts map to MinuteViewBindingImpl and
                // MinuteViewLayoutBindingImpl. A view inflated for one of them but looked up with
                // the other's id throws instead of binding.
                case  LAYOUT_FRAGMENTMINUTE: {
                    if ("layout/fragment_minute_0".equals(tag)) {
                        return new MinuteViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_minute is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMINUTELANDSCAPE: {
                    if ("layout/fragment_minute_landscape_0".equals(tag)) {
                        return new MinuteViewLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_minute_landscape is invalid. Received: " + tag);
                }
                // fragment_optional_market and fragment_optional_market_new are separate entries.
                // Under exact equality "layout/fragment_optional_market_0" does not match
                // "layout/fragment_optional_market_new_0", so each layout gets only its own
                // binding.
                case  LAYOUT_FRAGMENTOPTIONALMARKET: {
                    if ("layout/fragment_optional_market_0".equals(tag)) {
                        return new MarketListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_optional_market is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOPTIONALMARKETNEW: {
                    if ("layout/fragment_optional_market_new_0".equals(tag)) {
                        return new IndexLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_optional_market_new is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOPTIONALSTOCK: {
                    if ("layout/fragment_optional_stock_0".equals(tag)) {
                        return new OptionalStockLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_optional_stock is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPRIVATEWORK: {
                    if ("layout/fragment_private_work_0".equals(tag)) {
                        return new ChatRoomLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_private_work is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTQUOTATIONOPTIONBASE: {
                    if ("layout/fragment_quotation_option_base_0".equals(tag)) {
                        return new QuotationOptionalLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_quotation_option_base is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTQUOTEBOTTOMBLOCKTIMEINTERVAL: {
                    if ("layout/fragment_quote_bottom_block_time_interval_0".equals(tag)) {
                        return new StockCountDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_quote_bottom_block_time_interval is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTRANKING: {
                    if ("layout/fragment_ranking_0".equals(tag)) {
                        return new RecyclerLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ranking is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREFRESHRECYCLERVIEW: {
                    if ("layout/fragment_refresh_recyclerview_0".equals(tag)) {
                        return new RecyclerRefreshBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_refresh_recyclerview is invalid. Received: " + tag);
                }
                // fragment_rn is used here exactly as the resource is named, and it is bound with
                // FrameContainerBindingImpl.
                case  LAYOUT_FRAGMENTRN: {
                    if ("layout/fragment_rn_0".equals(tag)) {
                        return new FrameContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rn is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTOCKCAPITAL: {
                    if ("layout/fragment_stock_capital_0".equals(tag)) {
                        return new MagicIndicatorPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_stock_capital is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTOCKINDEXDETAILS: {
                    if ("layout/fragment_stock_index_details_0".equals(tag)) {
                        return new StockAddDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_stock_index_details is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTOCKMAINFORCE: {
                    if ("layout/fragment_stock_mainforce_0".equals(tag)) {
                        return new RadarMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_stock_mainforce is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTRAINTASK: {
                    if ("layout/fragment_train_task_0".equals(tag)) {
                        return new RecyclerOnlyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_train_task is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTRANRECORD: {
                    if ("layout/fragment_tran_record_0".equals(tag)) {
                        return new RecordListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tran_record is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWEBLAYOUT: {
                    if ("layout/fragment_web_layout_0".equals(tag)) {
                        return new WebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_layout is invalid. Received: " + tag);
                }
                // The five layouts whose names end in table_group_content_item are block_quote,
                // future_rank, plate_rank, stock_rank and the plain one. They map to five
                // different binding classes, and this case returns TableBindingImpl.
                case  LAYOUT_FUTURERANKTABLEGROUPCONTENTITEM: {
                    if ("layout/future_rank_table_group_content_item_0".equals(tag)) {
                        return new TableBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for future_rank_table_group_content_item is invalid. Received: " + tag);
                }
                // hoom_index_head_layout is spelled this way in the resource id, the tag literal
                // and the InnerLayoutIdLookup key. Any change must be made in all three places at
                // once.
                case  LAYOUT_HOOMINDEXHEADLAYOUT: {
                    if ("layout/hoom_index_head_layout_0".equals(tag)) {
                        return new MarketIndexBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for hoom_index_head_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOMPLAINT: {
                    if ("layout/item_complaint_0".equals(tag)) {
                        return new ComplaintItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_complaint is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNEWCHATLEFTEVALUATE: {
                    if ("layout/item_new_chat_left_evaluate_0".equals(tag)) {
                        return new EvaluateItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_new_chat_left_evaluate is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMOPTIONALSTOCK: {
                    if ("layout/item_optional_stock_0".equals(tag)) {
                        return new StockItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_optional_stock is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCH: {
                    if ("layout/item_search_0".equals(tag)) {
                        return new StockAddItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHUSER: {
                    if ("layout/item_search_user_0".equals(tag)) {
                        return new SearchUserItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSTOCKMAINCLUE: {
                    if ("layout/item_stock_mainclue_0".equals(tag)) {
                        return new StockClueItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_stock_mainclue is invalid. Received: " + tag);
                }
                case  LAYOUT_MEDALSLIST: {
                    if ("layout/medals_list_0".equals(tag)) {
                        return new MedalLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for medals_list is invalid. Received: " + tag);
                }
                case  LAYOUT_MEDALSTOPLAYOUT: {
                    if ("layout/medals_top_layout_0".equals(tag)) {
                        return new TitleXzBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for medals_top_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_OTHERLOGINLAYOUT: {
                    if ("layout/other_login_layout_0".equals(tag)) {
                        return new LoginOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for other_login_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_PLATERANKTABLEGROUPCONTENTITEM: {
                    if ("layout/plate_rank_table_group_content_item_0".equals(tag)) {
                        return new StockTableBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for plate_rank_table_group_content_item is invalid. Received: " + tag);
                }
                case  LAYOUT_QUOTEKEYBOARDLAYOUT: {
                    if ("layout/quote_keyboard_layout_0".equals(tag)) {
                        return new ChatInputBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for quote_keyboard_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_SEARCHUSERDIALOG: {
                    if ("layout/search_user_dialog_0".equals(tag)) {
                        return new RecyclerPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_user_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_STOCKBOTTOMMOREDIALOG: {
                    if ("layout/stock_bottom_more_dialog_0".equals(tag)) {
                        return new DiagnosticPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stock_bottom_more_dialog is invalid. Received: " + tag);
                }
                // stock_rank_table_group_content_item is bound with StockDetailTableBinding. The
                // similarly named StockDetailBinding and StockDetailBindingImpl serve other
                // layouts.
                case  LAYOUT_STOCKRANKTABLEGROUPCONTENTITEM: {
                    if ("layout/stock_rank_table_group_content_item_0".equals(tag)) {
                        return new StockDetailTableBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for stock_rank_table_group_content_item is invalid. Received: " + tag);
                }
                case  LAYOUT_TABLEGROUPCONTENTITEM: {
                    if ("layout/table_group_content_item_0".equals(tag)) {
                        return new StockLabelTableBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for table_group_content_item is invalid. Received: " + tag);
                }
                case  LAYOUT_TOPICCHATDIALOG: {
                    if ("layout/topic_chat_dialog_0".equals(tag)) {
                        return new BottomDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for topic_chat_dialog is invalid. Received: " + tag);
                }
                // This is the last of 92 cases. The switch has no default branch because the
                // lookup table can only produce values 1 to 92, and every one of them has a case
                // above.
                case  LAYOUT_ZYTITLEBARLAYOUT: {
                    if ("layout/zy_titlebar_layout_0".equals(tag)) {
                        return new TitleBarBinding2(component, view);
                    }
                    // As in every other case, a wrong tag ends here with IllegalArgumentException,
                    // so control never drops out of the switch for a handled layout.
                    throw new IllegalArgumentException("The tag for zy_titlebar_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup returned 0, that is, for a layout id this class does not
        // handle. Every known local number returns or throws inside the switch.
        return null;
    }

    /**
     * Variant for a layout with several root views. A null or empty array returns null at once.
     * For a layout listed here, only the first view's tag is checked, and the method throws when
     * that tag is null. In every path that does not throw it returns null, because it contains no
     * constructor calls.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This guard comes before views[0] is read, so an empty array returns null instead of
        // raising ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation as in the single-view variant: 0 means the layout is not handled here,
        // and the tag is then never read.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the element at index 0 is inspected; the tags of any further views in the array
            // are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned for unknown layouts, for a null or empty array, and for known layouts whose
        // first view has a tag.
        return null;
    }

    /**
     * Works in the reverse direction from getDataBinder, mapping a root tag string to its R.layout
     * resource id. Worked example: "layout/item_search_0" returns R.layout.item_search, while
     * "layout/item_search_1" or any other unlisted string returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same value an unknown tag yields, so callers get a single "not
        // found" result.
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for an absent key, so the result is held as an Integer first.
        // Returning it straight into the int return type would unbox null and throw
        // NullPointerException. The conditional unboxes only when the value is non-null and
        // otherwise gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Gives the name of a bindable variable id. Only id 0 is known, and it maps to "_all".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any key it does not hold. So every id except 0 comes
        // back as null, with no exception and no default text.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list on each call, so the caller can change it without affecting later calls.
     * It holds exactly one mapper, a fresh instance of the androidx base-adapters
     * DataBinderMapperImpl.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Initial capacity 1 matches the single element added below, so the list never needs to
        // grow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is needed because the androidx class has the same simple name,
        // DataBinderMapperImpl, as this class. An import would clash with the enclosing type's
        // name.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Static nested holder for the variable-name table. Java runs a nested class's static
     * initializer on its first active use, so this table is built on the first convertBrIdToString
     * call, not when the outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 1 matches the single entry it holds.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // Id 0 is paired with "_all". No other variable id has a name in this table.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Static nested holder for the tag-to-resource table used by getLayoutId. Like InnerBrLookup,
     * it is filled on first use. Its keys must be exactly the literals the switch in getDataBinder
     * compares. Round-trip example: getLayoutId("layout/fragment_minute_0") returns
     * R.layout.fragment_minute; getDataBinder with that id gets 57 from INTERNAL_LAYOUT_ID_LOOKUP
     * and returns MinuteViewBindingImpl, provided the view's tag is that same string.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Initial capacity 92 makes HashMap allocate 128 buckets, and the default load factor of
         * 0.75 gives a resize threshold of 96. All 92 entries therefore fit without rehashing.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(92);

        static {
            // Each put pairs a tag string with the resource id of the same layout. Putting a key
            // twice would keep only the later value, so each tag must appear once and each value
            // must be the same R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that layout's
            // constant.
            sKeys.put("layout/activity_app_base_0", R.layout.activity_app_base);
            sKeys.put("layout/activity_biometric_login_0", R.layout.activity_biometric_login);
            sKeys.put("layout/activity_block_capital_0", R.layout.activity_block_capital);
            sKeys.put("layout/activity_cancellation_account_0", R.layout.activity_cancellation_account);
            sKeys.put("layout/activity_change_fontsize_0", R.layout.activity_change_fontsize);
            sKeys.put("layout/activity_course_vod_0", R.layout.activity_course_vod);
            sKeys.put("layout/activity_destroy_account_0", R.layout.activity_destroy_account);
            sKeys.put("layout/activity_destroy_account_confirm_0", R.layout.activity_destroy_account_confirm);
            sKeys.put("layout/activity_group_chat_detail_0", R.layout.activity_group_chat_detail);
            sKeys.put("layout/activity_image_view_0", R.layout.activity_image_view);
            sKeys.put("layout/activity_kline_landscape_0", R.layout.activity_kline_landscape);
            sKeys.put("layout/activity_kline_traincamp_0", R.layout.activity_kline_traincamp);
            sKeys.put("layout/activity_market_abs_common_detail_0", R.layout.activity_market_abs_common_detail);
            sKeys.put("layout/activity_market_stock_detail_title_0", R.layout.activity_market_stock_detail_title);
            sKeys.put("layout/activity_my_collection_0", R.layout.activity_my_collection);
            sKeys.put("layout/activity_my_send_0", R.layout.activity_my_send);
            sKeys.put("layout/activity_mypoints_0", R.layout.activity_mypoints);
            sKeys.put("layout/activity_privacy_manager_0", R.layout.activity_privacy_manager);
            sKeys.put("layout/activity_private_work_chat_0", R.layout.activity_private_work_chat);
            sKeys.put("layout/activity_recently_viewed_0", R.layout.activity_recently_viewed);
            sKeys.put("layout/activity_setlement_0", R.layout.activity_setlement);
            sKeys.put("layout/activity_stock_index_0", R.layout.activity_stock_index);
            sKeys.put("layout/activity_stock_rank_list_0", R.layout.activity_stock_rank_list);
            sKeys.put("layout/activity_study_history_0", R.layout.activity_study_history);
            sKeys.put("layout/activity_topic_circle_teacher_0", R.layout.activity_topic_circle_teacher);
            sKeys.put("layout/activity_trade_0", R.layout.activity_trade);
            sKeys.put("layout/activity_training_page_0", R.layout.activity_training_page);
            sKeys.put("layout/activity_zsvod_0", R.layout.activity_zsvod);
            // Keys with other name prefixes follow. HashMap lookup ignores insertion order, so
            // entries can be added anywhere in this block.
            sKeys.put("layout/block_quote_table_group_content_item_0", R.layout.block_quote_table_group_content_item);
            sKeys.put("layout/dialog_chat_pop_0", R.layout.dialog_chat_pop);
            sKeys.put("layout/dialog_collection_pop_0", R.layout.dialog_collection_pop);
            sKeys.put("layout/fragment_block_quote_0", R.layout.fragment_block_quote);
            sKeys.put("layout/fragment_block_stocks_capital_0", R.layout.fragment_block_stocks_capital);
            sKeys.put("layout/fragment_bottom_block_date_0", R.layout.fragment_bottom_block_date);
            sKeys.put("layout/fragment_bottom_block_market_0", R.layout.fragment_bottom_block_market);
            sKeys.put("layout/fragment_bottom_block_quote_date_0", R.layout.fragment_bottom_block_quote_date);
            sKeys.put("layout/fragment_bottom_block_quote_market_0", R.layout.fragment_bottom_block_quote_market);
            sKeys.put("layout/fragment_bottom_block_time_interval_0", R.layout.fragment_bottom_block_time_interval);
            sKeys.put("layout/fragment_capital_detail_chart_0", R.layout.fragment_capital_detail_chart);
            sKeys.put("layout/fragment_collection_all_0", R.layout.fragment_collection_all);
            sKeys.put("layout/fragment_collection_article_0", R.layout.fragment_collection_article);
            sKeys.put("layout/fragment_collection_course_0", R.layout.fragment_collection_course);
            sKeys.put("layout/fragment_collection_programme_0", R.layout.fragment_collection_programme);
            sKeys.put("layout/fragment_collection_tips_0", R.layout.fragment_collection_tips);
            sKeys.put("layout/fragment_collection_twitter_0", R.layout.fragment_collection_twitter);
            sKeys.put("layout/fragment_day_0", R.layout.fragment_day);
            sKeys.put("layout/fragment_day_landscape_0", R.layout.fragment_day_landscape);
            sKeys.put("layout/fragment_day_train_0", R.layout.fragment_day_train);
            sKeys.put("layout/fragment_detail_0", R.layout.fragment_detail);
            sKeys.put("layout/fragment_detail_landscape_0", R.layout.fragment_detail_landscape);
            sKeys.put("layout/fragment_five_day_0", R.layout.fragment_five_day);
            sKeys.put("layout/fragment_five_day_landscape_0", R.layout.fragment_five_day_landscape);
            sKeys.put("layout/fragment_five_range_landscape_0", R.layout.fragment_five_range_landscape);
            sKeys.put("layout/fragment_future_stock_list_0", R.layout.fragment_future_stock_list);
            sKeys.put("layout/fragment_kline_landscape_0", R.layout.fragment_kline_landscape);
            sKeys.put("layout/fragment_main_capital_chart_0", R.layout.fragment_main_capital_chart);
            sKeys.put("layout/fragment_minute_0", R.layout.fragment_minute);
            sKeys.put("layout/fragment_minute_landscape_0", R.layout.fragment_minute_landscape);
            sKeys.put("layout/fragment_optional_market_0", R.layout.fragment_optional_market);
            sKeys.put("layout/fragment_optional_market_new_0", R.layout.fragment_optional_market_new);
            sKeys.put("layout/fragment_optional_stock_0", R.layout.fragment_optional_stock);
            sKeys.put("layout/fragment_private_work_0", R.layout.fragment_private_work);
            sKeys.put("layout/fragment_quotation_option_base_0", R.layout.fragment_quotation_option_base);
            sKeys.put("layout/fragment_quote_bottom_block_time_interval_0", R.layout.fragment_quote_bottom_block_time_interval);
            sKeys.put("layout/fragment_ranking_0", R.layout.fragment_ranking);
            sKeys.put("layout/fragment_refresh_recyclerview_0", R.layout.fragment_refresh_recyclerview);
            sKeys.put("layout/fragment_rn_0", R.layout.fragment_rn);
            sKeys.put("layout/fragment_stock_capital_0", R.layout.fragment_stock_capital);
            sKeys.put("layout/fragment_stock_index_details_0", R.layout.fragment_stock_index_details);
            sKeys.put("layout/fragment_stock_mainforce_0", R.layout.fragment_stock_mainforce);
            sKeys.put("layout/fragment_train_task_0", R.layout.fragment_train_task);
            sKeys.put("layout/fragment_tran_record_0", R.layout.fragment_tran_record);
            sKeys.put("layout/fragment_web_layout_0", R.layout.fragment_web_layout);
            // Two keys that share most of their text, such as the future_rank and plate_rank table
            // items, are still distinct strings. Each resolves only to its own resource id.
            sKeys.put("layout/future_rank_table_group_content_item_0", R.layout.future_rank_table_group_content_item);
            sKeys.put("layout/hoom_index_head_layout_0", R.layout.hoom_index_head_layout);
            sKeys.put("layout/item_complaint_0", R.layout.item_complaint);
            sKeys.put("layout/item_new_chat_left_evaluate_0", R.layout.item_new_chat_left_evaluate);
            sKeys.put("layout/item_optional_stock_0", R.layout.item_optional_stock);
            sKeys.put("layout/item_search_0", R.layout.item_search);
            sKeys.put("layout/item_search_user_0", R.layout.item_search_user);
            sKeys.put("layout/item_stock_mainclue_0", R.layout.item_stock_mainclue);
            sKeys.put("layout/medals_list_0", R.layout.medals_list);
            sKeys.put("layout/medals_top_layout_0", R.layout.medals_top_layout);
            sKeys.put("layout/other_login_layout_0", R.layout.other_login_layout);
            sKeys.put("layout/plate_rank_table_group_content_item_0", R.layout.plate_rank_table_group_content_item);
            sKeys.put("layout/quote_keyboard_layout_0", R.layout.quote_keyboard_layout);
            sKeys.put("layout/search_user_dialog_0", R.layout.search_user_dialog);
            sKeys.put("layout/stock_bottom_more_dialog_0", R.layout.stock_bottom_more_dialog);
            sKeys.put("layout/stock_rank_table_group_content_item_0", R.layout.stock_rank_table_group_content_item);
            sKeys.put("layout/table_group_content_item_0", R.layout.table_group_content_item);
            sKeys.put("layout/topic_chat_dialog_0", R.layout.topic_chat_dialog);
            // This is the last of 92 keys, matching the capacity above and the 92 switch cases
            // that compare against these same strings.
            sKeys.put("layout/zy_titlebar_layout_0", R.layout.zy_titlebar_layout);
        }
    }
}
