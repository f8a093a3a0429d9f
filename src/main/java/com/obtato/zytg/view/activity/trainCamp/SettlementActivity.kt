/*
 * Shows the result screen after one K-line training round and lets the user go on from it.
 * initView reads the round's outcome from the intent into fields. setInfo renders profit, win
 * rate, stock, date range and either a video teaser or a daily quote, and onClick wires the
 * buttons to TrainingRepository and ContentRequest requests. Replies come back through the
 * TrainCallback and ContentDetailsCallback methods below, which open TrainingPageActivity or post
 * a CommonJumpEvent. The fields must be filled before setInfo and onClick run, and buttonType is
 * set by setInfo and read later by the action button's listener.
 */
package com.obtato.zytg.view.activity.trainCamp

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppClick
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.obtato.zytg.binding.ActivitySettlementBinding
import com.obtato.zytg.callback.ContentDetailsCallback
import com.obtato.zytg.callback.TrainCallback
import com.obtato.zytg.dz.util.QuoteUtils
import com.obtato.zytg.event.CommonJumpEvent
import com.obtato.zytg.model.bean.BannerBean
import com.obtato.zytg.model.bean.CommonJumpBean
import com.obtato.zytg.model.bean.SettlementBean
import com.obtato.zytg.model.bean.TimeTaskListBean
import com.obtato.zytg.model.bean.TrainDetailBean
import com.obtato.zytg.model.bean.TrainHomeData
import com.obtato.zytg.model.bean.TrainKlineInfoBean
import com.obtato.zytg.model.entity.ContentDetailsEntity
import com.obtato.zytg.presenter.content.ContentRequest
import com.obtato.zytg.training.TrainingRepository
import com.obtato.zytg.prod.R
import com.obtato.zytg.tracking.AnalyticsTracker
import com.obtato.zytg.tracking.ViewClickTracker
import com.obtato.zytg.utils.business.DataHandleUtils
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.utils.common.GlideUtils
import com.obtato.zytg.view.activity.base.BaseBindingActivity
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.util.HashMap

/**
 * Implements both callback interfaces so the repository and content requests, which are built with
 * this activity, deliver their results back to it.
 */
@SensorsDataIgnoreTrackAppViewScreen
@SensorsDataIgnoreTrackAppClick
class SettlementActivity : BaseBindingActivity<ActivitySettlementBinding>(), ContentDetailsCallback, TrainCallback {
    private var mTrainCampHomePresenter: TrainingRepository?=null
    /**
     * Profit of the round as a percentage; its sign picks the result image and text colour.
     */
    private var settlementProfit=0.0
    private var title="训练"
    private var trainingStartDate:String=""
    private var trainingEndDate:String=""
    private var trainKlineInfoBean:TrainKlineInfoBean?=null
    /**
     * Outcome of the round; most of the screen and the action button's behaviour depend on it, and
     * when it is null only profit, stock and dates are shown.
     */
    private var settlementBean:SettlementBean?=null
    private var accessCode:String=""
    private var contentDetailPresenter: ContentRequest? = null
    private var actId:String=""
    /**
     * Meaningful only when modelType is 0: 1 means "continue task", 0 means "task finished, go
     * home".
     */
    private var buttonType=0
    private var configId:Int=0
    /**
     * Defaults to 1 when the extra is missing.
     */
    private var mTrainType: Int =0
    override fun getLayoutId(): Int {
       return R.layout.activity_setlement
    }

    override fun initView(binding: ActivitySettlementBinding?) {
        mTrainCampHomePresenter=TrainingRepository(this)
        // A missing extra becomes the text "null" in the template, not an empty string; the same
        // holds for the string fields read below.
        title= "${intent.getStringExtra("title")}"
        trainingStartDate= "${intent.getStringExtra("settlement_info_start_time")}"
        trainingEndDate= "${intent.getStringExtra("settlement_info_end_time")}"
        accessCode= "${intent.getStringExtra("accessCode")}"
        actId= "${intent.getStringExtra("train_actId")}"
        configId=intent.getIntExtra("configId",0)
        mTrainType=intent.getIntExtra("train_type",1)
        settlementProfit= intent.getDoubleExtra("settlement_info_profit",0.0)
        // The nullable casts give null for a missing extra; a value of another type would throw
        // ClassCastException here.
        trainKlineInfoBean=intent.getSerializableExtra("train_camp_info") as TrainKlineInfoBean?
        settlementBean=intent.getSerializableExtra("settlement_info") as SettlementBean?
        initTitleBar()
        setInfo()
        onClick()
    }

