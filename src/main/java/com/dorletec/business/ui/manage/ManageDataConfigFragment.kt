/*
 * Lets the user edit which module items appear in a 3-column "show" grid and which stay in an
 * "other" grid. Each list the view model emits replaces that grid's adapter. Tapping an item's
 * action moves it between the grids through the view model. Only the show grid supports drag
 * reordering. The configuration is reloaded on every resume, and the complete button saves it; the
 * save result either closes the activity or shows a failure toast.
 */
package com.dorletec.business.ui.manage

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.dorletec.business.R
import com.dorletec.business.data.model.ModuleItem
import com.dorletec.business.databinding.FragmentManageDataConfigBinding
import com.dorletec.utils.ToastUtil

internal class ManageDataConfigFragment : Fragment(R.layout.fragment_manage_data_config) {

    /**
     * Scoped to the activity, so the state is shared with the host activity and outlives this
     * fragment's view; lazy because requireActivity() fails before the fragment is attached.
     */
    private val _viewModel by lazy {
        ViewModelProvider(requireActivity()).get(ManageDataConfigViewModel::class.java)
    }
    /**
     * Assigned in onViewCreated before any observer is registered, so every observer callback
     * finds it initialized.
     */
    private lateinit var _viewBinding: FragmentManageDataConfigBinding

    /**
     * All directions are allowed so an item in the grid can be dragged to a neighbour in any
     * direction.
     */
    private val dragDirs = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or
            ItemTouchHelper.START or ItemTouchHelper.END

    /**
     * Swipe flags are 0; only drags are handled, and onMove passes both adapter positions to
     * ManageDataAdapter.onItemMove.
     */
    private val touchHelperCallback = object : ItemTouchHelper.SimpleCallback(dragDirs, 0) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            Log.d(
                TAG,
                "onMove(recyclerView: ${recyclerView.hashCode()}, viewHolder: ${viewHolder.hashCode()}, target: ${target.hashCode()})"
            )
            (recyclerView.adapter as ManageDataAdapter).onItemMove(
                viewHolder.adapterPosition,
                target.adapterPosition
            )
            // Returning true tells ItemTouchHelper the move was applied, so the drag continues
            // from the new position.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            Log.d(TAG, "onSwiped(viewHolder: ${viewHolder.hashCode()}, direction: $direction)")
        }
    }

    private val showItemTouchHelper = ItemTouchHelper(touchHelperCallback)

    private val showDataSetObserver: Observer<List<ModuleItem>> = ShowDataSetObserver()
    private val otherDataSetObserver: Observer<List<ModuleItem>> = OtherDataSetObserver()
    /**
     * Deliveries already marked handled are skipped, so a repeated emission is ignored. True
     * finishes the activity with its exit transition; false or null shows the failure toast.
     */
    private val saveResultObserver = Observer<LiveDataOnceDeliver<Boolean>> {
        if (it.isHandled) {
            return@Observer
        }
        if (it.ifNotHandled == true) {
            requireActivity().supportFinishAfterTransition()
        } else {
            Toast.makeText(requireContext(), "保存失败，请重试", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewBinding = FragmentManageDataConfigBinding.bind(view)
        _viewBinding.toolbar.setNavigationOnClickListener { activity?.supportFinishAfterTransition() }

        _viewBinding.showList.layoutManager = GridLayoutManager(requireContext(), 3)
        // Only the show grid gets the touch helper, so items in the other grid cannot be
        // reordered.
        showItemTouchHelper.attachToRecyclerView(_viewBinding.showList)

        _viewBinding.otherList.layoutManager = GridLayoutManager(requireContext(), 3)

        _viewBinding.btnComplete.setOnClickListener { _viewModel.saveChanged() }

        // Observing with viewLifecycleOwner ends these subscriptions when the view is destroyed,
        // and they are registered again when it is recreated.
        _viewModel.showDataSetLiveData.observe(viewLifecycleOwner, showDataSetObserver)
        _viewModel.otherDataSetLiveData.observe(viewLifecycleOwner, otherDataSetObserver)
        _viewModel.saveResult.observe(viewLifecycleOwner, saveResultObserver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen reloads both lists.
        _viewModel.getConfigParams()
    }

    companion object {
        private val TAG = ManageDataConfigFragment::class.java.simpleName
        const val KEY_CONFIG_CHANGED = "com.dorletec:businessDataConfigChanged"
    }

    private inner class ShowDataSetObserver : Observer<List<ModuleItem>> {
        override fun onChanged(list: List<ModuleItem>) {
            // Each emission builds a new adapter. A rejected delete shows the
            // error_one_item_needed toast and leaves both grids unchanged.
            _viewBinding.showList.adapter = ManageDataAdapter(list, true) { deleteItem ->
                Log.d(TAG, "Delete show item")
                if (_viewModel.deleteShowItem(deleteItem)) {
                    // Both grids are refreshed because the item leaves the show grid and appears
                    // in the other grid.
                    _viewBinding.showList.adapter?.notifyDataSetChanged()
                    _viewBinding.otherList.adapter?.notifyDataSetChanged()
                } else {
                    ToastUtil.showToast(requireContext(), R.string.error_one_item_needed)
                }
            }
        }

    }

    private inner class OtherDataSetObserver : Observer<List<ModuleItem>> {
        override fun onChanged(list: List<ModuleItem>) {
            // Mirrors the show grid with adding. If addShowItem returns false, nothing is
            // refreshed and no message is shown.
            _viewBinding.otherList.adapter = ManageDataAdapter(list, false) { addItem ->
                Log.d(TAG, "Add show item")
                if (_viewModel.addShowItem(addItem)) {
                    _viewBinding.showList.adapter?.notifyDataSetChanged()
                    _viewBinding.otherList.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
