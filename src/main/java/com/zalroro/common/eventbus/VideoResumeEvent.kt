package com.zalroro.common.eventbus

/** Asks the paused video to play on (the covering dialog or page is gone). */
class VideoResumeEvent
