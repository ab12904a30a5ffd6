/*
 * Lists the strings of a string-array resource in a RecyclerView and lets the user pick one row.
 * Tapping a row only stores its index in defaultSelect. The right button reports that index to the
 * caller's listener, and the left button dismisses. Confirming does not dismiss the dialog by
 * itself, so the listener has to. The title, the array and the listener are kept in plain fields
 * set by the secondary constructor.
 */
package com.mz.voice.changer.page.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.databinding.LayoutSingleSelectDialogBinding

class SingleSelectDialog : DialogFragment {

    private lateinit var binding: LayoutSingleSelectDialogBinding
    private var title = ""
    private var items = 0
    private var defaultSelect: Int = -1
    private var listener: OnClickListener? = null

    private lateinit var adapter: DialogAdapter

    constructor() : super()

    constructor(title: String, items: Int, defaultSelect: Int, listener: OnClickListener) : this() {
        this.title = title
        this.items = items
        this.listener = listener
        this.defaultSelect = defaultSelect
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LayoutSingleSelectDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Row taps overwrite defaultSelect, so from here on it holds the current choice rather
        // than the initial one.
        adapter = DialogAdapter(object : OnClickListener {
            override fun onClick(dialog: DialogFragment?, which: Int) {
                defaultSelect = which
            }
        })
        binding.dialogTitle.text = title
        binding.dialogRcv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.dialogRcv.adapter = adapter

        adapter.currentSelectIndex = defaultSelect

        val list = view.context.resources.getStringArray(items).toList()

        adapter.setData(list)


        binding.dialogRightTv.setOnClickListener {
            listener?.onClick(this, defaultSelect)
        }

        binding.dialogLeftTv.setOnClickListener {
            dismiss()
        }
    }


    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes this instance from the manager before showing it again. Any exception from
            // either step is only printed, so a failed show leaves no dialog and no callback.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface OnClickListener {
        fun onClick(dialog: DialogFragment?, which: Int)
    }
}
