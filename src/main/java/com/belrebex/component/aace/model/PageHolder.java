package com.belrebex.component.aace.model;

import com.belrebex.component.aace.wrapper.ValueSink;

/**
 * The paging flag (more to come) of a list call, passed where the client takes a ValueSink.
 */
public class PageHolder extends ValueSink {
}
