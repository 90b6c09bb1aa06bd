/*
 * Drives the launch screen: it starts and binds the location service and fetches the remote
 * config. On first launch only, it then shows the policy dialog, requests permissions, and runs
 * the splash ad and auto-login side by side. Both completions feed into checkUpgrade, which waits
 * for the adDone and loginChecked flags before offering an upgrade dialog or opening the main or
 * login screen. The location service reference arrives asynchronously through the
 * ServiceConnection callbacks, so each use of it is null-tolerant.
 */
package cn.torvevan.animcamera.ui.splash

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import cn.draratra.ccamera.R
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.SplashActivityBinding
import cn.torvevan.animcamera.helper.ActivityNavigator
import cn.torvevan.animcamera.service.LocationService
import cn.torvevan.animcamera.ui.dialog.LoadingDialog
import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.Logger
import com.github.commons.util.UiUtils
import com.github.almetro.LoginUtil
import com.github.router.ad.SplashAd
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.api.callback.AppConfigCallback
import galbedex.lib.api.callback.DataCallback
import galbedex.lib.entity.AppInfo
import galbedex.lib.helper.AdHelper
import galbedex.lib.helper.UpgradeHelper
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.utils.AppUtils

class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>(), ServiceConnection {
    private var splashAd: SplashAd? = null

    /**
     * Set on the first delayed re-request, so refused permissions are asked again at most once; a
     * later refusal goes straight to the ad and login.
     */
    private var permissionsRequested = false
    /**
     * adDone and loginChecked gate checkUpgrade; loggedIn picks the destination once both are set.
     */
    private var adDone = false
    private var loginChecked = false
    private var loggedIn = false
    private var locationService: LocationService? = null

    /**
     * Final step of the flow: it chooses main or login from loggedIn, then finishes the splash so
     * it is not left on the back stack.
     */
    private fun navigateAfterSplash() {
        if (loggedIn) {
            ActivityNavigator.openMain(this)
        } else {
            ActivityNavigator.openLogin(this)
        }
        finish()
    }

    /**
     * Waits for the app info response, whatever its success flag, before building the ad.
     * Auto-login starts right after, so ad and login run concurrently.
     */
    private fun showAdAndAutoLogin() {
        MKMP.api().getAppInfo(object : DataCallback<AppInfo> {
            override fun onResponse(success: Boolean, code: Int, message: String, appInfo: AppInfo?) {
                val container = binding.container
                splashAd = AdHelper.createSplashAd(this@SplashActivity, container, UiUtils.getDisplayScreenHeight(), false)
                val ad = splashAd
                // Without an ad, adDone is set at once, so the later login callback is the call to
                // checkUpgrade that gets through.
                if (ad == null) {
                    Logger.d("AdDebug", "splashAd is null")
                    adDone = true
                } else {
                    ad.show { adDone = true; checkUpgrade() }
                }
                tryAutoLogin()
            }
        })
    }

    private fun tryAutoLogin() {
        LoginUtil.tryAutoLogin { success ->
            loginChecked = true
            // The callback tells whether the auto-login succeeded.
            loggedIn = success
            // Whichever of ad and login finishes last passes the gate in checkUpgrade.
            checkUpgrade()
        }
    }

    private fun checkUpgrade() {
        // 广告和自动登录都完成后才继续
        if (!adDone || !loginChecked) return
        val appInfo = AppUtils.getAppInfo()
        val upgradeInfo = appInfo?.upgradeInfo
        // Missing upgrade info, or no newer version, means navigating on immediately.
        if (upgradeInfo == null) {
            navigateAfterSplash()
            return
        }
        val helper = UpgradeHelper(this, upgradeInfo)
        if (!helper.hasNew()) {
            navigateAfterSplash()
            return
        }
        val builder = AlertDialog.Builder(this).setTitle("发现新版本")
        // force is nullable, so only an explicit true makes the upgrade mandatory; then the
        // negative button closes the activity instead of continuing.
        if (upgradeInfo.force == true) {
            builder.setMessage("很遗憾，当前版本已不可用，必须立即更新。")
                .setNegativeButton("退出") { _, _ -> finish() }
        } else {
            builder.setMessage("是否马上更新？")
                .setNegativeButton("暂不") { _, _ -> navigateAfterSplash() }
        }
        // The prompt is non-cancelable, so a button must be chosen. While downloading, a
        // non-cancelable dialog shows the percentage from onProgress, and a failure offers only
        // closing the activity.
        builder.setPositiveButton("更新") { _, _ ->
            val downloadDlg = AlertDialog.Builder(this).setTitle("正在更新").setMessage("").setCancelable(false).show()
            helper.download(object : UpgradeHelper.DownloadCallback {
                override fun onFail(message: String) {
                    AlertDialog.Builder(this@SplashActivity).setMessage("更新失败")
                        .setNegativeButton("关闭") { _, _ -> finish() }.setCancelable(false).show()
                }

                override fun onProgress(progress: Int) {
                    downloadDlg.setMessage("下载进度：$progress%")
                }
            })
        }.setCancelable(false).show()
    }

