package com.test.wifidevices;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int default_web_client_id = 2131755063;
        public static final int gcm_defaultSenderId = 2131755068;
        public static final int google_api_key = 2131755069;
        public static final int google_app_id = 2131755070;
        public static final int google_crash_reporting_api_key = 2131755071;
        public static final int google_storage_bucket = 2131755072;
        public static final int project_id = 2131755153;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_SendMessage = 2131821149;

        private style() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int gray = 2131034216;
        public static final int gray_light = 2131034217;
        public static final int green = 2131034218;
        public static final int purple_200 = 2131034704;
        public static final int purple_500 = 2131034705;
        public static final int purple_700 = 2131034706;
        public static final int red = 2131034708;
        public static final int teal_200 = 2131034721;
        public static final int teal_700 = 2131034722;
        public static final int white = 2131034728;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_baseline_send_24 = 2131165306;
        public static final int ic_baseline_wifi_24 = 2131165307;
        public static final int ic_launcher_background = 2131165310;
        public static final int ic_launcher_foreground = 2131165311;
        public static final int popup_background = 2131165360;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btnChangeName = 2131230820;
        public static final int btnContinue = 2131230821;
        public static final int btnDisconnect = 2131230822;
        public static final int btnDiscover = 2131230823;
        public static final int etTypedMessage = 2131230911;
        public static final int etUsername = 2131230912;
        public static final int ivSend = 2131230966;
        public static final int ivWifi = 2131230967;
        public static final int linearLayout = 2131230979;
        public static final int listview = 2131230982;
        public static final int llBottom = 2131230983;
        public static final int llButton = 2131230984;
        public static final int llChangeName = 2131230985;
        public static final int llMessage = 2131230986;
        public static final int tvConnectionStatus = 2131231205;
        public static final int tvMessage = 2131231206;
        public static final int tvMessageClient = 2131231207;
        public static final int tvTitle = 2131231208;
        public static final int tvUsername = 2131231209;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_chat = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int layout_alert_username = 2131427374;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }
}
