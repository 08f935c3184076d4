package com.belrebex.qoffice.biz.clouddisk;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;

/**
 * Base of the older screens (search, votes, mail list, org picker, ...): a swipe-back activity
 * without a presenter of its own type.
 */
public class MBaseActivity extends SwipeBackActivity {
}
