/*
 * An empty type; StepAwardTest decodes an empty JSON object into it and checks only its class.
 */
package com.quavafen.stepaward.business.net.bean.guide;

public class GuideRewardInfo {
}
