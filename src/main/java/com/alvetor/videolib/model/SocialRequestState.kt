package com.alvetor.videolib.model

/** Whether a page is being asked for. */
enum class SocialRequestState { IDLE, REQUESTING }
