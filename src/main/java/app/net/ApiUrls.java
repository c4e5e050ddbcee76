/*
 * Holds the app server endpoint addresses, each built once by appending a fixed path to baseUrl.
 * The tasks in this package pass these strings to AdReporter.buildPostRequest.
 */
package app.net;

public class ApiUrls {
    /**
     * Read from AppConfig when the class loads. It must stay above the URL constants: static
     * fields initialise in text order, so moving it below would build every URL from null.
     * Assigning it later does not change the final URLs already built.
     */
    public static String baseUrl = AppConfig.baseUrl;

    public static final String loginWechatUrl = baseUrl + "/index/wL.do";

    public static final String memberListUrl = baseUrl + "/team/l.do";
    
    public static final String rewardCoinsUrl = baseUrl + "/team/g.do";

    public static final String inviteCodeUrl = baseUrl + "/index/c.do";

    public static final String reportUrl = baseUrl + "/re/go.do";

    public static final String withdrawUrl = baseUrl + "/ca/cO.do";

    public static final String withdrawListUrl = baseUrl + "/ca/cL.do";

    public static final String changeTeamNameUrl = baseUrl + "/team/sN.do";

    public static final String userInfoUrl = baseUrl + "/us/mi.do";

    public static final String activeUrl = baseUrl + "/index/a.do";

    public static final String rankListUrl = baseUrl + "/ra/a.do";

    public static final String wallpaperUrl = baseUrl + "/res/wp.do";

    public static final String audioUrl = baseUrl + "/res/au.do";

    public static final String storeUrl = baseUrl + "/res/sh.do";

    public static final String costUrl = baseUrl + "/re/co.do";

    public static final String teamInfoUrl = baseUrl + "/team/iC.do";
}
