/*
 * Android resource IDs kept as int constants, grouped by resource type: view ids, one layout,
 * drawables, strings, raw data files and dialog styles.
 */
package kr.veltefen.naswallkit;

public final class NasWallResources {
    /**
     * Private constructors here and in every nested class keep these holders from being
     * instantiated.
     */
    private NasWallResources() {}

    /**
     * The values must match the IDs packaged with the app's resources; a mismatch makes a lookup
     * return a different resource or fail at runtime.
     */
    public static final class id {
        private id() {}

        public static final int close_btn_image = 2131296494;
        public static final int close_btn = 2131296493;
        public static final int progress_bar = 2131297106;

        public static final int ui_container = 2131297554;
    }

    public static final class layout {
        private layout() {}

        public static final int web_view_container = 2131493236;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_close = 2131231202;
        public static final int round_button = 2131231383;
    }

    public static final class string {
        private string() {}

        public static final int close = 2131886251;
        public static final int url = 2131886796;
    }

    public static final class raw {
        private raw() {}

        /**
         * The five raw IDs run consecutively from 2131820544 to 2131820548, one per preview data
         * file.
         */
        public static final int api_ad_description_preview_data = 2131820544;
        public static final int api_ad_list_basic_preview_data = 2131820545;
        public static final int api_ad_list_cpq_preview_data = 2131820546;
        public static final int api_ad_list_cps_preview_data = 2131820547;
        public static final int api_item_list_preview_data = 2131820548;
    }

    public static final class style {
        private style() {}

        /**
         * Full-screen dialog themes in dark and light variants.
         */
        public static final int FullScreenDarkDialog = 2131951919;
        public static final int FullScreenLightDialog = 2131951920;
    }

}
