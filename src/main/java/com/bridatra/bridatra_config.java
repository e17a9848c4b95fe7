/*
 * Compile-time constants for the app: its title, a placeholder app ID, slot ID strings for several
 * ad formats, an orientation flag and banner width and height values. The @Deprecated slot IDs sit
 * beside _NEW replacements. Because these are static final constants, Java inlines them into any
 * class that reads them, so a changed value only takes effect once those classes are recompiled.
 */
package com.bridatra;

public class bridatra_config {

    //==================================== 标题 =======================================
    public static final String APP_NAME="答题赚金";

    //================================== ID ===========================================
    public static final String APP_ID="YOUR_CSJ_APP_ID";

    /**
     * Each of these three prefixes matches a width and height pair further down, for example
     * D_B_ID with D_B_W and D_B_H.
     */
    public static final String D_B_ID="948602569";
    public static final String Y_B_ID="948602588";
    public static final String U_B_ID="948602580";

    @Deprecated
    public static final String L_I_ID="948238244"; //横屏插屏 ID
    public static final String L_I_ID_NEW="948600878"; //横屏插屏 ID
    public static final String L_S_ID="887772105"; //开屏(横屏)
    @Deprecated
    public static final String P_I_ID="948238245"; //竖屏插屏 ID
    public static final String P_I_ID_NEW="948600886"; //竖屏插屏 ID
    public static final String P_S_ID="887772106"; //开屏(竖屏)

    public static final String L_R_ID="948600853";
    public static final String P_R_ID="948600857";

    @Deprecated
    public static final String L_F_ID="948229084";  // 全屏视频(横屏)
    @Deprecated
    public static final String P_F_ID="948229081";  // 全屏视频(竖屏)


    //================================  屏幕方向 =======================================
    public static final boolean IS_PORTRAIT=true;
    public static final int D_B_W=500;  //底部banner的宽度
    public static final int D_B_H=100;  //底部banner的高度

    public static final int Y_B_W=500;  //原生模板banner的宽度
    public static final int Y_B_H=200;  //原生模板banner的高度

    /**
     * At 500 by 50 this gives a 10:1 shape, against 5:1 for D_B and 5:2 for Y_B.
     */
    public static final int U_B_W=500;
    public static final int U_B_H=50;

    /**
     * Package-private, so only code in com.bridatra can use these values.
     */
    enum E_BANNER_TYPE{
        E_UP,
        E_DOWN,
        E_Y
    }

}
