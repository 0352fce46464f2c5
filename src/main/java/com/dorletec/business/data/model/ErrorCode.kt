package com.dorletec.business.data.model

import com.vallevel.webservice.ErrorMessage

/**
 * 自定义错误码
 */

object ErrorCode {
    /**
     * 网络不可用
     */
    val NETWORK_UNAVAILABLE = ErrorMessage.Code.NETWORK_ERROR.value
}
