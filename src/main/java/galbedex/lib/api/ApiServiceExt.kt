package galbedex.lib.api

import galbedex.lib.api.callback.AppConfigCallback

/** getAppConfig with the callback left out. */
fun ApiService.getAppConfig(refresh: Boolean, callback: AppConfigCallback? = null) = getAppConfig(refresh, callback)
