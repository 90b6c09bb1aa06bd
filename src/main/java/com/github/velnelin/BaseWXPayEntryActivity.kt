/*
 * Handles callbacks from the WeChat SDK for this app. onCreate builds the IWXAPI from the stored
 * app id and hands the launching intent to the SDK, and onNewIntent does the same for later
 * intents. When a pay-type response arrives, onResp posts its error code as a WXPayResult on the
 * default EventBus and closes the screen. PayViewModel.onWXPayResult receives that event.
 */
package com.github.velnelin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.github.commons.util.Logger
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import galbedex.lib.entity.WXPayResult
import galbedex.lib.storage.AppStorage
import org.greenrobot.eventbus.EventBus

open class BaseWXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app id is read from the config store, which PayViewModel.checkWxAppId updates before
        // sending a payment request, so this API uses the same id as the request. If no config is
        // stored, the non-null assertion throws.
        api = WXAPIFactory.createWXAPI(this, AppStorage.configStore.load()!!.wxAppId)
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent is called so that a later getIntent() returns this newest intent rather than
        // the one the activity started with.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Logger.d(TAG, "onPayReq, errCode = ${req?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        Logger.d(
            TAG,
            "onResp, errCode = ${resp?.errCode}，errMsg = ${resp?.errStr}，openId = ${resp?.openId}，transaction = ${resp?.transaction}"
        )
        // Only pay responses are forwarded and end the activity; a response of any other type, or
        // a null one, is only logged.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(WXPayResult(resp.errCode))
            finish()
        }
    }

    companion object {
        private const val TAG = "BaseWXPayEntryActivity"
    }
}
