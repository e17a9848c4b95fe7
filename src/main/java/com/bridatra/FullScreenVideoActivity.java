package com.bridatra;

/**
 * The older full-screen video ad: played as the new interstitial is, with its own code ids and
 * AdUtil.loadFullAd / AdUtil.showFullAd events, which carry no call id.
 */
public class FullScreenVideoActivity extends NewInteractionAd {

    public FullScreenVideoActivity() {
        loadEvent = "AdUtil.loadFullAd.";
        showEvent = "AdUtil.showFullAd.";
        codeId = bridatra_config.IS_PORTRAIT ? bridatra_config.P_F_ID : bridatra_config.L_F_ID;
    }

    public void init() {
        init(null);
    }

    public void playVideo() {
        playVideo(null);
    }
}