    /**
     * Once the config requested in onCreate completes, it calls initMobSdk on the application.
     */
    private object AppInitCallback : AppConfigCallback {
        override fun onComplete() {
            MyApplication.getInstance().initMobSdk()
        }
    }

    /**
     * Lazy, so the requester is built on first use; onCreate sets its callback before any request
     * is issued.
     */
    private val permissionRequester by lazy {
        PermissionsRequester(this)
    }

    private val loadDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * If everything is already granted, there is no system prompt and the flow goes straight to
     * the ad; otherwise the requester's callback continues it.
     */
    private fun checkPermissionsAndProceed(permissions: ArrayList<String>) {
        if (!permissionRequester.hasPermissions(permissions)) {
            permissionRequester.checkAndRequest(permissions)
        } else {
            showAdAndAutoLogin()
        }
    }

    /**
     * After a 200 ms post on the container, it records any read-phone-state refusal so later
     * launches leave that permission out, then asks again.
     */
    private fun requestPermissionsDelayed(permissions: ArrayList<String>) {
        if (permissionsRequested) {
            showAdAndAutoLogin()
            return
        }
        permissionsRequested = true
        binding.container.postDelayed(object : Runnable {
            override fun run() {
                if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                    MMKV.defaultMMKV().encode("deny_read_phone_state_permission", true)
                }
                permissionRequester.checkAndRequest(permissions)
            }
        }, 200)
    }

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting keeps the service running apart from the binding, and binding delivers its
        // instance to onServiceConnected.
        startService(Intent(this, LocationService::class.java))
        bindService(Intent(this, LocationService::class.java), this, Context.BIND_AUTO_CREATE)
        MKMP.api().getAppConfig(true, AppInitCallback)

        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        // Read-phone-state is left out once an earlier launch recorded its refusal.
        if (!MMKV.defaultMMKV().decodeBool("deny_read_phone_state_permission")) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        binding.tvName.text = AppUtils.getAppName()

        permissionRequester.setCallback(object : PermissionsRequester.Callback {
            override fun onRequestResult(refusedPermissions: List<String>) {
                // 定位权限可能刚刚授予
                locationService?.startLocation()
                // Re-requests when read-phone-state was refused, or when write-storage was refused
                // below Android Q. For example, refusing only fine location skips the re-request
                // and continues to the ad.
                if (refusedPermissions.isNotEmpty() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        && refusedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) || refusedPermissions.contains(Manifest.permission.READ_PHONE_STATE)
                ) {
                    requestPermissionsDelayed(ArrayList(refusedPermissions))
                } else {
                    showAdAndAutoLogin()
                }
            }
        })

        // The policy dialog appears until the user agrees once. The loading dialog covers the app
        // info fetch, and the policy dialog shows whether or not that fetch succeeded.
        if (!MMKV.defaultMMKV().decodeBool("policy_shown")) {
            val dialog = PolicyDialog(this)
            dialog.listener = { agreed ->
                if (agreed) {
                    MMKV.defaultMMKV().encode("policy_shown", true)
                    MyApplication.getInstance().agreePolicy()
                    // 用户同意后立即开始定位
                    locationService?.startLocation()
                    checkPermissionsAndProceed(permissions)
                } else {
                    finish()
                }
            }
            dialog.setCancelable(false)

            loadDialog.show()
            MKMP.api().getAppInfo(object : DataCallback<AppInfo> {
                override fun onResponse(success: Boolean, code: Int, message: String, appInfo: AppInfo?) {
                    loadDialog.dismiss()
                    dialog.show()
                }
            })
        } else {
            // Only launches after the policy was accepted prefetch data here.
            MKMP.api().prefetchData()
            checkPermissionsAndProceed(permissions)
        }
    }

    /**
     * Consumes back and home presses so the splash is not left through them while the flow runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onServiceDisconnected(name: ComponentName?) {}

    /**
     * Safe cast: any other binder leaves locationService null, and the null-safe startLocation
     * calls then do nothing.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val binder = service as? LocationService.LocationBinder
        locationService = binder?.getService()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The ad may not exist yet, hence the null-safe forwarding.
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }

    /**
     * Destroys the ad and unbinds before super; the started service is not stopped here.
     */
    override fun onDestroy() {
        splashAd?.destroy()
        unbindService(this)
        super.onDestroy()
    }
}
