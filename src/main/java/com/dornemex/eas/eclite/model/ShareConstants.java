package com.dornemex.eas.eclite.model;

/** The kinds of content a share carries, as the share screens pass them ("shareType"). */
public final class ShareConstants {

    private ShareConstants() {
    }

    public enum ShareTypes {
        LIGHT_APP("lightapp"),
        REDPACKET("redpacket");

        private final String value;

        ShareTypes(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
