package com.torratec.fullwipe;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int imageAspectRatioAdjust=0x7f010003;
        public static final int imageAspectRatio=0x7f010004;
        public static final int circleCrop=0x7f010005;
    };
    public static final class array {
        public static final int flight_sort_options=0x7f050000;
        public static final int flight_sort_options_values=0x7f050001;
    };
    public static final class drawable {
        public static final int file_icon=0x7f020000;
        public static final int folder_icon=0x7f020001;
        public static final int folder_icon_light=0x7f020002;
        public static final int ic_apps=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int stop=0x7f020005;
        public static final int tab_about=0x7f020006;
        public static final int tab_options=0x7f020007;
        public static final int tab_wipe=0x7f020008;
        public static final int wipe_auto=0x7f020009;
        public static final int wipe_step_1=0x7f02000a;
        public static final int wipe_step_2=0x7f02000b;
        public static final int wipe_step_3=0x7f02000c;
        public static final int wipe_step_4=0x7f02000d;
        public static final int wipe_step_5=0x7f02000e;
    };
    public static final class id {
        public static final int ImageView01=0x7f09001d;
        public static final int ImageView03=0x7f090021;
        public static final int adjust_height=0x7f090000;
        public static final int adjust_width=0x7f090001;
        public static final int TextView01=0x7f09001a;
        public static final int TextView02=0x7f09001b;
        public static final int TextView03=0x7f09001f;
        public static final int TextView04=0x7f09001e;
        public static final int TextView07=0x7f090023;
        public static final int TextView08=0x7f090022;
        public static final int none=0x7f090002;
        public static final int button=0x7f09002a;
        public static final int checkBoxDoNotAsk=0x7f090043;
        public static final int currentDirectoryTextView=0x7f09003d;
        public static final int fileListView=0x7f09003e;
        public static final int imageView=0x7f09003f;
        public static final int textView=0x7f090040;
        public static final int upDirectoryButton=0x7f09003b;
        public static final int selectCurrentDirectoryButton=0x7f09003c;
        public static final int textView6=0x7f090041;
        public static final int textView7=0x7f090042;
        public static final int menu_settings=0x7f090044;
        public static final int imageView1=0x7f09003a;
        public static final int imageView2=0x7f090027;
        public static final int imageViewAbout=0x7f09000b;
        public static final int imageViewAddServer=0x7f090005;
        public static final int imageViewAutoFullWipe=0x7f090011;
        public static final int imageViewOptions=0x7f090009;
        public static final int imageViewWipe=0x7f090007;
        public static final int imageViewWipeStep1=0x7f090015;
        public static final int imageViewWipeStep2=0x7f090019;
        public static final int linearLayoutAd=0x7f09000d;
        public static final int linearLayoutAutoFullWipe=0x7f090010;
        public static final int linearLayoutBottom=0x7f090006;
        public static final int linearLayoutStop=0x7f090039;
        public static final int linearLayoutWipeStep1=0x7f090014;
        public static final int linearLayoutWipeStep2=0x7f090018;
        public static final int linearLayoutWipeStep3=0x7f09001c;
        public static final int linearLayoutWipeStep4=0x7f090020;
        public static final int progressBar=0x7f090038;
        public static final int radioButtonCustomizedPath=0x7f09002e;
        public static final int radioButtonExternalStorage=0x7f09002c;
        public static final int radioButtonInternalStorage=0x7f09002d;
        public static final int radioButtonWipeRoundsManuallyStop=0x7f090034;
        public static final int radioButtonWipeRoundsOneRound=0x7f090031;
        public static final int radioButtonWipeRoundsSevenRounds=0x7f090033;
        public static final int radioButtonWipeRoundsTwoRounds=0x7f090032;
        public static final int radioGroupMediaType=0x7f09002b;
        public static final int radioGroupWipeRounds=0x7f090030;
        public static final int relativeLayoutMiddle=0x7f09000f;
        public static final int relativeLayoutTop=0x7f090003;
        public static final int scrollViewMiddle=0x7f09000e;
        public static final int textViewAutoFullWipe=0x7f090012;
        public static final int textViewCopyright=0x7f090025;
        public static final int textViewOperation1=0x7f090035;
        public static final int textViewOperation2=0x7f090036;
        public static final int textViewOperation3=0x7f090037;
        public static final int textViewOptions=0x7f09000a;
        public static final int textViewStorageCardPath=0x7f09002f;
        public static final int textViewTopTitle=0x7f090004;
        public static final int textViewWebsite=0x7f090026;
        public static final int textViewWipe=0x7f090008;
        public static final int textView1=0x7f09000c;
        public static final int textView2=0x7f090024;
        public static final int textView3=0x7f090016;
        public static final int textView4=0x7f090013;
        public static final int textView5=0x7f090017;
        public static final int textView8=0x7f090028;
        public static final int textView9=0x7f090029;
    };
    public static final class integer {
        public static final int google_play_services_version=0x7f060000;
    };
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_main_about=0x7f030001;
        public static final int activity_main_options=0x7f030002;
        public static final int activity_wiping_progress=0x7f030003;
        public static final int common_filebrowser=0x7f030004;
        public static final int layout_upgrade=0x7f030005;
    };
    public static final class menu {
        public static final int activity_main=0x7f080000;
        public static final int activity_main_about=0x7f080001;
        public static final int activity_main_options=0x7f080002;
    };
    public static final class string {
        public static final int accept=0x7f040001;
        public static final int app_name=0x7f040002;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f040003;
        public static final int auth_google_play_services_client_google_display_name=0x7f040004;
        public static final int common_google_play_services_unknown_issue=0x7f040000;
        public static final int create_calendar_message=0x7f040005;
        public static final int create_calendar_title=0x7f040006;
        public static final int decline=0x7f040007;
        public static final int hello_world=0x7f040008;
        public static final int menu_settings=0x7f040009;
        public static final int store_picture_message=0x7f04000a;
        public static final int store_picture_title=0x7f04000b;
        public static final int title_activity_activity_about=0x7f04000c;
        public static final int title_activity_activity_options=0x7f04000d;
    };
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int Theme_IAPTheme=0x7f070002;
    };
    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    };
};
