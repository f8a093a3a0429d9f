/*
 * Shows a list of time-limited training tasks and opens the training page for a tapped task.
 * newInstance puts a copy of the task list and a phone number into the arguments, and initView
 * reads them back and builds a TrainTimeTaskAdapter and a TrainingRepository. The repository is
 * given this fragment, which implements TrainCallback. A tap marks the task as clicked and asks
 * the repository to load its stocks. getTrainTaskStock turns a loaded TrainKlineInfoBean into a
 * launch of TrainingPageActivity, and most other callbacks do nothing here.
 */
package com.obtato.zytg.view.fragment.trainCamp

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.obtato.zytg.binding.RecyclerOnlyBinding
import com.obtato.zytg.callback.TrainCallback
import com.obtato.zytg.model.bean.BannerBean
import com.obtato.zytg.model.bean.SettlementBean
import com.obtato.zytg.model.bean.TimeTaskListBean
import com.obtato.zytg.model.bean.TrainDetailBean
import com.obtato.zytg.model.bean.TrainHomeData
import com.obtato.zytg.model.bean.TrainKlineInfoBean
import com.obtato.zytg.prod.R
import com.obtato.zytg.training.TrainingRepository
import com.obtato.zytg.utils.KLineCampUtils
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.view.activity.trainCamp.TrainingPageActivity
import com.obtato.zytg.view.adapter.TrainTimeTaskAdapter
import com.obtato.zytg.view.fragment.base.BaseBindingFragment
import kotlin.jvm.JvmStatic

class TaskPageFragment : BaseBindingFragment<RecyclerOnlyBinding>(), TrainCallback {

    private var mTrainTaskAdapter: TrainTimeTaskAdapter? = null
    private var mTrainCampHomePresenter: TrainingRepository? = null

    override fun initView(binding: RecyclerOnlyBinding) {
        mTrainCampHomePresenter = TrainingRepository(this)
        // Throws if the fragment was not built with arguments, as newInstance builds it.
        val args = requireArguments()

        // The list was stored as an ArrayList by newInstance, so this unchecked cast holds for
        // that path; a missing or null entry gives null.
        val taskList = args.getSerializable(ARG_LIST) as List<TimeTaskListBean>?
        val phoneNumber = args.getString(ARG_PHONE_NUM)

        mTrainTaskAdapter = TrainTimeTaskAdapter(activity, phoneNumber)

        mbind.recyclerView.adapter = mTrainTaskAdapter
        mbind.recyclerView.layoutManager = LinearLayoutManager(context)

        mTrainTaskAdapter?.setTasks(taskList)
        mTrainTaskAdapter?.setOnTaskClickListener(TaskPageTaskClickListener(phoneNumber, this))
    }

    fun updateTaskList(taskList: List<TimeTaskListBean>?) {
        // Returns when called before initView has built the adapter, and the new list is then
        // dropped rather than cached.
        if (CheckUtil.isEmpty(mTrainTaskAdapter))
            return
        mTrainTaskAdapter?.setTasks(taskList)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_train_task
    }

    override fun lazyload() {}

    override fun getTrainHomeData(trainHomeData: TrainHomeData?) {
        //no-op
    }

    override fun getTrainTaskList(list: List<TimeTaskListBean?>?) {
        //no-op
    }

    override fun getTrainTaskStock(
        trainKlineInfoBean: TrainKlineInfoBean?,
        accessName: String?,
        accessCode: String?,
        actId: String?,
        configId: Int
    ) {
        // A null result starts nothing.
        if (CheckUtil.isEmpty(trainKlineInfoBean)) {
            return
        }
        val intent = Intent(activity, TrainingPageActivity::class.java)
        // These extras go to TrainingPageActivity; train_page_status true and train_type 0 are
        // fixed for every task launched from this page.
        intent.putExtras(Bundle().apply {
            putSerializable("train_camp_info", trainKlineInfoBean)
            putString("title", accessName)
            putString("train_actId", actId)
            putInt("configId", configId)
            putString("accessCode", accessCode)
            putBoolean("train_page_status", true)
            putInt("train_type", 0)
        })
        startActivity(intent)
    }

    override fun getRankInfo(
        trainKlineInfoBean: TrainKlineInfoBean?, accessName: String?,
        accessCode: String?,
        configId: Int
    ) {
    }

    override fun getSettlement(settlementBean: SettlementBean?) {
        //no-op
    }

    override fun getTrainCampAd(list: List<BannerBean?>?) {
        //no-op
    }

    override fun getTrainDetail(trainDetailBean: TrainDetailBean?) {
        //no-op
    }

    /**
     * Kept as a static nested class holding the fragment, which lets it reach the fragment's
     * private repository field.
     */
    private class TaskPageTaskClickListener(
        private val phoneNumber: String?,
        private val fragment: TaskPageFragment
    ) :
        TrainTimeTaskAdapter.OnTaskClickListener {

        override fun onTaskClick(bean: TimeTaskListBean?, position: Int) {
            // Runs before the repository check, so the click is recorded even when loading is
            // skipped. The key joins actId and configId with an underscore, so actId 12 and
            // configId 3 give "12_3", and a null bean gives "null_null".
            KLineCampUtils.markTaskClicked(phoneNumber, "" + bean?.actId + "_" + bean?.configId)

            if (CheckUtil.isEmpty(fragment.mTrainCampHomePresenter)) {
                return
            }
            // A null bean ends here after it has been marked.
            bean?.let {
                val configId = it.configId
                fragment.mTrainCampHomePresenter?.loadTimeLimitedStocks(
                    fragment.activity, it.accessName,
                    it.accessCode, it.actId, configId
                )
            }
        }

    }

    companion object {

        const val ARG_LIST = "arg_list"
        const val ARG_PHONE_NUM = "arg_phone_num"

        /**
         * 根据参数 创建  TaskPageFragment。
         */
        @JvmStatic
        fun newInstance(list: List<TimeTaskListBean?>?, phoneNum: String): TaskPageFragment {
            val fragment = TaskPageFragment()
            val args = Bundle()

            // Copied into an ArrayList so the stored value is Serializable; a null list is stored
            // as null.
            args.putSerializable(ARG_LIST, list?.let { ArrayList(it) })
            args.putString(ARG_PHONE_NUM, phoneNum)
            fragment.arguments = args
            return fragment
        }

    }

}
