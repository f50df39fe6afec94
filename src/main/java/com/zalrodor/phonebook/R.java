package com.zalrodor.phonebook;

public final class R {
    public static final class anim {
        public static final int translate=2130968576;
    }
    public static final class attr {
        public static final int cameraBearing=2130771969;
        public static final int cameraTargetLat=2130771970;
        public static final int cameraTargetLng=2130771971;
        public static final int cameraTilt=2130771972;
        public static final int cameraZoom=2130771973;
        public static final int mapType=2130771968;
        public static final int uiCompass=2130771974;
        public static final int uiRotateGestures=2130771975;
        public static final int uiScrollGestures=2130771976;
        public static final int uiTiltGestures=2130771977;
        public static final int uiZoomControls=2130771978;
        public static final int uiZoomGestures=2130771979;
        public static final int useViewLifecycle=2130771980;
        public static final int zOrderOnTop=2130771981;
    }
    public static final class color {
        public static final int common_action_bar_splitter=2131034121;
        public static final int common_signin_btn_dark_text_default=2131034112;
        public static final int common_signin_btn_dark_text_disabled=2131034114;
        public static final int common_signin_btn_dark_text_focused=2131034115;
        public static final int common_signin_btn_dark_text_pressed=2131034113;
        public static final int common_signin_btn_default_background=2131034120;
        public static final int common_signin_btn_light_text_default=2131034116;
        public static final int common_signin_btn_light_text_disabled=2131034118;
        public static final int common_signin_btn_light_text_focused=2131034119;
        public static final int common_signin_btn_light_text_pressed=2131034117;
        public static final int common_signin_btn_text_dark=2131034129;
        public static final int common_signin_btn_text_light=2131034130;
        public static final int red=2131034127;
        public static final int tabDark=2131034123;
        public static final int tabMedium=2131034122;
        public static final int tabTransparent=2131034124;
        public static final int text_tab_selected=2131034125;
        public static final int text_tab_unselected=2131034126;
        public static final int white=2131034128;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=2131230720;
        public static final int activity_vertical_margin=2131230721;
    }
    public static final class drawable {
        public static final int arrow_left=2130837504;
        public static final int arrow_right=2130837505;
        public static final int back_btn=2130837506;
        public static final int barbernew=2130837507;
        public static final int barbers=2130837508;
        public static final int builders=2130837509;
        public static final int button_bg=2130837510;
        public static final int call_button=2130837511;
        public static final int call_icon=2130837512;
        public static final int clock=2130837513;
        public static final int common_signin_btn_icon_dark=2130837514;
        public static final int common_signin_btn_icon_disabled_dark=2130837515;
        public static final int common_signin_btn_icon_disabled_focus_dark=2130837516;
        public static final int common_signin_btn_icon_disabled_focus_light=2130837517;
        public static final int common_signin_btn_icon_disabled_light=2130837518;
        public static final int common_signin_btn_icon_focus_dark=2130837519;
        public static final int common_signin_btn_icon_focus_light=2130837520;
        public static final int common_signin_btn_icon_light=2130837521;
        public static final int common_signin_btn_icon_normal_dark=2130837522;
        public static final int common_signin_btn_icon_normal_light=2130837523;
        public static final int common_signin_btn_icon_pressed_dark=2130837524;
        public static final int common_signin_btn_icon_pressed_light=2130837525;
        public static final int common_signin_btn_text_dark=2130837526;
        public static final int common_signin_btn_text_disabled_dark=2130837527;
        public static final int common_signin_btn_text_disabled_focus_dark=2130837528;
        public static final int common_signin_btn_text_disabled_focus_light=2130837529;
        public static final int common_signin_btn_text_disabled_light=2130837530;
        public static final int common_signin_btn_text_focus_dark=2130837531;
        public static final int common_signin_btn_text_focus_light=2130837532;
        public static final int common_signin_btn_text_light=2130837533;
        public static final int common_signin_btn_text_normal_dark=2130837534;
        public static final int common_signin_btn_text_normal_light=2130837535;
        public static final int common_signin_btn_text_pressed_dark=2130837536;
        public static final int common_signin_btn_text_pressed_light=2130837537;
        public static final int cross=2130837538;
        public static final int edittext_bg=2130837539;
        public static final int electricians=2130837540;
        public static final int garages=2130837541;
        public static final int get_direction_new=2130837542;
        public static final int get_directions=2130837543;
        public static final int gradient_table_row=2130837544;
        public static final int history=2130837545;
        public static final int history_active=2130837546;
        public static final int home_icon_active=2130837547;
        public static final int home_icon_inactive=2130837548;
        public static final int hot_link=2130837549;
        public static final int ic_launcher=2130837550;
        public static final int ic_plusone_medium_off_client=2130837551;
        public static final int ic_plusone_small_off_client=2130837552;
        public static final int ic_plusone_standard_off_client=2130837553;
        public static final int ic_plusone_tall_off_client=2130837554;
        public static final int icon=2130837555;
        public static final int list_active=2130837587;
        public static final int list_item_selector=2130837556;
        public static final int list_normal=2130837586;
        public static final int list_pressed=2130837588;
        public static final int locksmithnew=2130837557;
        public static final int more=2130837558;
        public static final int operator=2130837559;
        public static final int or_line=2130837560;
        public static final int painters=2130837561;
        public static final int phonebook_icon=2130837562;
        public static final int phonebook_logo=2130837563;
        public static final int phonebookheader=2130837564;
        public static final int plumbers=2130837565;
        public static final int restaurants=2130837566;
        public static final int results=2130837567;
        public static final int results_active=2130837568;
        public static final int roofers=2130837569;
        public static final int scissors=2130837570;
        public static final int search_icon=2130837571;
        public static final int splash_screen_bg=2130837572;
        public static final int tab_bg=2130837573;
        public static final int tab_history=2130837574;
        public static final int tab_operator=2130837575;
        public static final int tab_result=2130837576;
        public static final int tab_search=2130837577;
        public static final int tab_text_color=2130837578;
        public static final int take_aways=2130837579;
        public static final int taxis=2130837580;
        public static final int top_bar=2130837581;
        public static final int video_icon=2130837582;
        public static final int view_map_icon=2130837583;
        public static final int wbsite_icon=2130837584;
        public static final int white_box=2130837585;
    }
    public static final class id {
        public static final int Linear=2131099668;
        public static final int MainLayout=2131099685;
        public static final int action_settings=2131099703;
        public static final int altnoText=2131099689;
        public static final int backBtn=2131099680;
        public static final int backWordBtn=2131099700;
        public static final int callbtn=2131099662;
        public static final int classfiedNameTextView=2131099669;
        public static final int classfiedShortAddrText=2131099670;
        public static final int classfiedTelephoneText=2131099671;
        public static final int clearBtn=2131099660;
        public static final int closeBTN=2131099702;
        public static final int countTxt=2131099679;
        public static final int forwardBtn=2131099701;
        public static final int getDirectionBtn=2131099681;
        public static final int grid=2131099663;
        public static final int hybrid=2131099652;
        public static final int icon=2131099698;
        public static final int imageView1=2131099677;
        public static final int item_image=2131099683;
        public static final int item_text=2131099684;
        public static final int lin_lay=2131099664;
        public static final int loadingText=2131099666;
        public static final int longAddrText=2131099690;
        public static final int map=2131099667;
        public static final int namePlaceTxt=2131099678;
        public static final int nameText=2131099686;
        public static final int nameVoiceBtn=2131099658;
        public static final int noBtn=2131099675;
        public static final int noTaskFoundText=2131099654;
        public static final int none=2131099648;
        public static final int normal=2131099649;
        public static final int playVideoBtn=2131099696;
        public static final int playVoiceBtn=2131099672;
        public static final int priorityListBtn=2131099653;
        public static final int ratingBar=2131099692;
        public static final int ratingBatLayout=2131099691;
        public static final int reviewText=2131099693;
        public static final int satellite=2131099650;
        public static final int searchbtn=2131099661;
        public static final int searchlocation=2131099659;
        public static final int searchname=2131099657;
        public static final int sendNoTxt=2131099695;
        public static final int shortAddrText=2131099688;
        public static final int smsBtn=2131099694;
        public static final int splashImageView=2131099665;
        public static final int telephoneText=2131099687;
        public static final int terrain=2131099651;
        public static final int text=2131099674;
        public static final int textView1=2131099655;
        public static final int title=2131099699;
        public static final int toptext=2131099656;
        public static final int viewMapBtn=2131099673;
        public static final int viewWebsiteBtn=2131099697;
        public static final int webView1=2131099682;
        public static final int yesBtn=2131099676;
    }
    public static final class layout {
        public static final int activity_classified_list=2130903040;
        public static final int activity_history=2130903041;
        public static final int activity_main=2130903042;
        public static final int activity_search=2130903043;
        public static final int activity_search_list=2130903044;
        public static final int activity_splash=2130903045;
        public static final int activity_view_map=2130903046;
        public static final int activity_view_website=2130903047;
        public static final int classified_list_row=2130903048;
        public static final int custom_dialog=2130903049;
        public static final int footer=2130903050;
        public static final int header=2130903051;
        public static final int history_list_row=2130903052;
        public static final int map_header=2130903053;
        public static final int more_layout=2130903054;
        public static final int row_grid=2130903055;
        public static final int search_list_row=2130903056;
        public static final int tab_indicator=2130903057;
        public static final int web_site_header=2130903058;
    }
    public static final class menu {
        public static final int main=2131361792;
    }
    public static final class string {
        public static final int action_settings=2131165210;
        public static final int app_name=2131165209;
        public static final int auth_client_needs_enabling_title=2131165204;
        public static final int auth_client_needs_installation_title=2131165205;
        public static final int auth_client_needs_update_title=2131165206;
        public static final int auth_client_play_services_err_notification_msg=2131165207;
        public static final int auth_client_requested_by_msg=2131165208;
        public static final int auth_client_using_bad_version_title=2131165203;
        public static final int common_google_play_services_enable_button=2131165190;
        public static final int common_google_play_services_enable_text=2131165189;
        public static final int common_google_play_services_enable_title=2131165188;
        public static final int common_google_play_services_install_button=2131165187;
        public static final int common_google_play_services_install_text_phone=2131165185;
        public static final int common_google_play_services_install_text_tablet=2131165186;
        public static final int common_google_play_services_install_title=2131165184;
        public static final int common_google_play_services_invalid_account_text=2131165196;
        public static final int common_google_play_services_invalid_account_title=2131165195;
        public static final int common_google_play_services_network_error_text=2131165194;
        public static final int common_google_play_services_network_error_title=2131165193;
        public static final int common_google_play_services_unknown_issue=2131165197;
        public static final int common_google_play_services_unsupported_text=2131165199;
        public static final int common_google_play_services_unsupported_title=2131165198;
        public static final int common_google_play_services_update_button=2131165200;
        public static final int common_google_play_services_update_text=2131165192;
        public static final int common_google_play_services_update_title=2131165191;
        public static final int common_signin_button_text=2131165201;
        public static final int common_signin_button_text_long=2131165202;
        public static final int cross_icon=2131165213;
        public static final int hello_world=2131165211;
        public static final int mike_icon=2131165212;
    }
    public static final class style {
        public static final int AppBaseTheme=2131296256;
        public static final int AppTheme=2131296257;
    }
    public static final class styleable {
        public static final int[] MapAttrs={
            2130771968, 2130771969, 2130771970, 2130771971,
            2130771972, 2130771973, 2130771974, 2130771975,
            2130771976, 2130771977, 2130771978, 2130771979,
            2130771980, 2130771981
        };
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
    }
}
