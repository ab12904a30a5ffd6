package com.mz.voice.changer.repo.net

/**
 * A server answer whose code is not 200.
 */
class NetRequestException(val code: Int, message: String) : Exception(message)
