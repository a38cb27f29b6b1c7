/*
 * Holds the server base address and the relative request paths, one per endpoint, grouped by the
 * first path segment into auth, user, info, pay and other services. Each is a public static String
 * that callers read directly.
 */
package cn.obretro.yaoji.http;

/**
 * Base has no trailing slash and the paths have no leading one, so a full request address needs a
 * "/" between the two.
 */
public class HTTP {
    //基地址
    public static String Base = "https://backend.example/api";

    //获取配置参数
    public static String ConFig = "comm/config";
    //android 版本
    public static String Version = "comm/android";
    /*auth  .......*/
    //注册
    public static String Reg = "auth/register ";
    //登陆
    public static String Login = "auth/loginUser";
    //验证码
    public static String GetSms = "captcha/code";
    //忘记密码
    public static String ForGetPassword = "auth/forget";
    //用来判定昵称是否重复
    public static String Check_Nick = "check/check_nickname";
    //位置更新
    public static String User_Position = "user/position";
    //登出
    public static String LoginOut = "auth/out";
   /* user   ........*/
    //在线用户列表
    public static String OnLine = "user/onlineList";
    //邻近的人
    public static String Near = "user/nearby";
    //和你关系匹配
    public static String matchingUser = "user/matchingUser";
    //最新注册用户
    public static String ADDNEW = "user/newList";
    //    加关注
    public static String AtteUser = "user/follow";
    //    关注列表
    public static String MeFollow = "user/followList";
    //    关注我的列表
    public static String FollowMe = "user/attionList";
    //   看过我的
    public static String LookMe = "user/scanList";
    //    未联系数量
    public static String chatCount = "user/chatCount";
    public static String setting = "info/setting";
    //   操作行为
    public static String Ope = "user/ope";
    //    访问用户主页
    public static String LookList = "user/lookUser";
    //修改用户信息
    public static String InfoUpDate = "info/userUpdate";
    //    修改手机
    public static String PhoneUpDate = "info/mobileUpdate";
    //    修改密码
    public static String UpPassword = "info/passwordUpdate";
    //   我的信息
    public static String MyInfo = "user/userInfo";
    //上传图片
    public static String UpImage = "upload/upload";
    //   请求支付参数
    public static String GetPaySing = "pay/createOrder";
    // 请求充值vip 参数
    public static String GetPayInfo = "pay/payInfo";
    //    查询充值结果
    public static String QueryPayInfo = "pay/query";
    //   举报用户
    public static String Report = "user/report";
    //  反馈问题
    public static String FeedBack = "service/feedback";
    //  帮助列表
    public static String HelpList = "help/list";
    //屏蔽不看他
    public static String Shield = "user/black";
    //黑名单
    public static String BlackList = "user/blackList";
}
