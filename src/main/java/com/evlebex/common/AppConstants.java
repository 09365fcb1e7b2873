/*
 * Holds build flags, server query endpoints, time and size limits, resolution presets and storage
 * directory paths as static constants. Settings2 combines the resolution presets with the
 * separator character to build and parse "WIDTHXHEIGHT" strings.
 */
package com.evlebex.common;

import android.os.Environment;

import java.io.File;

public class AppConstants {
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_TEST = false;
    public static final String APP_STORE_URL = "https://appstore.huawei.com/app/YOUR_APP_ID";
    public static final String WEBSITE_URL = "http://www.vendor.example/";
    /**
     * Each of these three endpoints is WEBSITE_URL with a json query selector appended, so
     * changing WEBSITE_URL changes all three.
     */
    public static final String SHARE_URL_API = WEBSITE_URL + "?json=get_vfun_share_url";
    public static final String QRCODE_INFO_URL = WEBSITE_URL + "?json=get_qrcode_info_camera";
    public static final String GOODS_URL_API = WEBSITE_URL + "?json=get_goods_url_camera";
    //临时文件扩展名
    public static final String TEMP_SUFFIX = ".tmp";
    //最大文件大小，2G
    public static final long MAX_FILE_SIZE = 2147483648L;

    /**
     * The product is computed in int arithmetic, giving 6*60*60*1000 = 21,600,000 ms (six hours),
     * which stays well under Integer.MAX_VALUE before it is widened to long.
     */
    public static final long CHECK_INTERVAL_MS = 6 * 60 * 60 * 1000;
    public static final int SHORT_DELAY_MS = 2000;
    public static final int MAX_LIMIT = 99;
    public static final float SCALE_STEP = 10;
    /**
     * 2*60*60 = 7200 seconds, two hours.
     */
    public static final int MAX_DURATION_SECONDS = 2 * 60 * 60;
    public static final int AUDIO_SAMPLE_RATE = 44100;
    //1920X1080

    public static final int FULL_HD_WIDTH = 1920;
    public static final int FULL_HD_HEIGHT = 1080;
    //1280X720
    public static final int HD_WIDTH = 1280;
    public static final int HD_HEIGHT = 720;
    //720X480
    public static final int SMALL_SCREEN_WIDTH = 720;
    public static final int SMALL_SCREEN_HEIGHT = 480;
    //640X480
    public static final int LOW_WIDTH = 640;
    public static final int LOW_HEIGHT = 480;
    //1280
    public static final int FALLBACK_WIDTH = 1280;
    //分隔符
    public static final char SIZE_SEPARATOR_CHAR = 'X';
    /**
     * This is the String twin of SIZE_SEPARATOR_CHAR. Keep both as the same letter, because
     * Settings2 parses stored sizes with the char form.
     */
    public static final String SIZE_SEPARATOR = "X";
    //文件存放根目录
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + File.separator + "superRecorder" + File.separator;
    /**
     * Every directory path ends in File.separator, so a file name can be appended directly.
     * ROOT_DIR reads the external storage path once, when the class is initialised.
     */
    public static final String CRASH_DIR = ROOT_DIR + "crash" + File.separator;
    //视频文件存放目录
    public static final String VIDEO_DIR = ROOT_DIR + "video" + File.separator;
    //编辑后的视频存放目录
    public static final String EDITED_VIDEO_DIR = ROOT_DIR + "video_edited" + File.separator;
    //视频合并后存放目录
    public static final String MERGE_DIR = ROOT_DIR + "video_merge" + File.separator;
    public static final String MERGE_HISTORY_DIR = ROOT_DIR + "video_merge_history" + File.separator;
    //视频缓存目录
    public static final String CACHE_DIR = ROOT_DIR + "vcache" + File.separator;
    public static final String AUDIO_DIR = ROOT_DIR + "audio" + File.separator;
    public static final String PICTURE_DIR = ROOT_DIR + "picture" + File.separator;
}
