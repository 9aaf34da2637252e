package com.zalroro.common.baseactivity;

/** A screen that a presenter reports to. */
public interface BaseView {
}
