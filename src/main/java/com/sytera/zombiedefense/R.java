package com.sytera.zombiedefense;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int download=0x7f020001;
        public static final int gradient=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int promowindow=0x7f020004;
        public static final int viking=0x7f020005;
    }
    public static final class id {
        public static final int ad_container=0x7f070000;
        public static final int flip_render=0x7f070001;
        public static final int ad_holder=0x7f070002;
        public static final int linearAdLayout=0x7f070003;
        public static final int adwhirl_layout=0x7f070004;
        public static final int message=0x7f070005;
        public static final int description=0x7f070006;
        public static final int payload_text=0x7f070007;
        public static final int webView=0x7f070008;
    }
    public static final class layout {
        public static final int adbase=0x7f030000;
        public static final int billing_not_supported=0x7f030001;
        public static final int edit_payload=0x7f030002;
        public static final int moregames=0x7f030003;
    }
    public static final class raw {
        public static final int ak=0x7f050000;
        public static final int battle1=0x7f050001;
        public static final int battle2=0x7f050002;
        public static final int battle3=0x7f050003;
        public static final int battle4=0x7f050004;
        public static final int beartrap=0x7f050005;
        public static final int berserk=0x7f050006;
        public static final int berserksound=0x7f050007;
        public static final int blast=0x7f050008;
        public static final int bullet0=0x7f050009;
        public static final int bullet1=0x7f05000a;
        public static final int bullet2=0x7f05000b;
        public static final int bullet3=0x7f05000c;
        public static final int buttonsound=0x7f05000d;
        public static final int cannon=0x7f05000e;
        public static final int die0=0x7f05000f;
        public static final int die1=0x7f050010;
        public static final int die2=0x7f050011;
        public static final int die3=0x7f050012;
        public static final int dynamite=0x7f050013;
        public static final int electricity=0x7f050014;
        public static final int fireblast=0x7f050015;
        public static final int ghosts=0x7f050016;
        public static final int gun=0x7f050017;
        public static final int horn=0x7f050018;
        public static final int kill=0x7f050019;
        public static final int lazer=0x7f05001a;
        public static final int nooo=0x7f05001b;
        public static final int powerupsound=0x7f05001c;
        public static final int rifle=0x7f05001d;
        public static final int rpg=0x7f05001e;
        public static final int shopsound=0x7f05001f;
        public static final int sparkle=0x7f050020;
        public static final int swoosh=0x7f050021;
        public static final int tank=0x7f050022;
        public static final int tankard=0x7f050023;
        public static final int victory=0x7f050024;
        public static final int winterblast=0x7f050025;
    }
    public static final class string {
        public static final int hello=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int welcome=0x7f060002;
        public static final int billing_not_supported_title=0x7f060003;
        public static final int billing_not_supported_message=0x7f060004;
        public static final int cannot_connect_title=0x7f060005;
        public static final int cannot_connect_message=0x7f060006;
        public static final int restoring_transactions=0x7f060007;
        public static final int learn_more=0x7f060008;
        public static final int help_url=0x7f060009;
        public static final int buy=0x7f06000a;
        public static final int select_item=0x7f06000b;
        public static final int edit_payload=0x7f06000c;
        public static final int edit_payload_title=0x7f06000d;
        public static final int edit_payload_accept=0x7f06000e;
        public static final int edit_payload_clear=0x7f06000f;
        public static final int items_for_sale=0x7f060010;
        public static final int items_you_own=0x7f060011;
        public static final int recent_transactions=0x7f060012;
        public static final int two_handed_sword=0x7f060013;
        public static final int angry_gran_pocketopennies=0x7f060014;
        public static final int angry_gran_purseofpounds=0x7f060015;
        public static final int angry_gran_safeofsaving=0x7f060016;
        public static final int angry_gran_boxofbanknotes=0x7f060017;
        public static final int angry_gran_briefcaseofbills=0x7f060018;
        public static final int angry_gran_truckoftreasure=0x7f060019;
        public static final int potions=0x7f06001a;
        public static final int android_test_canceled=0x7f06001b;
        public static final int android_test_purchased=0x7f06001c;
        public static final int android_test_item_unavailable=0x7f06001d;
        public static final int android_test_refunded=0x7f06001e;
    }
    public static final class xml {
        public static final int background=0x7f040000;
        public static final int blast=0x7f040001;
        public static final int castletemp=0x7f040002;
        public static final int enemy1animations=0x7f040003;
        public static final int enemy1final=0x7f040004;
        public static final int enemy1finalsmall=0x7f040005;
        public static final int enemy1xml=0x7f040006;
        public static final int enemy2=0x7f040007;
        public static final int enemy3=0x7f040008;
        public static final int enemy4=0x7f040009;
        public static final int explosion=0x7f04000a;
        public static final int fire=0x7f04000b;
        public static final int gameover=0x7f04000c;
        public static final int gruber=0x7f04000d;
        public static final int guns=0x7f04000e;
        public static final int inapp=0x7f04000f;
        public static final int jetpack=0x7f040010;
        public static final int jetpack2=0x7f040011;
        public static final int kamikaze=0x7f040012;
        public static final int levelcompletescreen=0x7f040013;
        public static final int mainscreen=0x7f040014;
        public static final int mainscreenback=0x7f040015;
        public static final int mattzombietest=0x7f040016;
        public static final int morecash=0x7f040017;
        public static final int pausescreen=0x7f040018;
        public static final int poison=0x7f040019;
        public static final int preloader=0x7f04001a;
        public static final int robot=0x7f04001b;
        public static final int robotboss=0x7f04001c;
        public static final int runner=0x7f04001d;
        public static final int selectgame=0x7f04001e;
        public static final int skeleton=0x7f04001f;
        public static final int stickad=0x7f040020;
        public static final int tankard=0x7f040021;
        public static final int tankblast=0x7f040022;
        public static final int tankrobo=0x7f040023;
        public static final int thrownweapon=0x7f040024;
        public static final int thrownweaponaxe=0x7f040025;
        public static final int thrownweaponknife=0x7f040026;
        public static final int thrownweapontankard=0x7f040027;
        public static final int tutorial=0x7f040028;
        public static final int upgradescreen1=0x7f040029;
        public static final int upgradesscreen2=0x7f04002a;
        public static final int vikingallsprites=0x7f04002b;
        public static final int vikingallspriteshd=0x7f04002c;
        public static final int vikingfinal=0x7f04002d;
        public static final int vikingflip=0x7f04002e;
        public static final int vikingpowah=0x7f04002f;
        public static final int vikingtest=0x7f040030;
    }
}
