/*
 * Builds a reverse-geocoding request URL from a latitude and longitude and fetches it on a worker
 * from ThreadPoolUtil's cached pool. The raw JSON reply goes back to the caller as the obj of an
 * Android Handler message carrying the caller's what code. Because reverseGeocode returns an empty
 * string at once, the real result exists only in that message, and the caller then passes its text
 * to getDistrictName to pull out a district name.
 */
package com.sf.shop.utility;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.ObjectMapper;

public class GoogleMapUtil {

    /**
     * 获取逆向地址服务地址
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return
     */
    public static String getServerAddress(double latitude, double longitude) {
        // Double.toString keeps the full decimal form, so latitude 30.5 and longitude 104.0 give
        // latlng=30.5,104.0 followed by the Chinese-language parameter.
        String strServerAddress = "http://maps.google.cn/maps/api/geocode/json?latlng="
                + Double.toString(latitude)
                + ","
                + Double.toString(longitude)
                + "&language=zh-CN&sensor=true";
        return strServerAddress;
    }

    /**
     * 逆向地址解析
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return
     */
    public static String reverseGeocode(final double latitude,
                                        final double longitude, final Handler handler, final int whatcode) {
        ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // str stays empty unless the status is 200, so a non-200 reply still sends a
                // message, but its obj is an empty string.
                String str = "";
                try {
                    URL url = new URL(getServerAddress(latitude, longitude));
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoOutput(false);
                    conn.setReadTimeout(20000);
                    conn.connect();
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = conn.getInputStream();
                        str = StreamUtil.convertStreamToString(inputStream);
                    }
                    conn.disconnect();
                    // The message is built only after a clean run. Any exception, such as a read
                    // failure or the 20000 ms read timeout, is only logged, and in that case the
                    // handler never receives a message for whatcode.
                    Message msg = Message.obtain();
                    msg.what = whatcode;
                    msg.obj = str;
                    handler.sendMessage(msg);
                }catch (Exception e) {
                    LogUtil.writeErrorLogs(e.getMessage());
                }
            }
        });
        return "";
    }

    /**
     * 从逆向地址解析结果中获取区县名称
     *
     * @param json
     * @return
     */
    public static String getDistrictName(String json) {
        // The fallback name 中国 is returned when the status field is missing or not OK, when
        // parsing throws, or when no result matches.
        String districtname = "中国";
        ObjectMapper mapper = new ObjectMapper();
        try {
            JsonNode jNode = mapper.readTree(json);
            if (jNode == null || jNode.get("status") == null
                    || !"OK".equalsIgnoreCase(jNode.get("status").getTextValue())) {
                return districtname;
            }
            JsonNode results = jNode.get("results");
            // Results are scanned in order and the first one whose first type is
            // sublocality_level_1 wins, using the long_name of its first address component. For
            // example, if results[2] has types sublocality_level_1 and political, its first
            // component's long_name is returned and later results are ignored.
            for (int i = 0; i < results.size(); i++) {
                JsonNode jAddress = results.get(i);
                if ("sublocality_level_1".equalsIgnoreCase(jAddress
                        .get("types").get(0).getTextValue())) {
                    districtname = jAddress.get("address_components").get(0)
                            .get("long_name").getTextValue();
                    break;
                }
            }
        } catch (JsonProcessingException e) {
            LogUtil.writeErrorLogs( e.getMessage());
        } catch (IOException e) {
            LogUtil.writeErrorLogs(e.getMessage());
        }

        return districtname;
    }
}
