package com.alvelia.sdk;

import com.alvelia.sdk.utils.HashTool;
import com.alvelia.sdk.utils.MakeLog;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Addresses of the customer-service server. The base address is base_url in the classpath file
 * alvelia.properties that the app ships.
 */
class UrlEnvSet {
    private static String TAG = UrlEnvSet.class.getName();

    static final String BASE_URL = loadBaseUrl();

    static final String URL_GET_SER_NUMBER = BASE_URL + "/api/get_qq";
    static final String URL_CHECK_SWITCH = BASE_URL + "/api/switch";
    static final String URL_CHECK_SVIP = BASE_URL + "/api/svip";
    static final String URL_CHECK_MESSAGE = BASE_URL + "/api/message";

    private static String loadBaseUrl() {
        Properties props = new Properties();
        try (InputStream in = UrlEnvSet.class.getClassLoader().getResourceAsStream("alvelia.properties")) {
            if (in != null) {
                props.load(in);
            }
        } catch (Exception e) {
            MakeLog.e(TAG, "cannot read alvelia.properties: " + e);
        }
        return props.getProperty("base_url", "");
    }

    /** Chat history page of the role in info. */
    static String genChatPageURL(Info info) {
        return genPageURL("/page/chat", info);
    }

    /** Questionnaire page of the role in info. */
    static String genQuesPageURL(Info info) {
        return genPageURL("/page/ques", info);
    }

    /** SVIP page of the role in info. */
    static String genSVIPPageURL(Info info) {
        return genPageURL("/page/svip", info);
    }

    /**
     * Page address with the game and role as query params and sign = md5(game_id platform_id
     * ditch_id server_id role_id user_number u_name role_level vip gameKey), concatenated in this
     * order. The key itself is not sent.
     */
    private static String genPageURL(String path, Info info) {
        String sign = HashTool.md5(info.m_gameId + info.m_platformId + info.m_ditchId
                + info.m_serverId + info.m_roleId + info.m_uid + info.m_roleName
                + info.m_roleLevel + info.m_vipLevel + info.m_gameKey);
        return BASE_URL + path + "?game_id=" + enc(info.m_gameId)
                + "&platform_id=" + enc(info.m_platformId)
                + "&ditch_id=" + enc(info.m_ditchId)
                + "&server_id=" + enc(info.m_serverId)
                + "&role_id=" + enc(info.m_roleId)
                + "&user_number=" + enc(info.m_uid)
                + "&u_name=" + enc(info.m_roleName)
                + "&role_level=" + enc(info.m_roleLevel)
                + "&vip=" + enc(info.m_vipLevel)
                + "&sign=" + sign;
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
