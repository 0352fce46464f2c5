/*
 * A base fragment that logs every lifecycle callback under the subclass's simple class name. It
 * optionally passes a layout resource to Fragment's constructor; the default 0 leaves view
 * creation to the subclass.
 */
package com.dorletec.business.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment(@LayoutRes layoutRes: Int = 0) : Fragment(layoutRes) {
    /**
     * Resolved from the runtime class, so each subclass logs under its own name.
     */
    private val TAG: String by lazy {
        this::class.java.simpleName
    }


    /**
     * CallSuper makes overrides call through, which keeps both these logs and the framework's
     * lifecycle work.
     */
    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(TAG, "===onAttach")
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "===onCreate")
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        Log.d(TAG, "===onStart")
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "===onResume")
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        Log.d(TAG, "===onPause")
    }

    @CallSuper
    override fun onStop() {
        // Teardown callbacks log before calling super, while setup callbacks log after it, so
        // every log line sits inside the framework's own work.
        Log.d(TAG, "===onStop")
        super.onStop()
    }

    @CallSuper
    override fun onDestroy() {
        Log.d(TAG, "===onDestroy")
        super.onDestroy()
    }

    @CallSuper
    override fun onDetach() {
        Log.d(TAG, "===onDetach")
        super.onDetach()
    }

}
