package com.dorletec.business.ui.home

import com.dorletec.business.data.model.ModuleItem

/**
 * success defaults to true; pass false to mark a failed load.
 */
class ModuleDataSet(data: List<ModuleItem>, success: Boolean = true) : HomeDataSet<List<ModuleItem>>(DataSetType.Module, data, success)
