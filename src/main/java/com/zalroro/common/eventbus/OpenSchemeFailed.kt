package com.zalroro.common.eventbus

/** A deep link could not be opened. */
class OpenSchemeFailed
