package com.zalroro.common.web

/** WebActivity in landscape (the manifest fixes the orientation), e.g. the task rules page. */
class HorizontalWebActivity : WebActivity()
