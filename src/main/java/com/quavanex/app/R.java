package com.quavanex.app;

/**
 * Resource IDs generated from the app resources.
 */
public final class R {

    private R() {}

    public static final class drawable {
        public static int ic_launcher_foreground   = 0x7f050012;
        public static int card_ricette            = 0x7f050009;
        public static int card_pvd                = 0x7f050006;
        public static int card_volumi             = 0x7f05000b;
        public static int card_grammatura         = 0x7f050004;
        public static int card_vasche             = 0x7f05000a;
        public static int card_manutenzioni       = 0x7f050005;
        public static int card_cruscotto          = 0x7f050003;
        public static int card_clienti            = 0x7f050001;
        public static int card_qualita            = 0x7f050007;
        public static int card_report             = 0x7f050008;
        public static int card_consegna_oro       = 0x7f050002;
        public static int card_aggiunte           = 0x7f050000;
        public static int logo_quavanex          = 0x7f050013;
        public static int logo_quavanex_mark     = 0x7f050014;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher         = 0x7f090000;
        public static int ic_launcher_round   = 0x7f090001;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name                = 0x7f0a0006;
        public static int app_developer          = 0x7f0a0004;
        public static int app_tagline            = 0x7f0a0007;
        public static int app_license_label      = 0x7f0a0005;
        public static int app_copyright          = 0x7f0a0003;

        private string() {}
    }

    public static final class style {
        public static int Theme_QuavaNex         = 0x7f0b0009;
        private style() {}
    }

    public static final class xml {
        public static int file_paths              = 0x7f0d0000;
        private xml() {}
    }

    public static final class color {
        public static int ic_launcher_background  = 0x7f030004;
        public static int window_background = 0x7f030009;
        private color() {}
    }
}
