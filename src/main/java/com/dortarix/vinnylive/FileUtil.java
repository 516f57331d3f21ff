package com.dortarix.vinnylive;

/**
 * 直播组件的文件工具（VideoDecoder 持有它的引用，调试时写出原始帧；目前没有用到的方法）
 */
public class FileUtil {
}
