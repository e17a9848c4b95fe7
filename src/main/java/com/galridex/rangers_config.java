/*
 * Constants for the tracking SDK: a placeholder app ID and a channel ID string.
 */
package com.galridex;

public class rangers_config {

    public static final String APP_ID="YOUR_RANGERS_APP_ID";  //移动应用的AppID
    public static final String CHANNEL_ID="100001";         //用于标识各渠道的 ID

}
