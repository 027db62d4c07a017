package com.galvonex.robot.request.bean;

import com.dornemex.eas.eclite.support.net.NetworkClient;

/** A group robot as the server describes it. */
public class RobotCtoModel {
    private String robotId;
    private String robotName;
    private String robotImg;
    private String robotDesc;

    public String getRobotName() {
        return robotName;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public String getRobotDesc() {
        return robotDesc;
    }

    /** The robot's picture address: one under the server's address when it is a path. */
    public static String formatRealImgUrl(String img) {
        if (img == null || img.isEmpty() || img.startsWith("http://") || img.startsWith("https://")) {
            return img;
        }
        return NetworkClient.getBaseUrl() + (img.startsWith("/") ? img.substring(1) : img);
    }
}
