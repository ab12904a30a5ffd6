/*
 * Contract whose init() AppRepository.init() calls on each registered repository.
 */
package com.mz.voice.changer.repo

interface IRepository {
    fun init()
}
