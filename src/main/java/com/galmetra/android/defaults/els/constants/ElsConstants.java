package com.galmetra.android.defaults.els.constants;

/** 
 * ClassName: ElsConstants <br/> 
 * Description: els静态类型常量. <br/> 
 */
public interface ElsConstants {

    /**
     * 课程最大点评分数
     */
    float MAX_AVG_POINT = 5f;

}
