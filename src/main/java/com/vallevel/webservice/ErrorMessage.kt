/*
 * Carries a numeric result code with an optional message and throwable. codeMessage turns the code
 * into fixed user-facing text by comparing it against the values of the nested Code enum. The
 * message property is not read there.
 */
package com.vallevel.webservice

/**
 * Error with a code. Known codes map to a message; other codes fall back to the throwable's message.
 */
data class ErrorMessage(val code: Int,
                        val message: String? = null,
                        val throwable: Throwable? = null) {

    /**
     * Returns null when the code has no branch and the throwable is null or carries no message.
     */
    fun codeMessage(): String? {
        return when (code) {
            Code.SUCCESS.value -> "SUCCESS"
            Code.MISSING_PARAMETER.value -> "缺少请求参数"
            Code.VERSION_ERROR.value -> "该版本不再支持"
            Code.NOT_LOGGED.value -> "未登录"
            Code.NOT_FOUND.value -> "找不到了"
            Code.LOGIN_EXPIRED.value -> "登录失效，请重新登录"
            Code.NEED_MESSAGE_VERITY.value -> "需要验证码"
            Code.VERIFY_CODE_ERROR.value -> "验证码错误"
            Code.UNKNOWN.value -> "未知错误"
            Code.ACCOUNT_FORBIDDEN.value -> "账号被禁用"
            Code.ACCOUNT_KICKED_BY_OTHER.value -> "另一台设备登录账号"
            Code.ACCOUNT_EXPIRED.value -> "账号已失效"
            Code.ACCOUNT_PASSED.value -> "审核通过"
            Code.ACCOUNT_TEMP_PASSED.value -> "临时账号审核通过"
            Code.PRODUCT_OFF_SHELF.value -> "商品已下载"
            Code.ORDER_CONFIRM_ERROR.value -> "提交订单错误"
            Code.PARSE_FAILED.value -> "数据解析错误"
            Code.NETWORK_ERROR.value -> "网络连接错误"
            Code.PROTOCOL_ERROR.value -> "网络协议出错"
            Code.SSL_ERROR.value -> "SSL 证书错误"
            Code.TIME_OUT.value -> "连接服务器超时"
            else -> throwable?.message
        }
    }

    /**
     * Codes are matched by their Int value, so a raw number taken from a response can be compared
     * directly. All values are distinct, and the gaps (no 1004, for example) mean such codes reach
     * the fallback.
     */
    enum class Code(val value: Int) {
        SUCCESS(200),
        MISSING_PARAMETER(401),
        VERSION_ERROR(402),
        NOT_LOGGED(403),
        NOT_FOUND(404),
        LOGIN_EXPIRED(405),
        NEED_MESSAGE_VERITY(500),
        VERIFY_CODE_ERROR(501),
        UNKNOWN(503),
        ACCOUNT_FORBIDDEN(504),
        ACCOUNT_KICKED_BY_OTHER(505),
        ACCOUNT_EXPIRED(506),
        ACCOUNT_PASSED(507),
        ACCOUNT_TEMP_PASSED(508),
        PRODUCT_OFF_SHELF(601),
        ORDER_CONFIRM_ERROR(703),

        /**
         * Error that encountered while parse json
         */
        PARSE_FAILED(1001),

        NETWORK_ERROR(1002),

        PROTOCOL_ERROR(1003),

        SSL_ERROR(1005),

        TIME_OUT(1006),

        /**
         * IGNORE has no branch in codeMessage, so it always falls back to the throwable's message.
         */
        IGNORE(10086),
    }
}
