package com.bridato.fallingnumbers;

/**
 * Wrapper class for all resource classes
 * this class is automatically generated
 *
 */
public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int button_addition=0x7f020001;
        public static final int button_subtraction=0x7f020002;
        public static final int circle=0x7f020003;
        public static final int close=0x7f020004;
        public static final int cloud=0x7f020005;
        public static final int defacto_logo=0x7f020006;
        public static final int developed_by=0x7f020007;
        public static final int help=0x7f020008;
        public static final int hill=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int info=0x7f02000b;
        public static final int main_background=0x7f02000c;
        public static final int main_button=0x7f02000d;
        public static final int star=0x7f02000e;
        public static final int water_back=0x7f02000f;
        public static final int water_front=0x7f020010;
        public static final int wink=0x7f020011;
    }
    public static final class id {
        public static final int additionButton=0x7f07000b;
        public static final int circle1=0x7f07000a;
        public static final int equation=0x7f070008;
        public static final int help=0x7f07000f;
        public static final int highScoreAddition=0x7f07000d;
        public static final int highScoreSubtraction=0x7f07000e;
        public static final int imageClose=0x7f070000;
        public static final int imageCredits=0x7f070010;
        public static final int imageView1=0x7f070005;
        public static final int quit=0x7f070009;
        public static final int subtractionButton=0x7f07000c;
        public static final int textUrl1=0x7f070003;
        public static final int textUrl2=0x7f070007;
        public static final int textView1=0x7f070001;
        public static final int textView2=0x7f070002;
        public static final int textView3=0x7f070004;
        public static final int textView4=0x7f070006;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int game=0x7f030001;
        public static final int intro=0x7f030002;
        public static final int main=0x7f030003;
    }
    public static final class raw {
        public static final int button_press=0x7f050000;
        public static final int correct_1=0x7f050001;
        public static final int correct_2=0x7f050002;
        public static final int correct_3=0x7f050003;
        public static final int drop_hits_water=0x7f050004;
        public static final int game_over=0x7f050005;
        public static final int loop_main=0x7f050006;
        public static final int loop_music_only=0x7f050007;
        public static final int loop_with_water=0x7f050008;
        public static final int ready=0x7f050009;
        public static final int water_ambience=0x7f05000a;
        public static final int water_rise_1=0x7f05000b;
        public static final int water_rise_2=0x7f05000c;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int button_addition=0x7f060002;
        public static final int button_subtraction=0x7f060003;
        public static final int created_by=0x7f060008;
        public static final int credits_audio=0x7f060007;
        public static final int equation=0x7f060004;
        public static final int get_started=0x7f060001;
        public static final int helpMessage=0x7f060006;
        public static final int quit=0x7f060005;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
}
