/*
 * Robolectric tests that drive the feedback, subject-choosing and password screens through their
 * views, answering network calls from a MockWebServer on the app's configured host and port. Each
 * test builds its activity, fills fields or taps rows, drains the main looper, then checks toasts,
 * icons, request bodies, stored preferences, returned intents and whether the screen finishes.
 * Screens are built lazily, so they start after the server and scheduler hook are in place.
 */
package com.syrovik.question.yanchujingjiren.view.activity

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.syrovik.question.yanchujingjiren.R
import com.syrovik.question.yanchujingjiren.entity.KeMuBean
import com.syrovik.question.yanchujingjiren.network.NetworkRequestUtils
import com.syrovik.question.yanchujingjiren.utils.PreferenceUtils
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.net.InetAddress

//io work runs in place, against a test server on BASE_URL
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own server and
     * response queue.
     */
    private val server = MockWebServer()

    @Before
    fun startServer() {
        // With subscribeOn no longer switching threads, the only pending work after a click is the
        // main-thread delivery.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Taking the port, 8686, from BASE_URL lets the app's Retrofit reach this server without
        // changes.
        server.start(InetAddress.getByName("127.0.0.1"), NetworkRequestUtils.BASE_URL.toHttpUrl().port)
    }

    @After
    fun stopServer() = server.shutdown()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // observeOn(mainThread) posts results to the main looper, so idling it runs toasts and
        // finish before the asserts.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Resource id that the start compound drawable was created from, for example R.mipmap.select
     * when a row is ticked.
     */
    private fun TextView.icon() = shadowOf(compoundDrawablesRelative[0]).createdFromResId

    private fun rows(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvChooseKeMu).run {
        // A RecyclerView creates no row children until it is measured and laid out with a size.
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        (0 until childCount).map { getChildAt(it) as TextView }
    }

    /**
     * Built on first use, so the activity starts after startServer has run.
     */
    private val feedback by lazy { buildActivity(AnswerResolveFeedBackActivity::class.java).setup().get() }

    private fun submit(text: String) {
        feedback.findViewById<EditText>(R.id.etAnswerFeedback).setText(text)
        click(feedback, R.id.btnAnswerFeedbackSubmit)
    }

    @Test
    fun feedbackOptionTicksAndUnticks() {
        // The row at index 4, the fifth option, is expected to be "其他".
        val row = feedback.findViewById<LinearLayout>(R.id.llAnswerFeedbackOptionsContent).getChildAt(4) as TextView
        assertEquals("其他", row.text)
        // Icons are checked before each click: unticked, ticked, then unticked again.
        for (icon in listOf(R.mipmap.select_default, R.mipmap.select, R.mipmap.select_default)) {
            assertEquals(icon, row.icon())
            row.performClick()
        }
    }

    @Test
    fun feedbackGoesWithUserIdAndClosesOnSuccess() {
        // commit writes synchronously, so userId is stored before submit reads it.
        feedback.getSharedPreferences("config", 0).edit().putString("userId", "42").commit()
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        // The surrounding spaces check that content is trimmed before sending.
        submit(" 有误 ")
        // Keys arrive in the order content, userId, options, with an empty options array because
        // no option was ticked.
        assertEquals("""{"content":"有误","userId":"42","options":[]}""", server.takeRequest().body.readUtf8())
        assertEquals("提交成功", getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun blankOrFailedFeedbackKeepsTheScreen() {
        submit(" ")
        assertEquals("请输入反馈内容", getTextOfLatestToast())
        // Input that is blank after trimming must not reach the server.
        assertEquals(0, server.requestCount)
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("not json"))
        // Three failures in turn, a 500 status, a body that is not JSON and then no server at all,
        // each expecting its HandleHttpException message.
        for (message in listOf("服务器错误(500)", "数据解析错误", "网络连接失败")) {
            // Both queued responses are used up by now, so shutting down makes the third request
            // fail with an IOException.
            if (server.requestCount == 2) server.shutdown()
            submit("有误")
            assertEquals(message, getTextOfLatestToast())
        }
        // takeRequest returns the first recorded request; with no stored userId, that key is
        // missing from its body.
        assertEquals("""{"content":"有误","options":[]}""", server.takeRequest().body.readUtf8())
        // Failures leave the screen open with the typed text kept.
        assertFalse(feedback.isFinishing)
        assertEquals("有误", feedback.findViewById<EditText>(R.id.etAnswerFeedback).text.toString())
    }

    @Test
    fun firstLevelListsCategoriesAndPassesTheResultOn() {
        val app = getApplication()
        // The launcher intent carries no firstTypeCode, so the screen opens at the top level.
        val activity = buildActivity(ChooseKeMuActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The top level has no end title, so it offers no confirm action.
        assertFalse(activity.findViewById<View>(R.id.tvTitleBarEndTitle).isShown)
        val rows = rows(activity)
        // Rows come from question.db in type_code order.
        assertEquals(listOf("演出经纪人资格考试", "演出经纪人模拟考试"), rows.map { it.text.toString() })
        rows[1].performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        // Tapping the second row opens the second level for a result, passing that row's code,
        // "20".
        assertEquals("20", started.getStringExtra("firstTypeCode"))
        val result = Intent()
        // The second level's result must be passed on as the same Intent object, and then this
        // screen finishes.
        shadowOf(activity).receiveResult(started, RESULT_OK, result)
        assertSame(result, shadowOf(activity).resultIntent)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun secondLevelTicksSubjectsAndReturnsThem() {
        val passed = KeMuBean("1002", "演出经纪实务")
        // Opens the second level directly, with one subject already selected and passed as a
        // Serializable list extra.
        val intent = Intent().putExtra("firstTypeCode", "10").putExtra("selectedKeMuList", arrayListOf(passed))
        val activity = buildActivity(ChooseKeMuActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<View>(R.id.tvTitleBarEndTitle).isShown)
        // Rows follow type_code order, with 1001 first and then the preselected 1002, which starts
        // ticked.
        assertEquals(listOf(R.mipmap.select_default, R.mipmap.select), rows(activity).map { it.icon() })
        // Unticking the only selection and then confirming must be refused with a toast.
        rows(activity)[1].performClick()
        click(activity, R.id.tvTitleBarEndTitle)
        assertEquals("请至少选择一个", getTextOfLatestToast())
        // Re-ticks 1002 and then ticks 1001, so the selection holds them in tap order.
        rows(activity)[1].performClick()
        rows(activity)[0].performClick()
        click(activity, R.id.tvTitleBarEndTitle)
        // The first selected subject, not the first row, becomes the stored default.
        assertEquals(passed.typeCode, PreferenceUtils.getInstance().defaultTypeCode)
        assertEquals(passed.typeDesc, PreferenceUtils.getInstance().defaultTypeName)
        val result = shadowOf(activity).resultIntent
        assertEquals(RESULT_OK, shadowOf(activity).resultCode)
        // The returned list keeps tap order, 1002 then 1001, and is compared by data class
        // equality.
        assertEquals(listOf(passed, KeMuBean("1001", "演出市场政策与经纪实务")), result.getSerializableExtra("selectedKeMuList"))
        assertEquals("10", result.getStringExtra("firstTypeCode"))
        assertTrue(activity.isFinishing)
    }

    private val password by lazy { buildActivity(UpdatePasswordActivity::class.java).setup().get() }

    private fun updatePassword(vararg fields: String) {
        // zip pairs fields with the given texts in order and drops fields that have no text.
        for ((id, text) in listOf(R.id.etOldPassword, R.id.etNewPassword, R.id.etNewPasswordConfirm).zip(fields)) {
            password.findViewById<EditText>(id).setText(text)
        }
        click(password, R.id.btnUpdate)
    }

    @Test
    fun passwordRulesStopTheRequest() {
        // A five-character old password already fails the 6 to 18 length rule.
        updatePassword("12345", "123456", "123456")
        assertEquals("请输入6-18位的密码", getTextOfLatestToast())
        // Nineteen characters, one over the limit, fails the same rule for the new password.
        updatePassword("123456", "1".repeat(19), "1".repeat(19))
        assertEquals("请输入6-18位的密码", getTextOfLatestToast())
        // Both lengths are valid, but the confirmation differs by one digit.
        updatePassword("123456", "123456", "123457")
        assertEquals("两次输入的密码不一致", getTextOfLatestToast())
        // None of the rejected forms reached the server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun validPasswordChangeIsSentAndCloses() {
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        // An 18-character new password sits on the upper bound and is accepted.
        updatePassword("123456", "123456789012345678", "123456789012345678")
        // The form fields follow the APIService parameter order.
        assertEquals("oldPassword=123456&newPassword=123456789012345678", server.takeRequest().body.readUtf8())
        assertEquals("修改成功", getTextOfLatestToast())
        assertTrue(password.isFinishing)
    }

    @Test
    fun titleBarBackClosesEveryScreen() {
        // Each screen's title is checked, and then a back tap must finish it; ChooseKeMuActivity
        // starts here with no extras.
        for ((screen, title) in mapOf(AnswerResolveFeedBackActivity::class.java to "反馈",
            ChooseKeMuActivity::class.java to "选择考试", UpdatePasswordActivity::class.java to "密码修改")) {
            val activity = buildActivity(screen).setup().get()
            assertEquals(title, activity.findViewById<TextView>(R.id.tvTitleBarTitle).text)
            click(activity, R.id.tvTitleBarBack)
            assertTrue(activity.isFinishing)
        }
    }
}
