/*
 * Groups the app's fixed values into nested static holder classes: server endpoint paths, full web
 * page addresses, key material, storage key names, a permission request code and bundle argument
 * keys. MyApplication hands BASE_SERVER_URL to HttpClient.init and AES_KEY to AES_ECB.init during
 * startup. MainActivity uses the h5 keys to pass a start URL and a script to its web page
 * fragment.
 */
package com.brarelio.hongbao;

public class Constants {
    public static class URLConstants {
        /***************URL*Constants*****************/
        public static final String BASE_SERVER_URL = "https://api.app.example";

        /**
         * These paths hold no host, so a request needs BASE_SERVER_URL in front of them;
         * MyApplication gives that base to HttpClient.init.
         */
        public static final String LOGIN_FOR_APP = "/loginForApp";
        public static final String GET_USERINFO = "/usercenter/v1/getUserInfo";
        public static final String WATERING = "/soil/v1/watering";
        public static final String GET_SOIL = "/soil/v1/getSoil";
        public static final String GET_ALLSOIL = "/soil/v1/getAllSoil";
        public static final String PLANTATION = "/soil/v1/plantation";
        public static final String FERTILIZATION = "/soil/v1/fertilization";
        public static final String GET_MANOR = "/manor/v1/getManor";
        public static final String STEAL_LIST = "/manor/v1/stealList";
        public static final String SPEEDINESS_PLANTATION = "/soil/v1/speedinessPlantation";
        public static final String GET_VIDEO_LIST = "/video/v1/getVideoList";
        public static final String VIDEO_REWARD = "/reward/v1/videoReward";
    }

    public static class H5Constants {
        /***************H5*Constants*****************/
        public static final String BASE_URL = "https://m.app.example";
        //hd module
        public static final String HD_DETAIL_HDINTRODUCE = BASE_URL + "/#/index/activeInfo";
        public static final String HD_DETAIL_SIGNHUODONG = BASE_URL + "/#/index/enlist";
        public static final String HD_DETAIL_SHOPPERTRODUCE = BASE_URL + "/#/index/sellerInfo";

        //mine module
        public static final String CARD_DETAIL = BASE_URL + "/#/mine/coupon" + "/";
        public static final String INFO_DETAIL = BASE_URL + "/#/newsList/newsDetail/hasNav" + "/";
        public static final String MEMBER_RULE = BASE_URL + "/#/mine/introduce";

        public static final String HELP_CENTER = BASE_URL + "/#/mine/helpCenter";

        public static final String MY_CUSTOMER = BASE_URL + "/#/mine/myCustomer" + "/";
        public static final String REGISTER_YG = BASE_URL + "/#/mine/agreement";

        public static final String REGISTER_GUMI = BASE_URL + "#/mine/agreementGu";
        public static final String ABOUT_US = BASE_URL + "/#/mine/aboutUS" + "/";
    }

    public static class KeyConstants {
        /**
         * Read only by MyApplication.initEncrypt, which passes it to AES_ECB.init when the process
         * starts.
         */
        public static final String AES_KEY = "AES_KEY_PLACEHOLDER";
        public static final String APK_SIGN = "63:BD:BC:12:4E:F2:83:58:97:E5:13:EF:CA:ED:C4:B2:C1:98:7A:C3";
        public static final String BUGLY_KEY = "BUGLY_APP_ID_PLACEHOLDER";
    }

    public static class SpConstants {
        /**
         * Renaming one of these keys stops lookups from matching values that were stored under the
         * old name.
         */
        public static final String ACCOUNT = "ACCOUNT";
        public static final String LOGIN = "LOGIN";
        public static final String LOGIN_TOKEN = "login_token";

        public static final String RRG_WELCOME_IMG = "gumi_welcome_img";
        public static final String RRG_WELCOME_VERSION = "gumi_welcome_version";
    }

    public static class FileConstants {

    }

    public static class PermissionConstants {
        /**
         * The code must differ from every other request code in use, so the result callback can
         * tell the requests apart.
         */
        public static final int PERMISSION_STORAGE = 1; // 权限请求标识

    }

    public static class h5 {
        /**
         * MainActivity stores the web page's start URL and script under these keys in the bundle
         * it gives to WebFragment.
         */
        public static final String PASS_URL = "PASS_URL";
        public static final String PASS_JS = "PASS_JS";
    }
}
