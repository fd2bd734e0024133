package com.jz.jar.franchise.common;

/**
 * 定义渠道
 * 
 *
 */
public class GlobalChannel {

    // 线上线下活动
    public final static String activityChannelId = "activity";

    // 地推人员
    public final static String walkinChannelId = "walkin";

    // 转介人
    public final static String introductionChannelId = "introduction";

    // 不通过绑定二维码，直接扫描同样的二维码扫描注册的
    public final static String appChannelId = "app";

    // 需要预约
    public final static String appYuyueChannelId = "app_yuyue";

    // 跟随员工走
    public final static String appAssignChannelId = "app_assign";

    // 招募会员
    public final static String introHuiyuan = "intro_huiyuan";

    // 招募员工
    public final static String introYuangong = "intro_yuangong";

    // 资源流转中心
    public final static String transferCenter = "transfer_center";

    // 转介人app注册的时候使用，不需要去校验转介人权限
    public final static String appIntroChannelId = "app_intro";
}
