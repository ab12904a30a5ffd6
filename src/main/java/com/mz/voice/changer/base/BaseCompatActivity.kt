/*
 * Empty abstract base class for AppCompat activities; it adds no behaviour.
 */
package com.mz.voice.changer.base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseCompatActivity : AppCompatActivity() {
}
