package com.zalroro.common.bean;

import java.io.Serializable;

/** A piece of text with its colour (e.g. "#ff0000"). */
public class ColorTextBean implements Serializable {
    private String color;
    private String text;

    public String getColor() {
        return color;
    }

    public String getText() {
        return text;
    }
}
