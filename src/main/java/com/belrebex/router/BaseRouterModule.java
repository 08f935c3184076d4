/*
 * Wraps a module so it can add itself to ModuleRegistry under the class a subclass returns from
 * getClazz, and remove itself again through recycle.
 */
package com.belrebex.router;

/**
 * 对module进行包装，便于进行回收
 */
public abstract class BaseRouterModule implements ModuleApi {

    private Class<? extends ModuleApi> clazz;

    private ModuleApi mModuleApi;

    /**
     * Both values are resolved once and cached; since ModuleRegistry keeps the first entry for a
     * class, a second register for the same class keeps the earlier module.
     */
    public void register() {
        if (clazz == null) {
            clazz = getClazz();
        }

        if (mModuleApi == null) {
            mModuleApi = getModuleApi();
        }

        if (clazz != null && mModuleApi != null) {
            ModuleRegistry.register(clazz, mModuleApi);
        }
    }

    public void recycle() {
        if (clazz != null && mModuleApi != null) {
            ModuleRegistry.unregister(clazz);
        }
    }

    /**
     * Defaults to this, so the subclass itself is the registered implementation unless overridden.
     */
    public ModuleApi getModuleApi() {
        return this;
    }

    public abstract Class<? extends ModuleApi> getClazz();
}
