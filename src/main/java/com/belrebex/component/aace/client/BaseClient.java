package com.belrebex.component.aace.client;

import com.belrebex.component.aace.service.Invoker;

/**
 * The base some generated clients extend; it is an Invoker.
 */
public class BaseClient extends Invoker {
}
