/*
 * Defines a partner's build settings as abstract getters and shares one instance for the whole
 * process through a static field, so every caller of getSharedPartnerConfig sees whichever
 * subclass assigned it last.
 */
package com.synero.variant;

/**
 * The values that set one partner's build of the game apart. A partner's subclass sets
 * sharedPartnerConfig when it is initialized; until then getSharedPartnerConfig returns null.
 */
public abstract class BasePartnerConfig {

    /**
     * Protected, so subclasses can assign it; a later assignment simply replaces an earlier one
     * for every caller.
     */
    protected static BasePartnerConfig sharedPartnerConfig = null;

    public static BasePartnerConfig getSharedPartnerConfig() {
        return sharedPartnerConfig;
    }

    public abstract String getName();

    public abstract String getSMS500();

    public abstract String getSMS1k();

    public abstract String getSMS5k();

    public abstract String getSMS10k();

    public abstract String getSMS15k();

    public abstract String getSMSActivationContent();

    public abstract boolean shouldDisplayAds();

    public abstract boolean shouldUseSMS();

    public abstract boolean isFree();

    public abstract String getMoreGamesLink();
}
