/*
 * Starts app screens through guard helpers that ask AppHolder whether an activity with the target
 * class name is already registered, and skip the launch if one is. Public open methods build the
 * Intent, attach extras under the keys declared here, and pass it to launchIntentIfNotRunning,
 * launchClassIfNotRunning or startActivityForResultIfNotRunning. openMain is the one method that
 * starts its screen without that check. openLogin and openMain choose the launching context
 * through getTopActivity, and add FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity.
 */
package cn.torvevan.animcamera.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import cn.torvevan.animcamera.entity.ImageInfo
import cn.torvevan.animcamera.ui.WebViewActivity
import cn.torvevan.animcamera.ui.album.AlbumActivity
import cn.torvevan.animcamera.ui.album.ViewImageActivity
import cn.torvevan.animcamera.ui.anim.AnimGenerateActivity
import cn.torvevan.animcamera.ui.anim.AnimGuideActivity
import cn.torvevan.animcamera.ui.filter.FilterActivity
import cn.torvevan.animcamera.ui.login.LoginActivity
import cn.torvevan.animcamera.ui.main.CameraActivity
import cn.torvevan.animcamera.ui.main.MainActivity
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.ui.settings.AccountCenterActivity
import cn.torvevan.animcamera.ui.settings.FeedbackActivity
import cn.torvevan.animcamera.ui.settings.SettingsActivity
import cn.torvevan.animcamera.ui.splash.SplashAdActivity

import com.github.commons.base.AppHolder
import com.github.commons.util.UiUtils

/**
 * Activity 跳转辅助类
 *
 * 目标页面已在运行时不再重复打开。
 */
object ActivityNavigator {

    /** Intent 携带的图片 [ImageInfo] 实体 */
    const val EXTRA_IMAGE_INFO = "image_info"

    /** Intent 携带的图片 Uri */
    const val EXTRA_URI = "uri"

    /** Intent 携带的目标 class 名 */
    const val EXTRA_TARGET_CLASS_NAME = "target_class_name"

    /** 打开账号中心 */
    fun openAccountCenter(context: Context) {
        launchClassIfNotRunning(context, AccountCenterActivity::class.java)
    }

    /** 打开相册页，可带目标 className */
    fun openAlbum(context: Context, targetClassName: String? = null) {
        // With no target name a plain class launch is enough; otherwise the name is sent as
        // EXTRA_TARGET_CLASS_NAME, and both paths use the same already-running check.
        if (targetClassName == null) {
            launchClassIfNotRunning(context, AlbumActivity::class.java)
        } else {
            val intent = Intent(context, AlbumActivity::class.java).apply {
                putExtra(EXTRA_TARGET_CLASS_NAME, targetClassName)
            }
            launchIntentIfNotRunning(context, intent)
        }
    }

    /** 打开生成动画页 */
    fun openAnimGenerate(context: Context, uri: Uri) {
        launchIntentIfNotRunning(context, Intent(context, AnimGenerateActivity::class.java).apply {
            putExtra(EXTRA_URI, uri)
        })
    }

    /** 打开生成动画引导页 */
    fun openAnimGuide(context: Context) {
        launchClassIfNotRunning(context, AnimGuideActivity::class.java)
    }

    /** 打开相机页 */
    fun openCamera(context: Context) {
        launchClassIfNotRunning(context, CameraActivity::class.java)
    }

    /** 打开反馈页 */
    fun openFeedback(context: Context) {
        launchClassIfNotRunning(context, FeedbackActivity::class.java)
    }

    /** 打开滤镜页 */
    fun openFilter(context: Context, uri: Uri) {
        launchIntentIfNotRunning(context, Intent(context, FilterActivity::class.java).apply {
            putExtra(EXTRA_URI, uri)
        })
    }

    /**
     * 打开登录页
     */
    fun openLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        val topActivity = getTopActivity(context)
        val ctx = if (context !is Activity) {
            // Android requires the new-task flag when startActivity is called from a non-Activity
            // context, such as the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context
        } else topActivity!!

        launchIntentIfNotRunning(ctx, intent)
        galbedex.lib.j.a.g.a()
        // 关掉当前 app 除登录页外的所有页面
        AppHolder.getInstance().finishAllWithout(LoginActivity::class.java.name)
    }

    /**
     * 打开主页面
     */
    fun openMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        val topActivity = getTopActivity(context)
        val ctx = if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context
        } else topActivity!!

        // Starts MainActivity without checking AppHolder, so a second instance can open even if
        // one is already registered.
        ctx.startActivity(intent)
    }

    /**
     * 打开充值页
     */
    fun openPay(activity: Activity, requestCode: Int) {
        startActivityForResultIfNotRunning(
            activity,
            Intent(activity, PayActivity::class.java),
            requestCode
        )
    }

    /** 打开设置页 */
    fun openSettings(context: Context) {
        launchClassIfNotRunning(context, SettingsActivity::class.java)
    }

    /** 打开开屏广告页 */
    fun openSplashAd(context: Context) {
        launchClassIfNotRunning(context, SplashAdActivity::class.java)
    }

    /** 查看图片 */
    fun openViewImage(context: Context, info: ImageInfo) {
        launchIntentIfNotRunning(context, Intent(context, ViewImageActivity::class.java).apply {
            putExtra(EXTRA_IMAGE_INFO, info)
        })
    }

    /**
     * 打开 App 内嵌浏览器页面。
     */
    fun openWebView(context: Context, url: String, title: String) {
        val intent = Intent(context, WebViewActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
        }
        launchIntentIfNotRunning(context, intent)
    }

    // --- 工具 ---

    fun launchIntentIfNotRunning(context: Context, intent: Intent) {
        // An Intent without an explicit component has no class name to check, so nothing is
        // started in that case.
        val componentName = intent.component?.className ?: return
        // AppHolder is looked up by fully qualified class name, for example FilterActivity's name.
        // Any registered instance blocks the launch, and the new extras are dropped with it.
        if (AppHolder.getInstance().getActivity(componentName) != null) return

        context.startActivity(intent)
    }

    /**
     * Same guard as launchIntentIfNotRunning, but it builds a plain Intent from the class, with no
     * extras or flags.
     */
    fun launchClassIfNotRunning(context: Context, clz: Class<*>) {
        if (AppHolder.getInstance().getActivity(clz.name) == null) {
            context.startActivity(Intent(context, clz))
        }
    }

    /**
     * Variant that returns a result: it arrives in the calling activity's onActivityResult under
     * requestCode. Nothing is delivered when the launch is skipped.
     */
    fun startActivityForResultIfNotRunning(activity: Activity, intent: Intent, requestCode: Int) {
        val componentName = intent.component?.className ?: return
        if (AppHolder.getInstance().getActivity(componentName) != null) return

        activity.startActivityForResult(intent, requestCode)
    }

    private fun getTopActivity(context: Context): Context? {
        // For a non-Activity context, the AppHolder value assigned here is replaced on the next
        // lines by the activity that UiUtils resolves from the context. An Activity context is
        // returned unchanged.
        var topActivity: Context? = if (context !is Activity) AppHolder.getInstance().topActivity else context
        if (context !is Activity) {
            topActivity = UiUtils.getActivityByContext(context)
        }
        return topActivity
    }
}
