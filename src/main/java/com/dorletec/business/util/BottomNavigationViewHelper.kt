/*
 * Removes the shifting and scaling effect from the items of a BottomNavigationView through
 * reflection. closeAnimation treats the first child as the menu view. For each item it sets the
 * shift amount to 0 and both scale factors to 1. It also gives the large label the small label's
 * pixel size, so selected and unselected titles match. It finishes with updateMenuView so the
 * changed items are laid out again. getField and setField print and swallow missing-field and
 * access errors, so an absent field is skipped.
 */
package com.dorletec.business.util

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.lang.reflect.Field

/**
 * 禁用BottomNavigationView的动画
 */
class BottomNavigationViewHelper(private val navigationView: BottomNavigationView) {

    /**
     * 关闭动画效果
     */
    fun closeAnimation() {
        // Both this cast and the per-item cast throw if the view tree has another shape, and
        // nothing here catches that.
        val menuView = navigationView.getChildAt(0) as BottomNavigationMenuView
        val count = menuView.childCount
        for (i in 0 until count) {
            //取出每个item 依次处理
            val itemView = menuView.getChildAt(i) as BottomNavigationItemView
            //获取大标题和小标题
            val largeLabel = getField(itemView.javaClass, itemView, "largeLabel")
            val smallLabel = getField(itemView.javaClass, itemView, "smallLabel")
            //获取小标题的字号 getTextSize返回值是PX值
            val textSize = smallLabel?.textSize ?: 0f
            //设置移动距离属性值
            setField(itemView.javaClass, itemView, "shiftAmount", 0f)
            //设置放大属性值
            setField(itemView.javaClass, itemView, "scaleUpFactor", 1f)
            //设置缩小属性值
            setField(itemView.javaClass, itemView, "scaleDownFactor", 1f)
            //设置大标题的字号属性
            largeLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        //最后更新
        menuView.updateMenuView()
    }

    //获取对象 的属性值
    private fun getField(clazz: Class<*>, item: Any, fieldName: String): TextView? {
        // The TextView cast is outside the caught exception types, so a field holding another type
        // throws ClassCastException to the caller.
        return try {
            //首先获得属性对象
            val field = clazz.getDeclaredField(fieldName)
            //设置允许修改
            field.isAccessible = true
            //根据传入的对象 获取对应管理该属性的对象
            field[item] as TextView
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        }
    }

    //修改 对象的属性值
    private fun setField(clazz: Class<*>, item: Any, fieldName: String, fieldVal: Any) {
        try {
            //首先获得属性对象
            val field = clazz.getDeclaredField(fieldName)
            //设置允许修改
            field.isAccessible = true
            //根据传入的对象 修改对应管理该属性的对象
            field[item] = fieldVal
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
