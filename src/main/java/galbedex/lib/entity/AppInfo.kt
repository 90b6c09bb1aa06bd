package galbedex.lib.entity

class AppInfo(
    var versionCode: Int = 0,
    var versionName: String? = null,
    var upgradeInfo: UpgradeInfo? = null,
    var contact: Contact? = null
) {
    class UpgradeInfo(
        var versionCode: Int = 0,
        var versionName: String? = null,
        var url: String? = null,
        var force: Boolean? = null,
        var desc: String? = null
    )

    class Contact(var email: String? = null)
}
