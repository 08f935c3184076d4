package com.belrebex.component.aace.model;

import com.belrebex.component.aace.holder.ValueHolder;

/**
 * The boolean sync flag (more records to fetch) of a call-record sync; it is the ValueHolder the
 * client takes.
 */
public class SyncFlag extends ValueHolder {
}
