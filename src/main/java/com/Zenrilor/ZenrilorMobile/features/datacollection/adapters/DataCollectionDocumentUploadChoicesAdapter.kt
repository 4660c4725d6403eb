/*
 * Shows a list of DataCollectionScreenChoice items as rows, each with a title and an optional
 * subtitle, and reports a tapped row's choice to the OnChoiceSelectedListener. onCreateViewHolder
 * inflates a row binding, which ViewHolder keeps. onBindViewHolder fills that binding from the
 * choice at the row's position.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.OnboardingUploadDocChoiceItemBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenChoice
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

class DataCollectionDocumentUploadChoicesAdapter(
  private var choices: List<DataCollectionScreenChoice>,
  private val listener: OnChoiceSelectedListener,
) : RecyclerView.Adapter<DataCollectionDocumentUploadChoicesAdapter.ViewHolder>() {

  interface OnChoiceSelectedListener {
    fun onChoiceSelected(choice: DataCollectionScreenChoice)
  }

  override fun getItemCount(): Int = choices.size

  override fun onBindViewHolder(
    holder: ViewHolder,
    position: Int
  ) {
    val choice = choices[position]
    holder.itemViewBinding.title.text = choice.title
    holder.itemViewBinding.subtitle.text = choice.subtitle
    // GONE rather than INVISIBLE, so a null or blank subtitle takes no space and the title row
    // collapses to one line.
    holder.itemViewBinding.subtitle.visibility =
      if (choice.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
    // The click handler is set again on every bind, so a recycled row always reports the choice it
    // currently shows and never the one it showed before.
    holder.itemViewBinding.root.setOnClickListenerWithThrottle {
      listener.onChoiceSelected(choice)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder {
    // Create a new view, which defines the UI of the list item
    val viewBinding = OnboardingUploadDocChoiceItemBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    )

    return ViewHolder(viewBinding)
  }

  /**
   * Provide a reference to the type of views that you are using
   * (custom ViewHolder).
   */
  class ViewHolder(val itemViewBinding: OnboardingUploadDocChoiceItemBinding) :
    RecyclerView.ViewHolder(itemViewBinding.root)
}
