package com.galbetor.anquanshenji.util;

/**
 * 接口地址
 * 服务器地址取自系统属性 anquanshenji.server，未设置时为本机 http://localhost:8080
 */
public class Config {
    /**
     * 服务器地址
     */
    public static final String BASE_URL = System.getProperty("anquanshenji.server", "http://localhost:8080");

    /**
     * 客户端凭证（Basic base64(anquanshenji-app:anquanshenji-secret)），获取令牌、短信登录、发送验证码时使用
     */
    public static final String key = "Basic YW5xdWFuc2hlbmppLWFwcDphbnF1YW5zaGVuamktc2VjcmV0";

    //登录
    public static final String token = BASE_URL + "/auth/oauth/token";//刷新令牌
    /**
     * All URLs are fixed from BASE_URL when the class loads. Setting anquanshenji.server later has
     * no effect.
     */
    public static final String logincode = BASE_URL + "/auth/mobile/token/sms";//验证码登录
    /**
     * Marked /{...} entries need that segment appended by the caller. None of the constants ends
     * with a slash.
     */
    public static final String autoRegLoginMsg = BASE_URL + "/admin/mobile";//发送验证码 /{phone}

    //用户
    public static final String detailInfo = BASE_URL + "/api/user/info";//用户信息
    public static final String teamlists = BASE_URL + "/api/teams";//审计组列表

    //待办
    public static final String tip = BASE_URL + "/api/tip";//新增待办
    public static final String tiplist = BASE_URL + "/api/tiplist";//待办列表 /{groupId}
    public static final String tipfinish = BASE_URL + "/api/tipfinish";//完成待办 /{id}
    public static final String scopeUsers = BASE_URL + "/api/scopeusers";//审计组人员

    //访谈
    public static final String interview = BASE_URL + "/api/interview";//访谈 新增/修改/详情/删除
    public static final String interviewlist = BASE_URL + "/api/interviewlist";//访谈列表 /{groupId}

    //审计汇总
    public static final String summary = BASE_URL + "/api/summary";//审计汇总 新增/修改/详情
    public static final String summarylist = BASE_URL + "/api/summarylist";//审计汇总列表 /{groupId}
    public static final String majorlist = BASE_URL + "/api/majorlist";//专业列表 /{groupId}

    //现场检查
    public static final String scene = BASE_URL + "/api/scene";//受审单位 /{groupId}
    public static final String top = BASE_URL + "/api/top";//置顶/取消置顶 /{id}
    public static final String checkList = BASE_URL + "/api/checklist";//检查表 /{groupId}
    /**
     * Takes two path segments: the item id first, then the unit id.
     */
    public static final String itemSummary = BASE_URL + "/api/itemsummary";//检查项记录 /{itemId}/{unitId}
    public static final String appsummary = BASE_URL + "/api/appsummary";//保存检查项记录
    /**
     * Here the item id goes in the query string, not the path.
     */
    public static final String uploadFiles = BASE_URL + "/api/upload";//上传文件 ?itemId=
    public static final String problem = BASE_URL + "/api/problem";//保存不符合项
    public static final String delproblem = BASE_URL + "/api/delproblem";//删除不符合项 /{problemId}
    public static final String dlibProblemappList = BASE_URL + "/api/dlibproblems";//隐患库
    public static final String appList = BASE_URL + "/api/applist";//依据库 /{type}

    //版本更新
    public static final String appVersion = BASE_URL + "/api/appversion";//最新版本
}