    private fun setInfo() {
        // Exact comparison: only a profit of exactly 0.0 gets the neutral image; -0.5 falls to the
        // loss branch, 0.5 to the profit branch.
        if(settlementProfit ==0.0){
            mbind.resultImage.setImageDrawable(resources.getDrawable(R.mipmap.img_budongrushan))
        }else if(settlementProfit > 0.0){
            mbind.resultImage.setImageDrawable(resources.getDrawable(R.mipmap.img_yingli))
        }else{
            mbind.resultImage.setImageDrawable(resources.getDrawable(R.mipmap.img_kuisun))
        }

        mbind.profitText.text = "${QuoteUtils.getPrice(settlementProfit, 2)}%"
        DataHandleUtils.setTextviewColor(mbind.profitText,this,settlementProfit)
        settlementBean?.let {
            // winingRate is forced non-null, so a bean without a win rate throws here.
            mbind.winRateText.text = "${settlementBean?.winingRate!!}%"
            DataHandleUtils.setTextviewColor(mbind.winRateText,this,settlementBean?.winingRate!!)
            // A trainingId of 0 leaves nothing to review, so the review button is disabled and its
            // listener never calls loadTrainDetail with 0.
            if((settlementBean?.trainingId)==0L){
                mbind.reviewButton.setEnabled(false)
                mbind.reviewButton.background=resources.getDrawable(R.drawable.red_bg_radius22dp_pre)
                mbind.reviewButton.setTextColor(resources.getColor(R.color.alp_60_white))

            }
        }
        trainKlineInfoBean?.let {
            mbind.stockNameText.text = trainKlineInfoBean?.stockName
            mbind.stockCodeText.text = trainKlineInfoBean?.dzCode
        }
        // Shown as "start～end", even when either part is the text "null".
        mbind.trainingDateText.text=(trainingStartDate+"～"+trainingEndDate)

        // Everything below needs the settlement bean.
        if(CheckUtil.isEmpty(settlementBean)) return
        // Only showDailyDictumOrVideo equal to 0 shows the video block; null or any other value
        // shows the daily quote instead.
        if (!CheckUtil.isEmpty(settlementBean?.showDailyDictumOrVideo) && settlementBean?.showDailyDictumOrVideo==0) {
            mbind.videoLayout.visibility=View.VISIBLE
            mbind.dictumLayout.visibility=View.GONE
            if(!CheckUtil.isEmpty(settlementBean?.videoImage)){
                mbind.videoCoverImage.visibility=View.VISIBLE
                GlideUtils.loadImageView(this,
                        settlementBean?.videoImage, mbind.videoCoverImage,
                        R.drawable.thumb_fail_img)
            }else{
                mbind.videoCoverImage.visibility=View.GONE
            }
            if(!CheckUtil.isEmpty(settlementBean?.courseTitle)){
                mbind.courseTitleText.text=(settlementBean?.courseTitle)
            }
        } else {
            mbind.videoLayout.visibility=View.GONE
            mbind.dictumLayout.visibility=View.VISIBLE
            if(!CheckUtil.isEmpty(settlementBean?.dailyDictum)){
                mbind.dailyDictumText.text=(settlementBean?.dailyDictum)
            }
        }

        settlementBean?.let {
            if (settlementBean?.modelType==0){
                // Both counts are forced non-null. With 3 of 5 done the label reads 继续任务（3/5） and
                // buttonType becomes 1; with 5 of 5 or more it reads 任务完成，返回主页 and buttonType
                // becomes 0.
                if((settlementBean?.finishedCount)!! < (settlementBean?.trainingCount)!!){
                    mbind.actionButton.text="继续任务（${settlementBean?.finishedCount}/${settlementBean?.trainingCount}）"
                    buttonType=1
                }else if((settlementBean?.finishedCount)!! >= (settlementBean?.trainingCount)!!){
                    mbind.actionButton.text="任务完成，返回主页"
                    buttonType=0
                }
            }else {
                // Any other modelType gets the replay label, and buttonType keeps its default of
                // 0.
                mbind.actionButton.text="再来一局"
            }
        }
    }

