package galbedex.lib.utils

import cn.draratra.ccamera.R
import com.github.commons.base.AppHolder
import galbedex.lib.MKMP
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo

/**
 * What the app reads about itself, its config and the signed-in user. VIP, pay-required and limited
 * come only from the backend's user and config: without them every answer is no.
 */
object AppUtils {
    private val client get() = MKMP.client()

    /**
     * Built-in SMS credentials, used when the backend's config names none: the settings
     * mobtech_app_key / _app_secret / _temp_code.
     */
    val defaultMobTechApp: AppConfig.MobTechApp?
        get() = AppConfig.MobTechApp(setting("mobtech_app_key", R.string.mobtech_app_key),
            setting("mobtech_app_secret", R.string.mobtech_app_secret), setting("mobtech_temp_code", R.string.mobtech_temp_code))

    /** A setting: the system property "ccamera.<name>" when set, else the string resource. */
    fun setting(name: String, resId: Int): String =
        System.getProperty("ccamera.$name") ?: AppHolder.getInstance().context.getString(resId)

    fun getAppInfo(): AppInfo? = client.appInfo

    fun getAppConfig(): AppConfig? = client.appConfig

    fun isVip() = client.user?.vip == true

    fun isLimited() = client.user?.limited == true

    fun isPayEnabled() = client.appConfig?.payRequired == true

    fun isCharge() = client.appConfig?.charge == true

    fun getTitle(): String = client.appConfig?.title?.takeIf { it.isNotEmpty() } ?: getAppName()

    fun getAppName(): String {
        val context = AppHolder.getInstance().context
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /** The folder under Pictures that the app saves into. */
    fun getFolderName() = getAppName()

    fun getAgreementUrl() = client.appConfig?.agreementUrl ?: ""

    fun getPolicyUrl() = client.appConfig?.policyUrl ?: ""

    /** The phone number of the last login. */
    fun getPhone() = client.phone

    fun isPhoneNumValid(phone: String?) = phone != null && PHONE.matches(phone)

    /** Forgets the signed-in user; the session token goes with the logout request. */
    fun clearLoginInfo() {
        client.user = null
    }

    /** Forgets everything kept about the account (after it is deleted). */
    fun clearUserData() {
        client.user = null
        client.phone = null
    }

    private val PHONE = Regex("1\\d{10}")
}
