/*
 * Loads a sector monitor list for the block type in the static blockid, then enriches the returned
 * zhanqu and hangye items with quotes, sorts them and passes each list to an overridable view hook
 * on the main thread. Launch-intent extras are read in initViews and forwarded with every request
 * sent through SectorMonitorApi, whose result comes back through setMonitorRangZoneData because
 * this fragment passes itself as the callback. Selection state moves through keys in the store
 * reached via MmkvUtils: onCompleteZone writes the checked zhanqu codes, and onCompleZoneAndPlat
 * reads them back. That method runs when the host MonitorRangeActivity reports a plat click,
 * merges the stored codes with the list for the current block type, writes status flags and
 * returns the merged codes as the "list_and" result before finishing the activity. blockid must be
 * set before initViews runs, because it picks both the request and the branch used when saving.
 */
package com.obtato.zytg.view.fragment.hotspot;

import android.content.Intent;
import android.view.View;

import com.obtato.zytg.callback.MonitorRangeCallback;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.presenter.hotspot.SectorMonitorApi;
import com.obtato.zytg.model.bean.HangyeBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.entity.MonitorRangeZoneBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.hotspot.MonitorRangeActivity;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.zy.core.app.AppContext;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements MonitorRangeCallback so SectorMonitorApi can deliver results to
 * setMonitorRangZoneData; the view hooks in this class have empty bodies and do nothing unless
 * overridden.
 */
public class MonitorRangeBaseFragment extends BaseFragment implements MonitorRangeCallback {

    private static final String TAG = "MonitorRangeBaseFragment:";
    /**
     * Passed to setResult as the result code, so a caller reading the result must compare against
     * this value rather than a standard result code.
     */
    public static final int HOTS_REQUEST_RESULT_CODE = 1002;
    /**
     * Filled from the launch intent in initViews and forwarded unchanged to getSectorMonitorRange.
     */
    private String hots_data_time;
    /**
     * Also from the intent; hots_time is overwritten with an empty string in initDataPresenter
     * when hots_period is "Day1", and that change persists for later requests.
     */
    private String hots_mode, hots_period, hots_strategy_code, hots_time;
    /**
     * Static, so it is shared by every instance; defaults to 24, selects the request in initViews,
     * and is saved as "type_plate" in onCompleZoneAndPlat, which then picks the save branch from
     * it.
     */
    public static int blockid = 24;
    /**
     * Static flag; only when it is true does onCompleZoneAndPlat update the per-type
     * "list_first_*" counters. Nothing in this class assigns it.
     */
    public static boolean isPlateComplete;
    /**
     * Holds checked zhanqu codes; onCompleZoneAndPlat replaces it with the decoded stored value,
     * which can be null.
     */
    protected List<String> listZhanqu = new ArrayList<>();
    /**
     * Filled by onCompletePlat (after a clear) and by setMonitorRangZoneData (appended without a
     * clear); its runtime class also serves as the decode target type for stored string lists.
     */
    protected List<String> listHangye = new ArrayList<>();
    /**
     * Declared as ArrayList because putStringArrayListExtra only accepts an ArrayList; it collects
     * the codes returned to the caller.
     */
    protected ArrayList<String> listAnd = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

        // getExtras() must be non-null here; a missing key yields null, and hots_period in
        // particular must be present because initDataPresenter calls equals on it.
        hots_data_time = getActivity().getIntent().getExtras().getString("hots_data_time");
        hots_mode = getActivity().getIntent().getExtras().getString("hots_mode");
        hots_period = getActivity().getIntent().getExtras().getString("hots_period");
        hots_strategy_code = getActivity().getIntent().getExtras().getString("hots_strategy_code");
        hots_time = getActivity().getIntent().getExtras().getString("hots_time");

        // Must be created before initDataPresenter, which uses it without a null check.
        monitorRangZonePresenter = new SectorMonitorApi();


