package com.huawei.hms.baselegacyapi;

/**
 * 用于保存所有资源的索引(使用R.id,R.layout等).
 */
public final class R {
    private R() {
    }

    public static final class color {
        public static int emui_color_gray_1 = 2131034218;
        public static int emui_color_gray_10 = 2131034219;
        public static int emui_color_gray_7 = 2131034220;
        private color() {
        }
    }

    public static final class id {
        public static int enable_service_text = 2131230926;
        private id() {
        }
    }

    public static final class layout {
        public static int activity_endisable_service = 2131427356;
        private layout() {
        }
    }

    public static final class string {
        public static int hms_apk_not_installed_hints = 2131755508;
        public static int hms_bindfaildlg_message = 2131755509;
        public static int hms_bindfaildlg_title = 2131755510;
        public static int hms_confirm = 2131755515;
        public static int hms_is_spoof = 2131755525;
        public static int hms_spoof_hints = 2131755528;
        private string() {
        }
    }

    public static final class style {
        public static int Base_Translucent = 2131820764;
        private style() {
        }
    }
}
