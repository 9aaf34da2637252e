/*
 * Serializable wrapper around a single audio URL string.
 */
package com.zallario.peanut.bean;

import java.io.Serializable;

/**
 * 播放器信息
 */
public class AudioInfoBean implements Serializable {
    public String audio_url; //播放地址
}
