/*
 * Application subclass whose onCreate runs once per process, before any activity is created. It
 * creates the shared interstitial preloader, copies the stored purchase flag into the static
 * isPurchase, starts the first interstitial load only for users who have not purchased, and loads
 * seven typefaces from assets into public fields. Activities reach this state in two ways:
 * statically through isPurchase and mPreLoadIntersitial, or by casting the application context, as
 * MainActivity does to apply Regularfont. It also holds package-private timing tables, one for
 * each surah number and reciter.
 */
package com.prilelia.ashura;

import ads.InterstitialAdSingleton;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.prilelia.ashura.Ads.PreLoadIntersitial;

/**
 * Activities cast getApplicationContext() or getApplication() to this class, so it has to be the
 * process's Application class; otherwise those casts throw ClassCastException.
 */
public class GlobalClass extends Application {
    Context ctx;
    /**
     * These typefaces are assigned only in onCreate and are null until then. One instance of each
     * is shared by every screen, so each font file is decoded from assets once per process.
     */
    public Typeface Trado;
    public Typeface Regularfont;
    public Typeface RobotoLight;
    public Typeface boldFont;
    public Typeface NooreHira;
    public Typeface NooreHuda;
    public Typeface AnjaliOldLipi;

    /**
     * Process-wide copy of the stored purchase flag. This class assigns it only once, in onCreate,
     * so a later setPurchased call on PurchasePreferences does not change this field unless other
     * code also assigns it. Because it is static, it starts as false in a new process and is then
     * reloaded from preferences.
     */
    public static boolean isPurchase = false;

    /**
     * Kept on the application so one wrapper over the BillingPref preference file can be reused
     * instead of being rebuilt.
     */
    public PurchasePreferences purchasePref;

    @Override
    public void onCreate() {
        super.onCreate();

        //preload intersitials
       mPreLoadIntersitial=new PreLoadIntersitial(GlobalClass.this);

        // The purchase flag is read before any ad load so the branch below can skip ads for
        // buyers. The preloader created just above is built for every user, buyer or not, so
        // MainActivity can dereference it without a null check.
        purchasePref = new PurchasePreferences(getApplicationContext());
        isPurchase = purchasePref.getPurchased();


        // Only non-buyers start the first interstitial load. MainActivity also checks isPurchase
        // before showing the preloaded ad.
        if (!isPurchase) {
            // Load the first interstitial ad.
            InterstitialAdSingleton mInterstitialAdSingleton=InterstitialAdSingleton.getInstance(GlobalClass.this);
            mInterstitialAdSingleton.firstInterstitialLoad();

        }

        // Each call opens a font file in the APK assets by its exact file name, spaces included,
        // as in the Flexo name. Renaming an asset without updating the matching string breaks
        // startup, because createFromAsset throws when the asset cannot be found.
        Trado = Typeface.createFromAsset(getResources().getAssets(), "trado.ttf");
        Regularfont = Typeface.createFromAsset(getResources().getAssets(), "Flexo W01 Medium.ttf");
        boldFont = Typeface.createFromAsset(getResources().getAssets(), "Roboto_Bold.ttf");
        NooreHira = Typeface.createFromAsset(getResources().getAssets(), "noorehira.ttf");
        NooreHuda = Typeface.createFromAsset(getResources().getAssets(), "noorehuda.ttf");
        AnjaliOldLipi = Typeface.createFromAsset(getResources().getAssets(), "AnjaliOldLipi.ttf");
        RobotoLight = Typeface.createFromAsset(getResources().getAssets(), "Roboto-Light.ttf");
    }


    /**
     * Static so that activities can reach the preloaded interstitial without holding the
     * application instance. It stays null until onCreate assigns it, and Android finishes that
     * before creating any activity.
     */
    public static PreLoadIntersitial mPreLoadIntersitial;




    /**
     * Timing tables chosen by the surah number (105 to 109) and the reciter (1 or 2) in the field
     * name. Every list starts at 0, and its values rise from one entry to the next. Because these
     * are static final arrays, the references cannot be reassigned, but code in the same package
     * can still change their elements.
     */
    static final int[] timeDelaySurah105_reciter1 = new int[]{
            0,5825,18222,30246,42704,55199,67845,80859,97991,106580,115875,126917,136564,152234,165617,
            174968,187349,205104,215609,225312,241891,250421,261685,
            273965,291583,302285,319054,330652,350824,363420,373925,380129,391222,425467,437835,444523,459846,
            466892,478475,486160,492390,499638
            ,529638};

