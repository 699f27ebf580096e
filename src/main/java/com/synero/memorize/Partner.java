/*
 * Supplies fixed partner settings: initialize installs a new instance as sharedPartnerConfig, and
 * every overridden getter then returns one of the constants declared here. Changing a constant
 * therefore changes what any reader of the shared config sees. As built, ads are shown, SMS is off
 * and the build counts as free.
 */
package com.synero.memorize;

import com.synero.variant.BasePartnerConfig;

public class Partner extends BasePartnerConfig {
    /**
     * Must run before anything reads sharedPartnerConfig; each call replaces it with a fresh
     * instance.
     */
    public static void initialize() {
        sharedPartnerConfig = new Partner();
    }
    
    /**
     * Returned unchanged by the matching getSMS getters below.
     */
    public static final String SMS_500 = "6058";
    public static final String SMS_1K = "6158";
    public static final String SMS_5K = "6558";
    public static final String SMS_10K = "6658";
    public static final String SMS_15K = "6758";
    public static final String NAME = "GAMESTUDIO";
    public static final String ACTI_GAME = "HOT SM CR LVL";
    public static final String MORE_GAMES_LINK = "http://moregames.example";

    /**
     * These three flags are exactly what isFree, shouldUseSMS and shouldDisplayAds report.
     */
    public static final boolean IS_FREE_VERSION = true;
    public static final boolean USING_SMS = false;
    public static final boolean DISPLAY_ADS = true;
    
    
    @Override
    public String getName() {
        return NAME;
    }
    
    @Override
    public String getSMS500() {
        return SMS_500;
    }
    
    @Override
    public String getSMS1k() {
        return SMS_1K;
    }
    
    @Override
    public String getSMS5k() {
        return SMS_5K;
    }
    
    @Override
    public String getSMS10k() {
        return SMS_10K;
    }
    
    @Override
    public String getSMS15k() {
        return SMS_15K;
    }
    
    @Override
    public String getSMSActivationContent() {
        return ACTI_GAME;
    }
    
    @Override
    public boolean shouldDisplayAds() {
        return DISPLAY_ADS;
    }
    
    @Override
    public boolean shouldUseSMS() {
        return USING_SMS;
    }
    
    @Override
    public boolean isFree() {
        return IS_FREE_VERSION;
    }
    
    @Override
    public String getMoreGamesLink() {
        return MORE_GAMES_LINK;
    }
}
