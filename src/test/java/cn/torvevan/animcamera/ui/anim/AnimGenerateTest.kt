package cn.torvevan.animcamera.ui.anim

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.documentfile.provider.DocumentFile
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.addPhoto
import cn.torvevan.animcamera.entity.BaiDuAccessToken
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.mediaStore
import cn.torvevan.animcamera.standIn
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.waitFor
import com.github.commons.util.UiUtils
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.api.callback.AppConfigCallback
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.entity.LoginRespData
import galbedex.lib.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AnimGenerateTest {
    private lateinit var server: StandInServer
    private val hosts = CopyOnWriteArrayList<String>()
    /**
     * Kept so tearDown can restore it for later tests.
     */
    private val systemProxies = ProxySelector.getDefault()
    /**
     * The key under which the token is cached as Gson JSON in the default MMKV.
     */
    private val tokenKey = "AppUtils::baidu_access_token"

    @Before
    fun setUp() {
        server = standIn()
        // Every HTTP request of TokenStore and ImageProcessApi asks the proxy selector first.
        ProxySelector.setDefault(object : ProxySelector() {
            // Records each host and always connects directly.
            override fun select(uri: URI): List<Proxy> = listOf(Proxy.NO_PROXY).also { hosts.add(uri.host) }
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
        })
    }

    @After
    fun tearDown() {
        // Restored before the assertion, so a failing test does not leave this selector in place.
        ProxySelector.setDefault(systemProxies)
        assertTrue("only the stand-in is reached: $hosts", hosts.all { it == "127.0.0.1" })
    }

    private fun signIn(vip: Boolean) {
        server.users[PHONE] = StandInServer.User(1, PHONE, "u").apply { this.vip = vip }
        var done = false
        MKMP.api().loginByPassword(PHONE, "1234", object : DataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                done = true
            }
        })
        waitFor(10_000, "login") { done }
        assertEquals(vip, AppUtils.isVip())
    }

    private fun loadConfig(payRequired: Boolean, showAd: Boolean = false) {
        server.config.payRequired = payRequired
        server.config.showAd = showAd
        var done = false
        MKMP.api().getAppConfig(true, object : AppConfigCallback {
            override fun onComplete() {
                done = true
            }
        })
        waitFor(10_000, "config") { done }
    }

    /**
     * The default argument adds a new photo to the media store on every call.
     */
    private fun open(uri: Uri? = addPhoto(mediaStore(), "photo.jpg", 1_700_000_000)): ActivityController<AnimGenerateActivity> {
        // The album and the camera screen open it through the navigator.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Goes through the navigator, so the extras are the ones the app really sends.
        val intent = if (uri == null) Intent(caller, AnimGenerateActivity::class.java) else {
            ActivityNavigator.openAnimGenerate(caller, uri)
            shadowOf(caller).nextStartedActivity
        }
        return Robolectric.buildActivity(AnimGenerateActivity::class.java, intent).setup()
    }

    private fun cacheToken(token: String, expiresTime: Long) = MMKV.defaultMMKV().encode(tokenKey,
        MyApplication.getGson().toJson(BaiDuAccessToken().apply { accessToken = token; expiresIn = 2592000; this.expiresTime = expiresTime }))

    private fun cachedToken() = MyApplication.getGson().fromJson(MMKV.defaultMMKV().decodeString(tokenKey), BaiDuAccessToken::class.java)

    private fun AnimGenerateActivity.waitResult() = waitFor(10_000, "result") { viewModel.resultReady.value == true }

    @Test
    fun vipPhotoIsGeneratedShownAndSaved() {
        signIn(vip = true)
        val activity = open().get()
        activity.waitResult()
        val result = activity.viewModel.resultFile!!
        // The result sits in cacheDir. The last step of this test deletes it to stand for the
        // system clearing that cache.
        assertEquals(activity.cacheDir, result.parentFile)
        // The image request was made with the token that ends up cached.
        assertTrue(cachedToken().accessToken in server.imageTokens)
        // The stand-in posterises: most pixels of the shown picture lie near 0, 85, 170 or 255 in
        // each channel, where almost none of the noisy photo's do.
        waitFor(10_000, "shown") { activity.binding.image.drawable is BitmapDrawable }
        val shown = (activity.binding.image.drawable as BitmapDrawable).bitmap
        var near = 0
        for (y in 0 until shown.height) for (x in 0 until shown.width) {
            val c = shown.getPixel(x, y)
            // A channel value v counts if it lies within 12 of 0, 85, 170 or 255. For v = 90: (90
            // + 12) % 85 = 17 ≤ 24, near. For v = 100: 112 % 85 = 27, not near. The shifts 16, 8
            // and 0 select red, green and blue.
            if (intArrayOf(16, 8, 0).all { ((c shr it and 255) + 12) % 85 <= 24 }) near++
        }
        // More than half the pixels must be near in every channel.
        assertTrue(near > shown.width * shown.height / 2)
        assertEquals(View.VISIBLE, activity.binding.btnSave.visibility)
        assertEquals(View.GONE, activity.binding.btnGenerate.visibility)

        activity.binding.btnSave.performClick()
        val folder = "Pictures/${AppUtils.getAppName()}/动漫"
        val (name, file) = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA), "relative_path=?", arrayOf(folder), null)!!
            .use { assertTrue(it.moveToFirst()); it.getString(0) to File(it.getString(1)) }
        assertTrue(file.readBytes().contentEquals(result.readBytes()))
        // The toast appends ".jpg" to the stored display name.
        assertEquals("图片已保存至：内部存储/$folder/$name.jpg", ShadowToast.getTextOfLatestToast())

        // The system cleared the cache under the screen: nothing to save.
        result.delete()
        activity.binding.btnSave.performClick()
        assertEquals("保存失败，图片不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutPhotoTheScreenCloses() {
        assertTrue(open(uri = null).get().isFinishing)
    }

    @Test
    fun refusedTokenOrCredentialsFailGeneration() {
        loadConfig(payRequired = false)
        // A cached token far from expiry is used as it is; the service refuses it.
        cacheToken("24.revoked", System.currentTimeMillis() + 20 * DAY)
        val first = open()
        waitFor(10_000, "error toast") { ShadowToast.getTextOfLatestToast() == "生成失败" }
        // A refused token stays cached; it is not cleared or replaced.
        assertEquals("24.revoked", cachedToken().accessToken)
        assertTrue(server.imageTokens.isEmpty())
        assertEquals(null, first.get().viewModel.resultFile)
        // The first screen is torn down so the next toast can only come from the second.
        first.pause().stop().destroy()

        // No cached token and the service refuses the credentials: nothing is cached.
        MMKV.defaultMMKV().remove(tokenKey)
        ShadowToast.reset()
        // Cleared in finally so later tests get the default credentials back.
        System.setProperty("ccamera.image_process_client_secret", "")
        try {
            open()
            waitFor(10_000, "error toast") { ShadowToast.getTextOfLatestToast() == "生成失败" }
        } finally {
            System.clearProperty("ccamera.image_process_client_secret")
        }
        assertEquals(null, MMKV.defaultMMKV().decodeString(tokenKey))
    }

    @Test
    fun tokenNearExpiryIsReplacedAndCached() {
        // Not VIP, but pay is not required: generation starts at once.
        loadConfig(payRequired = false)
        // Four days ahead counts as near expiry. The cut-off lies between 4 and 20 days.
        cacheToken("24.old", System.currentTimeMillis() + 4 * DAY)
        open().get().waitResult()
        val token = cachedToken()
        assertTrue(token.accessToken in server.imageTokens)
        // More than 29 days ahead, so this expiry comes from a fresh 30-day token.
        assertTrue(token.expiresTime > System.currentTimeMillis() + 29 * DAY)
    }

    @Test
    fun photoOfFourMegabytesIsSentScaledToTheScreen() {
        // 2400x2400 gives a file of at least 4,000,000 bytes, checked below.
        val uri = addPhoto(mediaStore(), "large.jpg", 1_700_000_000, 2400, 2400)
        val activity = open(uri).get()
        assertTrue(DocumentFile.fromSingleUri(activity, uri)!!.length() >= 4_000_000)
        activity.waitResult()
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(activity.viewModel.resultFile!!.path, size)
        val screen = UiUtils.getRealScreenResolution(activity)
        // The result is a square with the screen's shorter side; a 1080x2400 screen gives
        // 1080x1080.
        assertEquals(listOf(screen.min(), screen.min()), listOf(size.outWidth, size.outHeight))
    }

    @Test
    fun nonVipWaitsForPaymentWhenPayIsRequired() {
        loadConfig(payRequired = true)
        val activity = open().get()
        assertEquals(View.VISIBLE, activity.binding.btnGenerate.visibility)
        activity.binding.btnGenerate.performClick()
        val pay = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PayActivity::class.java.name, pay.intent.component!!.className)
        // The payment result is matched by request code 100.
        assertEquals(100, pay.requestCode)
        assertEquals(null, activity.viewModel.resultFile)
        assertTrue(server.imageTokens.isEmpty())

        // A paid return starts generation without a second click.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, null)
        activity.waitResult()
    }

    @Test
    fun cancelledPaymentShowsTheInterstitialOnceOnReturn() {
        loadConfig(payRequired = true, showAd = true)
        val controller = open()
        val activity = controller.get()
        activity.binding.btnGenerate.performClick()
        controller.pause()
        // The pay screen's back, unpaid, posts the cancel.
        Robolectric.buildActivity(PayActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get().onBackPressed()
        controller.resume()
        // While the ad is pending back is held.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        // A second return shows no further ad, so back now closes the screen.
        controller.pause().resume()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    companion object {
        private const val PHONE = "13800138000"
        private const val DAY = 24 * 60 * 60 * 1000L
    }
}
