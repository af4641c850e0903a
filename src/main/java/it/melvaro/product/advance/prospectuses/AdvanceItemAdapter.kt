/*
 * Displays a list of label-value rows in a RecyclerView, where a top-level row may show a tooltip
 * icon and a nested list of child rows. The adapter keeps the list it was given, and setItems
 * refills that same list in place, so the caller's list changes too. Each top-level bind builds a
 * new child AdvanceItemAdapter with isChildList set. That adapter uses the child layout and never
 * reads childList, so nesting stops at one level.
 */
package it.melvaro.product.advance.prospectuses

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import h.a.a.a.a.h_2.e_2
import it.melvaro.product.ViewIds
import it.melvaro.product.extensions.inflate
import it.melvaro.product.utils.DialogHelper
import it.previnet.foncer.R
import org.jetbrains.anko.backgroundResource

class AdvanceItemAdapter(private val advanceItems: MutableList<AdvanceItem>, private val isChildList: Boolean = false) : RecyclerView.Adapter<AdvanceItemAdapter.AdvanceItemViewHolder>()  {

    override fun onBindViewHolder(holder: AdvanceItemViewHolder, position: Int) {
        // Only top-level rows alternate: position 0 gets the odd background, position 1 the plain
        // one, and position 2 the odd one again. Every child row gets the plain background.
        holder.bind(advanceItems[position], isChildList, if (position % 2 == 0 && !isChildList)  R.drawable.position_item_odd_background else R.drawable.position_item_background)
    }
    /**
     * viewType is ignored; the layout depends only on isChildList, so every row in one adapter
     * uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvanceItemViewHolder {
        if (!isChildList)
            return AdvanceItemViewHolder(parent.inflate(R.layout.advance_item))
        else
            return AdvanceItemViewHolder(parent.inflate(R.layout.advance_child_item))
    }

    fun setItems(advanceItemList: List<AdvanceItem>) {
        advanceItems.clear()
        advanceItems.addAll(advanceItemList)
        // The whole list is rebound, since no change positions are tracked.
        notifyDataSetChanged()
    }

    override fun getItemCount() = advanceItems.size

    class AdvanceItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: AdvanceItem, isChild: Boolean, backgroundRes: Int) {
            // The background and every view below are set on each bind because recycled holders
            // keep state from the row they showed before.
            itemView.backgroundResource = backgroundRes
            if (!isChild) {
                itemView.findViewById<TextView>(ViewIds.advanceLabel).text = item.label
                itemView.findViewById<TextView>(ViewIds.advanceValue).text = item.value

                if (item.tooltipText.isNullOrBlank()) {
                    itemView.findViewById<ImageView>(ViewIds.tooltip).visibility = View.GONE
                    // A no-op listener replaces the one a recycled view may still carry from an
                    // earlier row that had a tooltip.
                    itemView.findViewById<ImageView>(ViewIds.tooltip).setOnClickListener(::onEmptyClick)
                } else {
                    itemView.findViewById<ImageView>(ViewIds.tooltip).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.tooltip).setOnClickListener { view ->
                        showIconTooltip(
                            itemView,
                            item.tooltipText,
                            view
                        )
                    }
                }

                // only a mutable child list is shown in a nested adapter
                val childList = item.childList as? MutableList<AdvanceItem>
                if (!childList.isNullOrEmpty()) {
                    itemView.findViewById<RecyclerView>(ViewIds.advanceChildList).visibility = View.VISIBLE
                    // Nested scrolling is off so the outer list handles scrolling over the child
                    // rows.
                    itemView.findViewById<RecyclerView>(ViewIds.advanceChildList).isNestedScrollingEnabled = false
                    itemView.findViewById<RecyclerView>(ViewIds.advanceChildList).adapter =
                        AdvanceItemAdapter(childList, true)
                    itemView.findViewById<RecyclerView>(ViewIds.advanceChildList).layoutManager =
                        LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                } else {
                    itemView.findViewById<RecyclerView>(ViewIds.advanceChildList).visibility = View.GONE
                    // Dropping the adapter clears child rows left over from the previous item
                    // bound to this view.
                    itemView.findViewById<RecyclerView>(ViewIds.advanceChildList).adapter = null
                }
            } else {
                itemView.findViewById<TextView>(ViewIds.childLabel).text = item.label
                itemView.findViewById<TextView>(ViewIds.childValue).text = item.value
            }
        }

        private fun showIconTooltip(itemView: View, tooltipText: String?, currentView: View) {
            val context = itemView.context
            DialogHelper.showTooltip(
                context,
                tooltipText,
                itemView.findViewById<ImageView>(ViewIds.tooltip),
                e_2.RIGHT
            )
        }

        private fun onEmptyClick(view: View) {
            //nothing
        }
    }

    /**
     * A null or blank tooltipText hides the icon, and a null or empty childList hides the nested
     * list.
     */
    data class AdvanceItem (
        val label: String,
        val value: String,
        val tooltipText: String? = null,
        val childList: List<AdvanceItem>? = null
    )
}
