/*
 * Builds one settings row by inflating its layout into itself and filling it once from XML
 * attributes: the icon, an optional tint, the title and a single trailing element. A sub-title
 * hides the switch and the arrow. Without a sub-title, mine_show_switch chooses between the switch
 * and the arrow. Later calls only change text or the tips dot, never which element is visible.
 */
package com.mz.voice.changer.page.main.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.mz.voice.changer.R
import com.mz.voice.changer.databinding.ItemMineBinding

class MineItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ItemMineBinding

    init {
        binding = ItemMineBinding.inflate(LayoutInflater.from(context), this, true)

        val array = context.obtainStyledAttributes(attrs, R.styleable.MineItem, defStyleAttr, 0)
        val icon: Drawable? = array.getDrawable(R.styleable.MineItem_mine_icon)
        // White is the default and also the marker for no tint, so an XML tint of exactly white
        // leaves the icon's own colors untouched.
        val tint = array.getColor(R.styleable.MineItem_mine_tint, Color.WHITE)
        val title: String = array.getString(R.styleable.MineItem_title).orEmpty()
        val subTitle: String? = array.getString(R.styleable.MineItem_mine_sub_title)
        val showSwitch = array.getBoolean(R.styleable.MineItem_mine_show_switch, false)
        val showDivider = array.getBoolean(R.styleable.MineItem_mine_show_divider, true)


        icon?.let {
            binding.imageIcItemMine.setImageDrawable(it)
        }
        binding.textTitleItemMine.text = title

        if (tint != Color.WHITE) {
            binding.imageIcItemMine.imageTintList = ColorStateList.valueOf(tint)
        }

        if (subTitle != null) {
            binding.textSubTitleItemMine.text = subTitle
            binding.textSubTitleItemMine.visibility = View.VISIBLE
            binding.switchSwitch.visibility = View.GONE
            binding.rightIcon.visibility = View.GONE
        } else {
            if (showSwitch) {
                binding.switchSwitch.visibility = View.VISIBLE
                binding.rightIcon.visibility = View.GONE
                binding.textSubTitleItemMine.visibility = View.GONE
            } else {
                binding.switchSwitch.visibility = View.GONE
                binding.rightIcon.visibility = View.VISIBLE
                binding.textSubTitleItemMine.visibility = View.GONE
            }
        }

        binding.bottomDivider.isVisible = showDivider

        // Recycled only after every attribute has been read; the TypedArray must not be used
        // afterward.
        array.recycle()
    }

    fun setTitle(title: String) {
        binding.textTitleItemMine.text = title
    }


    /**
     * Only sets the text: if the row was built without mine_sub_title, the sub-title view stays
     * GONE and the text is not shown.
     */
    fun setSubTitle(subTitle: String) {
        binding.textSubTitleItemMine.text = subTitle
    }

    /**
     * true puts shape_tips_circle at the right end of the sub-title; false clears all four
     * compound drawables.
     */
    fun updateTipsStatus(open: Boolean) {
        if (!open) {
            binding.textSubTitleItemMine.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        } else {
            binding.textSubTitleItemMine.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.shape_tips_circle, 0
            )
        }
    }
}
