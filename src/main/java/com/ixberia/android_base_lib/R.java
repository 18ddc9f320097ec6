package com.ixberia.android_base_lib;

public final class R {
    private R() {}

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int big_gap = 2131165271;
        public static final int bigger_gap = 2131165272;
        public static final int medium_gap = 2131165596;
        public static final int small_gap = 2131165831;
        public static final int tinier_gap = 2131165847;
        public static final int tiniest_gap = 2131165848;
        public static final int tiny_gap = 2131165849;

        private dimen() {}
    }

    public static final class id {
        public static final int text_watcher = 2131362497;

        private id() {}
    }

    public static final class string {
        public static final int april = 2131886121;
        public static final int august = 2131886123;
        public static final int austria = 2131886124;
        public static final int december = 2131886170;
        public static final int error_could_not_open_play_store = 2131886224;
        public static final int february = 2131886291;
        public static final int germany = 2131886316;
        public static final int italy = 2131886323;
        public static final int january = 2131886325;
        public static final int july = 2131886326;
        public static final int june = 2131886327;
        public static final int march = 2131886373;
        public static final int may = 2131886394;
        public static final int netherlands = 2131886440;
        public static final int not_yet_available = 2131886445;
        public static final int notification_channel_name_default = 2131886447;
        public static final int november = 2131886448;
        public static final int october = 2131886449;
        public static final int rate_the_app_dialog_text = 2131886473;
        public static final int rate_the_app_later = 2131886474;
        public static final int rate_the_app_never = 2131886475;
        public static final int rate_the_app_now = 2131886476;
        public static final int september = 2131886514;
        public static final int spain = 2131886534;
        public static final int switzerland = 2131886553;

        private string() {}
    }
}
