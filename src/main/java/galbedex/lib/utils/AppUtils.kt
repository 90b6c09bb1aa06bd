package galbedex.lib.utils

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
     * Built-in SMS credentials, used when the backend's config names none. None are built in: the
     * settings ccamera.mobtech_app_key / _app_secret / _temp_code give them.
     */
    val defaultMobTechApp: AppConfig.MobTechApp?
        get() = System.getProperty("ccamera.mobtech_app_key")?.let {
            AppConfig.MobTechApp(it, System.getProperty("ccamera.mobtech_app_secret"), System.getProperty("ccamera.mobtech_temp_code"))
        }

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