    private fun onClick() {
        // Opening the video first fetches its content details; navigation happens in
        // getContentDetailsResult.
        mbind.videoLayout.setOnClickListener {
            getContentDetailsData()
        }
        mbind.reviewButton.setOnClickListener {
            //学习复盘
            ViewClickTracker.getInstance()
                    .trackClickWithScreen(it, "结算页面", "复盘", "K线训练")
            // trainingId is forced non-null; the detail arrives in getTrainDetail, which opens the
            // review page.
            settlementBean?.let {it1->
                mTrainCampHomePresenter?.loadTrainDetail(this,it1.trainingId!!)
            }
        }
        mbind.actionButton.setOnClickListener {
            // Only modelType 0 and 1 react; any other value makes the button do nothing.
            if (settlementBean?.modelType==0){
                if(buttonType==1){
                    ViewClickTracker.getInstance()
                            .trackClickWithScreen(it, "结算页面", "下一把", "K线训练")
                    // Requests the next time-limited stock with this screen's title, access code,
                    // activity id and config id.
                    mTrainCampHomePresenter?.loadTimeLimitedStocks(this,title,accessCode,actId,configId)
                }else{
                    ViewClickTracker.getInstance()
                            .trackClickWithScreen(it, "结算页面", "返回主页", "K线训练")
                    finish()
                }
            }else if(settlementBean?.modelType==1){
                ViewClickTracker.getInstance()
                        .trackClickWithScreen(it, "结算页面", "再来一次", "K线训练")
                // Without an access code no new round is requested.
                if(CheckUtil.isEmpty(accessCode)) return@setOnClickListener
                mTrainCampHomePresenter?.loadTrainData(this,title,accessCode,configId)
            }
        }
    }
    private fun getContentDetailsData() {
        // Created on the first video tap and reused on later taps.
        if (contentDetailPresenter == null) contentDetailPresenter= ContentRequest(this)
        // Both the detail id and the category key are required; if either is empty, the tap does
        // nothing.
        if(!CheckUtil.isEmpty(settlementBean?.detailId) && !CheckUtil.isEmpty(settlementBean?.categoryKey)){
            contentDetailPresenter?.requestArticleDetail(settlementBean?.detailId,settlementBean?.categoryKey,null, null, this)
        }
    }


    override fun getTrainCampAd(list: MutableList<BannerBean>?) {

    }

    override fun getSettlement(settlementBean: SettlementBean?) {

    }

    override fun getTrainHomeData(trainHomeData: TrainHomeData?) {
        TODO("Not yet implemented")
    }

