/*
 * Static helpers that each build one URL with NetUrl and send a single NetRequest, passing the
 * caller's typed IResponse callback to execute. The guide-reward, main-tab and plaque-config calls
 * use POST, while the count call uses GET. The class keeps no state, so calls can be made in any
 * order.
 */
package com.quavafen.stepaward.module.main.model;

import com.quavafen.stepaward.business.net.bean.account.PlaqueConfig;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.xmiles.step_xmiles.StringDecoder;
import com.xmiles.tool.network.NetRequest;
import com.xmiles.tool.network.NetUrl;
import com.xmiles.tool.network.response.IResponse;

import java.util.List;

import unnamed.Tracker;

public class MainApi {

    public static void fetchGuideReward(IResponse<GuideRewardInfo> callback) {
        NetRequest.post(NetUrl.build(StringDecoder.decode(""))).execute(callback);
    }

    public static void fetchCount(IResponse<Integer> callback) {
        NetRequest.get(NetUrl.build(StringDecoder.decode(""))).execute(callback);
    }

    public static void fetchGuideRewardWithReport(IResponse<GuideRewardInfo> callback) {
        // The tracking event is recorded before the request is sent, so it fires even if the
        // request later fails.
        Tracker.track(StringDecoder.decode(""), StringDecoder.decode(""));
        NetRequest.post(NetUrl.build(StringDecoder.decode(""))).execute(callback);
    }

    public static void fetchMainTabs(IResponse<List<MainTabBean>> callback) {
        NetRequest.post(NetUrl.build(StringDecoder.decode(""))).execute(callback);
    }

    public static void fetchPlaqueConfig(IResponse<List<PlaqueConfig>> callback) {
        NetRequest.post(NetUrl.build(StringDecoder.decode(""))).execute(callback);
    }
}
