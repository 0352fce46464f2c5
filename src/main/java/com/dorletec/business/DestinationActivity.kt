/*
 * Lets a caller open any fragment class in this activity. buildDestinationIntent stores the class
 * name and an optional arguments bundle as extras. onCreate reads them back, creates the class
 * through the fragment factory and puts it in the container.
 */
package com.dorletec.business

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorletec.business.databinding.ActivityDestinationBinding
import com.dorletec.utils.StatusBarUtil

/**
 * Hosts the one fragment named by its intent, with that fragment's arguments.
 */
class DestinationActivity : AppActivity() {

    companion object {
        /**
         * Both keys are private, so buildDestinationIntent is the only way to build an intent that
         * onCreate understands.
         */
        private const val KEY_FRAGMENT_CLASS = "com.dorletec.business:destinationFragment"
        private const val KEY_FRAGMENT_ARGUMENTS = "com.dorletec.business:destinationArguments"

        fun buildDestinationIntent(
            context: Context,
            destinationFragment: Class<out Fragment>,
            arguments: Bundle?
        ): Intent = Intent(context, DestinationActivity::class.java)
            .putExtra(KEY_FRAGMENT_CLASS, destinationFragment.name)
            .putExtra(KEY_FRAGMENT_ARGUMENTS, arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDestinationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setPaddingSmart(this, binding.statusBarView)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // An intent with no class name closes the activity at once rather than leave the
            // container empty.
            val fragmentClass = intent.getStringExtra(KEY_FRAGMENT_CLASS) ?: return finish()
            // The fragment factory needs the named class to be loadable and to have a no-argument
            // constructor; a null arguments bundle leaves the fragment with no arguments.
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.fragmentContainer.id,
                    supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass)
                        .apply { arguments = intent.getBundleExtra(KEY_FRAGMENT_ARGUMENTS) }
                )
                .commit()
        }
    }
}