    /**
     * Starts a fresh round in TrainingPageActivity with train_page_status true, then finishes this
     * screen so Back does not return to the old result.
     */
    override fun getRankInfo(trainKlineInfoBean: TrainKlineInfoBean?, accessName: String?, accessCode: String?, configId: Int) {
        if(CheckUtil.isEmpty(trainKlineInfoBean)) return
        val intent = Intent(this, TrainingPageActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("train_camp_info", trainKlineInfoBean as Serializable)
        bundle.putString("title", title)
        bundle.putInt("train_type", mTrainType)
        bundle.putString("accessCode", accessCode)
        bundle.putBoolean("train_page_status",true)
        bundle.putInt("configId", configId)
        bundle.putInt("train_type",1)
        startActivity(intent.putExtras(bundle))
        finish()
    }

    /**
     * Opens the review of the finished round with train_page_status false; this screen stays open,
     * so Back returns here.
     */
    override fun getTrainDetail(trainDetailBean: TrainDetailBean?) {
        if(CheckUtil.isEmpty(trainDetailBean)) return
        val intent = Intent(this, TrainingPageActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("train_detail", trainDetailBean as Serializable)
        bundle.putString("title", trainDetailBean?.accessName)
        bundle.putString("accessCode", accessCode)
        bundle.putBoolean("train_page_status",false)
        // customizeType is forced non-null, so a detail without it throws here.
        bundle.putInt("train_type", trainDetailBean?.customizeType!!)
        startActivity(intent.putExtras(bundle))
    }

    override fun getTrainTaskList(list: MutableList<TimeTaskListBean>?) {

    }

    /**
     * Starts the next time-limited task round with train_type 0 and the activity id carried along,
     * then closes this screen.
     */
    override fun getTrainTaskStock(trainKlineInfoBean: TrainKlineInfoBean?, accessName: String?, accessCode: String?, actId: String?, configId: Int) {
        if(CheckUtil.isEmpty(trainKlineInfoBean)) return
        val intent = Intent(this, TrainingPageActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("train_camp_info", trainKlineInfoBean as Serializable)
        bundle.putString("title", title)
        bundle.putString("train_actId", actId)
        bundle.putInt("configId", configId)
        bundle.putString("accessCode", accessCode)
        bundle.putBoolean("train_page_status",true)
        bundle.putInt("train_type",0)
        startActivity(intent.putExtras(bundle))
        finish()
    }
    private fun initTitleBar() {
        // Dark status-bar text and icons on a white bar, with the title bar padded below the
        // status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.white)
                .titleBar(mbind.titleBar).init()

        // The back icon simply finishes the activity; the title shown is the one read from the
        // intent.
        mbind.titleBar.setBackIcon(R.mipmap.icon_back_hei).setBackClickListener {
            finish()
        }.setTitle(title)
    }

    override fun getContentDetailsResult(detailsEntity: ContentDetailsEntity?) {
        // Sets the attribution source before the jump event is posted, so the opened content is
        // credited to this screen.
        AnalyticsTracker.sourcePage = "K线训练营-结算页面"
        AnalyticsTracker.sourceEntrance = "去观看"
        // detailsEntity is forced non-null; when data is null or empty nothing happens, and
        // otherwise only the first item is used.
        if (detailsEntity!!.data != null && detailsEntity.data.size > 0) {
            val carouselListBean = detailsEntity.data[0]
            val commonJumpBean = CommonJumpBean()
            var accessDeny = 0
            // If reading access_deny throws, the exception is swallowed and the jump goes out with
            // access_deny 0.
            try {
                accessDeny = carouselListBean.access_deny
            } catch (e: Exception) {
            }
            commonJumpBean.access_deny = accessDeny
            commonJumpBean.category = carouselListBean.category_key
            commonJumpBean.categoryName = carouselListBean.category_name
            commonJumpBean.detailId = carouselListBean.detail_id
            commonJumpBean.feedId = ""
            commonJumpBean.guide_media = carouselListBean.guide_media
            commonJumpBean.jump_type = carouselListBean.jump_type
            var jumpParamsMap: MutableMap<String, Any> = HashMap()
            // The whole entity travels both inside jump_params under "vodDetails" and in
            // contentDetailsEntity.
            jumpParamsMap["vodDetails"] = detailsEntity
            commonJumpBean.contentDetailsEntity = detailsEntity
            commonJumpBean.jump_params = jumpParamsMap
            commonJumpBean.media_type = carouselListBean.media_type
            commonJumpBean.source_agent = carouselListBean.source_agent
            commonJumpBean.sourseUrl = carouselListBean.source_url
            commonJumpBean.title = carouselListBean.title
            // This screen does no navigation itself; whichever EventBus subscriber handles
            // CommonJumpEvent opens the content.
            EventBus.getDefault().post(CommonJumpEvent(commonJumpBean))
        }
    }

}