    static final int[] timeDelaySurah106_reciter1 = new int[]{
            0,5814,16861,25464,41146,53151,67136,76933,93368,96941,102797,118732,129520,146265
            ,166351,176797,184995,192853,198997,
            203816,209922,219832,226988,233262,238475,244997,251237,265985,277986,286410,298979,317931,320967,
            325382,327981,332956,334959,336985,341782,350930,358939,368987,373617,384867,390990,402941,420696,448722,
            459986,464761,475973,485981,499810,512458,519877,
            532916,543904,559810,569942,577957,591962,598946,609927,626995,642523,651922,669407,674776,682901,685972,
            696979,702971,712937,720819,726705,727793,742927,758435,765944,795355,804092,806413,812047,
            816758,821554,823592,825965,829925,832421,834087,839835,840363,848574,854649,864105,873194,904503};

    static final int[] timeDelaySurah107_reciter1 = new int[]{0, 5831, 11575, 22604, 32574,42598,
            52550, 62889, 72609, 82675,
            93722, 104156, 116552, 121061, 124975, 132121, 139888, 148615, 158084, 166968,
            177010, 185887, 195849, 210056,
            217919, 227491, 235098, 246232, 250221, 256301, 261700, 271617, 275249, 280614,
            285806, 291026, 296584, 302004, 306733,
            311952, 316775, 321776, 327574, 332498, 339639, 356142, 359230, 363909, 368010,
            371032, 374158, 377301, 380393, 383595,
            387111, 391872, 398090, 407155, 411980, 417649, 422012, 426431,430921,
            436446, 441336, 446121, 454392, 467993, 473107, 477627, 552024};


    static final int[] timeDelaySurah108_reciter1 = new int[]{0, 5931, 15743, 24063, 30370, 37806,
            41504, 50124, 56118, 71338, 80604, 92606, 99265, 103937, 109007, 122576,
            138076, 147648, 158900, 165550, 169220, 173969, 179683, 195115, 203949, 215751,
            221876, 229683, 234545, 247125, 262474, 272000, 282600, 288793, 293625, 296037,
            303512, 317905, 334267, 342639, 355698, 360766, 366041, 370410, 374131, 387109,
            402517, 412019, 422508, 426236, 432125, 435418, 439438, 453466, 469335, 479165,
            490038, 495883, 500598, 503124, 508603, 523272, 538754, 548000, 558484, 563253,
            569487, 571735, 577565, 593189, 608479, 618496, 630425, 636280, 641353, 643372,
            649040, 662007, 677807, 687618, 698379, 702266, 709135, 713562, 717563, 733066,
            748429, 758136, 770182, 776205, 780520, 785768, 789635, 804505, 819975, 829312,
            840318, 845214, 850663, 855545, 859643, 875348, 890720, 900450, 910390, 916715,
            922744, 928804, 933187, 946173, 961514, 971720, 1010146, 1015571, 1019332, 1024609,
            1030323, 1036674, 1043347, 1050061, 1058845, 1066164, 1082335, 1089197, 1094164, 1098376, 1104477, 1138273};


    static final int[] timeDelaySurah109_reciter1 = new int[]{0, 6971, 47596, 66910, 69348, 80054,
            88417, 101338, 110887, 134854, 157797, 170077, 200987, 209904, 234585, 248042,
            260581, 280626, 295545, 319438, 327971, 358731, 372204, 384716, 401316, 412666,
            433058, 441639, 470642, 488810, 501063, 527164, 538319, 550057, 570833, 582306,
            593299, 597006, 603461, 609520, 616565, 624504, 629761, 637245, 670054, 672637,
            733810, 743181, 767659, 781460, 789158, 818675, 862940, 876325, 891411, 917432,
            940448, 956061, 979136, 998434, 1005573, 1017317, 1040170, 1065355, 1083897, 1094385, 1105587,
            1116719, 1183932};

