package com.belrebex.qoffice.biz.umeet;

import com.belrebex.core.BaseView;
import com.belrebex.router.model.SNSearchItem;

import java.util.List;

/**
 * A screen searching people to call by keyword.
 */
public interface SearchPhoneView extends BaseView {

    /** Up to 20 hits with a phone number for word (none for an empty word). */
    void showResults(List<SNSearchItem> results, String word);
}
