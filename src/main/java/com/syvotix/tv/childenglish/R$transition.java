/*
 * Maps each transition resource name to a fixed int identifier, so other code can reach these
 * transition resources through named constants instead of raw numbers.
 */
package com.syvotix.tv.childenglish;

/**
 * Holds only static final int fields and no methods, so nothing here changes at run time.
 */
public final class R$transition {
    /**
     * The values rise by one from this first constant to the last, in the order the names are
     * listed.
     */
    public static final int lb_browse_enter_transition = 2131951616;
    public static final int lb_browse_entrance_transition = 2131951617;
    public static final int lb_browse_headers_in = 2131951618;
    public static final int lb_browse_headers_out = 2131951619;
    public static final int lb_browse_return_transition = 2131951620;
    public static final int lb_details_enter_transition = 2131951621;
    public static final int lb_details_return_transition = 2131951622;
    public static final int lb_enter_transition = 2131951623;
    public static final int lb_guidedstep_activity_enter = 2131951624;
    public static final int lb_guidedstep_activity_enter_bottom = 2131951625;
    public static final int lb_return_transition = 2131951626;
    public static final int lb_shared_element_enter_transition = 2131951627;
    public static final int lb_shared_element_return_transition = 2131951628;
    public static final int lb_title_in = 2131951629;
    public static final int lb_title_out = 2131951630;
    public static final int lb_vertical_grid_enter_transition = 2131951631;
    public static final int lb_vertical_grid_entrance_transition = 2131951632;
    public static final int lb_vertical_grid_return_transition = 2131951633;
}
