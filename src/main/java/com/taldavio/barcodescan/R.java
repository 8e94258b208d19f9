package com.taldavio.barcodescan;

/**
 * 用于保存所有资源的索引(使用R.id,R.layout等).
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static int mn_scan_activity_bottom_in = 2130772018;
        public static int mn_scan_activity_bottom_out = 2130772019;
        private anim() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int mn_scan_viewfinder_laser = 2131034264;
        public static int mn_scan_viewfinder_laser_result_point = 2131034265;
        public static int mn_scan_viewfinder_laser_result_point_border = 2131034266;
        public static int mn_scan_viewfinder_mask = 2131034267;
        public static int purple_200 = 2131034335;
        public static int purple_500 = 2131034336;
        public static int purple_700 = 2131034337;
        public static int teal_200 = 2131034350;
        public static int teal_700 = 2131034351;
        public static int white = 2131034393;
        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099795;
        private dimen() {
        }
    }

    public static final class drawable {
        public static int mn_icon_scan_close = 2131165437;
        public static int mn_icon_scan_default_result_point_arrow = 2131165438;
        public static int mn_icon_scan_flash_light_off = 2131165439;
        public static int mn_icon_scan_flash_light_on = 2131165440;
        public static int mn_icon_scan_photo = 2131165441;
        public static int mn_scan_icon_thumb = 2131165442;
        public static int mn_scan_icon_zoom_in = 2131165443;
        public static int mn_scan_icon_zoom_out = 2131165444;
        public static int mn_scan_result_point_default = 2131165445;
        private drawable() {
        }
    }

    public static final class id {
        public static int action_menu_view = 2131230777;
        public static int btn_close = 2131230815;
        public static int btn_photo = 2131230820;
        public static int btn_scan_light = 2131230823;
        public static int fakeStatusBar = 2131230936;
        public static int fakeStatusBar2 = 2131230937;
        public static int fl_result_point_root = 2131230957;
        public static int iv_point_arrow = 2131231082;
        public static int iv_point_bg = 2131231083;
        public static int iv_scan_light = 2131231084;
        public static int iv_show_result = 2131231086;
        public static int ll_custom_view = 2131231107;
        public static int previewView = 2131231179;
        public static int result_point_view = 2131231204;
        public static int rl_act_root = 2131231211;
        public static int rl_default_menu = 2131231212;
        public static int rl_result_root = 2131231215;
        public static int rl_root = 2131231216;
        public static int tv_cancle = 2131231345;
        public static int tv_scan_light = 2131231364;
        public static int viewfinderView = 2131231385;
        private id() {
        }
    }

    public static final class layout {
        public static int mn_scan_action_menu = 2131427434;
        public static int mn_scan_activity_scan_preview = 2131427435;
        public static int mn_scan_result_point_item_view = 2131427436;
        public static int mn_scan_result_point_view = 2131427437;
        private layout() {
        }
    }

    public static final class raw {
        public static int mn_scan_beep = 2131689473;
        private raw() {
        }
    }

    public static final class string {
        public static int bar_cancel = 2131755155;
        public static int bar_goto_setting = 2131755156;
        public static int bar_sure = 2131755157;
        private string() {
        }
    }

    public static final class style {
        public static int MNScanAnimation = 2131820780;
        public static int MNScanCaptureTheme = 2131820781;
        public static int Theme_Yituozhuduan = 2131821015;
        public static int Theme_Yituozhuduan_AppBarOverlay = 2131821016;
        public static int Theme_Yituozhuduan_NoActionBar = 2131821017;
        public static int Theme_Yituozhuduan_PopupOverlay = 2131821018;
        private style() {
        }
    }
}
