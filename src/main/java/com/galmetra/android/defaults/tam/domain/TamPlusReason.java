package com.galmetra.android.defaults.tam.domain;

/**
 * 加分理由（TamService.listAllPlusReason 的列表元素）；客户端未读取其内容，现场加分用本地理由列表
 */
public class TamPlusReason {
}
