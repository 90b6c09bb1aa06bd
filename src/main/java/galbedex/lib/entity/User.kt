package galbedex.lib.entity

class User(
    var id: Int = 0,
    var phone: String? = null,
    var nickname: String? = null,
    var vip: Boolean = false,
    var vipExpireTime: Long = 0,
    var limited: Boolean = false
)

class LoginRespData(var token: String? = null, var user: User? = null)
