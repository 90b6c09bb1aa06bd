/*
 * Payment entry activity whose behavior all comes from BaseWXPayEntryActivity.
 */
package cn.draratra.ccamera.wxapi

import com.github.velnelin.BaseWXPayEntryActivity

class WXPayEntryActivity : BaseWXPayEntryActivity()
