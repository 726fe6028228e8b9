package com.google.android.gms.ads;

public final class R {
    public static final class styleable {
        public static final int[] AdsAttrs = { 2130771999, 2130772000, 2130772001 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = { 2130772045, 2130772046, 2130772047 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = { 2130772098, 2130772099, 2130772100 };
    }
    
    public static final class style {
        public static final int Theme_IAPTheme = 2131230953;
    }
    
    public static final class string {
        public static final int accept = 2131099713;
        public static final int auth_google_play_services_client_facebook_display_name = 2131099717;
        public static final int auth_google_play_services_client_google_display_name = 2131099718;
        public static final int common_google_play_services_api_unavailable_text = 2131099661;
        public static final int common_google_play_services_enable_button = 2131099662;
        public static final int common_google_play_services_enable_text = 2131099663;
        public static final int common_google_play_services_enable_title = 2131099664;
        public static final int common_google_play_services_install_button = 2131099665;
        public static final int common_google_play_services_install_text_phone = 2131099666;
        public static final int common_google_play_services_install_text_tablet = 2131099667;
        public static final int common_google_play_services_install_title = 2131099668;
        public static final int common_google_play_services_invalid_account_text = 2131099669;
        public static final int common_google_play_services_invalid_account_title = 2131099670;
        public static final int common_google_play_services_network_error_text = 2131099671;
        public static final int common_google_play_services_network_error_title = 2131099672;
        public static final int common_google_play_services_notification_ticker = 2131099673;
        public static final int common_google_play_services_restricted_profile_text = 2131099674;
        public static final int common_google_play_services_restricted_profile_title = 2131099675;
        public static final int common_google_play_services_sign_in_failed_text = 2131099676;
        public static final int common_google_play_services_sign_in_failed_title = 2131099677;
        public static final int common_google_play_services_unknown_issue = 2131099678;
        public static final int common_google_play_services_unsupported_text = 2131099679;
        public static final int common_google_play_services_unsupported_title = 2131099680;
        public static final int common_google_play_services_update_button = 2131099681;
        public static final int common_google_play_services_update_text = 2131099682;
        public static final int common_google_play_services_update_title = 2131099683;
        public static final int common_google_play_services_updating_text = 2131099684;
        public static final int common_google_play_services_updating_title = 2131099685;
        public static final int common_google_play_services_wear_update_text = 2131099686;
        public static final int common_open_on_phone = 2131099687;
        public static final int common_signin_button_text = 2131099688;
        public static final int common_signin_button_text_long = 2131099689;
        public static final int create_calendar_message = 2131099722;
        public static final int create_calendar_title = 2131099723;
        public static final int decline = 2131099726;
        public static final int store_picture_message = 2131099749;
        public static final int store_picture_title = 2131099750;
    }
    
    public static final class raw {}
    
    public static final class layout {}
    
    public static final class integer {
        public static final int google_play_services_version = 2131361799;
    }
    
    public static final class id {
        public static final int adjust_height = 2131492908;
        public static final int adjust_width = 2131492909;
        public static final int auto = 2131492921;
        public static final int dark = 2131492922;
        public static final int icon_only = 2131492918;
        public static final int light = 2131492923;
        public static final int none = 2131492880;
        public static final int normal = 2131492876;
        public static final int standard = 2131492919;
        public static final int wide = 2131492920;
        public static final int wrap_content = 2131492934;
    }
    
    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837619;
        public static final int common_google_signin_btn_icon_dark = 2130837620;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837621;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837622;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837623;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837624;
        public static final int common_google_signin_btn_icon_light = 2130837625;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837626;
        public static final int common_google_signin_btn_icon_light_focused = 2130837627;
        public static final int common_google_signin_btn_icon_light_normal = 2130837628;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837629;
        public static final int common_google_signin_btn_text_dark = 2130837630;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837631;
        public static final int common_google_signin_btn_text_dark_focused = 2130837632;
        public static final int common_google_signin_btn_text_dark_normal = 2130837633;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837634;
        public static final int common_google_signin_btn_text_light = 2130837635;
        public static final int common_google_signin_btn_text_light_disabled = 2130837636;
        public static final int common_google_signin_btn_text_light_focused = 2130837637;
        public static final int common_google_signin_btn_text_light_normal = 2130837638;
        public static final int common_google_signin_btn_text_light_pressed = 2130837639;
        public static final int common_ic_googleplayservices = 2130837640;
        public static final int common_plus_signin_btn_icon_dark = 2130837641;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837642;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837643;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837644;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837645;
        public static final int common_plus_signin_btn_icon_light = 2130837646;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837647;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837648;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837649;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837650;
        public static final int common_plus_signin_btn_text_dark = 2130837651;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837652;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837653;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837654;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837655;
        public static final int common_plus_signin_btn_text_light = 2130837656;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837657;
        public static final int common_plus_signin_btn_text_light_focused = 2130837658;
        public static final int common_plus_signin_btn_text_light_normal = 2130837659;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837660;
    }
    
    public static final class dimen {}
    
    public static final class color {
        public static final int common_action_bar_splitter = 2131427357;
        public static final int common_google_signin_btn_text_dark = 2131427451;
        public static final int common_google_signin_btn_text_dark_default = 2131427358;
        public static final int common_google_signin_btn_text_dark_disabled = 2131427359;
        public static final int common_google_signin_btn_text_dark_focused = 2131427360;
        public static final int common_google_signin_btn_text_dark_pressed = 2131427361;
        public static final int common_google_signin_btn_text_light = 2131427452;
        public static final int common_google_signin_btn_text_light_default = 2131427362;
        public static final int common_google_signin_btn_text_light_disabled = 2131427363;
        public static final int common_google_signin_btn_text_light_focused = 2131427364;
        public static final int common_google_signin_btn_text_light_pressed = 2131427365;
        public static final int common_plus_signin_btn_text_dark = 2131427453;
        public static final int common_plus_signin_btn_text_dark_default = 2131427366;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131427367;
        public static final int common_plus_signin_btn_text_dark_focused = 2131427368;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131427369;
        public static final int common_plus_signin_btn_text_light = 2131427454;
        public static final int common_plus_signin_btn_text_light_default = 2131427370;
        public static final int common_plus_signin_btn_text_light_disabled = 2131427371;
        public static final int common_plus_signin_btn_text_light_focused = 2131427372;
        public static final int common_plus_signin_btn_text_light_pressed = 2131427373;
    }
    
    public static final class attr {
        public static final int adSize = 2130771999;
        public static final int adSizes = 2130772000;
        public static final int adUnitId = 2130772001;
        public static final int buttonSize = 2130772098;
        public static final int circleCrop = 2130772047;
        public static final int colorScheme = 2130772099;
        public static final int imageAspectRatio = 2130772046;
        public static final int imageAspectRatioAdjust = 2130772045;
        public static final int scopeUris = 2130772100;
    }
}
