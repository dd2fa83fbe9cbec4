package com.evrovan.gamecenter;

/**
 * Each int[] lists attribute ids for one styleable. Each int constant is a position in that array,
 * used to read values obtained with the array.
 */
public final class AttrIds {
    /**
     * Positions are fixed by this order. Inserting or reordering entries shifts every index
     * constant of this group. Here there are 9 entries, indices 0 to 8.
     */
    public static final int[] CircleFlowIndicator = { 2130771971, 2130771972,
            2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
            2130771978, 2130771979 };

    /**
     * For example, CircleFlowIndicator_activeColor = 0 reads the value for CircleFlowIndicator[0].
     */
    public static final int CircleFlowIndicator_activeColor = 0;

    public static final int CircleFlowIndicator_activeRadius = 8;

    public static final int CircleFlowIndicator_activeType = 6;

    public static final int CircleFlowIndicator_centered = 3;

    public static final int CircleFlowIndicator_circleSeparation = 7;

    public static final int CircleFlowIndicator_fadeOut = 4;

    public static final int CircleFlowIndicator_inactiveColor = 1;

    public static final int CircleFlowIndicator_inactiveType = 5;

    public static final int CircleFlowIndicator_radius = 2;

    public static final int[] EditTextExt = { 2130771968, 2130771969 };

    public static final int EditTextExt_useclearHandle = 0;

    public static final int EditTextExt_useDisplaySwitch = 1;

    /**
     * FlowLayout and FlowLayout_LayoutParams are separate arrays. Their index constants count from
     * 0 within their own array.
     */
    public static final int[] FlowLayout = { 2130772021, 2130772022,
            2130772023, 2130772024 };

    public static final int[] FlowLayout_LayoutParams = { 2130772025,
            2130772026, 2130772027 };

    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;

    public static final int FlowLayout_LayoutParams_layout_newLine = 0;

    public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;

    public static final int FlowLayout_debugDraw = 3;

    public static final int FlowLayout_horizontalSpacing = 0;

    public static final int FlowLayout_orientation = 2;

    public static final int FlowLayout_verticalSpacing = 1;

    public static final int[] JazzyViewPager = { 2130771980, 2130771981,
            2130771982, 2130771983 };

    public static final int JazzyViewPager_fadeEnabled = 1;

    public static final int JazzyViewPager_outlineColor = 3;

    public static final int JazzyViewPager_outlineEnabled = 2;

    public static final int JazzyViewPager_style = 0;

    /**
     * A trailing comma in an array initializer adds no element. So this array has 11 entries,
     * indices 0 to 10.
     */
    public static final int[] PagerSlidingTabStrip = { 2130772009, 2130772010,
            2130772011, 2130772012, 2130772013, 2130772014, 2130772015,
            2130772016, 2130772017, 2130772018, 2130772019, };

    public static final int PagerSlidingTabStrip_dividerColor = 2;

    public static final int PagerSlidingTabStrip_dividerPadding = 5;

    public static final int PagerSlidingTabStrip_indicatorColor = 0;

    public static final int PagerSlidingTabStrip_indicatorHeight = 3;

    public static final int PagerSlidingTabStrip_scrollOffset = 7;

    public static final int PagerSlidingTabStrip_shouldExpand = 9;

    public static final int PagerSlidingTabStrip_tabBackground = 8;

    public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;

    public static final int PagerSlidingTabStrip_textAllCaps = 10;

    public static final int PagerSlidingTabStrip_underlineColor = 1;

    public static final int PagerSlidingTabStrip_underlineHeight = 4;

    /**
     * 19 entries, so the PullToRefresh indices below run from 0 to 18.
     */
    public static final int[] PullToRefresh = { 2130771984, 2130771985,
            2130771986, 2130771987, 2130771988, 2130771989, 2130771990,
            2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
            2130771996, 2130771997, 2130771998, 2130771999, 2130772000,
            2130772001, 2130772002 };

    public static final int PullToRefresh_ptrAdapterViewBackground = 16;

    public static final int PullToRefresh_ptrAnimationStyle = 12;

    public static final int PullToRefresh_ptrDrawable = 6;

    public static final int PullToRefresh_ptrDrawableBottom = 18;

    public static final int PullToRefresh_ptrDrawableEnd = 8;

    public static final int PullToRefresh_ptrDrawableStart = 7;

    public static final int PullToRefresh_ptrDrawableTop = 17;

    public static final int PullToRefresh_ptrHeaderBackground = 1;

    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

    public static final int PullToRefresh_ptrHeaderTextColor = 2;

    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

    public static final int PullToRefresh_ptrMode = 4;

    public static final int PullToRefresh_ptrOverScroll = 9;

    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

    public static final int PullToRefresh_ptrShowIndicator = 5;

    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

    /**
     * Six entries despite the trailing comma. RoundedImageView_android_scaleType = 0 refers to the
     * first one.
     */
    public static final int[] RoundedImageView = { 16843037, 2130772028,
            2130772029, 2130772030, 2130772031, 2130772032, };

    public static final int RoundedImageView_android_scaleType = 0;

    public static final int RoundedImageView_border_color = 3;

    public static final int RoundedImageView_border_width = 2;

    public static final int RoundedImageView_corner_radius = 1;

    public static final int RoundedImageView_mutate_background = 4;

    public static final int RoundedImageView_oval = 5;

    public static final int[] ScaledImageView = { 2130772020 };

    public static final int ScaledImageView_ratio = 0;

    /**
     * Five entries, indices 0 to 4. The trailing comma adds nothing.
     */
    public static final int[] SwipeBackLayout = { 2130772003, 2130772004,
            2130772005, 2130772006, 2130772007, };

    public static final int SwipeBackLayout_edge_flag = 1;

    public static final int SwipeBackLayout_edge_size = 0;

    public static final int SwipeBackLayout_shadow_bottom = 4;

    public static final int SwipeBackLayout_shadow_left = 2;

    public static final int SwipeBackLayout_shadow_right = 3;

    /**
     * A single entry, so ViewFlow_sidebuffer can only be 0.
     */
    public static final int[] ViewFlow = { 2130771970 };

    public static final int ViewFlow_sidebuffer = 0;
}
