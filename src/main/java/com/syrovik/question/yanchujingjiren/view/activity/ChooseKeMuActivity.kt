/*
 * Presents a two-step subject picker in which the same activity serves both steps. Without a
 * type-code extra it lists first-level categories from the local database, and tapping one
 * launches a new instance carrying that item's typeCode. The second-level instance lists that
 * category's subjects and confirms through the title bar's end action. Confirming saves the first
 * chosen subject as the default, returns the list and type code, and the first-level instance
 * passes that result on to its own caller and closes, so both screens finish together.
 */
package com.syrovik.question.yanchujingjiren.view.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syrovik.question.yanchujingjiren.R
import com.syrovik.question.yanchujingjiren.database.question.DatabaseUtils
import com.syrovik.question.yanchujingjiren.database.question.room.dao.KeMuDataBaseDao
import com.syrovik.question.yanchujingjiren.databinding.ActivityChooseKeMuBinding
import com.syrovik.question.yanchujingjiren.entity.KeMuBean
import com.syrovik.question.yanchujingjiren.network.CommonNetworkRequestUtils
import com.syrovik.question.yanchujingjiren.network.base.BaseObserver
import com.syrovik.question.yanchujingjiren.network.exception.HandleHttpException
import com.syrovik.question.yanchujingjiren.utils.PreferenceUtils
import com.syrovik.question.yanchujingjiren.utils.toast
import com.syrovik.question.yanchujingjiren.view.adapter.KeMuFirstCategoryAdapter
import com.syrovik.question.yanchujingjiren.view.adapter.KeMuSecondCategoryAdapter
import com.syrovik.question.yanchujingjiren.view.base.BaseActivity
import io.reactivex.rxjava3.core.Observable

/**
 * 选择考试界面
 * */
class ChooseKeMuActivity: BaseActivity<ActivityChooseKeMuBinding>() {

    //第一大类考试科目数据集合
    private lateinit var firstCategoryAdapter: KeMuFirstCategoryAdapter
    //第二级考试科目数据集合
    private lateinit var secondCategoryAdapter: KeMuSecondCategoryAdapter
    //第一个科目分类的typeCode
    private var firstCategoryTypeCode:String? = null
    //当前界面是否获取第一在大类分类科目数据
    private var isFirstCategoryFlag = false

