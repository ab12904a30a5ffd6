package com.mz.voice.changer.repo.db.table.voicepacket

import androidx.room.Entity
import androidx.room.PrimaryKey

//声音包实体
@Entity(tableName = "voice_packet")
data class VoicePacketBean(
        //声音Id
        @PrimaryKey
        val id: Int,
        //声音包名字
        val name: String,
        //声音包时间
        var voiceTime:Long,
        //下载地址
        var urlCloud:String,
        //保存地址
        var pathLocal:String,
        //收藏状态，0未收藏，1已收藏
        var collectState: Int = 0,
        //收藏时间
        var collectStateUpdateTime:Long,
        //收藏人数
        var collectCount: Int = 0,
        //试听次数
        var shareCount: Int = 0,
        //声音包分类
        var voiceCategory:String
)
