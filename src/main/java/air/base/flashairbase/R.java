package air.base.flashairbase;

public final class R {
    private R() {}

    public static final class color {
        public static final int opaque_blue = 2131034222;

        private color() {}
    }
    public static final class drawable {
        public static final int air_72px_mobile_eula = 2131165267;
        public static final int banner = 2131165268;
        public static final int home = 2131165328;
        public static final int ic_adobe_logo = 2131165346;
        public static final int ic_adobe_tm_logo = 2131165347;
        public static final int ic_harman_logo = 2131165348;
        public static final int icon = 2131165355;
        public static final int mp_warning_32x32_n = 2131165361;
        public static final int ouya_icon = 2131165374;

        private drawable() {}
    }
    public static final class id {
        public static final int CertDetailsScrollView = 2131230724;
        public static final int CertificateDetails = 2131230725;
        public static final int Footer = 2131230727;
        public static final int Header = 2131230728;
        public static final int Line1 = 2131230729;
        public static final int Line2 = 2131230730;
        public static final int NegativeButton = 2131230733;
        public static final int NeutralButton = 2131230734;
        public static final int PositiveButton = 2131230735;
        public static final int ROW1 = 2131230736;
        public static final int ROW2 = 2131230737;
        public static final int ServerName = 2131230743;
        public static final int TrustQuestion = 2131230744;
        public static final int WarningImage = 2131230745;
        public static final int adview = 2131230810;
        public static final int button_cancel = 2131230871;
        public static final int button_ok = 2131230874;
        public static final int empty = 2131230958;
        public static final int file_save_button = 2131230969;
        public static final int file_save_label = 2131230970;
        public static final int file_save_name = 2131230971;
        public static final int file_save_panel = 2131230972;
        public static final int filecheck = 2131230973;
        public static final int filename = 2131230974;
        public static final int filepath = 2131230975;
        public static final int list = 2131231049;

        private id() {}
    }
    public static final class layout {
        public static final int activity_static_page = 2131427359;
        public static final int expandable_chooser_row = 2131427383;
        public static final int expandable_multiple_chooser_row = 2131427384;
        public static final int main = 2131427404;
        public static final int multiple_file_selection_panel = 2131427405;
        public static final int splash_screen_layout = 2131427434;
        public static final int ssl_certificate_warning = 2131427435;

        private layout() {}
    }
    public static final class mipmap {
        public static final int icon = 2131558407;
        public static final int ouya_icon = 2131558408;

        private mipmap() {}
    }
    public static final class raw {
        public static final int adobelogo = 2131623936;
        public static final int debugger = 2131623938;
        public static final int debuginfo = 2131623939;
        public static final int icon = 2131623940;
        public static final int mms_cfg = 2131623941;
        public static final int rgba8888 = 2131623942;
        public static final int ss_cfg = 2131623943;
        public static final int ss_sgn = 2131623944;
        public static final int startga = 2131623945;

        private raw() {}
    }
    public static final class string {
        public static final int IDA_CERTIFICATE_DETAILS = 2131689477;
        public static final int IDA_CURL_INTERFACE_ALLSESS = 2131689478;
        public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 2131689479;
        public static final int IDA_CURL_INTERFACE_CNAME_MSG = 2131689480;
        public static final int IDA_CURL_INTERFACE_NOSESS = 2131689481;
        public static final int IDA_CURL_INTERFACE_OK = 2131689482;
        public static final int IDA_CURL_INTERFACE_SERVER = 2131689483;
        public static final int IDA_CURL_INTERFACE_THISSESS = 2131689484;
        public static final int IDA_CURL_INTERFACE_TRUSTSER = 2131689485;
        public static final int IDA_CURL_INTERFACE_UNVERSER_2 = 2131689486;
        public static final int IDA_CURL_INTERFACE_VIEW_CERT = 2131689487;
        public static final int IDA_CURL_SSL_SECURITY_WARNING = 2131689488;
        public static final int app_name = 2131689570;
        public static final int app_version = 2131689571;
        public static final int audio_files = 2131689573;
        public static final int button_cancel = 2131689593;
        public static final int button_exit = 2131689594;
        public static final int button_install = 2131689595;
        public static final int button_install_air_from_playstore = 2131689596;
        public static final int button_ok = 2131689597;
        public static final int empty_file_list = 2131689610;
        public static final int file_download = 2131689622;
        public static final int file_save_as = 2131689623;
        public static final int file_upload = 2131689624;
        public static final int image_files = 2131689734;
        public static final int text_air_missing_header = 2131689829;
        public static final int text_air_missing_text = 2131689830;
        public static final int text_dont_show_again = 2131689831;
        public static final int text_gamepreview_loading = 2131689832;
        public static final int text_gamepreview_loading_error = 2131689833;
        public static final int text_install_gamepreview_app = 2131689834;
        public static final int text_install_runtime = 2131689835;
        public static final int text_runtime_on_external_storage = 2131689836;
        public static final int text_runtime_required = 2131689837;
        public static final int title_adobe_air = 2131689840;
        public static final int video_files = 2131689884;

        private string() {}
    }
    public static final class style {
        public static final int Theme_NoShadow = 2131755296;

        private style() {}
    }
    public static final class xml {
        public static final int provider_paths = 2131886081;

        private xml() {}
    }
}
