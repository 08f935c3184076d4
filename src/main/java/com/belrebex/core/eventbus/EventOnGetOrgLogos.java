package com.belrebex.core.eventbus;

import java.util.TreeMap;

/**
 * 各组织的 logo 已获取，键为组织 id。
 */
public class EventOnGetOrgLogos {

    public TreeMap<Long, String> logoMap;
}
