// Stand-in for the SMS SDK's EventHandler: receives SMSSDK's answers (event, result, data).
package cn.smssdk

open class EventHandler {
    open fun afterEvent(event: Int, result: Int, data: Any?) {}
}
