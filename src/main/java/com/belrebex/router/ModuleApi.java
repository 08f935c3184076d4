package com.belrebex.router;

/**
 * Marks an interface one module offers the others through ModuleRegistry.
 */
public interface ModuleApi {
}