    //点击跳转获取第二级考试科目
    private val startChooseSecondKeMu = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()) {
        // Only a confirmed pick is forwarded; if the second level is backed out of, the
        // first-level list stays open for another choice.
        if (it.resultCode == RESULT_OK) {
            setResult(RESULT_OK,it.data)
            finish()
        }
    }

    override fun setLayoutViewBinding(): ActivityChooseKeMuBinding {
        return ActivityChooseKeMuBinding.inflate(layoutInflater)
    }

    override fun initData() {

        //取出上一界面存储的值
        firstCategoryTypeCode = intent.getStringExtra(KEY_FIRST_KE_MU_CATEGORY_TYPE_CODE)
        // isEmpty is true for both a missing extra (null) and an empty string, so either one
        // selects the first-level mode.
        if (TextUtils.isEmpty(firstCategoryTypeCode)) {
            //firstCategoryTypeCode为空，表示是获取第一级科目数据
            isFirstCategoryFlag = true
        }

        // The confirm action ("确定") is shown only on the second level; the first level confirms by
        // tapping a row.
        initTitleBar("选择考试", true, false, if (isFirstCategoryFlag) "" else "确定")

        binding.rvChooseKeMu.layoutManager = LinearLayoutManager(this)

        if (isFirstCategoryFlag) {
            //第一级科目大类
            firstCategoryAdapter = KeMuFirstCategoryAdapter(R.layout.item_ke_mu_first_category)
            binding.rvChooseKeMu.adapter = firstCategoryAdapter
            firstCategoryAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int -> //跳转获取下一级科目数据
                val intent = Intent(this, ChooseKeMuActivity::class.java)
                // The cast relies on the adapter holding KeMuBean items, which initKeMuListData
                // supplies.
                val item = adapter.data[position] as KeMuBean
                intent.putExtra(KEY_FIRST_KE_MU_CATEGORY_TYPE_CODE, item.typeCode)
                // Launching through the result launcher lets the callback above relay the second
                // level's result back to this screen's caller.
                startChooseSecondKeMu.launch(intent)
            }
        } else {
            //第二级科目大类
            secondCategoryAdapter = KeMuSecondCategoryAdapter(R.layout.item_ke_mu_second_category)
            binding.rvChooseKeMu.adapter = secondCategoryAdapter
            //上一界面传递过来的已经选择的科目
            val selectedKeMuList = intent.getSerializableExtra(KEY_SELECTED_KE_MU_LIST)
            // The preselection is restored only when the launching intent carries this list; the
            // first-level launch above puts only the type code.
            if (selectedKeMuList != null) {
                secondCategoryAdapter.setSelectedKeMuList(selectedKeMuList as ArrayList<KeMuBean>)
            }
        }

        initKeMuListData()

    }

    //默认科目数据
    private fun initKeMuListData() {
        // The database handle is opened here, and the query itself runs inside the deferred
        // callable.
        val querySqliteDatabase = DatabaseUtils.getInstance().getDatabase(this)
        if (isFirstCategoryFlag) {
            //第一级科目大类
            Observable.fromCallable { KeMuDataBaseDao.getInstance().queryKeMuFirstCategory(querySqliteDatabase) }
                .compose(CommonNetworkRequestUtils.getInstance().schedulersTransform(object :
                    BaseObserver<Any?>() {
                    override fun onSuccess(data: Any?) {
                        data?.let {
                            // The query result is cast to a KeMuBean list, because the observer is
                            // typed as Any?.
                            val firstCategoryData = it as List<KeMuBean>
                            firstCategoryAdapter.setList(firstCategoryData)
                            firstCategoryAdapter.notifyDataSetChanged()
                        }
                    }

                    // A failed query is ignored, so the list simply stays empty.
                    override fun onFail(e: HandleHttpException.ResponseException) {}
                }))
        } else {
            //第二级科目大类
            Observable.fromCallable { KeMuDataBaseDao.getInstance().queryKeMuSecondCategory(querySqliteDatabase, firstCategoryTypeCode) }
                .compose(CommonNetworkRequestUtils.getInstance().schedulersTransform(object :
                    BaseObserver<Any?>() {
                    override fun onSuccess(data: Any?) {
                        data?.let {
                            val secondCategoryData = it as List<KeMuBean>
                            secondCategoryAdapter.setList(secondCategoryData)
                        }
                    }

                    override fun onFail(e: HandleHttpException.ResponseException) {}
                }))
        }
    }

    override fun onBack() {
        super.onBack()
        finish()
    }

    /**
     * The end-title action confirms the second-level selection.
     */
    override fun doClickTitleBarEndTitle() {
        super.doClickTitleBarEndTitle()
        // On a first-level screen this adapter is never assigned, and touching an unassigned
        // lateinit would throw, so the method returns early.
        if (!::secondCategoryAdapter.isInitialized){
            return
        }
        //获取选中数据
        val selectData = secondCategoryAdapter.selectedKeMuList
        if (selectData.isEmpty()){
            toast("请至少选择一个")
            return
        }

        // The first selected item becomes the saved default; for example, with [A, B] selected,
        // A's typeCode and typeDesc are stored and B's are not.
        PreferenceUtils.getInstance().defaultTypeCode = selectData[0].typeCode
        PreferenceUtils.getInstance().defaultTypeName = selectData[0].typeDesc

        val intent = Intent()
        intent.putExtra(KEY_SELECTED_KE_MU_LIST,selectData)
        // The type code is returned with the list so the caller knows which first-level category
        // the subjects came from.
        intent.putExtra(KEY_FIRST_KE_MU_CATEGORY_TYPE_CODE,firstCategoryTypeCode)
        setResult(RESULT_OK,intent)

        finish()
    }

    /**
     * These extra keys serve both directions: the launch intents and the result intent.
     */
    companion object{
        const val KEY_SELECTED_KE_MU_LIST = "selectedKeMuList"
        const val KEY_FIRST_KE_MU_CATEGORY_TYPE_CODE = "firstTypeCode"
    }

}