    /**
     * Reciter 2's table for surah 105 is much shorter than reciter 1's. Any code that indexes
     * these tables must choose the array by both surah and reciter, and must bound the index by
     * that array's own length.
     */
    static final int[] timeDelaySurah105_reciter2 = new int[]{0, 25425, 32760, 39784, 47490, 55248, 62500, 69877,
            77488, 83886, 89359, 95975, 102313, 111380, 119339, 124652, 131794, 139367,
            145431, 153372, 163210, 168890, 174272, 183669,
            192501, 200083, 210060, 217828, 227992, 235785, 244606, 281034};

    static final int[] timeDelaySurah106_reciter2 = new int[]{0, 6984, 12970, 18996, 28842, 38452, 48144, 55729,
            70292, 73019, 76092, 84978, 93197, 102375, 116381, 122942, 131709, 136893,
            146039, 149034, 152562, 162731, 168046, 172809, 176294,
            180081, 182928, 193127, 203905, 210671, 221717, 233004, 236262, 239389, 241503, 244368, 246080, 247555,
            251836, 252370, 252778, 257966, 261648, 269291, 274196, 282598, 299135, 317244, 327413, 333172, 338716,
            347370, 355866, 364782, 371726, 380584, 393616, 403732, 410227, 415192, 424517, 433654, 442148, 452747,
            465776, 471596, 481651, 487255, 496321, 497055, 503643, 507958, 515739, 521616, 526500, 527006, 535789,
            543546, 549600, 563883, 569688, 572539, 577404, 581278, 584521, 586328, 588120, 588837, 591866, 592902,
            598141, 598639, 603758, 610098, 615092, 621759, 649398};

    static final int[] timeDelaySurah107_reciter2 = new int[]{0, 8329, 40462, 49202, 56063, 64284, 73112, 81636,
            91152, 97529, 107753, 114453, 126450, 132480, 136823, 141209, 145530, 150445,
            157759, 163706, 171089, 178206, 186756, 196008, 201592, 208060, 215353, 225201, 229198, 233790, 239049,
            251161, 254451, 258082, 263983, 268769, 273439, 277740, 281504, 285893, 290573, 295456, 299733, 303571, 309155, 322142, 325544, 329532, 333618, 336943, 340019, 342898, 345555, 348066, 350519, 354323, 359031, 364797, 368459, 372017, 375680, 379125, 382507, 386111, 390023, 393782, 400938, 411847, 415615, 419932, 442670};


    static final int[] timeDelaySurah108_reciter2 = new int[]{0, 6810, 7146, 11841, 16639, 20230, 24187, 29534,
            34715, 43325, 50790, 64681, 66633, 69860, 73908, 82544, 90966, 97192, 110893,
            114656, 117445, 121093, 125612, 134556, 142769, 157062, 159573, 165572, 168471,
            176359, 185013, 193266, 206109, 208160, 212131, 214387, 218342, 226719, 235152,
            241551, 254929, 256348, 259242, 261819, 264830, 272091, 280121, 286113, 298387, 300366,
            302915, 305278, 308339, 315895, 324607, 331122, 343240, 346513, 349092, 351093, 353598, 361807,
            369004, 374779, 387840, 389840, 392426, 394478, 398204, 569580, 576852, 584256, 597324, 599339, 601627,
            603056, 605705, 613335, 620762, 627928, 640875, 642731, 645498, 649234, 651295, 659277, 666714, 672271, 686150,
            688054, 690819, 693046, 696092, 703839, 712262, 718925, 732340, 734322, 737094, 740809, 743087, 751146, 758726,
            764696, 777373, 780216, 783614, 787381, 790758, 798290, 807548, 815686, 875739, 878927, 881887, 883422, 887777,
            892926, 896173, 899487, 904131, 908143, 918675, 923392, 927229, 931658, 937082, 962875};


    static final int[] timeDelaySurah109_reciter2 = new int[]{0, 8884, 28030, 39685, 42643, 48029,
            54900, 65187, 73243, 86842, 102118, 110654, 124699, 131479, 148348, 157795, 161276,
            176375, 187347, 201934, 212205, 230976, 240469, 244757, 257999, 266925, 282521,
            289027, 303661, 317343, 321729, 338152, 346521, 351024, 370209, 381453, 386779,
            391453, 396279, 400035, 403482, 407543, 411695, 415993, 437357, 439895, 478403,
            488651, 575470, 587674, 594781, 614293, 644855, 806370, 819119, 830702, 840875,
            854868, 865357, 878518, 882144, 891182, 910157, 923705, 936909, 944123, 953005, 1095509, 1136510};


}
