package com.dortarix.vinnylive;

/**
 * 直播组件的常量接口（CameraFilterView 实现它；目前没有用到的常量）
 */
public interface Constants {
}
