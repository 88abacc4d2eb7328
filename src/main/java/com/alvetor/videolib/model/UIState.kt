package com.alvetor.videolib.model

/** The list, or the player over it. */
enum class UIState { LIST, VIDEO_PLAYBACK }
