/*
 * Room table row for a changer model, whose id callers supply rather than Room generating it.
 */
package com.mz.voice.changer.repo.db.table.changermodel

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ChangerModel(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    val modelType: Int,
    val modelName: String,
    var lockState: Int,
)