        // Maps blockid to the type argument: 20→57001, 21→57002, 22→57003, 23→57005, 24→57004;
        // each request passes a null list and zoneCode 0, and any other blockid sends no request
        // at all.
        if (blockid == 20) {
            // 概念
            initDataPresenter(null, 20, 0, 57001);
        } else if (blockid == 21) {
            // 行业
            initDataPresenter(null, 21, 0, 57002);
        } else if (blockid == 22) {
            // 地域
            initDataPresenter(null, 22, 0, 57003);
        } else if (blockid == 23) {
            // 风格
            initDataPresenter(null, 23, 0, 57005);
        } else if (blockid == 24) {
            initDataPresenter(null, 24, 0, 57004);
        }

    }

    @Override
    public void initListener() {
    }

    /**
     * Recreated on every setMonitorRangZoneData call; the quote requests below are issued through
     * it.
     */
    private QuotationPresenter mPresenter;
    /**
     * Hold the lists from the latest response; the quote callbacks sort them in place before
     * handing them to the view hooks.
     */
    private List<MonitorRangeZoneBean.DataBean.ZhanquBean> zhanqu;
    List<HangyeBean> hangye;

    private SectorMonitorApi monitorRangZonePresenter;
    /**
     * Shows the loading dialog and starts the request; the listAnd and blockid parameters shadow
     * the fields of the same names, so only the arguments reach the request. The dialog is not
     * dismissed in this method.
     */
    public void initDataPresenter(List<String> listAnd, int blockid, int zoneCode, int type) {
        LoadingDialog.show(getContext());
        // A "Day1" period sends an empty time string; any other period sends hots_time as read
        // from the intent.
        if (hots_period.equals("Day1")) {
            hots_time = "";
        }

        monitorRangZonePresenter.getSectorMonitorRange(getActivity(), blockid, hots_data_time, hots_mode, hots_period, hots_time, listAnd, hots_strategy_code, this,
                zoneCode, type);
    }


    @Override
    public void processClick(View view) {

    }

    @Override
    public void onResume() {
        // Registers the listener on each resume so that a plat click in the activity calls
        // onCompleZoneAndPlat; the host activity must be a MonitorRangeActivity or this cast
        // throws ClassCastException.
        super.onResume();
        ((MonitorRangeActivity) getActivity()).registerMyTouchListener(myOnclickListener);
    }

    /**
     * Held in a field so the same listener instance is registered on every resume.
     */
    private MonitorRangeActivity.PlatClickListener myOnclickListener = new MonitorRangeActivity.PlatClickListener() {
        @Override
        public void onPlatClick() {
            onCompleZoneAndPlat();
        }
    };

    /**
     * Called on the main thread with the zhanqu list already enriched with quotes and sorted.
     */
    protected void initViewZhanQu(List<MonitorRangeZoneBean.DataBean.ZhanquBean> list) {

    }

    /**
     * 保存选中的战区代码
     */
    protected void onCompleteZone(List<MonitorRangeZoneBean.DataBean.ZhanquBean> list) {
        // Cleared first so that repeated calls replace the previous selection rather than adding
        // to it; codes keep list order, e.g. items A, B, C with only B and C checked give [B code,
        // C code].
        listZhanqu.clear();
        for (int i = 0; i < list.size(); i++) {
            boolean check = list.get(i).isCheck();
            if (check) {
                String code = list.get(i).getCodeX();
                listZhanqu.add(code);
            }
        }

        // Persisted under "list_zhanqu", the key that onCompleZoneAndPlat decodes.
        MmkvUtils.getInstance().encode("list_zhanqu", listZhanqu);
    }

    /**
     * Called on the main thread with the hangye list sorted by present price, highest first.
     */
    protected void initViewHangYe(List<HangyeBean> list) {

    }

    /**
     * Called when the response carries no hangye list.
     */
    protected void initHanyeNodata() {

    }

    /**
     * Called when zhanqu_data is 0 and the response carries no zhanqu list.
     */
    protected void initZhanquNoData() {
    }

    /**
     * Same selection rule as onCompleteZone but kept only in memory; it writes nothing to the
     * store.
     */
    protected void onCompletePlat(List<HangyeBean> list) {
        listHangye.clear();
        for (int i = 0; i < list.size(); i++) {
            boolean check = list.get(i).isCheck();
            if (check) {
                String code = list.get(i).getCodeX();
                listHangye.add(code);
            }
        }
    }


    /**
     * 汇总选中的战区与板块，保存选择状态并返回结果
     **/
    protected void onCompleZoneAndPlat() {

        // 解码


        listZhanqu = MmkvUtils.getInstance().decodeObject("list_zhanqu", listZhanqu.getClass());
        // listZhanqu has just been replaced by the decoded "list_zhanqu" value and may be null if
        // nothing was stored, hence the null check before the zhanqu codes are placed first in
        // listAnd.
        listAnd.clear();

        if (listZhanqu != null) {
            listAnd.addAll(listZhanqu);
        }


        // Mirrors the zhanqu selection under "list_zhanqu_local".
        MmkvUtils.getInstance().encode("list_zhanqu_local", listZhanqu);


        // Writes blockid and reads it straight back, so type_plate equals blockid when the write
        // succeeds.
        MmkvUtils.getInstance().encode("type_plate", blockid);

        int type_plate = MmkvUtils.getInstance().decodeInt("type_plate", 24);

        // Becomes true only when the stored list for the current block type is non-empty; it
        // decides the "list_block" fallback below.
        boolean hasList = false;
        // The five branches share one shape with different key suffixes: 20 concept, 21 industry,
        // 22 region, 23 style, 24 radar. Each decodes its stored list, mirrors it to a local key,
        // derives a status code, optionally bumps a first-use counter and appends the list.
        if (type_plate == 20) {
            // A missing entry decodes to null and is replaced by an empty list so the mirror write
            // and isEmpty check always get a list.
            List<String> listConcept = MmkvUtils.getInstance().decodeObject("list_hangye_concept", listHangye.getClass());
            if (listConcept == null) {
                listConcept = new ArrayList<>();
            }

            // The concept branch mirrors to "list_hangye_local" with no suffix; the other branches
            // use suffixed keys.
            MmkvUtils.getInstance().encode("list_hangye_local", listConcept);

            // The three stored flags default to false when absent.
            boolean isallselect_concept_tips = MmkvUtils.getInstance().decodeBool("list_concept_isallselect", false);
            boolean iswheelmove_concept = MmkvUtils.getInstance().decodeBool("list_concept_iswheelmove", false);
            boolean isposition_concept = MmkvUtils.getInstance().decodeBool("list_concept_isposition", false);

            // Status code: 1 when all-select is set; otherwise 2 for wheel move only, 3 for both
            // wheel move and position, 4 for position only, 5 for neither. E.g. all-select false,
            // wheel move true, position true gives 3.
            if (isallselect_concept_tips) {
                MmkvUtils.getInstance().encode("is_select_concept", 1);
            } else if (iswheelmove_concept && !isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_concept", 2);
            } else if (iswheelmove_concept && isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_concept", 3);
            } else if (!iswheelmove_concept && isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_concept", 4);
            } else if (!isallselect_concept_tips && !iswheelmove_concept && !isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_concept", 5);
            }


            // First-use counter: a stored 0 becomes 1 and anything else becomes 2. In this branch
            // the "hanyecode" key is written only on the first pass, while the other branches
            // write theirs on every pass.
            if (isPlateComplete) {

                int list_first = MmkvUtils.getInstance().decodeInt("list_first_concept", 0);
                if (list_first == 0) {
                    MmkvUtils.getInstance().encode("list_first_concept", 1);
                    MmkvUtils.getInstance().encode("list_first_hanyecode_concept", 1);
                } else {
                    MmkvUtils.getInstance().encode("list_first_concept", 2);
                }

            }

            // A non-empty list is appended after the zhanqu codes, so the result holds zhanqu
            // codes first.
            if (CheckUtil.isEmpty(listConcept)) {
                hasList = false;
            } else {
                listAnd.addAll(listConcept);
                hasList = true;
            }

        } else if (type_plate == 21) {
            // Industry branch; same steps as the concept branch with the "_industry" suffix.
            List<String> listIndustry = MmkvUtils.getInstance().decodeObject("list_hangye_industry", listHangye.getClass());

            if (listIndustry == null) {
                listIndustry = new ArrayList<>();
            }

            MmkvUtils.getInstance().encode("list_hangye_local_industry", listIndustry);

            boolean isallselect_concept_tips = MmkvUtils.getInstance().decodeBool("list_industry_isallselect", false);
            boolean iswheelmove_concept = MmkvUtils.getInstance().decodeBool("list_industry_iswheelmove", false);
            boolean isposition_concept = MmkvUtils.getInstance().decodeBool("list_industry_isposition", false);

            if (isallselect_concept_tips) {
                MmkvUtils.getInstance().encode("is_select_industry", 1);
            } else if (iswheelmove_concept && !isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_industry", 2);
            } else if (iswheelmove_concept && isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_industry", 3);
            } else if (!iswheelmove_concept && isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_industry", 4);
            } else if (!isallselect_concept_tips && !iswheelmove_concept && !isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_industry", 5);
            }

            // The counter moves 0→1 and then stays at 2; the hanyecode key below is set to 1 every
            // time isPlateComplete is true.
            if (isPlateComplete) {
                int list_first_industry = MmkvUtils.getInstance().decodeInt("list_first_industry", 0);
                if (list_first_industry == 0) {
                    MmkvUtils.getInstance().encode("list_first_industry", 1);
                } else {
                    MmkvUtils.getInstance().encode("list_first_industry", 2);
                }

                MmkvUtils.getInstance().encode("list_first_hanyecode_industry", 1);
            }

            if (CheckUtil.isEmpty(listIndustry)) {
                hasList = false;
            } else {
                listAnd.addAll(listIndustry);
                hasList = true;
            }

        } else if (type_plate == 22) {
            // Region branch; same steps with the "_region" suffix.
            List<String> listRegion = MmkvUtils.getInstance().decodeObject("list_hangye_region", listHangye.getClass());

            if (listRegion == null) {
                listRegion = new ArrayList<>();
            }

            MmkvUtils.getInstance().encode("list_hangye_local_region", listRegion);

            boolean isallselect_concept_tips = MmkvUtils.getInstance().decodeBool("list_region_isallselect", false);
            boolean iswheelmove_concept = MmkvUtils.getInstance().decodeBool("list_region_iswheelmove", false);
            boolean isposition_concept = MmkvUtils.getInstance().decodeBool("list_region_isposition", false);

            if (isallselect_concept_tips) {
                MmkvUtils.getInstance().encode("is_select_region", 1);
            } else if (iswheelmove_concept && !isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_region", 2);
            } else if (iswheelmove_concept && isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_region", 3);
            } else if (!iswheelmove_concept && isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_region", 4);
            } else if (!isallselect_concept_tips && !iswheelmove_concept && !isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_region", 5);
            }

            if (isPlateComplete) {
                int list_first_region = MmkvUtils.getInstance().decodeInt("list_first_region", 0);
                if (list_first_region == 0) {
                    MmkvUtils.getInstance().encode("list_first_region", 1);
                } else {
                    MmkvUtils.getInstance().encode("list_first_region", 2);
                }
                MmkvUtils.getInstance().encode("list_first_hanyecode_region", 1);
            }


            if (CheckUtil.isEmpty(listRegion)) {
                hasList = false;
            } else {
                listAnd.addAll(listRegion);
                hasList = true;
            }

        } else if (type_plate == 23) {
            // Style branch; same steps with the "_style" suffix.
            List<String> listStyle = MmkvUtils.getInstance().decodeObject("list_hangye_style", listHangye.getClass());

            if (listStyle == null) {
                listStyle = new ArrayList<>();
            }

            MmkvUtils.getInstance().encode("list_hangye_local_style", listStyle);

            boolean isallselect_concept_tips = MmkvUtils.getInstance().decodeBool("list_style_isallselect", false);
            boolean iswheelmove_concept = MmkvUtils.getInstance().decodeBool("list_style_iswheelmove", false);
            boolean isposition_concept = MmkvUtils.getInstance().decodeBool("list_style_isposition", false);

            if (isallselect_concept_tips) {
                MmkvUtils.getInstance().encode("is_select_style", 1);
            } else if (iswheelmove_concept && !isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_style", 2);
            } else if (iswheelmove_concept && isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_style", 3);
            } else if (!iswheelmove_concept && isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_style", 4);
            } else if (!isallselect_concept_tips && !iswheelmove_concept && !isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_style", 5);
            }

            if (isPlateComplete) {
                int list_first_style = MmkvUtils.getInstance().decodeInt("list_first_style", 0);
                if (list_first_style == 0) {
                    MmkvUtils.getInstance().encode("list_first_style", 1);
                } else {
                    MmkvUtils.getInstance().encode("list_first_style", 2);
                }
                MmkvUtils.getInstance().encode("list_first_hanyecode_style", 1);
            }

            if (CheckUtil.isEmpty(listStyle)) {
                hasList = false;
            } else {
                listAnd.addAll(listStyle);
                hasList = true;
            }

        } else if (type_plate == 24) {
            // Radar branch, the type used by the default blockid of 24; same steps with the
            // "_radar" suffix.
            List<String> listRadar = MmkvUtils.getInstance().decodeObject("list_hangye_radar", listHangye.getClass());

            if (listRadar == null) {
                listRadar = new ArrayList<>();
            }

            MmkvUtils.getInstance().encode("list_hangye_local_radar", listRadar);

            boolean isallselect_concept_tips = MmkvUtils.getInstance().decodeBool("list_radar_isallselect", false);
            boolean iswheelmove_concept = MmkvUtils.getInstance().decodeBool("list_radar_iswheelmove", false);
            boolean isposition_concept = MmkvUtils.getInstance().decodeBool("list_radar_isposition", false);

            if (isallselect_concept_tips) {
                MmkvUtils.getInstance().encode("is_select_radar", 1);
            } else if (iswheelmove_concept && !isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_radar", 2);
            } else if (iswheelmove_concept && isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_radar", 3);
            } else if (!iswheelmove_concept && isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_radar", 4);
            } else if (!isallselect_concept_tips && !iswheelmove_concept && !isposition_concept) {
                MmkvUtils.getInstance().encode("is_select_radar", 5);
            }

            if (isPlateComplete) {
                int list_first_radar = MmkvUtils.getInstance().decodeInt("list_first_radar", 0);
                if (list_first_radar == 0) {
                    MmkvUtils.getInstance().encode("list_first_radar", 1);
                } else {
                    MmkvUtils.getInstance().encode("list_first_radar", 2);
                }
                MmkvUtils.getInstance().encode("list_first_hanyecode_radar", 1);
            }

            if (CheckUtil.isEmpty(listRadar)) {
                hasList = false;
            } else {
                listAnd.addAll(listRadar);
                hasList = true;
            }
        }

        // Fallback: when the type list was empty but zhanqu codes exist, codes stored under
        // "list_block" are appended. With no zhanqu codes and no type list, listAnd stays empty
        // and an empty list is returned.
        if (!hasList && !CheckUtil.isEmpty(listAnd)) {
            List<String> listColumn = MmkvUtils.getInstance().decodeObject("list_block", listHangye.getClass());

            if (!CheckUtil.isEmpty(listColumn)) {
                listAnd.addAll(listColumn);
            }
        }

        // Records which block type the returned selection belongs to.
        MmkvUtils.getInstance().encode("type_plate_select", type_plate);


        // Re-reads "type_plate" with default 0 and copies it to "list_hangye_blockid".
        int type_plate2 = MmkvUtils.getInstance().decodeInt("type_plate", 0);
        MmkvUtils.getInstance().encode("list_hangye_blockid", type_plate2);


        // These zhanqu flags default to true, so when none are stored the status code becomes 1.
        boolean isallselect_zq_tips = MmkvUtils.getInstance().decodeBool("isallselect_zq_tips", true);
        boolean iswheelmove_zq = MmkvUtils.getInstance().decodeBool("iswheelmove_zq", true);
        boolean isposition_zq = MmkvUtils.getInstance().decodeBool("isposition_zq", true);


        // Same five-way mapping as the per-type status codes, stored under "is_select_zq".
        if (isallselect_zq_tips) {
            MmkvUtils.getInstance().encode("is_select_zq", 1);
        } else if (iswheelmove_zq && !isposition_zq) {
            MmkvUtils.getInstance().encode("is_select_zq", 2);
        } else if (iswheelmove_zq && isposition_zq) {
            MmkvUtils.getInstance().encode("is_select_zq", 3);
        } else if (!iswheelmove_zq && isposition_zq) {
            MmkvUtils.getInstance().encode("is_select_zq", 4);
        } else if (!isallselect_zq_tips && !iswheelmove_zq && !isposition_zq) {
            MmkvUtils.getInstance().encode("is_select_zq", 5);
        }

        // Global counter with the same rule: a stored 0 becomes 1, anything else becomes 2.
        int list_first = MmkvUtils.getInstance().decodeInt("list_first", 0);
        if (list_first == 0) {
            MmkvUtils.getInstance().encode("list_first", 1);
        } else {
            MmkvUtils.getInstance().encode("list_first", 2);
        }


        MmkvUtils.getInstance().encode("list_first_code", 1);


        // The merged codes go back under "list_and" together with HOTS_REQUEST_RESULT_CODE.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("list_and", listAnd);
        getActivity().setResult(HOTS_REQUEST_RESULT_CODE, intent);

        // Finishing ends the screen, so every store write must happen before this call.
        getActivity().finish();
    }


    @Override
    public void initData() {
    }

    /**
     * Entry point for SectorMonitorApi results. zhanqu is processed only when zhanqu_data is 0,
     * and hangye uses hangye_marketcode for its quote requests; both sets of quotes arrive
     * asynchronously through their adapters.
     */
    @Override
    public void setMonitorRangZoneData(MonitorRangeZoneBean bean, int zhanqu_data, int hangye_marketcode) {

        // A null bean is ignored; getData() is then used without a null check.
        if (bean == null) return;

        mPresenter = new QuotationPresenter(this);


        this.zhanqu = bean.getData().getZhanqu();
        this.hangye = bean.getData().getHangye();
        // A null hangye triggers its no-data hook here, and the method returns before the hangye
        // quote request once zhanqu handling is done.
        if (hangye == null) {
            initHanyeNodata();
        }
        if (zhanqu_data == 0) {
            if(this.zhanqu == null){
                initZhanquNoData();
            } else {

                List<SimpleStock> list = new ArrayList<>();
                for (int i = 0; i < zhanqu.size(); i++) {
                    // Every zhanqu quote is requested with market code 57004, whatever
                    // hangye_marketcode holds.
                    list.add(new SimpleStock(57004, zhanqu.get(i).getDzCode()));
                }

                // Quotes are applied by position: dataList index i updates zhanqu index i, so both
                // lists must be in the same order and dataList must not be longer than zhanqu.
                mPresenter.requestSymbolQuotation(list, new ListUpdateAdapter<Symbol>() {
                    @Override
                    public void onUpdateDataList(List<Symbol> dataList, int status, String message) {
                        super.onUpdateDataList(dataList, status, message);

                        for (int i = 0; i < dataList.size(); i++) {
                            double mCurrentPrice = dataList.get(i).price;
                            QuoteUtils.getPrice(mCurrentPrice, 2);

                            double close = dataList.get(i).lastClose;

                            // The value from QuoteUtils.getChangPercent is stored multiplied by
                            // 100.
                            double changPercent = QuoteUtils.getChangPercent(dataList.get(i).price, close);
                            QuoteUtils.getValueWithPercent(QuoteUtils.getChangPercent(dataList.get(i).price, close), 2);
                            zhanqu.get(i).setLastClose(dataList.get(i).lastClose);
                            zhanqu.get(i).setChangPercent(changPercent * 100);
                            zhanqu.get(i).setPresentPrice(dataList.get(i).price);
                            zhanqu.get(i).setHkCode(dataList.get(i).code);
                            zhanqu.get(i).setHkTradeCode(dataList.get(i).tradeCode);
                            zhanqu.get(i).setHkMarket(dataList.get(i).market);
                            zhanqu.get(i).setHkSymbol(dataList.get(i).name);
                        }

                        // Orders by fixed title weights: the five titles checked below get 100,
                        // 80, 60, 40 and 20, and all others get 0; a higher weight sorts first.
                        // Collections.sort is stable, so items with equal weight keep their quote
                        // order.
                        Collections.sort(zhanqu, new Comparator() {

                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareZhanqu((MonitorRangeZoneBean.DataBean.ZhanquBean) o1, (MonitorRangeZoneBean.DataBean.ZhanquBean) o2);
                            }

                            public int compareZhanqu(MonitorRangeZoneBean.DataBean.ZhanquBean o1, MonitorRangeZoneBean.DataBean.ZhanquBean o2) {

                                int ret = 0; //初始化比较结果

                                // weight belongs to o1 and weight2 to o2; each check sets weight2
                                // only when o1 does not carry that title. E.g. an unlisted title
                                // against the weight-80 title compares 0 with 80 and returns 1, so
                                // the weight-80 item moves ahead.
                                int weight = 0;
                                int weight2 = 0;
                                if (o1.getTitle().equals("众赢基准指数")) {
                                    weight = 100;
                                } else if (o2.getTitle().equals("众赢基准指数")) {
                                    weight2 = 100;
                                }

                                if (o1.getTitle().equals("沪深大盘")) {
                                    weight = 80;
                                } else if (o2.getTitle().equals("沪深大盘")) {
                                    weight2 = 80;
                                }

                                if (o1.getTitle().equals("沪深小盘")) {
                                    weight = 60;
                                } else if (o2.getTitle().equals("沪深小盘")) {
                                    weight2 = 60;
                                }

                                if (o1.getTitle().equals("中小板")) {
                                    weight = 40;
                                } else if (o2.getTitle().equals("中小板")) {
                                    weight2 = 40;
                                }

                                if (o1.getTitle().equals("创业板")) {
                                    weight = 20;
                                } else if (o2.getTitle().equals("创业板")) {
                                    weight2 = 20;
                                }

                                if (weight < weight2) {
                                    ret = 1;
                                } else if (weight > weight2) {
                                    ret = -1;
                                } else {
                                    ret = 0;
                                }
                                return ret;
                            }

                        });

                        // The hook is posted to the main handler from AppContext, so it runs on
                        // the main thread regardless of the thread that delivered the quotes.
                        AppContext.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {

                                initViewZhanQu(zhanqu);

                            }
                        });
                    }
                });
            }
        }

        // Without hangye there is nothing more to request.
        if (hangye == null) {
            return;
        }

        List<SimpleStock> list = new ArrayList<>();
        for (int i = 0; i < hangye.size(); i++) {
            list.add(new SimpleStock(hangye_marketcode, hangye.get(i).getDzCode()));
            // Codes are appended to listHangye without clearing it first, so each response adds to
            // what earlier calls placed there.
            listHangye.add(hangye.get(i).getCodeX());
        }

        mPresenter.requestSymbolQuotation(list, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> dataList, int status, String message) {
                super.onUpdateDataList(dataList, status, message);

                // Quotes are matched by code rather than position; items with an empty code or no
                // matching quote keep their previous values, and a code that appears twice in
                // dataList is applied once per match, the last match winning.
                for (int i = 0; i < hangye.size(); i++) {
                    String hangyepCode = hangye.get(i).getDzCode();
                    for (int j = 0; j < dataList.size(); j++) {
                        if (!CheckUtil.isEmpty(hangyepCode) && hangyepCode.equals(dataList.get(j).code)) {

                            double close = dataList.get(j).lastClose;
                            double changPercent = QuoteUtils.getChangPercent(dataList.get(j).price, close);
                            hangye.get(i).setLastClose(dataList.get(j).lastClose);
                            hangye.get(i).setHangyeChangPercent(changPercent * 100);
                            hangye.get(i).setHangyePresentPrice(dataList.get(j).price);

                            hangye.get(i).setHkCode(dataList.get(j).code);
                            hangye.get(i).setHkTradeCode(dataList.get(j).tradeCode);
                            hangye.get(i).setHkMarket(dataList.get(j).market);
                            hangye.get(i).setHkSymbol(dataList.get(j).name);
                        }
                    }
                }

                // Sorts by present price, highest first; a NaN price counts as -100000 so it falls
                // to the end. E.g. prices 30, NaN, 12.5 sort as 30, 12.5, NaN.
                Collections.sort(hangye, new Comparator() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareHangye((HangyeBean) o1, (HangyeBean) o2);
                    }

                    public int compareHangye(HangyeBean o1, HangyeBean o2) {

                        double hangyePresentPrice1 = -100000;

                        if (!Double.isNaN(o1.getHangyePresentPrice())) {
                            hangyePresentPrice1 = o1.getHangyePresentPrice();
                        }
                        double hangyePresentPrice2 = -100000;
                        if (!Double.isNaN(o2.getHangyePresentPrice())) {
                            hangyePresentPrice2 = o2.getHangyePresentPrice();
                        }

                        int ret = 0; //初始化比较结果

                        if (hangyePresentPrice1 < hangyePresentPrice2) {
                            ret = 1;
                        } else if (hangyePresentPrice1 > hangyePresentPrice2) {
                            ret = -1;
                        } else {
                            ret = 0;
                        }
                        return ret;
                    }

                });

                // As with zhanqu, the hook runs on the main thread through the main handler.
                AppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        initViewHangYe(hangye);

                    }
                });

            }
        });

    }

    /**
     * Treats lists as equal when they have the same size and each contains every element of the
     * other; order is ignored and duplicates are not counted, so [a, a, b] and [a, b, b] compare
     * equal.
     */
    public static boolean isListEqual(List l1, List l2) {
        if (l1 == l2)
            return true;

        if (l1 == null && l2 == null)
            return true;

        // Exactly one null list is never equal to a non-null one.
        if (l1 == null || l2 == null)
            return false;

        // The size check short-cuts the two containment scans, each of which costs up to size ×
        // size comparisons.
        if (l1.size() != l2.size())
            return false;

        for (Object l1v : l1) {
            if (!l2.contains(l1v))
                return false;
        }

        for (Object l2v : l2) {
            if (!l1.contains(l2v))
                return false;
        }
        return true;
    }

}
