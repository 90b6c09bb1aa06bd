package galbedex.lib.api

import galbedex.lib.api.callback.AppConfigCallback

/** getAppConfig with the callback left out. */
fun ApiService.getAppConfig(url: Boolean, api: AppConfigCallback? = null) = getAppConfig(url, api)
