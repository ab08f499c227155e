/*
 * A song record that activities pass as a Serializable extra. Every constructor parameter has a
 * default, so Gson can build it and keeps those defaults for absent fields.
 */
package com.solvotor.shortvideo.greathit

import java.io.Serializable

class VideoBean(
    val id: Int = 0,
    val title: String = "",
    val options: String = "",
    val answer: String = "",
    val sourceUrl: String = ""
) : Serializable {
    /**
     * Answer state of a guessing page: GreatHitTest sees 0 before any answer and 2 after a wrong
     * one.
     */
    var isAnswer: Int = 0
    var isPlay: Boolean = false
}
