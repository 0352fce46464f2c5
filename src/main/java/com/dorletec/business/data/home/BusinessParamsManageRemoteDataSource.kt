/*
 * Talks to the workbench menu service for one merchant type. getModuleDataSet lists the modules
 * that can be chosen, and saveBusinessDataParams stores the ids of the chosen ones. The repository
 * in this package calls both and caches a selection locally only when this class reports the save
 * as successful.
 */
package com.dorletec.business.data.home

import com.google.gson.annotations.SerializedName
import com.vallevel.webservice.RestfulApi
import com.dorletec.business.data.model.ModuleItem
import com.dorletec.datasource.remote.RemoteDataSource
import com.dorletec.datasource.remote.SessionManager
import javax.inject.Inject
import javax.inject.Named

class BusinessParamsManageRemoteDataSource @Inject constructor(webservice: RestfulApi,
                                                               sessionManager: SessionManager,
                                                               @Named("device-id") deviceId: String,
                                                               @Named("app-version-name") versionName: String
) : RemoteDataSource(webservice, sessionManager, deviceId, versionName) {

    /**
     * Nodes are joined into one comma-separated node_id, e.g. ["3","7"] becomes "3,7", and an
     * empty list sends an empty string. The returned success flag decides whether the caller
     * caches the selection.
     */
    suspend fun saveBusinessDataParams(merchantType: String, nodes: List<String>): Boolean {
        val parameterMap = HashMap<String, Any>()
        parameterMap["node_id"] = nodes.joinToString(",")
        parameterMap["merchants_type"] = merchantType
        val respObj = requestObjectData("workbench/statistics_menu/setting",
                parameterMap, Any::class.java)
        if (!respObj.isSuccessful()) {
            println("query module data set failed: ${respObj.message}[${respObj.code}]")
        }
        return respObj.isSuccessful()
    }

    /**
     * menu_type "3" and node_type "button" are fixed for every call. If data or its list is null,
     * including after a failed response, the result falls back to an empty list.
     */
    suspend fun getModuleDataSet(merchantType:String):List<ModuleItem> {
        val parameterMap = HashMap<String, Any>()
        parameterMap["merchants_type"] = merchantType
        parameterMap["menu_type"] = "3"
        parameterMap["node_type"] = "button"
        val respObj = requestObjectData("menu", parameterMap, ModuleData::class.java)
        val result = respObj.data?.moduleList ?: emptyList()
        if (!respObj.isSuccessful()) {
            println("query module data set failed: ${respObj.message}[${respObj.code}]")
        }
        return result
    }

    /**
     * Unwraps the "list" field of the menu response into ModuleItem objects.
     */
    private data class ModuleData (@SerializedName("list") var moduleList:List<ModuleItem> = emptyList())
}
