package galbedex.lib.entity

/**
 * The app config the backend hands out; every switch is off until the backend turns it on.
 */
class AppConfig(
    var title: String? = null,
    var showAd: Boolean? = null,
    var showTrial: Boolean? = null,
    var payRequired: Boolean? = null,
    var charge: Boolean? = null,
    var agreementUrl: String? = null,
    var policyUrl: String? = null,
    var mobTechApp: MobTechApp? = null
) {
    class MobTechApp(var appKey: String? = null, var appSecret: String? = null, var tempCode: String? = null)
}
