package cn.torvevan.animcamera.ui.splash

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.service.LocationService
import cn.torvevan.animcamera.standIn
import cn.torvevan.animcamera.ui.WebViewActivity
import cn.torvevan.animcamera.ui.login.LoginActivity
import cn.torvevan.animcamera.ui.main.MainActivity
import cn.torvevan.animcamera.waitFor
import com.github.almetro.LoginUtil
import com.mob.MobSDK
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.entity.LoginRespData
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import standin.StandInServer
import java.time.Duration

/**
 * Drives the splash from a launcher start through policy consent, permission requests, upgrade
 * dialogs and login routing, and checks what the server received.
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val server = standIn()
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    /**
     * The permissions the splash asks for on first run, in the order it asks; requests are
     * compared to this as ordered lists.
     */
    private val all = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)

    /** Each test is a new process: the SMS SDK is not initialised yet. */
    @Before
    fun freshProcess() {
        // Static fields outlive each test in this JVM, so the flag is cleared by reflection;
        // otherwise a test would see the SDK initialised by an earlier one.
        LoginUtil::class.java.getDeclaredField("isMobInited").apply { isAccessible = true }.setBoolean(null, false)
    }

    /**
     * Started with the launcher intent, so the splash gets the same intent as from the home
     * screen.
     */
    private fun launch(): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    private fun policyDialog(): PolicyView {
        // Waits for the app config as well as the dialog text, since later steps read keys and
        // page URLs from that config.
        waitFor(10_000, "policy dialog and config") {
            AppUtils.getAppConfig() != null && ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tvContent) != null
        }
        return PolicyView(ShadowDialog.getLatestDialog())
    }

    private class PolicyView(val dialog: android.app.Dialog) {
        fun click(id: Int) = dialog.findViewById<TextView>(id).performClick()
        /**
         * Sorted by start offset so index 0 is the first link in the text, whatever order getSpans
         * returns.
         */
        fun spans(): List<ClickableSpan> = (dialog.findViewById<TextView>(R.id.tvContent).text as Spanned).let { t ->
            t.getSpans(0, t.length, ClickableSpan::class.java).sortedBy { t.getSpanStart(it) }
        }
    }

    /** Answers the splash's latest permission request, refusing [refused]. */
    private fun answer(activity: Activity, vararg refused: String): Array<String> {
        val request = shadowOf(activity).lastRequestedPermission
        val asked = request.requestedPermissions
        // Robolectric may also record the request as a started activity.
        while (shadowOf(activity).peekNextStartedActivity()?.action == "android.content.pm.action.REQUEST_PERMISSIONS") shadowOf(activity).nextStartedActivity
        // Granted in the shadow too, so later permission checks agree with the results handed to
        // the activity.
        shadowOf(app).grantPermissions(*asked.filter { it !in refused }.toTypedArray())
        val results = IntArray(asked.size) { if (asked[it] in refused) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }
        activity.onRequestPermissionsResult(request.requestCode, Array<String?>(asked.size) { asked[it] }, results)
        return asked
    }

    private fun awaitStarted(activity: Activity, target: Class<*>): Intent {
        waitFor(10_000, target.simpleName) { shadowOf(activity).peekNextStartedActivity() != null }
        // Consumes the intent, so the next awaitStarted looks at the following one; fails if the
        // first started activity is not target.
        return shadowOf(activity).nextStartedActivity.also { assertEquals(target.name, it.component?.className) }
    }

    private fun laterLaunch(granted: Boolean = true) {
        // Marks the policy as already shown, as a launch after first consent finds it.
        MMKV.defaultMMKV().encode("policy_shown", true)
        if (granted) shadowOf(app).grantPermissions(*all)
    }

    @Test
    fun firstRunAgreeAndGrantOpensLogin() {
        val splash = launch()
        // Agreeing must store the consent and set the SMS SDK key from the server config before
        // any permission is asked.
        policyDialog().click(com.github.velnelin.R.id.tvPositive)
        assertTrue(MMKV.defaultMMKV().decodeBool("policy_shown"))
        assertTrue(app.isPolicyAgreed)
        assertEquals(server.config.mobTechApp.appKey, MobSDK.getAppkey())
        assertEquals(all.toList(), answer(splash).toList())
        awaitStarted(splash, LoginActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun configWithoutSmsKeyUsesBuiltInCredentials() {
        // With an empty key in the config, the app falls back to the key in its own resources.
        server.config.mobTechApp.appKey = ""
        val splash = launch()
        policyDialog().click(com.github.velnelin.R.id.tvPositive)
        assertEquals(app.getString(R.string.mobtech_app_key), MobSDK.getAppkey())
        assertEquals(all.toList(), answer(splash).toList())
    }

    @Test
    fun policyLinksOpenWebPagesAndRefusingClosesApp() {
        val splash = launch()
        val dialog = policyDialog()
        // Each bracketed title opens the in-app browser on the config's page (WebViewActivityTest covers the page).
        listOf("服务条款" to server.config.agreementUrl, "隐私政策" to server.config.policyUrl).forEachIndexed { i, page ->
            dialog.spans()[i].onClick(splash.window.decorView)
            val web = awaitStarted(splash, WebViewActivity::class.java)
            assertEquals(page, web.getStringExtra("title") to web.getStringExtra("url"))
        }
        // Refusing must not record the policy as shown, and must request no permission.
        dialog.click(com.github.velnelin.R.id.tvNegative)
        assertTrue(splash.isFinishing)
        assertFalse(MMKV.defaultMMKV().decodeBool("policy_shown"))
        assertNull(shadowOf(splash).lastRequestedPermission)
    }

    @Test
    fun laterLaunchWithStoredLoginOpensMain() {
        var token: String? = null
        // Signs in first so the server holds a token for the stored session to trade in.
        MKMP.api().loginByPassword("13800138000", "1234", object : DataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) { token = data?.token }
        })
        waitFor(10_000, "login") { token != null }
        MMKV.defaultMMKV().encode(LoginUtil.MMKV_KEY_AUTO_LOGIN, true)
        laterLaunch()
        awaitStarted(launch(), MainActivity::class.java)
        // Auto-login traded the stored token for a fresh one.
        assertFalse(server.tokens.containsKey(token))
        // Exactly one live token: the old one was replaced, not kept alongside the new one.
        assertEquals(1, server.tokens.size)
    }

    @Test
    fun refusedPhonePermissionIsAskedOnceMoreThenGoesOn() {
        laterLaunch(granted = false)
        val splash = launch()
        // Only the phone permission is refused; the splash asks for it alone a second time.
        answer(splash, Manifest.permission.READ_PHONE_STATE)
        // Lets the delayed second request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), answer(splash, Manifest.permission.READ_PHONE_STATE).toList())
        // Refused twice, the choice is stored and the flow still goes on to login.
        assertTrue(MMKV.defaultMMKV().decodeBool("deny_read_phone_state_permission"))
        awaitStarted(splash, LoginActivity::class.java)
    }

    private fun upgradeDialog(force: Boolean): Pair<SplashActivity, AlertDialog> {
        // Version code 2 is above the app's version 1, so an upgrade is offered.
        server.appInfo.upgradeInfo = StandInServer.Upgrade(2, "2.0.0", server.downloadUrl, force, "新版本")
        laterLaunch()
        val splash = launch()
        waitFor(10_000, "upgrade dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return splash to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun optionalUpgradeNotNowGoesOn() {
        val (splash, dialog) = upgradeDialog(force = false)
        assertEquals("暂不", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        awaitStarted(splash, LoginActivity::class.java)
    }

    @Test
    fun forcedUpgradeOffersOnlyExitOrUpdate() {
        val (splash, dialog) = upgradeDialog(force = true)
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        // A refused forced upgrade ends the app and must not go on to login.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun updateShowsDownloadProgressThenInstalls() {
        // As on a device: app files under external storage, FileProvider's roots (cached per JVM) read again.
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null)!!.toPath().parent.parent.parent)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val (splash, dialog) = upgradeDialog(force = true)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The install intent starting is the sign the download finished.
        waitFor(10_000, "download") { shadowOf(splash).peekNextStartedActivity() != null }
        val progress = ShadowDialog.getLatestDialog() as AlertDialog
        // The progress dialog still shows 100% when the installer starts.
        assertEquals("下载进度：100%", progress.findViewById<TextView>(android.R.id.message)?.takeIf { it.isShown }?.text.toString())
        val install = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer takes packages only from apps that declare this.
        assertTrue(Manifest.permission.REQUEST_INSTALL_PACKAGES in app.packageManager
            .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
    }

    @Test
    fun splashAdWithoutAdClosesAtOnce() {
        // With no ad to show, the activity is already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(SplashAdActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun locationFixReachesBackend() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        app.isPolicyAgreed = true // as MyApplication.onCreate sets it from the stored consent
        // No flags, start id 1.
        Robolectric.buildService(LocationService::class.java).create().startCommand(0, 1)
        assertFixReachesBackend()
    }

    @Test
    fun firstLaunchLocatesOncePermissionIsGranted() {
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        // Any bindService to LocationService gets this instance's binder; Robolectric does not
        // create bound services by itself.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java), service.onBind(null))
        val splash = launch()
        policyDialog().click(com.github.velnelin.R.id.tvPositive)
        answer(splash)
        assertFixReachesBackend()
    }

    private fun assertFixReachesBackend() {
        // Fixed values so each one can be matched exactly in the upload.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47; accuracy = 8f; time = 1_700_000_000_000 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        waitFor(10_000, "location upload") { server.locations.isNotEmpty() }
        val sent = server.locations[0]
        // The 1e-9 tolerance covers only the double's round trip through the request body.
        assertEquals(31.23, sent["latitude"].asDouble, 1e-9)
        assertEquals(121.47, sent["longitude"].asDouble, 1e-9)
        assertEquals(1_700_000_000_000, sent["time"].asLong)
    }
}
