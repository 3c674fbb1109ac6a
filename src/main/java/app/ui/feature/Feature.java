package app.ui.feature;

import app.mdh.cleanner.R;

/**
 * The app's features. Type's declaration order is the one PermissionActivity.openFeature switches on.
 */
public class Feature {
    /**
     * Suggested on the result screens: the primary list first, then the secondary list for ad-free
     * users or the tertiary list, which adds remove ads, for the others.
     */
    public static Type[] primaryFeatures = {Type.JUNK_FILES, Type.PHONE_BOOST, Type.CPU_COOLER, Type.POWER_SAVING};
    /**
     * tertiaryFeatures is secondaryFeatures plus REMOVE_ADS at the end, so a feature added to one
     * list belongs in the other.
     */
    public static Type[] secondaryFeatures = {Type.ANTIVIRUS, Type.GAME_BOOSTER, Type.APP_LOCK, Type.SMART_CHARGE,
            Type.DEEP_CLEAN, Type.APP_MANAGER, Type.NOTIFICATION_MANAGER};
    public static Type[] tertiaryFeatures = {Type.ANTIVIRUS, Type.GAME_BOOSTER, Type.APP_LOCK, Type.SMART_CHARGE,
            Type.DEEP_CLEAN, Type.APP_MANAGER, Type.NOTIFICATION_MANAGER, Type.REMOVE_ADS};

    /**
     * Ids must stay unique because fromId returns the first match; the id is what notification
     * intents carry, so renumbering changes what they open.
     */
    public enum Type {
        JUNK_FILES(1, R.string.feature_junk_files_title, R.string.feature_junk_files_toolbar),
        PHONE_BOOST(2, R.string.feature_phone_boost_title, R.string.feature_phone_boost_toolbar),
        CPU_COOLER(3, R.string.feature_cpu_cooler_title, R.string.feature_cpu_cooler_toolbar),
        ANTIVIRUS(4, R.string.feature_antivirus_title, R.string.feature_antivirus_toolbar),
        POWER_SAVING(5, R.string.feature_power_saving_title, R.string.feature_power_saving_toolbar),
        GAME_BOOSTER(6, R.string.feature_game_booster_title, R.string.feature_game_booster_toolbar),
        APP_LOCK(7, R.string.feature_app_lock_title, R.string.feature_app_lock_toolbar),
        SMART_CHARGE(8, R.string.feature_smart_charge_title, R.string.feature_smart_charge_toolbar),
        DEEP_CLEAN(9, R.string.feature_deep_clean_title, R.string.feature_deep_clean_toolbar),
        APP_MANAGER(10, R.string.feature_app_manager_title, R.string.feature_app_manager_toolbar),
        /**
         * GAME_BOOSTER_MAIN and SETTING appear in none of the suggestion lists.
         */
        GAME_BOOSTER_MAIN(11, R.string.feature_game_booster_main_title, R.string.feature_game_booster_main_toolbar),
        NOTIFICATION_MANAGER(12, R.string.feature_notification_manager_title, R.string.feature_notification_manager_toolbar),
        REMOVE_ADS(13, R.string.feature_remove_ads_title, R.string.feature_remove_ads_toolbar),
        SETTING(14, R.string.feature_setting_title, R.string.feature_setting_toolbar);

        public final int id;
        public final int titleRes;
        public final int toolbarTitleRes;

        Type(int id, int titleRes, int toolbarTitleRes) {
            this.id = id;
            this.titleRes = titleRes;
            this.toolbarTitleRes = toolbarTitleRes;
        }
    }

    /**
     * Returns null for 0 or any id that no feature has.
     */
    public static Type fromId(int id) {
        // values() returns a fresh array on each call; with 14 entries a linear scan is enough.
        for (Type type : Type.values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    /**
     * One permission row of an app, as the app info dialog lists them.
     */
    public static class PermissionItem {
        public CharSequence title;
        public CharSequence content;

        public PermissionItem(CharSequence title, CharSequence content) {
            this.title = title;
            this.content = content;
        }
    }
}
